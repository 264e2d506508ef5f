/*
 * Screen shown after a wallpaper has been set: it previews the image whose path was stored under
 * "mattingSaveFileName" and offers sharing through the WeChat helpers in CommonUtil or the system
 * share sheet. The path is read once in initView into fileName, and every share branch checks that
 * fileName is non-empty before using it. The save button returns result code 1181, which
 * WallPaperActivity uses to close itself too, while the back key and back arrow only finish this
 * screen.
 */
package com.belnorex.PixelWeather.wallpaper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bumptech.glide.Glide;
import com.belnorex.PixelWeather.R;
import com.belnorex.PixelWeather.base.BaseActivity;
import com.belnorex.PixelWeather.utils.CommonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SaveActivity extends BaseActivity {
    @BindView(R.id.iv_screen)
    ImageView iv_screen;
    @BindView(R.id.iv_photo)
    ImageView iv_photo;
    @BindView(R.id.iv_people)
    ImageView iv_people;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.iv_foreground)
    ImageView iv_foreground;
    @BindView(R.id.flt_native)
    FrameLayout flt_native;
    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.tv_title)
    TextView tv_title;
    private Bitmap mBitmap;
    private byte[] foreground;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_save;
    }

    @Override
    protected void initView() {
        super.initView();


        // Swipe-to-go-back is turned off, so this screen closes only through the back key or the
        // buttons handled in onViewClicked.
        getSwipeBackLayout().setEnableGesture(false);

        tv_title.setText("设置成功");
        tv_save.setText("壁纸设置成功");



        // WallPaperActivity writes the wallpaper file path under this key just before starting
        // this screen; with the empty default the share branches below do nothing.
        fileName = PreferenceUtil.getString("mattingSaveFileName", "");
        Glide.with(this).load(fileName).into(iv_photo);
    }


    @Override
    public void onBackPressed() {
        returnBack();
    }

    @OnClick({R.id.iv_back, R.id.iv_save, R.id.tv_weixin_share, R.id.tv_weixin_friend_share, R.id.tv_more_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                returnBack();
                break;
            case R.id.iv_save:
                // Result 1181 pairs with request code 1048 in WallPaperActivity.onActivityResult,
                // which then finishes that screen as well; returnBack sets no result, so that
                // screen stays open.
                setResult(1181, new Intent());
                finish();
                break;
            case R.id.tv_weixin_share://微信分享
                // The "banAd" flag is stored as true on every share path, even when fileName is
                // empty and nothing is shared.
                PreferenceUtil.put("banAd", true);
                if (!fileName.equals("")) {
                    List<String> arrayList = new ArrayList<>();
                    arrayList.add(fileName);
                    CommonUtil.sharePicToWechatNoSDK(this, arrayList);
                }
                break;
            case R.id.tv_weixin_friend_share://微信朋友圈分享
                PreferenceUtil.put("banAd", true);
                if (!fileName.equals("")) {
                    CommonUtil.sharePicsToWXFriendCircle(this, fileName);
                }
                break;
            case R.id.tv_more_share:
                PreferenceUtil.put("banAd", true);
                Log.e("afsasf", "asff =" + fileName);
                if (!fileName.equals("")) {
                    File file = new File(fileName);
                    // A missing file ends the click without any message.
                    if (file.exists()) {

                        // The authority must equal a FileProvider declared in the manifest and the
                        // file must lie under its configured paths, otherwise getUriForFile throws
                        // IllegalArgumentException.
                        Uri imageUri = FileProvider.getUriForFile(this, getPackageName() +
                                ".fileprovider", file);

                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                        shareIntent.setType("image/*");
                        startActivity(Intent.createChooser(shareIntent, "分享到"));
                    }

                }
                break;
        }
    }

    private void returnBack() {
        finish();
    }

    private String fileName = "";
}
