/*
 * Drives the forecast screen and both share cards through AppDriver and checks them against 北京's
 * readings. Each test starts from home(), where the first permission request is refused, so a
 * card's save button raises its own storage request, answered with btn_know and then a grant or a
 * refusal. The forecast test checks that tabs and ViewPager pages follow each other in both
 * directions. The card tests read the saved file back through the broadcast Robolectric records,
 * check its PNG header and bottom pixel row, then look for the share chooser among the intents the
 * app sent outside.
 */
package com.belnorex.PixelWeather;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belnorex.PixelWeather.activity.MainActivity;
import com.belnorex.PixelWeather.activity.ShardActivity;
import com.belnorex.PixelWeather.activity.WeatherDetailsShardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 6 (forecast), 7 (share card of a forecast day) and 8 (today's share card), on 北京's readings. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForecastShareTest {

    /** First open with the start-up storage request refused, so that the share cards ask for it themselves. */
    private static AppDriver home() {
        AppDriver app = new AppDriver().launch().settle(1500);
        // The notice is agreed, the first permission request refused and, after btn_know, the next
        // one granted; the two-second settle lets the weather answer arrive before home is
        // checked.
        app.click("tvKnow").permissions(false).click("btn_know").permissions(true).settle(2000);
        app.top(MainActivity.class);
        return app;
    }

    private static ViewPager pager(AppDriver app) {
        return (ViewPager) app.view("vp_pager");
    }

    private static boolean marked(View tab) {
        // A tab counts as marked when its ColorDrawable background has any colour other than 0,
        // which is fully transparent; a tab with another kind of background would make the cast
        // fail.
        return ((ColorDrawable) tab.getBackground()).getColor() != 0;
    }

    private static String page(AppDriver app, int position, String idName) {
        ViewPager pager = pager(app);
        // instantiateItem hands back the fragment the adapter already holds for that position, so
        // the tests read a page only while it is the current one and its view exists; otherwise
        // getView would return null.
        Fragment page = (Fragment) ((FragmentStatePagerAdapter) pager.getAdapter()).instantiateItem(pager, position);
        return ((TextView) page.getView().findViewById(HomeTest.id(idName))).getText().toString();
    }

    private static String date(int daysFromToday) {
        LocalDate day = LocalDate.now().plusDays(daysFromToday);
        // Day, month and year are joined by slashes without zero padding, the form tv_data is
        // expected to show; date(2) is the day after tomorrow.
        return day.getDayOfMonth() + "/" + day.getMonthValue() + "/" + day.getYear();
    }

    @Test
    public void forecastHasATabAndAPagePerDayKeptInStep() {
        AppDriver app = home();
        app.click("rl_main_setting");
        assertEquals("北京", app.text("title"));
        ViewGroup tabs = (ViewGroup) app.view("ll_add_tab");
        assertEquals(8, tabs.getChildCount());
        assertEquals(8, pager(app).getAdapter().getCount());
        // Tab 1 is current and labelled 今, so tab 0 is the day before today and tab n holds the
        // day n - 1 days from today; that is why tab 3's share card shows date(2).
        assertEquals(1, pager(app).getCurrentItem());
        assertTrue(marked(tabs.getChildAt(1)));
        assertEquals("今", ((TextView) tabs.getChildAt(1).findViewById(HomeTest.id("tv_1"))).getText());
        assertEquals("-7~3", page(app, 1, "tv_number"));
        assertEquals("晴", page(app, 1, "tv_state"));
        assertEquals("07:30", page(app, 1, "richu"));
        assertEquals("16:53", page(app, 1, "riluo"));

        // A tab tap must move the pager, and further down a pager move must move the mark, so both
        // directions of the link are checked.
        tabs.getChildAt(3).performClick();
        app.settle(300);
        assertEquals(3, pager(app).getCurrentItem());
        assertTrue(marked(tabs.getChildAt(3)) && !marked(tabs.getChildAt(1)));
        assertEquals("-5~1", page(app, 3, "tv_number"));
        assertEquals("雾转阴", page(app, 3, "tv_state"));

        pager(app).setCurrentItem(5);
        app.settle(300);
        assertTrue(marked(tabs.getChildAt(5)) && !marked(tabs.getChildAt(3)));
    }

    @Test
    public void forecastDayShareCardSavesToGalleryAndShares() {
        AppDriver app = home();
        app.click("rl_main_setting");
        ((ViewGroup) app.view("ll_add_tab")).getChildAt(3).performClick();
        app.click("shard");
        app.top(WeatherDetailsShardActivity.class);
        assertEquals("北京", app.text("tv_city"));
        assertEquals(date(2), app.text("tv_data"));
        assertEquals("-5 - 1°", app.text("tv_famwei"));
        // Night (up to sunrise 07:30, from sunset 16:53) shows the night's reading, else the day's.
        LocalTime now = LocalTime.now().withSecond(0).withNano(0);
        // Seconds are dropped first so that the boundary minutes count as night. At 12:00 both
        // tests are false, so the day's 1° and 阴 are expected; at 07:30 or at 20:00 the night's
        // -5° and 雾 are expected.
        boolean night = !now.isAfter(LocalTime.of(7, 30)) || !now.isBefore(LocalTime.of(16, 53));
        assertEquals(night ? "-5°" : "1°", app.text("tv_wendu"));
        assertEquals(night ? "雾" : "阴", app.text("tv_info"));
        saveAndShare(app);
    }

    @Test
    public void todayShareCardSavesToGalleryAndShares() {
        AppDriver app = home();
        app.click("tv_shard");
        app.top(ShardActivity.class);
        assertEquals("北京", app.text("tv_city"));
        assertEquals("1", app.text("tv_wendu"));
        assertEquals("晴", app.text("tv_info"));
        assertEquals(date(0), app.text("tv_data"));
        assertEquals("-7 - 3°", app.text("tv_famwei"));
        saveAndShare(app);
    }

    /** On a screen wider than the footer art, the card is white left of the art, which keeps its colour. */
    @Test
    @Config(qualifiers = "w480dp")
    public void aWideTodayCardIsWhiteLeftOfItsFooterArt() {
        AppDriver app = home();
        app.click("tv_shard").click("tv_save").click("btn_know").permissions(true);
        // The card's path comes from the first recorded broadcast, the media scan request that
        // saveAndShare checks in detail.
        assertWhiteLeftOfTheFooterArt(new File(shadowOf(app.app()).getBroadcastIntents().get(0).getData().getPath()));
    }

    @Test
    public void refusedStoragePermissionSavesNothing() {
        AppDriver app = home();
        app.click("tv_shard").click("tv_save").click("btn_know").permissions(false);
        assertEquals("当前功能需要获取手机读写权限", app.toast());
        // The broadcast list doubles as the failure message, so any unexpected scan request shows
        // up in the report.
        assertTrue(shadowOf(app.app()).getBroadcastIntents().toString(), shadowOf(app.app()).getBroadcastIntents().isEmpty());
        assertNull(chooser(app));
    }

    private static Intent chooser(AppDriver app) {
        // Returns the first chooser intent the app sent outside, or null when no share was
        // started.
        for (Intent sent : app.outside) if (Intent.ACTION_CHOOSER.equals(sent.getAction())) return sent;
        return null;
    }

    private static byte[] read(File file) {
        try {
            return java.nio.file.Files.readAllBytes(file.toPath());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The card's footer, its bottom row, is the share picture's colour from edge to edge. */
    static void assertFooterSpansTheCard(File card) {
        Bitmap bitmap = BitmapFactory.decodeFile(card.getPath());
        int y = bitmap.getHeight() - 1;
        for (int x : new int[]{0, bitmap.getWidth() / 2, bitmap.getWidth() - 1}) {
            // Three samples on the last row, at both edges and in the middle, show that the footer
            // colour covers the whole width and not just the centre.
            assertEquals(0xFF5286AC, bitmap.getPixel(x, y));
        }
    }

    /** A card wider than its footer art: the margin left of the art is white, the art's middle is the art. */
    static void assertWhiteLeftOfTheFooterArt(File card) {
        Bitmap bitmap = BitmapFactory.decodeFile(card.getPath());
        int y = bitmap.getHeight() - 1;
        // Only the left edge and the middle are sampled: the margin at x = 0 must be white, while
        // the middle must still have the art's colour.
        assertEquals(0xFFFFFFFF, bitmap.getPixel(0, y));
        assertEquals(0xFF5286AC, bitmap.getPixel(bitmap.getWidth() / 2, y));
    }

    /** Save asks for storage first, writes the card into the gallery folder and has it scanned; share opens the chooser. */
    private static void saveAndShare(AppDriver app) {
        app.click("tv_save").click("btn_know").permissions(true);
        assertEquals("保存成功", app.toast());
        List<Intent> sent = shadowOf(app.app()).getBroadcastIntents();
        // There must be exactly one broadcast, because the save requests a single media scan and
        // sends nothing else.
        assertEquals(1, sent.size());
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, sent.get(0).getAction());
        File saved = new File(sent.get(0).getData().getPath());
        assertEquals("shard", saved.getParentFile().getName());
        assertTrue(saved.isAbsolute());
        // Bytes 1 to 3 of a PNG file's signature spell PNG, so this confirms the written format
        // without decoding the whole image.
        assertEquals("PNG", new String(java.util.Arrays.copyOfRange(read(saved), 1, 4)));
        assertFooterSpansTheCard(saved);

        // On the card, tv_shard starts the share, and the chooser is then looked up among the
        // intents the app sent outside.
        app.click("tv_shard");
        Intent chooser = chooser(app);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertNotNull((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
