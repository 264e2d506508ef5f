/*
 * Shows the saved cities as a swipeable list, refreshes their weather and lets the user add,
 * delete or pick a city. Rows come from DBHelper.finadAllCityManageSQL() and go into the inner
 * Adapter. The same reload-and-setData step runs after a refresh, after a delete and on a plain
 * open. On the first open ever, a pull-to-refresh is started automatically. It fetches every
 * city's weather through ResultData and ends in succeed or error. Adding goes through
 * SearchActivity and onActivityResult, which saves the new city as a CityManageSQL row. Tapping a
 * row posts a MessageEvent on EventBus and closes the screen.
 */
package com.belnorex.PixelWeather.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.belnorex.PixelWeather.R;
import com.belnorex.PixelWeather.base.BaseActivity;
import com.belnorex.PixelWeather.base.MyApplication;
import com.belnorex.PixelWeather.db.CityInfo;
import com.belnorex.PixelWeather.db.CityManageSQL;
import com.belnorex.PixelWeather.db.DBHelper;
import com.belnorex.PixelWeather.db.WeatherModel;
import com.belnorex.PixelWeather.http.ResultData;
import com.belnorex.PixelWeather.utils.DisplayUtil;
import com.belnorex.PixelWeather.utils.MessageEvent;
import com.belnorex.PixelWeather.utils.MyHeaderView1;
import com.belnorex.PixelWeather.utils.NetUtil;
import com.belnorex.PixelWeather.utils.UserUtils;
import com.belnorex.PixelWeather.utils.WeatherUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

