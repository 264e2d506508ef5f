/*
 * Shows a list of monitoring points handed in by the caller and returns the one the user taps.
 * starThis packs the list and the current selection index into the intent and starts the screen
 * for a result. initView reads them back and gives both to the adapter, which marks the row at
 * that index. Tapping any row finishes the screen with that row's position under "DATA_INDEX".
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
import com.belnorex.PixelWeather.db.CheckPoint;
import com.belnorex.PixelWeather.utils.WeatherUtils;

import java.util.ArrayList;

public class ObservationActivity extends BaseActivity {


    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    ImageView back;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_observation;
    }

    @Override
    protected void initView() {
        super.initView();
        Intent intent = getIntent();
        // The list arrives as a Serializable extra under "DATA". When "INDEX" is absent, the first
        // row counts as selected.
        ArrayList<CheckPoint> data = (ArrayList<CheckPoint>) intent.getSerializableExtra("DATA");
        int index = intent.getIntExtra("INDEX", 0);
        recycler.setLayoutManager(new LinearLayoutManager(ObservationActivity.this));
        recycler.setAdapter(new ObservationAdapter(data, index));


        title.setText("监测点");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Uses request code 1024, so the caller's onActivityResult has to match that code and read
     * "DATA_INDEX" from the returned intent.
     */
    public static void starThis(FragmentActivity context, ArrayList<CheckPoint> data, int index) {
        Intent intent = new Intent(context, ObservationActivity.class);
        intent.putExtra("DATA", data);
        intent.putExtra("INDEX", index);
        context.startActivityForResult(intent, 1024);
    }

    /**
     * This is an inner, non-static class so rows can use the activity's inflater, resources,
     * setResult and finish.
     */
    public class ObservationAdapter extends RecyclerView.Adapter<ObservationAdapter.ViewHolder> {
        ArrayList<CheckPoint> checkPoints = new ArrayList<>();
        /**
         * Position of the currently chosen point. Only the row at this position shows the marker.
         */
        private int index = 0;

        public ObservationAdapter(ArrayList<CheckPoint> checkPoints, int index) {
            this.checkPoints = checkPoints;
            this.index = index;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(getLayoutInflater().inflate(R.layout.item_jianchedian_layoutlayout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.initView(position);
        }

        @Override
        public int getItemCount() {
            return checkPoints.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.tv_city)
            TextView tvCity;
            @BindView(R.id.tv_select)
            TextView tvSelect;
            @BindView(R.id.tv_number)
            TextView tvNumber;
            @BindView(R.id.layout)
            LinearLayout layout;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            public void initView(final int pos) {
                final CheckPoint checkPoint = checkPoints.get(pos);
                tvCity.setText(checkPoint.getName());
                tvNumber.setText(checkPoint.getAqi());
                // INVISIBLE rather than GONE keeps the marker's space, so all rows line up. With
                // index 2, only the third row shows the marker.
                tvSelect.setVisibility(pos == index ? View.VISIBLE : View.INVISIBLE);
                // The badge behind the number is chosen from the same AQI string that is shown as
                // text, via WeatherUtils.getAqiDrawable.
                tvNumber.setBackground(getResources().getDrawable(WeatherUtils.getAqiDrawable(checkPoint.getAqi())));
                // The captured pos is returned unchanged, so the caller can index the same list it
                // passed in. Calling finish right after setResult delivers the result to the
                // caller.
                layout.setOnClickListener(view -> {
                    Intent intent = new Intent();
                    intent.putExtra("DATA_INDEX", pos);
                    setResult(RESULT_OK, intent);
                    finish();
                });
            }
        }


    }


}
