package com.belnorex.PixelWeather;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;

import com.belnorex.PixelWeather.activity.AboutNoticeActivity;
import com.belnorex.PixelWeather.activity.ContactUsActivity;
import com.belnorex.PixelWeather.activity.EveryDayImageContentActivity;
import com.belnorex.PixelWeather.activity.EveryDayLongActivity;
import com.belnorex.PixelWeather.activity.MainActivity;
import com.belnorex.PixelWeather.activity.SearchListActivity;
import com.belnorex.PixelWeather.activity.SplashActivity;
import com.belnorex.PixelWeather.base.MyApplication;
import com.belnorex.PixelWeather.db.CityInfo;
import com.belnorex.PixelWeather.db.CityManageSQL;
import com.belnorex.PixelWeather.db.DBHelper;
import com.belnorex.PixelWeather.only_watch.OnlyAboutActivity;
import com.belnorex.PixelWeather.only_watch.OnlyWatchActivity;
import com.belnorex.PixelWeather.utils.PreferenceUtil;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1 (launch and first-run consent) and job 17 (only-watch mode). */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    /** CI's first check: the launcher activity starts through MyApplication and shows the first-run notice. */
    @Test
    public void launchShowsFirstRunNotice() {
        AppDriver app = new AppDriver().launch();
        app.top(SplashActivity.class);
        assertTrue(app.app() instanceof MyApplication);
        assertTrue(app.text("tvContent").startsWith("感谢您使用PixelWeather!"));
        assertEquals("同意并继续", app.text("tvKnow"));
    }

    /** Counts the app's location requests; the stand-in answers them as before. */
    private static final class CountedLocation extends TencentLocationManager {
        int requests;

        @Override
        public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener) {
            requests++;
            return super.requestLocationUpdates(request, listener);
        }
    }

    /**
     * Job 1: first open seeds the cities, asks for phone state, ends on the picker; a later open locates once and goes
     * home, and with location services off goes home without locating.
     */
    @Test
    public void firstOpenEndsInCityPickerAndLaterOpenGoesHome() throws Exception {
        AppDriver app = new AppDriver().launch().settle(500);
        int cities = new JSONArray(DBHelper.getJson("city.json", app.app())).length();
        assertEquals(cities, LitePal.findAll(CityInfo.class).size());
        assertEquals(View.VISIBLE, app.view("tv_tips_1").getVisibility());

        app.click("tvKnow").permissions(true).settle(500);
        assertTrue(PreferenceUtil.getBoolean("PhoneState", false));
        SearchListActivity picker = app.top(SearchListActivity.class);
        assertEquals(1, picker.getIntent().getIntExtra("key", 0));

        // the picker asks for location; the fix (北京市 from location.json) is saved and home opens
        app.click("btn_know").permissions(true).settle(1000);
        app.top(MainActivity.class);
        CityManageSQL located = DBHelper.getIsLocation().get(0);
        assertEquals("北京", located.getName());
        assertEquals(1, LitePal.where("province = ?", "北京").find(CityManageSQL.class).size());

        // the app is closed; a later launch: no notice for this version, locates again, updates the located row, goes home
        CountedLocation location = new CountedLocation();
        java.lang.reflect.Field instance = TencentLocationManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, location);
        app.top().finish();
        app.settle(100).launch().settle(2500);
        app.top(MainActivity.class);
        assertEquals(1, location.requests);
        List<CityManageSQL> rows = LitePal.findAll(CityManageSQL.class);
        assertEquals(1, rows.size());
        assertEquals(1, LitePal.where("province = ?", "北京市").find(CityManageSQL.class).size());
        assertEquals(cities, LitePal.findAll(CityInfo.class).size());

        app.top().finish();
        shadowOf((LocationManager) app.app().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        app.settle(100).launch().settle(2500);
        app.top(MainActivity.class);
        assertEquals(1, location.requests);
    }

    /** The second notice: refusing closes the app; "only watch" opens browsing mode without storing consent. */
    @Test
    public void refusingClosesAppAndOnlyWatchOpensBrowsing() {
        AppDriver app = new AppDriver().launch().click("tvRefuse");
        assertEquals("仅浏览", app.text("tv_only_watch"));
        app.click("tvRefuse");
        assertNull(app.top());

        app.launch().click("tvRefuse").click("tv_only_watch");
        app.top(OnlyWatchActivity.class);
        assertEquals("", com.bafenyi.zh.bafenyilib.util.PreferenceUtil.getString("app_version", ""));
    }

    /** Without the remote flag the notice hides its permission tips and start-up asks for no phone state. */
    @Test
    public void noPhoneStateRequestUnlessConfigured() throws Exception {
        try (InputStream in = getClass().getResourceAsStream("/bfy-config.json")) {
            JSONObject config = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            config.put("isApplyInitPermission", "false");
            System.setProperty("standin.bfyconfig", config.toString());
        }
        try {
            AppDriver app = new AppDriver().launch();
            assertEquals(View.GONE, app.view("tv_tips_1").getVisibility());
            app.click("tvKnow").settle(500);
            app.top(SearchListActivity.class);
            assertFalse(app.granted(Manifest.permission.READ_PHONE_STATE));
            assertFalse(PreferenceUtil.getBoolean("PhoneState", true));
        } finally {
            System.clearProperty("standin.bfyconfig");
        }
    }

    /** The splash's retry: no network shows the error panel; with a network it hides it and goes on to location. */
    @Test
    public void retryShowsErrorPanelWithoutNetwork() {
        AppDriver app = new AppDriver().launch();
        ConnectivityManager cm = (ConnectivityManager) app.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        app.click("refresh");
        assertEquals(View.VISIBLE, app.view("fl_error").getVisibility());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.click("refresh");
        assertEquals(View.GONE, app.view("fl_error").getVisibility());
        String[] asked = shadowOf(app.top()).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked[0]);
    }

    /** Job 17: browsing mode's cards, its about page and its rows, and "connect" back to the full app. */
    @Test
    public void onlyWatchCardsAboutAndConnect() {
        AppDriver app = new AppDriver().launch().click("tvRefuse").click("tv_only_watch");
        app.top(OnlyWatchActivity.class);
        assertEquals(View.VISIBLE, app.view("tv_connect").getVisibility());

        app.click("cl_function_four");
        app.top(EveryDayImageContentActivity.class);
        assertEquals("历史手机回忆", app.text("tv_title"));
        assertTrue(app.text("tv_content").startsWith("还记得第一部手机吗"));
        app.back().click("cl_function_three");
        ImageView image = (ImageView) app.top(EveryDayLongActivity.class).findViewById(R.id.iv_img);
        assertEquals(3186f / 1125f, (float) image.getLayoutParams().height / image.getLayoutParams().width, 0.01f);
        assertTrue(image.getDrawable() != null);

        app.back().click("tv_base");
        app.top(OnlyAboutActivity.class);
        app.click("rl_about_notice");
        app.top(AboutNoticeActivity.class);
        app.back().click("rl_setting_score");
        app.top(ContactUsActivity.class);
        app.back().click("rl_setting_invited").click("rl_test_google");
        assertEquals(2, app.outside.size());
        assertFalse(app.outside.get(0).getData().equals(app.outside.get(1).getData()));

        app.back().click("tv_connect");
        app.top(SplashActivity.class);
        app.click("tvKnow").permissions(true).settle(500);
        app.top(SearchListActivity.class);
    }
}
