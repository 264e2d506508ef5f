/*
 * Shows a wallpaper preview from the URL stored under "wallPaperUrl" and lets the user save it to
 * the gallery or set it as the system wallpaper. Both actions first check write-storage
 * permission; a grant arriving in onRequestPermissionsResult resumes the matching action by
 * request code. Setting the wallpaper shows a blocking progress dialog, downloads the image
 * through BaseActivity.save_img if needed, waits at least four seconds, then decodes the file at
 * path on a worker thread and hands it to WallpaperManager. The flags isDownload, overTime and
 * allowSetWallpaper decide whether the download or the timer triggers setWallPaper, and success
 * opens SaveActivity for a result.
 */
package com.belnorex.PixelWeather.wallpaper;

import android.Manifest;
import android.animation.Animator;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.belnorex.PixelWeather.R;
import com.belnorex.PixelWeather.base.BaseActivity;
import com.belnorex.PixelWeather.utils.CommonUtil;
import com.belnorex.PixelWeather.utils.DialogUtils;
import com.belnorex.PixelWeather.utils.OnClickCallBack;
import com.belnorex.PixelWeather.wallpaper.util.AppConstant;
import com.belnorex.PixelWeather.wallpaper.util.DialogCloseTwoCallbackInterface;
import com.belnorex.PixelWeather.wallpaper.view.BarPercentView;

import java.io.IOException;

import per.goweii.anylayer.AnimatorHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;

