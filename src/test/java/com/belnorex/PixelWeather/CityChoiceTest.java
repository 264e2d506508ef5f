package com.belnorex.PixelWeather;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnorex.PixelWeather.activity.MainActivity;
import com.belnorex.PixelWeather.activity.SearchActivity;
import com.belnorex.PixelWeather.activity.SearchListActivity;
import com.belnorex.PixelWeather.db.CityInfo;
import com.belnorex.PixelWeather.db.CityManageSQL;
import com.belnorex.PixelWeather.db.DBHelper;
import com.belnorex.PixelWeather.db.WeatherModel;
import com.belnorex.PixelWeather.http.ResultData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 2 (first city choice, SearchListActivity) and job 3 (city search, SearchActivity). */
@RunWith(RobolectricTestRunner.class)
public class CityChoiceTest {

    /** The city picker as the splash opens it on a first open (extra key=1), location permission declined. */
    private static AppDriver picker() {
        AppDriver app = new AppDriver().launch().click("tvKnow").permissions(true).settle(500);
        app.top(SearchListActivity.class);
        return app.click("btn_not_now");
    }

    private static CityManageSQL city(String name, String code, boolean located) {
        CityManageSQL city = new CityManageSQL();
        city.setName(name);
        city.setCode(code);
        city.setIsLocation(located);
        city.save();
        return city;
    }

    /** Job 2: hot cities and the A-Z list show; a tap on a hot city saves it and home shows it. */
    @Test
    public void hotCityTapSavesCityAndOpensHome() {
        AppDriver app = picker();
        assertEquals("请打开定位权限", app.text("tv_location"));
        GridView grid = (GridView) app.view("gv_view");
        assertEquals(9, grid.getAdapter().getCount());
        ListView list = (ListView) app.view("lv_list");
        assertEquals(LitePal.findAll(CityInfo.class).size() + 1, list.getAdapter().getCount());

        app.item("gv_view", 1).settle(2000);
        app.top(MainActivity.class);
        assertEquals("上海", app.text("tv_city"));
        List<CityManageSQL> saved = LitePal.where("name = ?", "上海").find(CityManageSQL.class);
        assertEquals(1, saved.size());
        assertEquals("101020100", saved.get(0).getCode());
    }

    /** Every city the picker offers (the A-Z list holds the hot ones too) gets its weather from the weather service. */
    @Test
    public void everyOfferedCityGetsItsWeather() {
        AppDriver app = picker();
        List<CityInfo> cities = new DBHelper().getAllCityData();
        List<String> answered = new java.util.ArrayList<>();
        for (CityInfo city : cities) {
            ResultData.getCityWeather(app.top(SearchListActivity.class), city.getCode(), city.getName(),
                    new ResultData.RequestResultListener<WeatherModel>() {
                        @Override
                        public void succeed(WeatherModel bean) {
                            if (bean != null) answered.add(city.getName());
                        }

                        @Override
                        public void error(int code) {
                        }
                    });
        }
        app.settle(1500);
        assertEquals(cities.size(), answered.size());
    }

    /** A city already saved is refused from the grid and from the A-Z list, and nothing more is stored. */
    @Test
    public void savedCityIsRefused() {
        AppDriver app = new AppDriver();
        new DBHelper(app.app());
        city("北京", "101010100", false);
        app.start(new Intent(app.app(), SearchListActivity.class).putExtra("key", 1)).click("btn_not_now");
        app.item("gv_view", 0);
        assertEquals("已经添加当前城市", app.toast());

        List<CityInfo> rows = new DBHelper().getAllCityData();
        int row = 0;
        while (!"北京".equals(rows.get(row).getName())) row++;
        app.settle(1000).item("lv_list", row + 1); // the list's header is row 0
        assertEquals("当前城市已添加", app.toast());
        app.top(SearchListActivity.class);
        assertEquals(1, LitePal.findAll(CityManageSQL.class).size());
    }

