/*
 * Stand-in for the bafenyi SDK's entry points: its pages, share, score and update open through
 * ordinary intents (pages under the placeholder host bfy-pages.invalid), feedback first asks for
 * CAMERA and WRITE_EXTERNAL_STORAGE with request code 1314, the tense-city check answers from the
 * configuration data file, and nothing is reported anywhere.
 */
package com.bafenyi.zh.bafenyilib;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.Enum;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;

public class BFYMethod {
    private static final String PAGES = "https://bfy-pages.invalid/";
    private static final String[] FEEDBACK_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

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

    /**
     * Feedback without both of its permissions asks for them with request code 1314 and opens
     * nothing; the activity's permissionsLinsten gets the result.
     */
    public static void openUrl(BFYBaseActivity activity, Enum.UrlType type) {
        String page;
        switch (type) {
            case UrlTypeFeedBack:
                if (ContextCompat.checkSelfPermission(activity, FEEDBACK_PERMISSIONS[0]) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(activity, FEEDBACK_PERMISSIONS[1]) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, FEEDBACK_PERMISSIONS, 1314);
                    return;
                }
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
