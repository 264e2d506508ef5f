/*
 * Checks the home screen and the city manager against the weather answers for 北京 (1°, 晴) and 上海
 * (9°), reading results from views and from the CityManageSQL rows LitePal stores. Tests either
 * walk the first open with home() or save a row with saveCity and open MainActivity on it through
 * DATA_CODE. Network failures come from pointing http.proxyPort at a local port that is closed or
 * never answers, or from clearing Robolectric's active network, and the old setting is put back
 * afterwards. staleReadings resets every stored temperature to 0, so a later 1 or 9 proves a fresh
 * fetch.
 */
package com.belnorex.PixelWeather;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.belnorex.PixelWeather.activity.AddCityListActivity;
import com.belnorex.PixelWeather.activity.MainActivity;
import com.belnorex.PixelWeather.activity.SearchActivity;
import com.belnorex.PixelWeather.db.CityManageSQL;
import com.yanzhenjie.recyclerview.SwipeMenuView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4 (home) and 5 (manage cities), on the readings of stubs/data/readings.json. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** First open: notice agreed, permissions granted, the location fix (北京) taken: home. */
    static AppDriver home() {
        AppDriver app = new AppDriver().home();
        app.top(MainActivity.class);
        return app;
    }

    static CityManageSQL city(String name) {
        java.util.List<CityManageSQL> found = LitePal.where("name = ?", name).find(CityManageSQL.class);
        // Takes the first row with that name, or null when none is stored; the deletion test
        // relies on that null.
        return found.isEmpty() ? null : found.get(0);
    }

    /** A city saved as SearchActivity saves one: not located, no weather yet. */
    static CityManageSQL saveCity(String name, String code) {
        CityManageSQL sql = new CityManageSQL();
        sql.setName(name);
        sql.setCode(code);
        sql.setIsLocation(false);
        // Temperature and weather state start as "0", the same value staleReadings writes, so a
        // stored 1 or 9 can only come from a fetch.
        sql.setTemperature("0");
        sql.setWeatherState("0");
        sql.setInfo("");
        sql.setJson("");
        sql.save();
        return sql;
    }

    private static boolean checked(AppDriver app, String id) {
        return ((RadioButton) app.view(id)).isChecked();
    }

    @Test
    public void homeShowsFetchedWeatherStoresItAndExitsOnSecondBack() {
        AppDriver app = home();
        assertEquals("北京", app.text("tv_city"));
        assertEquals("1°", app.text("tv_temperature"));
        assertEquals("晴", app.text("tv_info"));
        RecyclerView strip = (RecyclerView) app.view("rv_list");
        assertEquals(8, strip.getAdapter().getItemCount());
        assertEquals("-7~3°", app.text("tv_wendufanwei"));
        CityManageSQL stored = city("北京");
        // The stored row keeps the temperature as the bare string 1 and also the answer's JSON,
        // checked here through its pm25 key.
        assertEquals("1", stored.getTemperature());
        assertTrue(stored.getJson().contains("\"pm25\""));

        app.click("rl_main_setting");
        assertTrue(checked(app, "rbt_main_history"));
        assertEquals("北京", app.text("title"));
        app.click("rl_main_beats");

        // The first back only shows the warning toast and keeps home open; the second one sets
        // exited and finishes home.
        app.back();
        assertEquals("再按一次退出程序", app.toast());
        assertFalse(app.top().isFinishing());
        app.back();
        assertTrue(app.exited);
        assertTrue(app.top().isFinishing());
    }

    @Test
    public void unknownCodeShowsDataErrorAndKeepsTabsShutAndNetworkErrorKeepsStoredWeather() throws Exception {
        // Opening home on this row leads to the 数据错误 toast and leaves the temperature view empty.
        CityManageSQL nowhere = saveCity("无名", "100000000");
        AppDriver app = new AppDriver();
        app.start(new Intent(app.app(), MainActivity.class).putExtra(MainActivity.DATA_CODE, nowhere)).settle(1000);
        assertEquals("数据错误", app.toast());
        assertEquals("无名", app.text("tv_city"));
        assertEquals("", app.text("tv_temperature"));
        // With no weather loaded, the tab buttons leave the home radio button checked and the
        // share button keeps MainActivity on top.
        app.click("rl_main_setting").click("rl_main_rhythm");
        assertTrue(checked(app, "rbt_main_home"));
        app.click("tv_shard");
        app.top(MainActivity.class);

        // A later open of 北京, stored with its weather, while the weather service can't be reached.
        saveCity("北京", "101010100");
        app.start(new Intent(app.app(), MainActivity.class).putExtra(MainActivity.DATA_CODE, city("北京"))).settle(1000);
        assertEquals("1°", app.text("tv_temperature"));
        String port = System.getProperty("http.proxyPort");
        // The socket takes a free port and is closed at the end of the try block, so nothing
        // listens on the proxy port any more and the weather request cannot connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            app.start(new Intent(app.app(), MainActivity.class).putExtra(MainActivity.DATA_CODE, city("北京"))).settle(1000);
        } finally {
            // The previous port is restored in finally so that later opens and later tests reach
            // the weather answers again.
            System.setProperty("http.proxyPort", port);
        }
        assertEquals("无网络", app.toast());
        // After the 无网络 toast, the reading fetched by the previous open is still shown from
        // storage.
        assertEquals("1°", app.text("tv_temperature"));
        assertEquals("晴", app.text("tv_info"));
    }

    @Test
    public void manageCitiesRefreshesAllAddsTapsToHomeAndDeletes() {
        AppDriver app = home();
        saveCity("上海", "101020100");
        app.click("tv_city").settle(1000);
        app.top(AddCityListActivity.class);
        RecyclerView rows = (RecyclerView) app.view("rv_list");
        // There are two rows, with the located 北京 first and 上海 second; opening the list has
        // already fetched 上海 and stored its 9.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("9", city("上海").getTemperature());
        assertEquals("9°", rowText(rows, 1, "tv_wendu"));
        assertEquals("上海", rowText(rows, 1, "tv_city"));
        assertEquals(View.VISIBLE, row(rows, 0).findViewById(id("location")).getVisibility());

        // a pull refreshes every row
        staleReadings();
        app.pull("SmartRefreshLayout").settle(1000);
        assertRefreshed(rows);

        app.click("iv_add");
        app.top(SearchActivity.class);
        app.back();

        // The located city has no delete menu; 上海's menu deletes it.
        assertEquals(0, menu(row(rows, 0)).getChildCount());
        // Tapping a row opens home on that city, and sql2 is the row that home now shows.
        app.item("rv_list", 1).settle(1500);
        assertEquals("上海", app.text("tv_city"));
        assertEquals("9°", app.text("tv_temperature"));
        assertEquals("上海", app.top(MainActivity.class).sql2.getName());

        app.click("tv_city").settle(500);
        rows = (RecyclerView) app.view("rv_list");
        // The swipe opens row 1's menu and the click finds the delete item by its shown text 删除;
        // afterwards the list stays open with one row.
        app.swipe("rv_list", 1).click("删除");
        assertNull(city("上海"));
        assertEquals(1, rows.getAdapter().getItemCount());
        assertFalse(app.top(AddCityListActivity.class).isFinishing());
    }

    /**
     * A pull while the weather service can't be reached: the title bar moves down with the list while it refreshes,
     * the refresh ends in the error panel, and once the service is back 重新加载 refreshes every row and 添加 works.
     */
    @Test
    public void failedRefreshCanBeRetriedAndTheTitleFollowsThePull() throws Exception {
        AppDriver app = home();
        saveCity("上海", "101020100");
        app.click("tv_city").settle(1000);
        RecyclerView rows = (RecyclerView) app.view("rv_list");
        String port = System.getProperty("http.proxyPort");
        // This socket stays open for the whole pull and never accepts or answers a connection, so
        // the refresh is still running while the title's position is measured.
        try (ServerSocket silent = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
            app.pull("SmartRefreshLayout");
            android.graphics.Rect title = new android.graphics.Rect();
            assertTrue(app.view("iv_back").getGlobalVisibleRect(title));
            int[] row = new int[2];
            row(rows, 0).getLocationInWindow(row);
            // While the list refreshes, the title has moved down from the top of the window and
            // its bottom edge meets row 0's top, so it follows the pulled list.
            assertTrue(title.top > 0);
            assertEquals(row[1], title.bottom);
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        // With the socket closed, the refresh ends: the error panel shows and fl_title's scroll is
        // back at 0.
        app.settle(1000);
        assertEquals(View.VISIBLE, app.view("fl_error").getVisibility());
        assertEquals(0, app.view("fl_title").getScrollY());

        staleReadings();
        // The readings are made stale first, so values of 1 and 9 after 重新加载 prove that both
        // cities were fetched again.
        app.click("refresh").settle(1000);
        assertEquals(View.GONE, app.view("fl_error").getVisibility());
        assertRefreshed(rows);
        app.click("iv_add");
        app.top(SearchActivity.class);
    }

    /** Both cities' readings are stored; the list shows the last one's, whose answer ends the refresh. */
    private static void assertRefreshed(RecyclerView rows) {
        assertEquals("1", city("北京").getTemperature());
        assertEquals("9", city("上海").getTemperature());
        assertEquals("9°", rowText(rows, 1, "tv_wendu"));
    }

    /** Every saved city's reading as before any weather was fetched. */
    private static void staleReadings() {
        android.content.ContentValues stale = new android.content.ContentValues();
        stale.put("temperature", "0");
        // LitePal's updateAll with no conditions writes temperature 0 into every CityManageSQL
        // row.
        LitePal.updateAll(CityManageSQL.class, stale);
    }

    @Test
    public void noNetworkShowsRetryAndDeletingTheLastCityOpensSearch() {
        CityManageSQL shanghai = saveCity("上海", "101020100");
        AppDriver app = new AppDriver();
        app.start(new Intent(app.app(), MainActivity.class).putExtra(MainActivity.DATA_CODE, shanghai)).settle(1000);
        // As after a launch (SplashActivity sets it), with 上海's stored reading gone stale.
        com.belnorex.PixelWeather.utils.UserUtils.getInstance().setisFirst(true);
        staleReadings();
        ConnectivityManager cm = (ConnectivityManager) app.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        // Clearing Robolectric's active network makes the device look offline, so opening the
        // manager shows the error panel at once; the saved NetworkInfo is put back before 重新加载.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.click("tv_city");
        assertEquals(View.VISIBLE, app.view("fl_error").getVisibility());
        shadowOf(cm).setActiveNetworkInfo(network);
        app.click("refresh").settle(1000);
        assertEquals(View.GONE, app.view("fl_error").getVisibility());
        assertEquals("9°", rowText((RecyclerView) app.view("rv_list"), 0, "tv_wendu"));

        RecyclerView rows = (RecyclerView) app.view("rv_list");
        // 上海 is the only city and is not located, so its menu has a delete item; removing the last
        // city opens SearchActivity with TYPE 1 and leaves the table empty.
        menu(row(rows, 0)).getChildAt(0).performClick();
        app.settle(500);
        SearchActivity search = app.top(SearchActivity.class);
        assertEquals(1, search.getIntent().getIntExtra("TYPE", 0));
        assertEquals(0, LitePal.findAll(CityManageSQL.class).size());
    }

    static int id(String name) {
        // getIdentifier looks an id up by name in the app's package and returns 0 when no such id
        // exists.
        return org.robolectric.RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.belnorex.PixelWeather");
    }

    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so callers
        // only pass rows already on screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String rowText(RecyclerView list, int position, String idName) {
        return ((android.widget.TextView) row(list, position).findViewById(id(idName))).getText().toString();
    }

    /** The right swipe menu of a row, as SwipeRecyclerView builds it from the app's menu creator. */
    static ViewGroup menu(View row) {
        // Searches depth first for the SwipeMenuView with id swipe_right, returning the first
        // match, or null when the row has none.
        if (row instanceof SwipeMenuView && row.getId() == id("swipe_right")) return (ViewGroup) row;
        if (row instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
                ViewGroup found = menu(((ViewGroup) row).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