    /** The letter sidebar moves the list to the first city of the touched letter and shows the letter. */
    @Test
    public void letterSidebarMovesList() {
        AppDriver app = picker();
        View letters = app.view("lv_letter");
        ListView list = (ListView) app.view("lv_list");
        // row 3 of the 27 rows ("定位", "A", "B", "C", ...) is C
        float y = letters.getHeight() * 3.5f / 27;
        long now = SystemClock.uptimeMillis();
        letters.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        assertEquals("C", app.text("tv_show_text"));
        app.settle(100);
        List<CityInfo> rows = new DBHelper().getAllCityData(); // the list's order; its header is row 0
        assertEquals("C", rows.get(list.getFirstVisiblePosition() - 1).getSolr());
        assertEquals("B", rows.get(list.getFirstVisiblePosition() - 2).getSolr());
        letters.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, y, 0));
        assertEquals(View.GONE, app.view("tv_show_text").getVisibility());
    }

    /** The location row: a fix for a city outside city.json shows the place and saves nothing; an error shows its text. */
    @Test
    public void locationRowShowsFixOrError() {
        System.setProperty("standin.location", "{\"city\": \"桂林市\", \"province\": \"广西\", \"district\": \"秀峰区\", \"street\": \"中山中路\"}");
        try {
            AppDriver app = new AppDriver().launch().click("tvKnow").permissions(true).settle(500);
            app.click("btn_know").permissions(true);
            assertEquals("秀峰区 中山中路", app.text("tv_location"));
            app.top(SearchListActivity.class);
            assertEquals(0, LitePal.findAll(CityManageSQL.class).size());

            System.setProperty("standin.location", "{\"error\": 404, \"reason\": \"no permission\"}");
            app.start(new Intent(app.app(), SearchListActivity.class).putExtra("key", 1));
            assertEquals("此功能需要定位权限", app.text("tv_location"));
        } finally {
            System.clearProperty("standin.location");
        }
    }

    /** After the location permission was declined, a tap on the location row tells where to allow it. */
    @Test
    public void declinedLocationRowTellsToAllowIt() {
        AppDriver app = picker().settle(600).click("tv_location");
        assertEquals("请到设置-应用-权限管理中开启定位权限", app.toast());
    }

    /** Job 3: from the picker's search bar, typed text lists matching cities; a tap saves it and home shows it. */
    @Test
    public void searchListsMatchesAndSavesChoice() {
        AppDriver app = picker().settle(600).click("tv_search");
        app.top(SearchActivity.class);
        app.type("et_text", "州");
        RecyclerView results = (RecyclerView) app.view("rv_list");
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(DBHelper.getObscureData("州").size(), results.getAdapter().getItemCount());
        assertTrue(results.getAdapter().getItemCount() > 1);

        app.type("et_text", "杭").item("rv_list", 0).settle(2000);
        app.top(MainActivity.class);
        assertEquals("杭州", app.text("tv_city"));
        assertEquals(1, LitePal.where("name = ? and code = ?", "杭州", "101210101").find(CityManageSQL.class).size());
    }

    /** Messages for no result, empty input and the search key on empty text; a saved city is refused; cancel closes. */
    @Test
    public void searchMessagesDuplicatesAndCancel() {
        AppDriver app = new AppDriver();
        new DBHelper(app.app());
        city("杭州", "101210101", false);
        app.start(new Intent(app.app(), SearchActivity.class));
        assertEquals("添加城市", app.text("tv_error"));
        app.search("et_text");
        assertEquals("您还未输入文字！", app.toast());
        app.type("et_text", "火星");
        assertEquals("暂未找到结果", app.text("tv_error"));
        assertEquals(View.GONE, app.view("rv_list").getVisibility());
        app.type("et_text", "");
        assertEquals("添加城市", app.text("tv_error"));

        app.type("et_text", "杭").item("rv_list", 0);
        assertEquals("当前城市已添加", app.toast());
        assertEquals(1, LitePal.findAll(CityManageSQL.class).size());
        app.click("tv_cancel");
        assertEquals(null, app.top());
    }

    /**
     * Home with no saved city opens search in TYPE 2: its hint asks for one city, cancel does not close it, and back
     * closes it only when pressed twice within two seconds.
     */
    @Test
    public void homeWithoutCityOpensSearchThatCannotCancel() {
        AppDriver app = new AppDriver();
        app.start(new Intent(app.app(), MainActivity.class));
        SearchActivity search = app.top(SearchActivity.class);
        assertEquals(SearchActivity.TYPE_2, search.getIntent().getIntExtra(SearchActivity.TYPE, 0));
        assertEquals("至少添加一个城市", app.text("tv_error1"));
        assertEquals(View.GONE, app.view("tv_error").getVisibility());
        app.click("tv_cancel");
        assertEquals("必须添加一个城市", app.toast());
        app.top(SearchActivity.class);
        app.back();
        app.top(SearchActivity.class);
        app.back();
        assertEquals(null, app.top());
    }
}
