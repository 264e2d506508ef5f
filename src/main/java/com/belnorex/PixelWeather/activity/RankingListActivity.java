/*
 * Shows a ranked list of cities with their AQI values, highlights one entry and scrolls to it;
 * starThis passes both in through the intent. initView reads the list and the highlighted index,
 * builds the adapter, and wires a scroll-to-top button whose visibility follows the first visible
 * row. Tapping a row looks the city up in the database by its location name. It stores the first
 * match's code on that model and opens RankingCityActivity with the 1-based rank and the list
 * size.
 */
package com.belnorex.PixelWeather.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnorex.PixelWeather.R;
import com.belnorex.PixelWeather.base.BaseActivity;
import com.belnorex.PixelWeather.db.CityInfo;
import com.belnorex.PixelWeather.db.DBHelper;
import com.belnorex.PixelWeather.db.RankingModel;
import com.belnorex.PixelWeather.utils.WeatherUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 排名列表
 */
public class RankingListActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.iv_zhiding)
    ImageView ivZhiding;

    /**
     * The list goes into the intent as a Serializable extra, so every RankingModel in it has to be
     * serializable; request code 1024 identifies this screen in the caller's onActivityResult.
     */
    public static void starThis(FragmentActivity fragmentActivity, ArrayList<RankingModel> rankingList, int index) {
        Intent intent = new Intent(fragmentActivity, RankingListActivity.class);
        intent.putExtra("DATA", rankingList);
        intent.putExtra("INDEX", index);
        fragmentActivity.startActivityForResult(intent, 1024);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ranking_list;
    }

    @Override
    protected void initView() {
        super.initView();
        Intent intent = getIntent();
        // The cast is unchecked; if the extra is absent the result is null, and the next check
        // closes the screen.
        ArrayList<RankingModel> data = (ArrayList<RankingModel>) intent.getSerializableExtra("DATA");
        // An absent index defaults to 0, which still marks the first row as selected in the
        // adapter.
        int index = intent.getIntExtra("INDEX", 0);
        if (data == null) {
            finish();
            return;
        }
        title.setText("全国城市排行");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The release date comes from the first entry only; an empty list leaves tvDate with its
        // layout text.
        if (data.size() > 0) {
            tvDate.setText(data.get(0).getDate() + "发布");
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(linearLayoutManager);
        rvList.setAdapter(new ObservationAdapter(data, index));
        if (index > 0) {
            ivZhiding.setVisibility(View.VISIBLE);
        } else {
            ivZhiding.setVisibility(View.GONE);
        }
        // The scroll target keeps the highlighted row a few rows below the top: index 10 gives pos
        // 6, while any index up to 5 scrolls to the top (pos 0).
        int pos = 0;
        if (index > 5) {
            pos = index - 4;
        }
        rvList.getLayoutManager().scrollToPosition(pos);
        // The button scrolls to the top and hides itself at once; the scroll listener below then
        // keeps it hidden while fewer than three rows are scrolled past.
        ivZhiding.setOnClickListener(view -> {
            rvList.getLayoutManager().scrollToPosition(0);
            ivZhiding.setVisibility(View.GONE);
        });
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The button is visible only once the first visible row is at position 3 or later.
                if (linearLayoutManager.findFirstVisibleItemPosition() < 3) {
                    ivZhiding.setVisibility(View.GONE);
                } else {
                    ivZhiding.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    public class ObservationAdapter extends RecyclerView.Adapter<ObservationAdapter.ViewHolder> {
        /**
         * The constructor replaces this empty default with the activity's own list, so the adapter
         * and the caller share one list object.
         */
        ArrayList<RankingModel> checkPoints = new ArrayList<>();
        /**
         * Position of the row drawn as selected; it is fixed for the adapter's lifetime.
         */
        private int index = 0;

        public ObservationAdapter(ArrayList<RankingModel> data, int index) {
            checkPoints = data;
            this.index = index;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(getLayoutInflater().inflate(R.layout.item_city_list2_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            holder.initView(position);
        }

        @Override
        public int getItemCount() {
            return checkPoints.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {


            @BindView(R.id.tv_num)
            TextView tvNum;
            @BindView(R.id.tv_city)
            TextView tvCity;
            @BindView(R.id.tv_sheng)
            TextView tvSheng;
            @BindView(R.id.tv_number)
            TextView tvNumber;
            @BindView(R.id.layout)
            LinearLayout layout;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            public void initView(int position) {
                // Rank is the 1-based position in the list, so the list must arrive already sorted
                // by rank.
                RankingModel bean = checkPoints.get(position);
                tvNum.setText(String.valueOf(position + 1));
                tvCity.setText(bean.getLocation().trim());
                tvSheng.setText(bean.getSheng());
                tvNumber.setText(bean.getAqi());
                // WeatherUtils maps the AQI string to a drawable resource id used as the badge
                // background.
                tvNumber.setBackground(getResources().getDrawable(WeatherUtils.getAqiDrawable(bean.getAqi())));
                // The selected state is set on every bind, so a recycled holder does not keep the
                // highlight of a previous row.
                layout.setSelected(position == index);
                layout.setOnClickListener((view) -> {
                    // The lookup uses the untrimmed location, unlike the trimmed text shown. With
                    // no matching city, the tap does nothing.
                    List<CityInfo> obscureData = DBHelper.getObscureData(bean.getLocation());
                    if (obscureData.size() > 0) {
                        // This writes the code into the shared model object, so it also remains on
                        // the list entry after RankingCityActivity opens.
                        bean.setCityCode(obscureData.get(0).getCode());
                        RankingCityActivity.starThis(RankingListActivity.this, bean, position + 1, checkPoints.size());
                    }
                });

            }
        }

    }
}