public class WallPaperActivity extends BaseActivity {
    @BindView(R.id.iv_picture)
    ImageView iv_picture;
    @BindView(R.id.cl_bottom)
    ConstraintLayout cl_bottom;
    @BindView(R.id.cl_bottom2)
    ConstraintLayout cl_bottom2;
    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.tv_set_wallpaper)
    TextView tv_set_wallpaper;
    @BindView(R.id.cl_top)
    ImageView cl_top;

    private String url;

    private BarPercentView bar_percent_progress;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wall_paper;
    }

    @Override
    protected void initView() {
        super.initView();
        setBarForBlack();

        // The same URL is shown here and passed to save_img by both the save and the set-wallpaper
        // actions.
        url = PreferenceUtil.getString("wallPaperUrl", "");
        Glide.with(this).load(url).into(iv_picture);

        addScaleTouch(tv_save);
        addScaleTouch(tv_set_wallpaper);

        // The name is fixed once per screen from the current milliseconds, giving something like
        // 1234567.jpg; saving and setting both reuse it, so the image is fetched again only while
        // isDownload is false.
        fileName = System.currentTimeMillis() + ".jpg";
        // setWallPaper decodes the bitmap from this path once save_img has reported success for
        // the same fileName.
        path = Environment.getExternalStorageDirectory() + "/" + AppUtils.getAppName() + "/" + fileName;
    }

    /**
     * True once the four-second minimum has passed since the last toSetWallpaper call; the
     * download callback reads it to decide whether to set the wallpaper at once or leave it to the
     * timer.
     */
    private boolean overTime;

    // Fires after the minimum dialog time; sets the wallpaper if the image is already downloaded
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Marking overTime first lets a download that finishes later call setWallPaper itself;
            // the fast progress stops here at whatever value it reached, at most 90.
            overTime = true;
            progressHandle.removeCallbacks(progressRunnable);

            if (allowSetWallpaper && isDownload) {
                setWallPaper();
            }
        }
    };

    /**
     * Shared percentage for the dialog bar, advanced by both progress runnables and set to 100 on
     * success; it is reset to 0 each time the dialog is bound.
     */
    private int progress;
    Handler progressHandle2 = new Handler();
    Runnable progressRunnable2 = new Runnable() {
        @Override
        public void run() {
            // Slow phase while the wallpaper is applied: one point every 400 ms, capped at 99 so
            // the bar shows 100 only after setBitmap returns; from 90 that takes nine ticks, 3.6
            // seconds.
            if (progress < 99) {
                progress++;
            }
            if (bar_percent_progress != null) {
                bar_percent_progress.setPercentage(progress);
            }

            Log.e("saf1swa",progress +" s");

            progressHandle2.postDelayed(progressRunnable2, 400);
        }
    };

    /**
     * True once save_img has succeeded for fileName; cleared again when the file cannot be
     * decoded, so the next attempt downloads anew.
     */
    private boolean isDownload;

    Handler progressHandle = new Handler();
    Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // Fast phase while the dialog is up: two points per tick, stopping at 90. Starting at
            // 0 with the first run after 90 ms and then every 85 ms, the 45th run reaches 90 at
            // about 3.83 s, just before the four-second timer removes it.
            if (progress < 90) {
                progress++;
                progress++;
            }
            if (bar_percent_progress != null) {
                bar_percent_progress.setPercentage(progress);
            }

            // The runnable keeps reposting after the cap, so it has to be removed by the timer, a
            // failed download or onDestroy.
            progressHandle.postDelayed(progressRunnable, 85);
        }
    };

    /**
     * True after any successful save_img, so a later tap on save only shows a toast instead of
     * downloading again.
     */
    private boolean isSave;

    private void saveToPhone() {
        if(isSave){
            CommonUtil.showToast(this,"已经保存到相册");
        }else {
            BaseActivity.save_img(this, true, url, fileName, new DialogCloseTwoCallbackInterface() {
                @Override
                public void dialogCloseCallback() {
                    // The toast is posted through runOnUiThread, so this callback is not assumed
                    // to run on the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CommonUtil.showToast(WallPaperActivity.this, "图片保存成功");
                        }
                    });

                    isDownload = true;
                    isSave = true;
                }

                // A failed save leaves both flags false, so the next tap tries again.
                @Override
                public void dialogCloseFailCallback() {

                }
            });
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_set_wallpaper, R.id.tv_save, R.id.iv_cancel, R.id.tv_set_wallpaper})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_cancel:
                cl_bottom.setVisibility(View.VISIBLE);
                cl_bottom2.setVisibility(View.INVISIBLE);
                break;
            case R.id.iv_set_wallpaper:
            case R.id.tv_set_wallpaper:

                // Request code 1 marks the set-wallpaper flow and 0 the save flow in
                // onRequestPermissionsResult; rejecting the explanation dialog leaves the click
                // without effect.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    DialogUtils.setPermission(this, 4, new OnClickCallBack() {
                        @Override
                        public void OnConfirm() {
                            ActivityCompat.requestPermissions(WallPaperActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        }

                        @Override
                        public void OnRejection() {

                        }
                    });
                } else {
                    toSetWallpaper();
                }

                break;
            case R.id.tv_save:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    DialogUtils.setPermission(this, 44, new OnClickCallBack() {
                        @Override
                        public void OnConfirm() {
                            ActivityCompat.requestPermissions(WallPaperActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                        }

                        @Override
                        public void OnRejection() {

                        }
                    });
                } else {
                    saveToPhone();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission and result are checked, which fits the single-permission
        // requests made above; a denial does nothing.
        if (permissions.length != 0) {
            if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (requestCode == 0) {
                        saveToPhone();
                    } else if (requestCode == 1) {
                        toSetWallpaper();
                    }
                }
            }
        }
    }

    private String fileName;
    private String path;
    private Layer makeAnyLayer;

    private boolean allowSetWallpaper;

    private void toSetWallpaper() {
        // Cancelling the pending timer and clearing overTime restarts the four-second minimum for
        // this attempt.
        handler.removeCallbacks(runnable);
        overTime = false;

        handler.postDelayed(runnable, 4000);
        Log.e("sfa1f", "展示弹窗");
        showMakeAnyLayerDialog();

        // With the image already on disk only allowSetWallpaper is set, and the timer calls
        // setWallPaper when it fires.
        if (isDownload) {
            allowSetWallpaper = true;
        } else {
            BaseActivity.save_img(WallPaperActivity.this, false, url, fileName, new DialogCloseTwoCallbackInterface() {
                @Override
                public void dialogCloseCallback() {
                    isDownload = true;
                    isSave = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The download finished after the timer, so nothing else would trigger
                            // setWallPaper; otherwise the timer picks it up through
                            // allowSetWallpaper.
                            if (overTime) {
                                setWallPaper();
                            } else {
                                allowSetWallpaper = true;
                            }
                        }
                    });
                }

                @Override
                public void dialogCloseFailCallback() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On a failed download the fast progress stops and the dialog closes
                            // without a message.
                            progressHandle.removeCallbacks(progressRunnable);
                            closeDialog2();
                        }
                    });
                }
            });
        }
    }

    private void setWallPaper() {
        WallpaperManager manager = WallpaperManager.getInstance(this);

        // The slow progress continues from the fast phase's value and is removed again on each
        // outcome below.
        progressHandle2.postDelayed(progressRunnable2, 400);

        new Thread(new Runnable() {
            @Override
            public void run() {
                AppConstant.photoByte = null;
                Log.e("as1sfd3af", 3 + "");
                try {
                    if (manager == null) {
                        return;
                    }

                    // Decoding and setBitmap run on this worker thread; every UI update below is
                    // posted back through runOnUiThread.
                    Bitmap b = CommonUtil.loadBitmap(path, 1);
                    if (b != null) {
                        Log.e("safw1as", 0 + "");
                        manager.setBitmap(b);

                        progress = 100;

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressHandle2.removeCallbacks(progressRunnable2);
                                // The dialog stays open 1.5 s showing 100% before closing, while
                                // SaveActivity is started right away.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        closeDialog2();
                                    }
                                }, 1500);

                                if (bar_percent_progress != null) {
                                    bar_percent_progress.setPercentage(progress);
                                }
                                CommonUtil.showToast(WallPaperActivity.this, "设置成功");
                                PreferenceUtil.put("isGif", false);
                                // SaveActivity reads the file path from "mattingSaveFileName", and
                                // request code 1048 lets onActivityResult close this screen when
                                // SaveActivity returns 1181.
                                PreferenceUtil.put("mattingSaveFileName", path);

                                PreferenceUtil.put("saveItem", 3);
                                Intent intent = new Intent(WallPaperActivity.this, SaveActivity.class);

                                startActivityForResult(intent, 1048);
                            }
                        });

                    } else {
                        Log.e("safw1as", 1 + "");
                        isDownload = false;

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressHandle2.removeCallbacks(progressRunnable2);
                                closeDialog2();
                                CommonUtil.showToast(WallPaperActivity.this, "设置壁纸失败");
                            }
                        });
                    }
                } catch (IOException e) {
                    // An IOException ends like a failed decode but leaves isDownload true.
                    Log.e("safw1as", 2 + "");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressHandle2.removeCallbacks(progressRunnable2);
                            closeDialog2();
                            CommonUtil.showToast(WallPaperActivity.this, "设置壁纸失败");
                        }
                    });
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void showMakeAnyLayerDialog() {
        AnyLayer.dialog(this)
                .contentView(R.layout.dialog_make_wall_paper)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                // 背景颜色和透明度
                .backgroundColorInt(getResources().getColor(R.color.black_cc))
                // 显示位置
                .gravity(Gravity.CENTER)
                // 自定义出入场动画
                .contentAnimator(new Layer.AnimatorCreator() {
                    @Override
                    public Animator createInAnimator(@NonNull View target) {
                        return AnimatorHelper.createAlphaInAnim(target);
                    }

                    @Override
                    public Animator createOutAnimator(@NonNull View target) {
                        return AnimatorHelper.createAlphaOutAnim(target);
                    }
                })
                .bindData(layer -> {
                    // The layer is kept so closeDialog2 and onDestroy can dismiss it later.
                    makeAnyLayer = layer;

                    FrameLayout native_container = layer.getView(R.id.native_container);
                    ConstraintLayout native_load = layer.getView(R.id.native_load);
                    ImageView cl_picture = layer.getView(R.id.cl_picture);
                    bar_percent_progress = layer.getView(R.id.bar_percent_progress);
                    bar_percent_progress.setHeight(SizeUtils.dp2px(11));
                    // The bar is zeroed and the fast progress restarted each time the dialog is
                    // bound, so a repeated attempt starts over from zero.
                    bar_percent_progress.setPercentage(0);

                    progressHandle.removeCallbacks(progressRunnable);
                    progress = 0;
                    progressHandle.postDelayed(progressRunnable, 90);

                    native_load.setVisibility(View.GONE);
                    cl_picture.setVisibility(View.VISIBLE);
                    // The dialog shows a snapshot of the preview as iv_picture currently renders
                    // it.
                    cl_picture.setImageBitmap(ImageUtils.view2Bitmap(iv_picture));
                })
                .show();
    }

    private void closeDialog2() {
        // Dismissal is guarded by isShow and a catch-all, since it is reached from timers and
        // background callbacks that may run after the layer is gone.
        try {
            if (makeAnyLayer != null && makeAnyLayer.isShow()) {
                makeAnyLayer.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null bound view means the views have been cleared, so the result is ignored.
        if (tv_set_wallpaper == null) {
            return;
        }

        if (requestCode == 1048 && resultCode == 1181) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All pending runnables are removed and the dialog dismissed so no timer or progress tick
        // touches the views after destruction.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        if (progressHandle != null) {
            progressHandle.removeCallbacks(progressRunnable);
        }
        if (makeAnyLayer != null && makeAnyLayer.isShow()) {
            makeAnyLayer.dismiss();
        }
        if (progressHandle2 != null) {
            progressHandle2.removeCallbacks(progressRunnable2);
        }
    }
}
