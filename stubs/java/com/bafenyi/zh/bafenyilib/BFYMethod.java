/*
 * Stand-in for the bafenyi SDK's entry points: its pages, share, score and update open through
 * ordinary intents (pages under the placeholder host bfy-pages.invalid), the tense-city check
 * answers from the configuration data file, and nothing is reported anywhere.
 */
package com.bafenyi.zh.bafenyilib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.Enum;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;

public class BFYMethod {
    private static final String PAGES = "https://bfy-pages.invalid/";

    /**
     * Answers on the main looper: successful, with the configuration's tenseCity flag and the
     * oaid given to BFYConfig.init.
     */
    public static void getTenseCity(String appId, String appSecret, String channel, BFYMethodListener.ITenseCityCallback callback) {
        boolean tenseCity = BFYConfig.getTenseCity();
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onShowResult(!tenseCity, true, String.valueOf(tenseCity), BFYConfig.getOaid()));
    }

    /**
     * Ads are on; the ad stand-in then fails every request, so the app's own fallbacks run.
     */
    public static boolean isShowAdState() {
        return true;
    }

    public static boolean isReviewState() {
        return false;
    }

    public static void openUrl(BFYBaseActivity activity, Enum.UrlType type) {
        String page;
        switch (type) {
            case UrlTypeFeedBack:
                page = "feedback.html";
                break;
            case UrlTypeMoreApp:
                page = "moreapp.html";
                break;
            case UrlTypePrivacy:
                page = "privacy.html";
                break;
            default:
                page = "agreement.html";
                break;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PAGES + page)));
    }

    public static void report(Activity activity, String content) {
    }

    public static void share(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, context.getApplicationInfo().loadLabel(context.getPackageManager())
                + " " + PAGES + "app/" + context.getPackageName());
        context.startActivity(Intent.createChooser(send, "分享"));
    }

    public static void score(Activity activity) {
        openStorePage(activity);
    }

    public static void updateApk(Activity activity) {
        openStorePage(activity);
    }

    private static void openStorePage(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }

    public static void setPhoneState(boolean canReadPhoneState) {
        PreferenceUtil.put("PhoneState", canReadPhoneState);
    }

    /**
     * Shows the view unless the app is under review (never, here); the app's own "is_show_more_app"
     * preference is not read.
     */
    public static void setShowMoreApp(View view) {
        view.setVisibility(isReviewState() ? View.GONE : View.VISIBLE);
    }
}
