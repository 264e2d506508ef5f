/*
 * Lets the user search cities by name and saves the chosen city as a CityManageSQL record. It then
 * posts that record on EventBus and opens MainActivity with it. Each text change and each search
 * action queries DBHelper.getObscureData and fills the adapter; if nothing matches or the field is
 * empty, an error text shows instead. The TYPE extra picks the mode, which decides which error
 * view is visible. In TYPE_2, cancel only shows a toast and a single back press does not close the
 * screen. A city whose name is already in the saved list read in initView is rejected as a
 * duplicate.
 */
package com.belnorex.PixelWeather.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.belnorex.PixelWeather.R;
import com.belnorex.PixelWeather.base.BaseActivity;
import com.belnorex.PixelWeather.base.MyApplication;
import com.belnorex.PixelWeather.db.CityInfo;
import com.belnorex.PixelWeather.db.CityManageSQL;
import com.belnorex.PixelWeather.db.DBHelper;
import com.belnorex.PixelWeather.utils.DisplayUtil;
import com.belnorex.PixelWeather.utils.MessageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

/**
 * 城市搜索保存页
 */
public class SearchActivity extends BaseActivity {
    @BindView(R.id.et_text)
    EditText etText;
    @BindView(R.id.tv_error1)
    TextView tvError1;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * TYPE_1 is the default mode, where cancel and back close the screen; TYPE_2 forces the user
     * to add a city first.
     */
    public static final int TYPE_1 = 0;
    public static final int TYPE_2 = 1;
    private int mType = TYPE_1;
    /**
     * Intent extra key that initView reads to pick the mode.
     */
    public static final String TYPE = "TYPE";
    public static final String TYPE_23 = "TYPEs_DATA";
    Adapter adapter;
    List<CityManageSQL> allSave;

    /**
     * 禁止重复点击事件时间
     */
    public long lastClickTime;
    /**
     * Window in milliseconds within which a second back press in TYPE_2 closes the screen.
     */
    public int MIN_CLICK_DELAY_TIME1 = 2000;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @OnClick({R.id.tv_cancel})
    public void onViewClicked(View v) {
        if (v.getId() == R.id.tv_cancel) {
            hintEdxtInput();
            // In TYPE_2 cancel never finishes; the user has to pick a city or press back twice.
            if (mType == TYPE_2) {
                showTT("必须添加一个城市");
            } else {
                finish();
            }
        }
    }

    @Override
    public boolean keyboardEnable() {
        return false;
    }

    @Override
    protected void initView() {
        // The swipe-back gesture is turned off, so only cancel, back or picking a city leave this
        // screen.
        getSwipeBackLayout().setEnableGesture(false);
        mType = getIntent().getIntExtra(TYPE, TYPE_1);
        if (mType == TYPE_2) {
            // In TYPE_2 the cancel button loses its text and shrinks to 10 dp, which leaves only a
            // small spacer.
            tvCancel.setText("");
            ViewGroup.LayoutParams layoutParams = tvCancel.getLayoutParams();
            layoutParams.width = DisplayUtil.dip2px(this, 10);
            tvCancel.setLayoutParams(layoutParams);
        } else {
            tvCancel.setText("取消");
            ViewGroup.LayoutParams layoutParams = tvCancel.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            tvCancel.setLayoutParams(layoutParams);
        }
        // The screen starts in the empty-input state, which shows the add-a-city prompt instead of
        // the list.
        initError(6);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new Adapter();
        rvList.setAdapter(adapter);
        // The saved cities are read once here. isCityAdded checks duplicates against this snapshot
        // only, so cities saved later are not seen.
        allSave = LitePal.findAll(CityManageSQL.class);
        initEt();
    }

    @Override
    public void onBackPressed() {
        if (mType == TYPE_2) {
            long time = System.currentTimeMillis();
            // In TYPE_2, back finishes only on a second press within 2000 ms of the previous one.
            // The first press never qualifies because lastClickTime starts at 0. Every press
            // restarts the window.
            if ((time - lastClickTime) < MIN_CLICK_DELAY_TIME1) {
                finish();
            }
            lastClickTime = time;
        } else {
            finish();
        }
    }

