package com.belnorex.PixelWeather.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommonUtil {

    /**
     * Short toast. Callable from any thread: off the main thread it is posted to the main looper.
     */
    public static void showToast(Context context, String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
        }
    }

    /**
     * Ads are on when the SDK's ad state is on and the app is not in review, the same test as
     * DialogUtil2 and MainActivity make.
     */
    public static boolean isShowAd() {
        return BFYMethod.isShowAdState() && !BFYMethod.isReviewState();
    }

    public interface IDaHangHaiParamsCallback {
        void onResult(boolean tenseCity);
    }

    /**
     * 大航海参数
     * Reports the remote parameters' tense-city flag. BFYConfig holds the parameters once
     * BFYConfig.init has run (MyApplication), so the answer comes at once.
     */
    public static void initDaHangHaiParams(IDaHangHaiParamsCallback callback) {
        callback.onResult(BFYConfig.getTenseCity());
    }

    /**
     * Sets the view's width and height in dp.
     */
    public static void setViewHAndW(View view, int widthDp, int heightDp, Context context) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = DisplayUtil.dip2px(context, widthDp);
        params.height = DisplayUtil.dip2px(context, heightDp);
        view.setLayoutParams(params);
    }

    /**
     * 分享图片（微信好友）
     * Shares the pictures through the system chooser: one picture with ACTION_SEND, several with
     * ACTION_SEND_MULTIPLE. Files that no longer exist are left out; with none left nothing is
     * sent.
     */
    public static void sharePicToWechatNoSDK(Activity activity, List<String> paths) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : paths) {
            File file = new File(path);
            if (file.exists()) {
                uris.add(getFileUri(activity, file));
            }
        }
        if (uris.size() == 0) {
            return;
        }
        Intent intent = new Intent();
        if (uris.size() == 1) {
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        } else {
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        intent.setType("image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "分享到"));
    }

    /**
     * 分享图片（朋友圈）
     * Shares one picture through the system chooser; nothing is sent if the file is gone.
     */
    public static void sharePicsToWXFriendCircle(Activity activity, String path) {
        sharePicToWechatNoSDK(activity, Collections.singletonList(path));
    }

    /**
     * The same FileProvider authority as SaveActivity uses.
     */
    private static Uri getFileUri(Activity activity, File file) {
        return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
    }

    /**
     * Decodes the picture file, keeping every n-th pixel in each direction (1 is full size).
     * Returns null when the file is missing or cannot be decoded.
     */
    public static Bitmap loadBitmap(String path, int n) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = n;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The ad JSON of UserUtils.getLocalAdJson with the reward video's ad id added as "video_id".
     */
    public static String getLocalVideoJson(String id) {
        try {
            JSONObject json = new JSONObject(UserUtils.getLocalAdJson());
            json.put("video_id", id);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return UserUtils.getLocalAdJson();
        }
    }
}
