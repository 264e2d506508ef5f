/*
 * Drives the app through an AppDriver under Robolectric to check the settings rows, the about page
 * with its red dots, and the splash ad laid over the screen when the app is left and resumed. Each
 * test builds a fresh driver and reaches home. It then clicks views by id name and advances the
 * main looper with settle. Finally it checks the top activity, the intents collected in the
 * driver's outside list, toasts and stored preferences. The preference "banAd", set by the share
 * row, links the settings checks to the splash-ad test.
 */
package com.belnorex.PixelWeather;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.belnorex.PixelWeather.activity.AboutActivity;
import com.belnorex.PixelWeather.activity.AboutNoticeActivity;
import com.belnorex.PixelWeather.activity.ContactUsActivity;
import com.belnorex.PixelWeather.activity.MainActivity;
import com.belnorex.PixelWeather.activity.SettingActivity;
import com.belnorex.PixelWeather.utils.PreferenceUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 15, 16 and 18: settings, the about page with the red dot, the splash ad on a return to the app. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** The settings rows ignore a tap within a second of the last one (real time). */
    private static AppDriver tap(AppDriver app, String id) {
        // The clock is advanced before the click, not after, so each call clears the guard left by
        // whatever tap came before it, even a tap made through app.click directly.
        return app.settle(1000).click(id);
    }

    /**
     * Renders the newest intent sent out of the app as comparable text. A plain intent gives
     * action plus data. A chooser gives its own action plus the action of the intent wrapped in
     * EXTRA_INTENT, so a share reads "android.intent.action.CHOOSER android.intent.action.SEND".
     * An empty outside list throws IndexOutOfBoundsException.
     */
    private static String lastOutside(AppDriver app) {
        Intent intent = app.outside.get(app.outside.size() - 1);
        Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        return inner == null ? intent.getAction() + " " + intent.getData() : intent.getAction() + " " + inner.getAction();
    }

    /** The red dot of each tab of the main screen (null: tab not opened yet). */
    private static Integer[] dots(AppDriver app) {
        // Sized for the main screen's three tabs; a fourth fragment would throw
        // ArrayIndexOutOfBoundsException, and fewer leave trailing nulls.
        Integer[] dots = new Integer[3];
        int i = 0;
        for (Fragment tab : app.top(MainActivity.class).getFragments()) {
            // A tab whose view was never created gives null rather than GONE, so "not opened" and
            // "dot hidden" stay apart.
            dots[i++] = tab.getView() == null ? null : tab.getView().findViewById(R.id.iv_point).getVisibility();
        }
        return dots;
    }

    @Test
    public void settingsRowsWork() {
        // The half-second settle lets SettingActivity start and its fragment inflate before any
        // view is looked up by name.
        AppDriver app = new AppDriver().home().click("iv_setting").settle(500);
        app.top(SettingActivity.class);
        View banner = app.view("banner_more");
        assertEquals(View.VISIBLE, banner.getVisibility());
        // the more-apps pictures of the configuration, a tap opens the more-apps page
        ViewGroup pages = (ViewGroup) ((ViewGroup) banner).getChildAt(0);
        // The banner's first child holds the picture pages; clicking the first page stands for a
        // user tap on it.
        pages.getChildAt(0).performClick();
        app.settle(300);
        assertEquals("android.intent.action.VIEW https://bfy-pages.invalid/moreapp.html", lastOutside(app));

        tap(app, "feedback");
        ShadowActivity.PermissionsRequest request = shadowOf(app.top()).getLastRequestedPermission();
        assertEquals(1314, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // Granting the pending request is what lets the feedback row go on to open its page; until
        // then nothing is recorded in outside.
        app.permissions(true);
        assertEquals("android.intent.action.VIEW https://bfy-pages.invalid/feedback.html", lastOutside(app));

        tap(app, "invited");
        assertEquals(Intent.ACTION_CHOOSER + " " + Intent.ACTION_SEND, lastOutside(app));
        // The share row stores banAd as true, which the splash-ad test below relies on.
        assertTrue(PreferenceUtil.getBoolean("banAd", false));
        tap(app, "score");
        assertEquals("android.intent.action.VIEW market://details?id=com.belnorex.PixelWeather", lastOutside(app));
        tap(app, "update");
        app.top(AboutActivity.class);
        app.back();

        // the close button hides the more-apps strip, which leaves no gap, also the next time settings opens; the
        // more-apps row stays
        app.click("iv_close");
        assertEquals(View.GONE, app.view("banner_more").getVisibility());
        // A zero-height parent shows the strip's container collapsed instead of keeping empty
        // space.
        assertEquals(0, ((View) app.view("banner_more").getParent()).getHeight());
        // The settings fragment is taken before leaving, because after iv_set_back it can no
        // longer be reached through the activity.
        Fragment settings = app.top(SettingActivity.class).getSupportFragmentManager().getFragments().get(0);
        app.click("iv_set_back");
        app.top(MainActivity.class);
        // The fragment must have unregistered from EventBus on close, or a finished screen would
        // keep receiving events.
        assertFalse(EventBus.getDefault().isRegistered(settings));
        app.click("iv_setting").settle(500);
        assertEquals(View.GONE, app.view("banner_more").getVisibility());
        assertEquals(View.GONE, app.view("iv_close").getVisibility());
        assertEquals(View.VISIBLE, app.view("rly_moreapp").getVisibility());
    }

    /** Refused, feedback opens no page; a second tap asks again (no answer before the user's) and, granted, opens it. */
    @Test
    public void refusedFeedbackPermissionsOpenNoPageAndAreAskedAgain() {
        AppDriver app = new AppDriver().home().click("iv_setting").settle(500);
        // Emptying outside first means the check two lines down sees only intents sent after the
        // refusal.
        app.outside.clear();
        tap(app, "feedback").permissions(false);
        assertEquals("当前功能需要获取权限", app.toast());
        assertTrue(app.outside.toString(), app.outside.stream().noneMatch(i -> Intent.ACTION_VIEW.equals(i.getAction())));
        // Clearing toasts makes the null below prove that the second tap showed nothing before the
        // user answered.
        ShadowToast.reset();
        tap(app, "feedback");
        assertNull(app.toast());
        app.permissions(true);
        assertEquals("android.intent.action.VIEW https://bfy-pages.invalid/feedback.html", lastOutside(app));
    }

    @Test
    public void aboutRowsWorkAndThePrivacyPolicyClearsEveryRedDot() {
        AppDriver app = new AppDriver().home();
        MainActivity main = app.top(MainActivity.class);
        // The settle gives the second tab time to create its view, which the next line reads
        // directly by fragment index 1.
        app.click("rl_main_rhythm").settle(1500);                         // air
        main.getFragments().get(1).getView().findViewById(R.id.back).performClick();
        app.settle(300).top(AboutActivity.class);
        app.back().click("rl_main_setting").settle(500);                  // forecast
        main.getFragments().get(2).getView().findViewById(R.id.back).performClick();
        app.settle(300).top(AboutActivity.class);
        // Each about row is tried in turn, returning with back before the next.
        app.click("rl_about_notice").top(AboutNoticeActivity.class);
        app.back().click("rl_setting_score").top(ContactUsActivity.class);
        app.back().click("rl_setting_invited");
        assertEquals("android.intent.action.VIEW https://bfy-pages.invalid/agreement.html", lastOutside(app));
        app.click("iv_back");

        // while the stored value differs from the configured "PrivacyPolicy" (1), every dot shows
        assertEquals(Arrays.asList(View.VISIBLE, View.VISIBLE, View.VISIBLE), Arrays.asList(dots(app)));
        // Returning to the first tab before opening settings puts SettingActivity on top, where
        // iv_point is the settings dot.
        app.click("rl_main_beats").click("iv_setting").settle(500);
        assertEquals(View.VISIBLE, app.view("iv_point").getVisibility());
        // The privacy row both opens its page and stores "1" in HomeFragment_point, matching the
        // configured value, which is what hides every dot.
        tap(app, "update").click("rl_test_google");
        assertEquals("android.intent.action.VIEW https://bfy-pages.invalid/privacy.html", lastOutside(app));
        assertEquals("1", PreferenceUtil.getString("HomeFragment_point", ""));
        app.back();
        assertEquals(View.GONE, app.view("iv_point").getVisibility());
        app.click("iv_set_back");
        assertEquals(Arrays.asList(View.GONE, View.GONE, View.GONE), Arrays.asList(dots(app)));
    }

    @Test
    public void aReturnToTheAppShowsTheSplashAdUnlessAShareBannedIt() {
        AppDriver app = new AppDriver().home();
        ViewGroup content = app.top().findViewById(android.R.id.content);
        // Overlays are counted against this baseline, since the content frame already holds the
        // screen's own children.
        int before = content.getChildCount();
        app.away();
        // the ad frame and its cover were laid over the screen; the ad stand-in ended the splash and hid them
        assertEquals(before + 2, content.getChildCount());
        assertEquals(View.GONE, content.getChildAt(before).getVisibility());
        assertEquals(View.GONE, content.getChildAt(before + 1).getVisibility());
        // With true as the default, this passes only if banAd is stored and false, not merely
        // absent.
        assertFalse(PreferenceUtil.getBoolean("banAd", true));

        app.click("iv_setting");
        tap(app, "invited").click("iv_set_back");                         // a share sets "banAd"
        app.away();
        // Same count as after the first return: the stored banAd suppressed the overlays this
        // time.
        assertEquals(before + 2, content.getChildCount());
        assertFalse(PreferenceUtil.getBoolean("banAd", true));             // used up by this return
        app.away();
        // The next return adds two more overlays, four over the baseline, since the ban was spent.
        assertEquals(before + 4, content.getChildCount());
    }
}