public class AddCityListActivity extends BaseActivity implements ResultData.RequestResultListener<WeatherModel> {
    public static final String CITY_DATA="CITY_DATA";
    /**
     * Current rows on screen. The menu creator and the delete listener index into it by position,
     * so it must stay the same list the adapter was last given.
     */
    List<CityManageSQL> all = new ArrayList<>();
    Adapter adapter;
    FrameLayout fl_error;
    FrameLayout fl_title;
    RefreshLayout smartRefreshLayout;
    MyHeaderView1 header;
    SwipeRecyclerView list;
    /**
     * Read once in initView from UserUtils. It is only consulted by initData1 to choose between a
     * network refresh and a local reload.
     */
    boolean isFirst;
    /**
     * True from initData1 until succeed or error clears it. While true, the add button is ignored.
     */
    boolean isRefresh=false;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_city_list;
    }

    @Override
    protected void initView() {
        setOnClick(R.id.iv_back);
        setOnClick(R.id.iv_add);
        setOnClick(R.id.refresh);
        isFirst=UserUtils.getInstance().getisFirst();
        fl_error=findViewById(R.id.fl_error);
        fl_title=findViewById(R.id.fl_title);
        smartRefreshLayout = findViewById(R.id.SmartRefreshLayout);
        header = findViewById(R.id.header);
        list=findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Builds the right-side delete button for every row except a location row sitting at
        // position 0. That row gets no menu and so cannot be swiped away. This reads all.get(0),
        // so it relies on all being non-empty whenever a row is being laid out.
        SwipeMenuCreator swipeMenuCreator = (leftMenu, rightMenu, position) -> {
            if (position==0&&all.get(0).getIsLocation()){
                return;
            }
                // 1. MATCH_PARENT 自适应高度，保持和Item一样高;
                // 2. 指定具体的高，比如80;
                // 3. WRAP_CONTENT，自身高度，不推荐;
                SwipeMenuItem deleteItem = new SwipeMenuItem(this);
                deleteItem.setText("删除");
                deleteItem.setTextTypeface(MyApplication.Zpix);
                deleteItem.setTextSize(14);// 字号
                deleteItem.setTextColor(getResources().getColor(R.color.black));
                deleteItem.setWidth(DisplayUtil.dip2px(this, 80));
                deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                deleteItem.setBackground(getResources().getDrawable(R.color.FFC500));
                rightMenu.addMenuItem(deleteItem);
        };
        list.setSwipeMenuCreator(swipeMenuCreator);
        fl_error.setVisibility(View.GONE);
        // Deletes the swiped row from the database, then re-reads the table rather than removing
        // by index, so list order always matches storage. When the last city is gone, the user is
        // sent straight to SearchActivity in TYPE_2 mode and this screen closes.
        list.setOnItemMenuClickListener((menuBridge, position) -> {
            menuBridge.closeMenu();
            CityManageSQL cityManageSQL = all.get(position);
            cityManageSQL.delete();
            all=DBHelper.finadAllCityManageSQL();
            adapter.setData(all);
            if (all.size()==0){
                Intent intent=new Intent(this,SearchActivity.class);
                intent.putExtra(SearchActivity.TYPE, SearchActivity.TYPE_2);
                startActivity(intent);
                finish();
            }
        });
        adapter=new Adapter();
        list.setAdapter(adapter);
        // A pull re-reads the city table and requests weather for all of them, with this activity
        // as the result listener.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            ResultData.getAllCityWeather(AddCityListActivity.this, DBHelper.finadAllCityManageSQL(), AddCityListActivity.this);
        });
        // Both header callbacks move the title bar by the same y, so the title follows the
        // pull-down header in either direction.
        header.setListener(new MyHeaderView1.HolderListener() {
            @Override
            public void OnMore(int y) {
                fl_title.scrollTo(0,y);
            }

            @Override
            public void OnMoreT(int y) {
                fl_title.scrollTo(0,y);
            }
        });

        // A network check returning 1 shows the error panel instead of loading. Any other value
        // goes to initData1.
        if (NetUtil.getNetWorkStart(this)==1){
            initError();
        }else {
            initData1();
        }

    }

    /**
     * On the first launch, the flag is cleared before auto-refresh starts, so later opens take the
     * else branch. That branch calls succeed(null) directly, which reloads rows from the database
     * without any network request and clears isRefresh again.
     */
    private void initData1() {
        isRefresh=true;
        if (isFirst){
            UserUtils.getInstance().setisFirst(false);
            smartRefreshLayout.autoRefresh();
        }else {
            succeed(null);
        }
    }

    /**
     * Also stops any running refresh animation so the header does not stay open behind the error
     * panel.
     */
    private void initError() {
        fl_error.setVisibility(View.VISIBLE);
        smartRefreshLayout.finishRefresh();
    }


    @Override
    public void onNoDoubleClick(View view) {
        super.onNoDoubleClick(view);
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_add:
                //刷新过程中不允许添加城市
                if (isRefresh){
                    return;
                }
                getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE |
                                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                Intent intent = new Intent(this, SearchActivity.class);
                // Request code 0 is not checked in onActivityResult; any RESULT_OK reply is
                // treated as a chosen city.
                startActivityForResult(intent,0);
                break;
            case R.id.refresh:
                if (NetUtil.getNetWorkStart(this)==1){
                    initError();
                }else {
                    initData1();
                }
                break;
        }
    }

    /**
     * The bean is ignored. The list is always rebuilt from the database, which ResultData is
     * expected to have updated, so passing null is valid.
     */
    @Override
    public void succeed(WeatherModel bean) {
        isRefresh=false;
        fl_error.setVisibility(View.GONE);
        smartRefreshLayout.finishRefresh();
        all=DBHelper.finadAllCityManageSQL();
        adapter.setData(all);
    }

    @Override
    public void error(int code) {
        isRefresh=false;
        smartRefreshLayout.finishRefresh();
        if (code ==0){
            showTT("数据刷新失败");
        }
        else {
            fl_error.setVisibility(View.VISIBLE);
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chosen-city extras are forwarded to this activity's caller and finish() is requested
        // before the weather fetch starts. The fetch callback below still runs and writes to the
        // database and adapter.
        if (resultCode == Activity.RESULT_OK) {
            CityInfo cityInfo= (CityInfo) data.getSerializableExtra("TYPEs_DATA");
            setResult(Activity.RESULT_OK, data);
            finish();
            //弹出提示
            if (cityInfo!=null){
                showDialog();
                // Only after the weather arrives is the city stored. The row caches the full
                // response as JSON plus realtime temperature, icon code and description, so the
                // list can draw it without another request. A null bean stores nothing.
                ResultData.getCityWeather(this, cityInfo.getCode(), cityInfo.getName(), new ResultData.RequestResultListener<WeatherModel>() {

                    @Override
                    public void succeed(WeatherModel bean) {
                        if (bean!=null){
                            CityManageSQL cityManageSQL=new CityManageSQL();
                            cityManageSQL.setName(cityInfo.getName());
                            cityManageSQL.setCode(cityInfo.getCode());
                            cityManageSQL.setIsLocation(false);
                            cityManageSQL.setProvince(cityInfo.getProvince());
                            cityManageSQL.setJson(new Gson().toJson(bean));
                            WeatherModel.RealtimeBean.WeatherBean weather = bean.getRealtime().getWeather();
                            cityManageSQL.setTemperature(weather.getTemperature());
                            cityManageSQL.setWeatherState(weather.getImg());
                            cityManageSQL.setInfo(weather.getInfo());
                            cityManageSQL.save();
                            // Reloads through LitePal directly and hands the result only to the
                            // adapter; the outer all field is not updated here.
                            List<CityManageSQL> all = LitePal.findAll(CityManageSQL.class);
                            adapter.setData(all);
                        }else {
                            showTT("数据错误");
                        }
                        dismissDialog();
                    }
                    @Override
                    public void error(int type) {
                        dismissDialog();
                        if (type == 0) {
                            showTT("数据错误");
                        } else {
                            showTT("无网络");
                        }
                    }
                });
            }
        }
    }


    /**
     * Holds its own reference to the list passed in setData and redraws everything on each change,
     * with no per-item animations.
     */
    class Adapter extends RecyclerView.Adapter<Adapter.ViewHolde> {
        List<CityManageSQL> data = new ArrayList<>();
        @NonNull
        @Override

        public ViewHolde onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolde(getLayoutInflater().inflate(R.layout.addlist_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolde viewHolde, int position) {
            viewHolde.initView(position);
        }


        @Override
        public int getItemCount() {
            return data.size();
        }

        public void setData(List<CityManageSQL> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        public class ViewHolde extends RecyclerView.ViewHolder {
            ImageView ivImg;
            TextView tvDel;
            TextView tvCity;
            TextView tvWendu;
            View location;
            LinearLayout layout;
            public ViewHolde(@NonNull View itemView) {
                super(itemView);
                layout= itemView.findViewById(R.id.layout);
                tvDel = itemView.findViewById(R.id.tv_del);
                location= itemView.findViewById(R.id.location);
                tvCity = itemView.findViewById(R.id.tv_city);
                ivImg = itemView.findViewById(R.id.iv_img);
                tvWendu = itemView.findViewById(R.id.tv_wendu);
            }

            public void initView(int position) {
                CityManageSQL cityManageSQL = data.get(position);
                // A tap broadcasts the whole row to EventBus subscribers and closes this screen,
                // so the choice is delivered by event, not by an activity result.
                layout.setOnClickListener(view -> {
                    EventBus.getDefault().post(new MessageEvent(cityManageSQL));
                    AddCityListActivity.this.finish();
                });
                location.setVisibility(cityManageSQL.getIsLocation()?View.VISIBLE:View.GONE);
                if (cityManageSQL==null)return;
                // Temperature is shown with a degree sign appended, for example 23 becomes "23°".
                // The icon comes from WeatherUtils.getImg mapping the stored weather-state code.
                tvWendu.setText(cityManageSQL.getTemperature()+"°");
                tvCity.setText(cityManageSQL.getName());
                Glide.with(AddCityListActivity.this).load(WeatherUtils.getImg(cityManageSQL.getWeatherState())).into(ivImg);
            }
        }
    }
}
