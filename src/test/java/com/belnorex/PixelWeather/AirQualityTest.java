package com.belnorex.PixelWeather;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belnorex.PixelWeather.activity.AirShardActivity;
import com.belnorex.PixelWeather.activity.MainActivity;
import com.belnorex.PixelWeather.activity.ObservationActivity;
import com.belnorex.PixelWeather.activity.RankingCityActivity;
import com.belnorex.PixelWeather.activity.RankingListActivity;
import com.belnorex.PixelWeather.dialog.ProgressDialogUtil;
import com.belnorex.PixelWeather.fragment.AirQualityFragment;
import com.belnorex.PixelWeather.utils.CircleProgress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.net.ServerSocket;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 9 to 12: the air tab (gauge, pollutants, five days, stations and rank from the pm25 pages), the station list,
 * the ranking with a city's detail from the tianqi page, and the air share card. Cities and pages come from
 * stubs/data/readings.json: 北京 has three stations and is 3rd of 11; 拉萨 has no station and is not ranked.
 */
@RunWith(RobolectricTestRunner.class)
public class AirQualityTest {

    /** First open, location fix 北京, then the air tab. */
    private static AppDriver airTab() {
        return new AppDriver().home().click("rl_main_rhythm").settle(1500);
    }

    /**
     * First open with the first-run permissions refused and 拉萨 chosen from the A-Z list of the city picker (row 6;
     * row 0 is the header).
     */
    private static AppDriver lhasaAirTab() {
        AppDriver app = new AppDriver().launch().settle(1500)
                .click("tvKnow").permissions(false).click("btn_not_now").item("lv_list", 6).settle(2000);
        return app.click("rl_main_rhythm").settle(1500);
    }

    private static View air(AppDriver app, String idName) {
        for (Fragment f : app.top(MainActivity.class).getSupportFragmentManager().getFragments()) {
            if (f instanceof AirQualityFragment) return f.getView().findViewById(id(app, idName));
        }
        throw new AssertionError("no air tab");
    }

    private static String airText(AppDriver app, String idName) {
        return ((TextView) air(app, idName)).getText().toString();
    }

    private static String tabAqi(AppDriver app, int tab) {
        return ((TextView) air(app, "tab_" + tab).findViewById(id(app, "tv_3"))).getText().toString();
    }

    private static int id(AppDriver app, String idName) {
        return app.app().getResources().getIdentifier(idName, "id", app.app().getPackageName());
    }

    private static int badge(View view) {
        return ((GradientDrawable) view.getBackground()).getColor().getDefaultColor();
    }

