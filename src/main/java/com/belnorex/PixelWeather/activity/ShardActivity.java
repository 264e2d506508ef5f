/*
 * Shows a weather card for the model passed in the intent and lets the user share it or save it as
 * an image. initView fills the card views. The share and save buttons both check write-storage
 * permission; when it is missing, a dialog leads to a runtime request, and
 * onRequestPermissionsResult resumes whichever action isShard records. Both actions render
 * fl_layout into a bitmap with getScrollViewBitmap, which adds a fixed banner below via
 * toConformBitmap. They cache that bitmap in the bitmap field and write it as a PNG under
 * SAVE_REAL_PATH via saveFile. Sharing then sends the file through a chooser, saving broadcasts a
 * media scan, and onDestroy recycles the cached bitmap.
 */
package com.belnorex.PixelWeather.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belnorex.PixelWeather.R;
import com.belnorex.PixelWeather.base.BaseActivity;
import com.belnorex.PixelWeather.base.MyApplication;
import com.belnorex.PixelWeather.db.WeatherModel;
import com.belnorex.PixelWeather.utils.textutils.MyTextViewINFO56_0;
import com.belnorex.PixelWeather.utils.textutils.MyTextViewZpix;
import com.belnorex.PixelWeather.utils.DialogUtils;
import com.belnorex.PixelWeather.utils.OnClickCallBack;
import com.belnorex.PixelWeather.utils.WeatherUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShardActivity extends BaseActivity {


    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_city)
    MyTextViewZpix tvCity;
    @BindView(R.id.tv_wendu)
    MyTextViewINFO56_0 tvWendu;
    @BindView(R.id.tv_info)
    MyTextViewZpix tvInfo;
    @BindView(R.id.tv_data)
    MyTextViewINFO56_0 tvData;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_famwei)
    MyTextViewINFO56_0 tvFamwei;
    @BindView(R.id.fl_layout)
    FrameLayout fl_layout;
    @BindView(R.id.shard_view)
    TextView shard_view;

    private long lastClickTime1;
    /**
     * Tells onRequestPermissionsResult, which gets no other context, whether to resume sharing
     * (true) or saving (false).
     */
    private boolean isShard = false;
    /**
     * Evaluated once at class load: the external storage root when it is mounted, otherwise the
     * relative name "sd".
     */
    private static final String SAVE_PIC_PATH = Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED) ? Environment.getExternalStorageDirectory().getAbsolutePath() : "sd";//保存到SD卡
    private static final String SAVE_REAL_PATH = SAVE_PIC_PATH + "/shard/";//保存的确切位置
    String[] PERMISSIONS = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shard;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through ShardActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        super.initView();

        setOnClick(R.id.tv_shard);
        setOnClick(R.id.back);
        setOnClick(R.id.tv_save);

        // Model and title come from the "DATA" and "NAME" extras; without a model there is nothing
        // to draw, so the screen closes at once.
        WeatherModel weatherModel = (WeatherModel) getIntent().getSerializableExtra("DATA");
        if (weatherModel == null) {

            finish();
            return;
        }
        tvCity.setText(getIntent().getStringExtra("NAME"));
        WeatherModel.RealtimeBean.WeatherBean weatherBean = weatherModel.getRealtime().getWeather();
        tvWendu.setText(weatherBean.getTemperature() + "");
        tvInfo.setText(weatherBean.getInfo() + "");
        String date = weatherModel.getRealtime().getDate();
        // Expects a year-month-day string and shows it as day/month/year; parseInt drops zero
        // padding, so a month part "03" shows as 3. A string with fewer than three parts throws
        // here.
        String[] tempArrayDate = date.split("-");
        int month = Integer.parseInt(tempArrayDate[1]);
        tvData.setText(Integer.parseInt(tempArrayDate[2]) + "/" + month + "/" + Integer.parseInt(tempArrayDate[0]));
        // Reads index 1 of the weather list, so the list needs at least two entries; the range
        // shows element 2 of the night list, then element 2 of the day list.
        WeatherModel.WeatherBeanX todayWeartherBeen = weatherModel.getWeather().get(1);
        WeatherModel.WeatherBeanX.InfoBeanX infoBean = todayWeartherBeen.getInfo();
        tvFamwei.setText(infoBean.getNight().get(2) + " - " + infoBean.getDay().get(2) + "°");
        // One image code from the realtime weather selects the background, the large logo and the
        // small icon through WeatherUtils.
        fl_layout.setBackground(getResources().getDrawable(WeatherUtils.getLayoutBg(weatherModel.getRealtime().getWeather().getImg())));
        Glide.with(this).load(WeatherUtils.getBigImg(weatherModel.getRealtime().getWeather().getImg())).into(ivLogo);
        Glide.with(this).load(WeatherUtils.getImg(weatherModel.getRealtime().getWeather().getImg())).into(ivImg);

    }

    @Override
    public void onNoDoubleClick(View v) {
        super.onNoDoubleClick(v);
        switch (v.getId()) {
            case R.id.tv_shard:
                // Set before the permission check so the permission result can pick the same
                // action later.
                isShard = true;
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    DialogUtils.setPermission(this, 2, new OnClickCallBack() {
                        @Override
                        public void OnConfirm() {
                            // The answer arrives in onRequestPermissionsResult; OnRejection does
                            // nothing, so declining leaves the screen as it is.
                            ActivityCompat.requestPermissions(ShardActivity.this, PERMISSIONS, 1);
                        }

                        @Override
                        public void OnRejection() {

                        }
                    });
                } else {
                    shard();
                }
                break;
            case R.id.back:
                finish();
                break;
            case R.id.tv_save:
                isShard = false;
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    DialogUtils.setPermission(this, 21, new OnClickCallBack() {
                        @Override
                        public void OnConfirm() {
                            ActivityCompat.requestPermissions(ShardActivity.this, PERMISSIONS, 1);
                        }

                        @Override
                        public void OnRejection() {

                        }
                    });
                } else {
                    SaveBitmapFromView(fl_layout);
                }


                break;
        }
    }

    private void shard() {
        // shard_view is hidden only for the capture, so if it sits inside fl_layout it stays out
        // of the image.
        shard_view.setVisibility(View.GONE);
        // The snapshot is taken once and reused by later share and save calls for the life of this
        // activity.
        if (bitmap == null) {
            bitmap = getScrollViewBitmap(fl_layout);
        }
        shard_view.setVisibility(View.VISIBLE);
        String imagePath = "";
        try {
            // A millisecond timestamp names each new file; imagePath keeps the bare name so the
            // full path saveFile wrote can be rebuilt.
            String filename = System.currentTimeMillis() + ".png";
            imagePath = filename;
            saveFile(bitmap, filename);

            File file = new File(SAVE_REAL_PATH + imagePath);

            Intent shareIntent = new Intent();
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            shareIntent.setAction(Intent.ACTION_SEND);

            if (this.getApplicationInfo().targetSdkVersion >= 24 && Build.VERSION.SDK_INT >= 24) {
                String inserted = MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), imagePath, null);
                if (inserted == null) throw new IOException("the gallery refused " + imagePath);
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(inserted));
            } else {
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            }

            shareIntent.setType("image/*");
            startActivity(Intent.createChooser(shareIntent, "分享到："));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Empty arrays arrive when the request is interrupted; nothing is resumed then.
        if (permissions.length == 0) return;
        if (grantResults.length == 0) return;
        // Only the first result decides, which belongs to READ_EXTERNAL_STORAGE, the first entry
        // of PERMISSIONS.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (isShard) {
                shard();
            } else {
                SaveBitmapFromView(fl_layout);
            }
        } else {

            showTT("当前功能需要获取手机读写权限");

        }

    }

    /**
     * Writes the cached or freshly captured snapshot under SAVE_REAL_PATH, then asks the media
     * scanner to index it so galleries list it.
     */
    public void SaveBitmapFromView(View view) {
        shard_view.setVisibility(View.GONE);
        String path = System.currentTimeMillis() + ".png";
        try {

            if (bitmap == null) {
                bitmap = getScrollViewBitmap(fl_layout);
            }
            shard_view.setVisibility(View.VISIBLE);
            // path holds only the file name; saveFile adds SAVE_REAL_PATH, and the File below
            // rebuilds the same full path.
            saveFile(bitmap, path);
            File file = new File(SAVE_REAL_PATH + path);
            //保存过后需要通知系统相册更新，不然保存的图片不会立刻显示在相册内
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            sendBroadcast(intent);
            showTT("保存成功");
        } catch (IOException e) {
            e.printStackTrace();
            showTT("保存失败");
        }

    }

    public void saveBitmap(Bitmap b, String strFileName, int type) {

        String path;
        if (Build.BRAND.equals("Xiaomi")) { // 小米手机
            path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + strFileName;
        } else {
            path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + strFileName;
        }
        File file = new File(path);

        // 确保目标文件所在目录存在
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);

            if (b.compress(Bitmap.CompressFormat.JPEG, 90, fos)) {
                fos.flush();
                fos.close();
                MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), strFileName, null);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (type == 2) {
            // 最后通知图库更新
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
        }
    }

    Bitmap bitmap;
    Uri imageUri;

    /**
     * Draws the view at its current laid-out size; before layout the width and height are 0, and
     * createBitmap then throws IllegalArgumentException.
     */
    public static Bitmap getScrollViewBitmap(FrameLayout scrollView) {
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), scrollView.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return toConformBitmap(bitmap);
    }

    //保存到sdcard
    public static void saveFile(Bitmap bm, String fileName) throws IOException {
        // Creates the folder when needed and overwrites any file of the same name. The quality
        // value 100 has no effect for lossless PNG. try-with-resources closes the stream on error,
        // and IOException goes to the caller.
        String subForder = SAVE_REAL_PATH;
        File foder = new File(subForder);
        if (!foder.exists()) {
            foder.mkdirs();
        }
        File myCaptureFile = new File(subForder, fileName);
        if (!myCaptureFile.exists()) {
            myCaptureFile.createNewFile();
        }
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile))) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.flush();
        }
    }

    //处理bitmap：在截图下方拼接分享图片
    public static Bitmap toConformBitmap(Bitmap background) {
        // The result is as wide as the capture and taller by the banner height. For example, a
        // 1080x1600 capture with a 720x200 banner gives 1080x1800, with the banner at x =
        // (1080-720)/2 = 180, y = 1600.
        Bitmap foreground = BitmapFactory.decodeResource(MyApplication.getInstance().context.getResources(), R.mipmap.icon_shard_img);

        int bgWidth = background.getWidth();
        int bgHeight = background.getHeight();
        int fgWidth = foreground.getWidth();
        int fgHeight = foreground.getHeight();

        //创建一个bitmap并在画布上绘制
        Bitmap newbmp = Bitmap.createBitmap(bgWidth, bgHeight + fgHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newbmp);
        canvas.drawBitmap(background, 0, 0, null);
        //绘制分享图片
        if (fgWidth < bgWidth) {
            canvas.drawBitmap(foreground, (bgWidth - fgWidth) / 2, bgHeight, null);
        } else if (fgWidth > bgWidth) {
            // A banner wider than the capture gets a negative x, so equal parts are cut from both
            // sides; at width 1200 against 1080, x is -60.
            canvas.drawBitmap(foreground, -((fgWidth - bgWidth) / 2), bgHeight, null);
        } else {
            canvas.drawBitmap(foreground, 0, bgHeight, null);
        }

        if (fgWidth < bgWidth) {
            // Paints the margin left of a narrower banner white; in the example, a 180x200 strip
            // at (0, 1600).
            Bitmap bitmap2 = Bitmap.createBitmap((bgWidth - fgWidth) / 2, fgHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas2 = new Canvas(bitmap2);
            canvas2.drawColor(Color.WHITE);
            canvas.drawBitmap(bitmap2, 0, bgHeight, null);
        }


        canvas.save();
        canvas.restore();
        // Both inputs are recycled, so the capture passed in must not be used afterwards; only
        // newbmp survives.
        background.recycle();
        foreground.recycle();
        return newbmp;


    }

    @Override
    protected void onDestroy() {

        // Frees the cached snapshot's pixel memory before the activity is torn down.
        if (bitmap != null) {
            bitmap.recycle();
        }

        super.onDestroy();
    }
}