    private void initEt() {
        etText.setTypeface(MyApplication.Zpix);

        etText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                // Text changes that arrive while the activity is finishing are ignored.
                if (isFinishing()) return;
                // Any non-empty text, including spaces only, is searched as typed; only the editor
                // search action below trims it.
                if (text.length() > 0) {
                    List<CityInfo> obscureData = DBHelper.getObscureData(text);
                    rvList.setVisibility(View.VISIBLE);
                    tvError.setVisibility(View.GONE);
                    tvError1.setVisibility(View.GONE);
                    if (obscureData.size() > 0) {
                        adapter.setData(obscureData);
                    } else {
                        // The adapter keeps its previous results, but initError hides the list, so
                        // stale rows are not shown.
                        initError(5);
                    }
                } else {
                    initError(6);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etText.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (etText.getText().length() == 0
                    && actionId == KeyEvent.KEYCODE_DEL) {
                return true;
            }
            // The search action trims the query, shows an error toast for blank input, and
            // otherwise runs the same lookup as the text watcher.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String query = etText.getText().toString().trim();
                if (query.length() > 0) {
                    hintEdxtInput();
                    rvList.setVisibility(View.VISIBLE);

                    List<CityInfo> obscureData = DBHelper.getObscureData(query);
                    if (obscureData.size() > 0) {
                        adapter.setData(obscureData);
                    } else {
                        initError(5);
                    }
                } else {
                    showTT("您还未输入文字！");
                }
                // Returning true consumes the search action, so the IME does not handle it
                // further.
                return true;
            } else {
                return false;
            }

        });
        // Opening the soft keyboard is delayed by 200 ms, after initView has finished setting up
        // the screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showSoftInput(etText);
            }
        }, 200);
    }


    /**
     * type 5 sets the no-results text and type 6 sets the add-a-city prompt; any other value only
     * hides the list and switches which error view is visible.
     */
    private void initError(int type) {
        if (isFinishing()) return;
        rvList.setVisibility(View.GONE);
        if (type == 5) {
            tvError1.setText("暂未找到结果");
            tvError.setText("暂未找到结果");
        }
        if (type == 6) {
            tvError.setText("添加城市");
            tvError1.setText("至少添加一个城市");
        }
        // TYPE_1 shows tvError and TYPE_2 shows tvError1, so each mode uses its own error view.
        if (mType == TYPE_1) {
            tvError.setVisibility(View.VISIBLE);
            tvError1.setVisibility(View.GONE);
        } else {
            tvError.setVisibility(View.GONE);
            tvError1.setVisibility(View.VISIBLE);
        }
    }


    class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
        List<CityInfo> mData = new ArrayList<>();

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(getLayoutInflater().inflate(R.layout.search_item_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            holder.title.setText(mData.get(position).getName());
            // The click reads mData at the bound position when the tap happens, so it picks the
            // row the user sees as long as setData has not replaced the list since.
            holder.title.setOnClickListener((view) -> {
                CityInfo cityInfo = mData.get(position);
                // The duplicate check compares names only, against the snapshot loaded in
                // initView.
                if (isCityAdded(cityInfo.getName())) {
                    showTT("当前城市已添加");
                } else {
                    hintEdxtInput();
                    CityManageSQL cityManageSQL = new CityManageSQL();
                    cityManageSQL.setIsLocation(false);
                    // Info, JSON, temperature and weather state start as empty or "0" values.
                    cityManageSQL.setInfo("");
                    cityManageSQL.setJson("");
                    cityManageSQL.setProvince(cityInfo.getProvince());
                    cityManageSQL.setCode(cityInfo.getCode());
                    cityManageSQL.setTemperature("0");
                    cityManageSQL.setWeatherState("0");
                    cityManageSQL.setName(cityInfo.getName());
                    // The record is saved before the EventBus post and the MainActivity start, so
                    // both receive a stored row.
                    cityManageSQL.save();
                    Intent intent = new Intent(SearchActivity.this, MainActivity.class);
                    intent.putExtra(MainActivity.DATA_CODE, cityManageSQL);
                    EventBus.getDefault().post(new MessageEvent(cityManageSQL));
                    startActivity(intent);
                    finish();
                }

            });
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        /**
         * The given list becomes the adapter's data without a copy, and the whole list is redrawn.
         */
        public void setData(List<CityInfo> data) {
            mData = data;
            notifyDataSetChanged();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView title;

            public ViewHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.tv_title);
            }
        }
    }

    /**
     * Matching uses String.equals, so it is exact and case-sensitive; a null name would throw
     * here.
     */
    private boolean isCityAdded(String name) {
        for (CityManageSQL sql : allSave) {
            if (name.equals(sql.getName())) {
                return true;
            }
        }
        return false;
    }
}