    private static Object field(Object target, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    @Test
    public void airTabShowsFirstStationPollutantsFiveDaysAndRank() throws Exception {
        AppDriver app = airTab();
        assertEquals("监测点:万寿西宫", airText(app, "title"));
        assertEquals("61", airText(app, "tv_zhishu"));
        assertEquals("空气良", airText(app, "tv_miaosu"));
        CircleProgress gauge = (CircleProgress) air(app, "progress_bar");
        assertEquals(61, field(gauge, "value"));
        assertEquals(0xFFFFDC49, ((int[]) field(gauge, "gradientColors"))[0]);
        // Pollutants with their badges: PM2.5 32 is good (green), PM10 58 moderate (yellow).
        assertEquals("32", airText(app, "tv_pm25"));
        assertEquals("0.6", airText(app, "tv_co"));
        assertEquals(0xFF00E888, badge(air(app, "tv_pm251")));
        assertEquals(0xFFFFDC49, badge(air(app, "tv_pm101")));
        // Yesterday to four days ahead.
        String[] days = {"72", "57", "45", "88", "120"};
        for (int i = 0; i < 5; i++) assertEquals(days[i], tabAqi(app, i));
        // 3rd of 11 beats 8 of 11 cities, as RankingCityActivity counts it.
        assertEquals("3", airText(app, "city_num"));
        assertEquals("/11", airText(app, "tv_allsize"));
        assertEquals("72.73%", airText(app, "winrate"));
        assertFalse(ProgressDialogUtil.isShow());
    }

    @Test
    public void stationTappedInListIsShownOnTheTab() {
        AppDriver app = airTab().click("title");
        RecyclerView list = app.top(ObservationActivity.class).findViewById(id(app, "recycler"));
        assertEquals(3, list.getAdapter().getItemCount());
        app.item("recycler", 2);
        app.top(MainActivity.class);
        assertEquals("监测点:天坛", airText(app, "title"));
        assertEquals("52", airText(app, "tv_zhishu"));
        // a reload of the tab shows the first station again, and the list marks that one
        app.click("rl_main_beats").click("rl_main_rhythm").settle(1500);
        assertEquals("监测点:万寿西宫", airText(app, "title"));
        app.click("title");
        assertEquals(0, app.top(ObservationActivity.class).getIntent().getIntExtra("INDEX", -1));
    }

    @Test
    public void rankingMarksOwnCityAndDetailReadsTheTianqiPage() {
        AppDriver app = airTab();
        String winrate = airText(app, "winrate");
        app.click("ll_rainking");
        RecyclerView list = app.top(RankingListActivity.class).findViewById(id(app, "rv_list"));
        assertEquals(11, list.getAdapter().getItemCount());
        for (int i = 0; i < 4; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(i == 2, row.isSelected());
        }
        assertEquals("北京", ((TextView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(id(app, "tv_city"))).getText());

        app.item("rv_list", 2).settle(1500);
        app.top(RankingCityActivity.class);
        assertEquals("北京", app.text("title"));
        assertEquals("57", app.text("tv_zhishu"));
        assertEquals("3", app.text("city_num"));
        assertEquals(winrate, app.text("winrate"));
        // Values from the tianqi page, CO with its decimals.
        assertEquals("32", app.text("tv_pm25"));
        assertEquals("41", app.text("tv_no2"));
        assertEquals("5", app.text("tv_so2"));
        assertEquals("0.6", app.text("tv_co"));
        assertFalse(ProgressDialogUtil.isShow());
    }

    /** Native graphics: sharing hands the saved PNG to MediaStore.insertImage, which decodes it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void stationShareCardIsSavedToTheGalleryAndShared() {
        AppDriver app = airTab();
        // The card's button is hidden (GONE) by the tab; its handler is the starter.
        app.click("edit");
        app.top(AirShardActivity.class);
        assertEquals("监测点:万寿西宫", app.text("tv_cityname"));
        assertEquals("61", app.text("tv_zhishu"));
        assertEquals("32", app.text("tv_pm25"));

        // Storage was granted at the first open.
        app.click("tv_save");
        assertEquals("保存成功", app.toast());
        List<Intent> broadcasts = shadowOf(app.app()).getBroadcastIntents();
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        File saved = new File(scan.getData().getPath());
        assertTrue(saved.getParentFile().getName().equals("shard") && saved.length() > 0);
        ForecastShareTest.assertFooterSpansTheCard(saved);

        app.settle(900).click("tv_shard");
        Intent chooser = app.outside.get(app.outside.size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
    }

    /** On a screen wider than the footer art, the station card is white left of the art. */
    @Test
    @Config(qualifiers = "w480dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aWideStationCardIsWhiteLeftOfItsFooterArt() {
        AppDriver app = airTab();
        app.click("edit").click("tv_save");
        List<Intent> broadcasts = shadowOf(app.app()).getBroadcastIntents();
        ForecastShareTest.assertWhiteLeftOfTheFooterArt(new File(broadcasts.get(broadcasts.size() - 1).getData().getPath()));
    }

    @Test
    public void cityWithoutStationsOrRankIsItsOwnShareTarget() {
        AppDriver app = lhasaAirTab();
        assertEquals("拉萨", airText(app, "title"));
        assertFalse(air(app, "title").isEnabled());
        assertEquals("28", airText(app, "tv_zhishu"));
        assertEquals("-", airText(app, "city_num"));
        assertEquals(View.GONE, air(app, "tv_jibai").getVisibility());
        app.click("title").settle(900);
        app.top(MainActivity.class);

        app.click("edit");
        app.top(AirShardActivity.class);
        assertEquals("拉萨", app.text("tv_cityname"));
        assertEquals("28", app.text("tv_zhishu"));
        // Storage asked for again and refused: nothing is saved.
        app.click("tv_save").click("btn_know").permissions(false);
        assertEquals("当前功能需要获取手机读写权限", app.toast());
    }

    /** After 拉萨 (no stations) 天津 offers its stations again; its station without a reading ("-") is left out. */
    @Test
    public void aCityWithStationsAfterOneWithoutOffersThemAndSkipsOneWithoutAReading() {
        AppDriver app = lhasaAirTab();
        HomeTest.saveCity("天津", "101030100");
        app.click("rl_main_beats").click("tv_city").settle(1000).item("rv_list", 1).settle(1500);
        app.click("rl_main_rhythm").settle(1500);
        assertEquals("监测点:南京路", airText(app, "title"));
        assertEquals("92", airText(app, "tv_zhishu"));
        assertTrue(air(app, "title").isEnabled());
        assertEquals(View.VISIBLE, air(app, "tv_cityname").getVisibility());
        app.click("title");
        assertEquals(2, ((RecyclerView) app.top(ObservationActivity.class).findViewById(id(app, "recycler"))).getAdapter().getItemCount());
    }

    /** The station page fails only after the app was left: that late failure is dropped, nothing crashes. */
    @Test
    public void aStationPageFailingAfterTheAppWasLeftIsDropped() throws Exception {
        AppDriver app = new AppDriver().home();
        List<Throwable> crashes = new java.util.ArrayList<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        String port = System.getProperty("http.proxyPort");
        try (ServerSocket silent = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
            app.click("rl_main_rhythm");
            app.top().finish();
            app.settle(300);
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        app.settle(1000);
        Thread.setDefaultUncaughtExceptionHandler(previous);
        assertEquals("[]", crashes.toString());
    }

    /** Opens the air tab while nothing answers at the stand-in's port. */
    private static void airTabWithPagesUnreachable(AppDriver app) throws Exception {
        String port = System.getProperty("http.proxyPort");
        int dead;
        try (ServerSocket socket = new ServerSocket(0)) {
            dead = socket.getLocalPort();
        }
        System.setProperty("http.proxyPort", String.valueOf(dead));
        try {
            app.click("rl_main_rhythm").settle(1500);
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    /** After a switch from 北京 to 天津 whose station page fails, the title offers none of 北京's stations. */
    @Test
    public void aStationPageFailingAfterACitySwitchOffersNoStationOfTheCityBefore() throws Exception {
        AppDriver app = airTab();
        HomeTest.saveCity("天津", "101030100");
        app.click("rl_main_beats").click("tv_city").settle(1000).item("rv_list", 1).settle(1500);
        airTabWithPagesUnreachable(app);
        assertEquals("天津", airText(app, "title"));
        app.click("title").settle(900);
        app.top(MainActivity.class);
    }

    @Test
    public void unreachableAirPagesHideTheRankingAndLeaveNoShareTarget() throws Exception {
        AppDriver app = new AppDriver().home();
        airTabWithPagesUnreachable(app);
        assertEquals(View.GONE, air(app, "ll_rainking").getVisibility());
        assertFalse(ProgressDialogUtil.isShow());
        assertEquals("北京", airText(app, "title"));
        app.click("title").settle(900);
        app.top(MainActivity.class);
        // No station and no city reading were set: the card refuses to open.
        app.click("edit");
        assertEquals("网络异常", app.toast());
        app.top(MainActivity.class);
    }
}
