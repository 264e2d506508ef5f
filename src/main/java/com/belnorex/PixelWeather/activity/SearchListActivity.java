/*
 * Lets the user pick a city to follow in one of three ways: from an alphabetical list, from a grid
 * of preset cities in the list header, or from the device's current location. The choice is stored
 * as a CityManageSQL row, then MainActivity opens and this screen closes. initView builds the
 * header and wires the listeners, and initData fills the list on a background thread and computes
 * where each letter section starts. The letter bar jumps to those section starts. Location goes
 * through the GPS check, a permission prompt and LocationDialog, and results arrive in
 * onRequestPermissionsResult or the dialog callbacks. Taps on the grid and the list share one
 * debounce timestamp.
 */
package com.belnorex.PixelWeather.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.map.geolocation.TencentLocation;
import com.belnorex.PixelWeather.R;
import com.belnorex.PixelWeather.adapter.AddCityAdapter;
import com.belnorex.PixelWeather.adapter.GridViewAdapter;
import com.belnorex.PixelWeather.base.BaseActivity;
import com.belnorex.PixelWeather.db.CityInfo;
import com.belnorex.PixelWeather.db.CityManageSQL;
import com.belnorex.PixelWeather.db.DBHelper;
import com.belnorex.PixelWeather.utils.DialogUtils;
import com.belnorex.PixelWeather.utils.LetterListView;
import com.belnorex.PixelWeather.utils.LocationDialog;
import com.belnorex.PixelWeather.utils.OnClickCallBack;
import com.belnorex.PixelWeather.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SearchListActivity extends BaseActivity implements LetterListView.OnTouchingLetterChangedListener, AdapterView.OnItemClickListener {
    @BindView(R.id.lv_list)
    ListView lvList;
    @BindView(R.id.back)
    View back;
    @BindView(R.id.lv_letter)
    LetterListView lvLetter;
    @BindView(R.id.ll_latter)
    LinearLayout llLatter;
    @BindView(R.id.tv_show_text)
    TextView tvShowText;
    /**
     * Section starts built by getIndex: one entry per run of equal getSolr values, holding the
     * data position where that run begins. It is replaced as a whole once the background load
     * finishes.
     */
    private List<CityInfo> mIndex = new ArrayList<>();
    AddCityAdapter adapter;
    View headView;
    TextView location;
    /**
     * Intent extra carrying the launch mode. Value 1 hides the back button and makes a successful
     * location fix save the city and leave at once. Any other value, default 0, does neither.
     */
    public static final String KEY = "key";
    private List<CityInfo> allCityData;
    int type;
    /**
     * Cities already saved, read once in initView; isCityAdded checks names against this snapshot.
     */
    List<CityManageSQL> cityManageSQLS = new ArrayList<>();

    public static void starThis(FragmentActivity activity, int key) {
        Intent intent = new Intent(activity, SearchListActivity.class);
        intent.putExtra(KEY, key);
        activity.startActivity(intent);
    }

    /**
     * Set true only by the dialog's success callback. The header click uses it together with
     * mLocation to choose between saving the located city and starting the location flow.
     */
    private boolean islocation;
    LocationDialog locationDialog;
    TencentLocation mLocation;

    /**
     * The dialog is created on first use and reused afterwards, so its callback is registered
     * once; each call shows it again.
     */
    private void initLocation() {
        if (locationDialog == null) {
            locationDialog = new LocationDialog(this, new LocationDialog.LocationResult() {
                @Override
                public void succeed(String city, TencentLocation tencentLocation) {
                    location.setText(tencentLocation.getDistrict() + " " + tencentLocation.getStreet());
                    mLocation = tencentLocation;
                    islocation = true;
                    // In launch mode 1 the first fuzzy match for the located city is saved as the
                    // location entry straight away. With no match nothing is saved and the screen
                    // stays open.
                    if (type == 1) {
                        List<CityInfo> obscureData = DBHelper.getObscureData(city);
                        if (obscureData.size() > 0) {
                            CityInfo cityInfo = obscureData.get(0);
                            CityManageSQL cityManageSQL = new CityManageSQL();
                            cityManageSQL.setIsLocation(true);
                            cityManageSQL.setInfo("");
                            cityManageSQL.setJson("");
                            cityManageSQL.setProvince(cityInfo.getProvince());
                            cityManageSQL.setCode(cityInfo.getCode());
                            cityManageSQL.setTemperature("0");
                            cityManageSQL.setWeatherState("0");
                            cityManageSQL.setName(city);
                            cityManageSQL.save();
                            starActivity(MainActivity.class);
                            finish();
                        }
                    }
                }

                @Override
                public void error(String msg) {
                    // Shows the failure text and clears the flag, so a later header tap retries
                    // locating instead of saving.
                    location.setText(msg);
                    islocation = false;
                }
            });
        }
        locationDialog.show();
    }

    @Override
    protected void initView() {
        super.initView();
        getSwipeBackLayout().setEnableGesture(false);
        cityManageSQLS = DBHelper.finadAllCityManageSQL();
        type = getIntent().getIntExtra(KEY, 0);
        back.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
        // Inflated with no parent. It holds the location text and the preset grid, and it becomes
        // list position 0 once it is added near the end of initView.
        headView = getLayoutInflater().inflate(
                R.layout.item_add_city_head_layout, null);
        GridView gridView = headView.findViewById(R.id.gv_view);
        location = headView.findViewById(R.id.tv_location);
        location.setOnClickListener(v -> {
            // With a successful fix the tap saves the located city; otherwise it walks the user
            // through the GPS and permission checks.
            if (islocation && mLocation != null) {
                List<CityManageSQL> list = DBHelper.getIsLocation();
                if (!TextUtils.isEmpty(mLocation.getCity())) {
                    // Drops a trailing 市 character so the lookups use the bare name. For example,
                    // a four-character city string ending in 市 is searched by its first three
                    // characters.
                    String lastChar = mLocation.getCity().substring(mLocation.getCity().length() - 1, mLocation.getCity().length());
                    String cityName;
                    if (lastChar.equals("市")) {
                        cityName = mLocation.getCity().substring(0, mLocation.getCity().length() - 1);
                    } else {
                        cityName = mLocation.getCity();
                    }

                    List<CityInfo> obscureData = DBHelper.getObscureData(cityName);
                    List<CityManageSQL> sameNameRows = DBHelper.getIsLocation(cityName);
                    // There are three save paths: no location row and no row with this name; no
                    // location row but a row with the same name; or an existing location row,
                    // which is also passed the province. Each path then opens MainActivity and
                    // finishes.
                    if (list == null || list.size() == 0) {

                        if (sameNameRows == null || sameNameRows.size() == 0) {

                            DBHelper.savCityManageSQL(obscureData, cityName);

                            starActivity(MainActivity.class);
                            finish();
                            return;
                        }

                        DBHelper.savContentValues(obscureData, cityName);
                        starActivity(MainActivity.class);
                        finish();
                        return;


                    }
                    DBHelper.savContentValues1(obscureData, cityName, mLocation.getProvince());
                    starActivity(MainActivity.class);
                    finish();
                }
            } else {
                if (isLoacationServiceOpen()) {
                    // Handles request code 68, the code used by the dialog below. It re-checks the
                    // permission itself instead of reading grantResults.
                    permissionsLinsten = (requestCode, permissions, grantResults) -> {
                        if (requestCode == 68) {
                            if (ContextCompat.checkSelfPermission(SearchListActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                Log.d("SearchListActivity", "initView: 1");
                                ToastUtils.showShort("请到设置-应用-权限管理中开启定位权限");
                            } else {
                                initLocation();

                            }
                        }
                    };


                    //发起权限请求
                    if (PreferenceUtil.getBoolean("location", false)) {
                        Log.d("SearchListActivity", "initView: 2");

                        if (ContextCompat.checkSelfPermission(SearchListActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            Log.d("SearchListActivity", "initView: 3");

                            ToastUtils.showShort("请到设置-应用-权限管理中开启定位权限");
                        } else {
                            initLocation();

                        }

                    } else {
                        // The flag is stored before the prompt is shown, so the dialog appears on
                        // the first such tap only. Later taps just check the permission and show
                        // the settings hint if it is still denied.
                        PreferenceUtil.put("location", true);
                        DialogUtils.setPermission(SearchListActivity.this, 111, new OnClickCallBack() {
                            @Override
                            public void OnConfirm() {
                                ActivityCompat.requestPermissions(SearchListActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 68);

                            }

                            @Override
                            public void OnRejection() {
                                location.setText("请打开定位权限");
                            }
                        });
                    }


                } else {
                    // GPS is off, so neither the permission check nor the dialog runs.
                    ToastUtils.showLong("系统检测到未开启GPS定位服务,请手动开启");
                }
            }

        });
        GridViewAdapter gridViewAdapter = new GridViewAdapter(this);
        gridView.setAdapter(gridViewAdapter);
        // A name that is already saved is refused. Otherwise a non-location row with an empty
        // province and the preset's code is stored.
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            long timeInMillis = Calendar.getInstance().getTimeInMillis();
            // A tap counts only if more than MIN_CLICK_DELAY_TIME ms have passed since the last
            // accepted tap. For example, last at 4000 and now at 4800 gives 800, so the tap is
            // ignored. lastClickTime starts at 0, so the first tap always passes.
            if (timeInMillis - lastClickTime > MIN_CLICK_DELAY_TIME) {
                String code = gridViewAdapter.getCode(position);
                String stringName = gridViewAdapter.getStringName(position);
                if (isCityAdded(stringName)) {
                    showTT("已经添加当前城市");
                    return;
                }
                CityManageSQL cityManageSQL = new CityManageSQL();
                cityManageSQL.setIsLocation(false);

                cityManageSQL.setInfo("");
                cityManageSQL.setJson("");
                cityManageSQL.setProvince("");
                cityManageSQL.setCode(code);
                cityManageSQL.setTemperature("0");
                cityManageSQL.setWeatherState("0");
                cityManageSQL.setName(stringName);
                cityManageSQL.save();


                starActivity(MainActivity.class);
                finish();

                lastClickTime = timeInMillis;
            }

        });


        lvLetter.setOnTouchingLetterChangedListener(this,
                tvShowText);
        adapter = new AddCityAdapter(this);
        // Adding the header shifts every data row down by one position; onItemClick and
        // onTouchingLetterChanged both correct for this.
        lvList.addHeaderView(headView);
        lvList.setAdapter(adapter);
        lvList.setOnItemClickListener(this);
        // Runs last because its callbacks write to location, which must already be found in the
        // header.
        initPhonePremission();


    }

    /**
     * On API 23 and up this reports whether the GPS provider is enabled; older versions are
     * treated as enabled. Only the GPS provider is checked.
     */
    private boolean isLoacationServiceOpen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //判读版本是否在6.0以上
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // 获取GPS信息
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } else {
            return true;
        }
    }

    /**
     * 定位权限申请
     */
    void initPhonePremission() {
        // If fine location is already granted, load runs at once. Otherwise a prompt asks first,
        // and on confirm the permission is requested with code 1, whose result arrives in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(SearchListActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            DialogUtils.setPermission(this, 1, new OnClickCallBack() {
                @Override
                public void OnConfirm() {
                    ActivityCompat.requestPermissions(SearchListActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);

                }

                @Override
                public void OnRejection() {
                    location.setText("请打开定位权限");
                }
            });
        } else {
            load();
        }
    }

    public void load() {
        // An existing location row is shown by name instead of locating again; the dialog starts
        // only when no such row is saved.
        List<CityManageSQL> city_managesql = DBHelper.getIsLocation();
        if (city_managesql.size() != 0) {
            location.setText(city_managesql.get(0).getName());
        } else {
            initLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Empty arrays end the method without any message. Any request code, 1 or 68, lands here,
        // and a grant of the first entry runs load.
        if (permissions.length == 0) {
            return;
        }
        if (grantResults.length == 0) {
            return;
        }
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            load();
        } else {
            location.setText("请打开定位权限");
        }
    }

    @Override
    public void onNoDoubleClick(View view) {
        starActivity(SearchActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_searth_list;
    }

    /**
     * Exact, case-sensitive match against the snapshot. The snapshot is not refreshed after a
     * save, but every save on this screen is followed by finish.
     */
    private boolean isCityAdded(String name) {
        for (CityManageSQL cityManageSQL : cityManageSQLS) {
            if (name.equals(cityManageSQL.getName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long timeInMillis = Calendar.getInstance().getTimeInMillis();
        if (timeInMillis - lastClickTime > MIN_CLICK_DELAY_TIME) {
            // Position 0 is the header, and data row k sits at position k+1, so position 5 reads
            // allCityData index 4. The size check keeps position - 1 within range.
            if (position == 0) {
                return;
            }
            if (allCityData.size() < position) {
                return;
            }
            CityInfo info = allCityData.get(position - 1);
            if (isCityAdded(info.getName())) {
                showTT("当前城市已添加");
            } else {
                CityManageSQL cityManageSQL = new CityManageSQL();
                cityManageSQL.setIsLocation(false);
                cityManageSQL.setInfo("");
                cityManageSQL.setJson("");
                cityManageSQL.setProvince(info.getProvince());
                cityManageSQL.setCode(info.getCode());
                cityManageSQL.setTemperature("0");
                cityManageSQL.setWeatherState("0");
                cityManageSQL.setName(info.getName());
                cityManageSQL.save();
                starActivity(MainActivity.class);
                finish();
            }
            lastClickTime = timeInMillis;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The full city list loads off the main thread, and the adapter is filled back on the UI
        // thread. That step is skipped if no adapter exists yet. Until the load finishes,
        // allCityData and mIndex keep their earlier values.
        new Thread(() -> {
            allCityData = new DBHelper().getAllCityData();
            mIndex = getIndex(allCityData);
            runOnUiThread(() -> {
                if (adapter == null)
                    return;
                adapter.setData(allCityData);
            });
        }).start();
    }

    /**
     * Minimum gap in milliseconds between accepted taps, shared by the grid and the list.
     */
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    /**
     * Equal getSolr values must be adjacent to form one section. For example, keys A, A, B, C, C
     * yield (A,0), (B,2) and (C,3). Empty input gives an empty list.
     */
    private List<CityInfo> getIndex(List<CityInfo> info) {
        ArrayList<CityInfo> list = new ArrayList<>();

        for (int i = 0; i < info.size(); i++) {
            String name = info.get(i).getSolr();
            if (i == 0) {
                list.add(new CityInfo(name, 0));
            } else {
                String lastName = info.get(i - 1).getSolr();
                if (!name.equals(lastName)) {
                    list.add(new CityInfo(name, i));
                }
            }


        }
        return list;

    }

    @Override
    public void onTouchingLetterChanged(String s) {
        if (s != null) {
            // The 定位 entry jumps to the header at position 0. Otherwise a letter matches a section
            // key after the key is uppercased, and the +1 skips the header. The loop does not stop
            // at a match, so the last matching section wins.
            if (s.equals("定位")) {
                lvList.setSelection(0);
            } else {
                for (int i = 0; i < mIndex.size(); i++) {
                    if (mIndex.get(i).getSolr().toUpperCase().equals(s)) {
                        lvList.setSelection(mIndex.get(i).getIndex() + 1);
                    }
                }
            }
        }
    }
}
