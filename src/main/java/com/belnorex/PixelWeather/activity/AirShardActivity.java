/*
 * Shows an air-quality report for one city and turns it into a PNG that can be shared or saved to
 * external storage. starThis packs the pollutant bean, the city name and a CheckPoint into the
 * intent, and initView fills the text fields, colour badges and AQI ring from them. Both the share
 * and the save button need storage permission. If the permission is missing, a dialog asks first
 * and onRequestPermissionsResult resumes the chosen action, using the isShard flag. Both actions
 * share one cached bitmap built by getBitmap: the scroll view's full content is drawn, then a logo
 * strip is appended below it. The PNG is written by saveFile under SAVE_REAL_PATH.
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
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnorex.PixelWeather.R;
import com.belnorex.PixelWeather.base.BaseActivity;
import com.belnorex.PixelWeather.base.MyApplication;
import com.belnorex.PixelWeather.db.CheckPoint;
import com.belnorex.PixelWeather.db.WeatherModel;
import com.belnorex.PixelWeather.utils.CircleProgress;
import com.belnorex.PixelWeather.utils.CommonUtil;
import com.belnorex.PixelWeather.utils.DialogUtils;
import com.belnorex.PixelWeather.utils.OnClickCallBack;
import com.belnorex.PixelWeather.utils.WeatherUtils;
import com.belnorex.PixelWeather.utils.textutils.MyTextViewMedium;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AirShardActivity extends BaseActivity {

    /**
     * Set once per screen opening, so every share writes to the same file. Saving uses its own
     * fresh name each time.
     */
    private String fileName;

    /**
     * Root of external storage when it is mounted. Otherwise it is the relative path "sd", which
     * then prefixes SAVE_REAL_PATH.
     */
    private static final String SAVE_PIC_PATH = Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED) ? Environment.getExternalStorageDirectory().getAbsolutePath() : "sd";
    private static final String SAVE_REAL_PATH = SAVE_PIC_PATH +"/shard/";

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_cityname)
    TextView tvCityname;
    @BindView(R.id.tv_fabu)
    TextView tvFabu;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_pm25)
    MyTextViewMedium tvPm25;
    @BindView(R.id.tv_pm251)
    TextView tvPm251;
    @BindView(R.id.tv_pm10)
    MyTextViewMedium tvPm10;
    @BindView(R.id.tv_pm101)
    TextView tvPm101;
    @BindView(R.id.tv_no2)
    MyTextViewMedium tvNo2;
    @BindView(R.id.tv_no21)
    TextView tvNo21;
    @BindView(R.id.tv_so2)
    MyTextViewMedium tvSo2;
    @BindView(R.id.tv_so21)
    TextView tvSo21;
    @BindView(R.id.tv_o3)
    MyTextViewMedium tvO3;
    @BindView(R.id.tv_o31)
    TextView tvO31;
    @BindView(R.id.tv_co)
    MyTextViewMedium tvCo;
    @BindView(R.id.tv_co1)
    TextView tvCo1;
    @BindView(R.id.progress_bar)
    CircleProgress progressBar;
    @BindView(R.id.tv_zhishu)
    MyTextViewMedium tvZhishu;
    @BindView(R.id.tv_miaosu)
    TextView tvMiaosu;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.tv_4)
    TextView tv4;
    @BindView(R.id.edit)
    ImageView edit;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_shard)
    TextView tvShard;
    @BindView(R.id.ll_layout1)
    LinearLayout llLayout1;
    @BindView(R.id.fl_title)
    FrameLayout flTitle;
    @BindView(R.id.ll_layout)
    ScrollView llLayout;
    @BindView(R.id.enter)
    TextView enter;
    /**
     * Built on first share or save and reused afterwards. Later actions export the layout as it
     * looked at that first capture.
     */
    private Bitmap bitmap;

    /**
     * All three extras must be Serializable. The CheckPoint decides whether the screen opens at
     * all.
     */
    public static void starThis(FragmentActivity ctx, WeatherModel.Pm25Bean pm25Bean, String name, CheckPoint checkPoint) {
        Intent intent = new Intent(ctx, AirShardActivity.class);
        intent.putExtra("DATA",pm25Bean);
        intent.putExtra("INDEX",name);
        intent.putExtra("CHECKPOINT",checkPoint);
        ctx.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_air_shard;
    }


    @Override
    protected void initView() {
        super.initView();
        fileName=System.currentTimeMillis() +".png";
        String cityName = getIntent().getStringExtra("INDEX");
        WeatherModel.Pm25Bean pm = (WeatherModel.Pm25Bean) getIntent().getSerializableExtra("DATA");
        CheckPoint point = (CheckPoint) getIntent().getSerializableExtra("CHECKPOINT");
        // Without a CheckPoint, the screen shows a toast and closes before any view is filled.
        if (point==null){
            CommonUtil.showToast(this,"网络异常");
            finish();
            return;
        }
        tvCityname.setText(cityName);
        tvFabu.setText(point.getTime());
        tvPm25.setText(String.valueOf(pm.getPm25()));
        tvPm10.setText(String.valueOf(pm.getPm10()));
        tvNo2.setText(String.valueOf(pm.getNo2()));
        tvSo2.setText(String.valueOf(pm.getSo2()));
        tvO3.setText(String.valueOf(pm.getO3()));
        tvCo.setText(String.valueOf(pm.getCo()));
        //设置对应的背景颜色
        tvPm251.setBackground(getResources().getDrawable(WeatherUtils.getAqiDrawable(String.valueOf(pm.getPm25()))));
        tvPm101.setBackground(WeatherUtils.getPM10(pm.getPm10()));
        tvNo21.setBackground(WeatherUtils.getNO2(pm.getNo2()));
        tvSo21.setBackground(WeatherUtils.getSO2(pm.getSo2()));
        tvO31.setBackground(WeatherUtils.getO3(pm.getO3()));
        tvCo1.setBackground(WeatherUtils.getCO(pm.getCo()));
        if (point!=null){
            initAqi(String.valueOf(point.getAqi()));
        } else {
            initAqi(String.valueOf(pm.getAqi()));
        }
    }
    /**
     * aqi must be a whole number or parseInt throws. The same colour three times makes the ring one
     * solid colour. For "75", the ring value is 75 and the text reads 75.
     */
    private void initAqi(String aqi) {
        // The colour and the description text are both derived from the same AQI string, so the
        // ring colour and the wording agree.
        int aqiColor = WeatherUtils.getAqiColor(aqi);
        progressBar.setGradientColors(new int[]{aqiColor, aqiColor, aqiColor});
        progressBar.setValue(Integer.parseInt(aqi));
        tvZhishu.setText(aqi);
        tvMiaosu.setText("空气"+WeatherUtils.getStringAqi(aqi));
        WeatherUtils.setHint(tv1,tv2,tv3,tv4,aqi);
    }


    @OnClick({R.id.tv_shard, R.id.tv_save,R.id.back})
    public void onViewClicked(View view) {
        // Clicks within 800 ms of the last accepted click are dropped. The timestamp only advances
        // on accepted clicks.
        if (System.currentTimeMillis() - currentTime < 800) {
            return;
        } else {
            currentTime = System.currentTimeMillis();
        }
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.tv_shard:
                // The flag is set before the permission check, so an asynchronous permission
                // result knows which action to resume.
                isShard=true;
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                    DialogUtils.setPermission(this, 22, new OnClickCallBack() {

                        @Override
                        public void OnConfirm() {
                            // Asks for both read and write storage permissions with request code
                            // 1. If the dialog is rejected, nothing happens.
                            ActivityCompat.requestPermissions(AirShardActivity.this,PERMISSIONS,1);
                        }

                        @Override
                        public void OnRejection() {
                        }
                    });
                }else {
                    shard();
                }
                break;
            case R.id.tv_save:
                isShard=false;
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                    DialogUtils.setPermission(this, 23, new OnClickCallBack() {
                        @Override
                        public void OnConfirm() {
                            ActivityCompat.requestPermissions(AirShardActivity.this,PERMISSIONS,1);
                        }

                        @Override
                        public void OnRejection() {
                        }
                    });
                }else {
                    SaveBitmapFromView();
                }
                break;
        }
    }
    /**
     * Writes the image to SAVE_REAL_PATH and sends it with ACTION_SEND through a chooser. When
     * both the app's target and the device are API 24 or higher, the file is registered with
     * MediaStore and its content URI is shared, because a raw file URI would throw
     * FileUriExposedException there. If registration returns null, an IOException is thrown, which
     * is caught and logged, so no chooser opens.
     */
    private void shard() {
        if (bitmap==null){
            bitmap = getBitmap();
        }
        try {
            saveFile(bitmap,fileName);
            File file = new File(SAVE_REAL_PATH + fileName);
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setAction(Intent.ACTION_SEND);
            Uri imageUri;
            if ((getApplicationInfo().targetSdkVersion >= 24) && (Build.VERSION.SDK_INT >= 24)) {
                String inserted = MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), fileName, null);
                if (inserted == null) throw new IOException("the gallery refused " + fileName);
                imageUri = Uri.parse(inserted);
            } else {
                imageUri = Uri.fromFile(file);
            }
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            intent.setType("image/*");
            startActivity(Intent.createChooser(intent, "分享到："));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Each save gets a new millisecond-timestamp name, so saves never overwrite each other. The
     * media-scanner broadcast makes the new file visible to gallery apps, and a toast reports
     * success or failure.
     */
    public void SaveBitmapFromView() {
        if (bitmap==null){
            bitmap = getBitmap();
        }
        String fileName=System.currentTimeMillis() +".png";//自己定义保存的文件名
        File file = null;
        try {
            AirShardActivity.saveFile(bitmap,fileName);
            file = new File(SAVE_REAL_PATH + fileName);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            sendBroadcast(intent);
            showTT("保存成功");
        } catch (IOException e) {
            e.printStackTrace();
            showTT("保存失败");
        }

    }


    /**
     * 保存生成的bitmap到指定目录下的png文件
     * @param bitmap
     * @param fileName
     * @throws IOException
     */
    public static void saveFile(Bitmap bitmap, String fileName) throws IOException {
        // Creates the directory tree and an empty file if needed, then overwrites it with the PNG.
        // PNG compression is lossless, so the quality value 100 has no effect on the output.
        // try-with-resources closes the stream even when compress or flush throws.
        File dir = new File(SAVE_REAL_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(SAVE_REAL_PATH, fileName);
        if (!file.exists()){
            file.createNewFile();
        }
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.flush();
        }
    }

    /**
     * 获取要分享部分的截图
     */
    private Bitmap getBitmap(){
        //在生成图片的过程中将要分享的部分变成白色
        llLayout1.setBackground(getResources().getDrawable(R.drawable.shape_wihte_0));
        // The white background is set only for the duration of this capture, so the exported image
        // gets a plain backdrop while the screen keeps its styled one.
        Bitmap bitmap = getScollBitmap(llLayout);
        //重新设置背景色
        llLayout1.setBackground(getResources().getDrawable(R.drawable.select_shard_bg));
        return bitmap;
    }

    /**
     * 滚动截取ScrollView
     *
     * @param scrollView 要截取的控件
     */
    private Bitmap getScollBitmap(ScrollView scrollView) {
        // Summing the children's heights gives the full scrollable content height, not just the
        // visible part. For example, a 1080-px-wide view whose only child is 2400 px tall yields a
        // 1080×2400 bitmap pre-filled with white.
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            View child = scrollView.getChildAt(i);
            height += child.getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), height,
            Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);/* 将屏幕变成白的 */

        scrollView.draw(canvas);
        return toConformBitmap(bitmap);
    }

    /**
     * 向图片中添加logo
     * @param contentBitmap 要添加logo的图片
     */
    private Bitmap toConformBitmap(Bitmap contentBitmap ){

        // The output is content height plus logo height tall, with the logo drawn in the band
        // below the content. A narrower logo is centred: a 720-px logo under 1080-px content
        // starts at x=180. A wider logo is shifted left by half the overflow, so both of its edges
        // are cropped equally.
        Bitmap logoBitmap=BitmapFactory.decodeResource(MyApplication.getInstance().context.getResources(), R.mipmap.icon_shard_img);
        int contentWidth=contentBitmap.getWidth();
        int contentHeight=contentBitmap.getHeight();
        int logoWidth=logoBitmap.getWidth();
        int logoHeight=logoBitmap.getHeight();

        Bitmap fullBitmap = Bitmap.createBitmap(contentWidth, contentHeight+logoHeight, Bitmap.Config.ARGB_8888);

        Canvas cvs=new Canvas(fullBitmap);
        //使用canvas画图
        //1、画截取部分的图
        cvs.drawBitmap(contentBitmap, 0, 0, null);
        //2、画logo
        if (logoWidth<contentWidth){
            cvs.drawBitmap( logoBitmap,(contentWidth-logoWidth)/2, contentHeight, null);
        }else if (logoWidth>contentWidth){
            cvs.drawBitmap( logoBitmap,-((logoWidth-contentWidth)/2), contentHeight, null);
        }else {
            cvs.drawBitmap( logoBitmap,0, contentHeight, null);
        }

        // Only the gap to the left of a narrower logo is painted white. In the 1080/720 example,
        // that is a strip 180 px wide and as tall as the logo.
        if (logoWidth<contentWidth){
            Bitmap leftBitmap = Bitmap.createBitmap((contentWidth-logoWidth)/2, logoHeight, Bitmap.Config.ARGB_8888);
            Canvas left=new Canvas(leftBitmap);
            left.drawColor(Color.WHITE);
            cvs.drawBitmap(leftBitmap,0, contentHeight, null);
        }

        //3、保存画布状态并回收原图
        cvs.save();
        cvs.restore();
        // Both source bitmaps are recycled here, so only the returned combined bitmap may be used
        // afterwards; the intermediate one from getScollBitmap is no longer valid.
        contentBitmap.recycle();
        logoBitmap.recycle();

        return fullBitmap;
    }


    private long currentTime = 0L;

   private boolean isShard = false;//是否分享 ，或保存图片

    String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Empty arrays, which Android delivers when a request is interrupted, are ignored. Only
        // grantResults[0] decides the outcome. With the order in PERMISSIONS, that is the
        // READ_EXTERNAL_STORAGE result. When it is granted, the action chosen by isShard runs.
        if (permissions.length == 0) {
            return;
        }
        if (grantResults.length == 0) {
            return;
        }
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (isShard){
                shard();
            }else {
                SaveBitmapFromView();
            }
        } else {
            showTT("当前功能需要获取手机读写权限");
        }
    }
}
