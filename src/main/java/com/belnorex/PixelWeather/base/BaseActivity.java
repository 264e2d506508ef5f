/*
 * Base screen for the app's activities, built on BFYBaseActivity. initBaseView binds views and
 * sets light status-bar mode, then calls the initTitle, initView and initData hooks in that order.
 * Subclasses supply the layout and override onNoDoubleClick, which onClick and Click reach only
 * through a 500 ms gate. That gate uses a static lastClickTime shared by every activity. Other
 * helpers cache a top-bar height in preferences, show and hide dialogs, pass EventBus messages to
 * a listener, and save an image into a public folder, with showDialog2 and hideDialog around the
 * save.
 */
package com.belnorex.PixelWeather.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.smarx.notchlib.NotchScreenManager;
import com.belnorex.PixelWeather.dialog.ProgressDialogUtil;
import com.belnorex.PixelWeather.utils.CommonUtil;
import com.belnorex.PixelWeather.utils.DialogHelper;
import com.belnorex.PixelWeather.utils.LogUtils;
import com.belnorex.PixelWeather.utils.MessageEvent;
import com.belnorex.PixelWeather.utils.StatusBarUtil;
import com.belnorex.PixelWeather.utils.WaitDialog;
import com.belnorex.PixelWeather.wallpaper.util.DialogCloseTwoCallbackInterface;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener so setOnClick can register the activity itself, which sends
 * every click through the debounce in onClick.
 */
public abstract class BaseActivity extends BFYBaseActivity implements View.OnClickListener {

    /**
     * Layout resource of the subclass; getBaseLayout passes this value to BFYBaseActivity.
     */
    protected abstract int getLayoutId();

    @Override
    protected int getBaseLayout() {
        return getLayoutId();
    }

    @Override
    protected void initAnylayerShow() {

    }

    /**
     * Runs last in initBaseView, after initView, so views are bound and set up before data loads.
     * It does nothing by default.
     */
    protected void initData() {

    }

    protected void initView() {
    }

    @Override
    protected void onPrepareCreate() {
    }

    /**
     * Subclass hook for clicks that pass the 500 ms gate in onClick or Click. The default ignores
     * them.
     */
    public void onNoDoubleClick(View view) {

    }

    private void initTitle() {
    }

    @Override
    protected void initBaseView(Bundle savedInstanceState) {
        // Binding comes first so ButterKnife fields are filled before initView and initData use
        // them.
        ButterKnife.bind(this);
        getSwipeBackLayout();
        if (isStatusBarColor()) {
            StatusBarUtil.setStatusBarLightMode(getWindow());
        }
        geiInitTabBg();
        initTitle();
        initView();
        initData();

    }

    /**
     * Sets the view's height to a cached top inset. A positive "screenTopH" preference is used
     * directly. Otherwise the notch library is queried asynchronously and the result is stored, so
     * later calls from any activity or BaseFragment take the first branch.
     */
    protected void setStatusHeight(View view) {
        if (PreferenceUtil.getInt("screenTopH", 0) > 0) {
            ViewGroup.LayoutParams mParams = view.getLayoutParams();
            mParams.height = PreferenceUtil.getInt("screenTopH", 0);
            view.setLayoutParams(mParams);
        } else {
            NotchScreenManager.getInstance().setDisplayInNotch(this);
            NotchScreenManager.getInstance().getNotchInfo(this, info -> {
                ViewGroup.LayoutParams mParams = view.getLayoutParams();
                if (info.hasNotch && info.notchRects.size() > 0) {
                    // This assignment sets the height and saves the same value. For a notch
                    // rectangle whose bottom is 90 px, both become 90.
                    PreferenceUtil.put("screenTopH", mParams.height = info.notchRects.get(0).bottom);
                } else {
                    // Without a notch, the fallback is 10 dp, converted to pixels for this
                    // screen's density.
                    PreferenceUtil.put("screenTopH", SizeUtils.dp2px(10));
                    mParams.height = SizeUtils.dp2px(10);
                }
                view.setLayoutParams(mParams);
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public boolean isStatusBarColor() {
        return true;
    }

    /**
     * Looks up the platform's status_bar_height dimension by name and returns 0 when that resource
     * id is not found.
     */
    public int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static final int MIN_CLICK_DELAY_TIME = 500;
    /**
     * Static, so one timestamp is shared by every activity and by isFastClick, onClick and Click.
     * A click accepted on one screen holds back clicks on another for 500 ms.
     */
    public static long lastClickTime;

    /**
     * Reports whether less than 500 ms have passed since the last accepted click, and records the
     * time only when they have not. With lastClickTime at 1000, a call at 1300 returns true and
     * keeps 1000. A call at 1500 returns false and stores 1500, because exactly 500 is not below
     * the limit.
     */
    public static synchronized boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    /*
     * 显示提示
     * */
    protected void showTT(final String msg) {
        // Posted through runOnUiThread so it can be called from background threads.
        runOnUiThread(() -> Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_SHORT).show());
    }


    public void dismissDialog() {
        ProgressDialogUtil.cancel();
    }


    protected void hintEdxtInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard that belongs to this screen's window, whether or not a view has focus.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    protected void showEdxtInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown, so
        // repeated calls alternate.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onClick(View v) {
        // Unlike isFastClick, this needs strictly more than 500 ms. With lastClickTime at 1000, a
        // click at 1500 is dropped and one at 1501 reaches onNoDoubleClick.
        long mCurrentTime = Calendar.getInstance().getTimeInMillis();
        if (mCurrentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = mCurrentTime;
            onNoDoubleClick(v);
        }
    }

    public void setOnClick(View view) {
        view.setOnClickListener(this);
    }

    /**
     * The id must exist in the current layout; otherwise findViewById returns null and this line
     * throws.
     */
    public void setOnClick(int id) {
        findViewById(id).setOnClickListener(this);
    }

    /**
     * Uses the same gate as onClick and shares lastClickTime with it, for callers that invoke it
     * directly.
     */
    public void Click(View v) {
        long mCurrentTime = Calendar.getInstance().getTimeInMillis();
        if (mCurrentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = mCurrentTime;
            onNoDoubleClick(v);
        }
    }

    /**
     * Null or empty messages are skipped. The tag is the runtime class's simple name plus a fixed
     * suffix.
     */
    public void Log(String Msg) {
        if (TextUtils.isEmpty(Msg)) {
            return;
        }
        LogUtils.d(this.getClass().getSimpleName() + "----yzx----", Msg);
    }


    public String getThisTitle() {
        return getTitle().toString();
    }

    public void starActivity(Class activity) {
        Intent intent = new Intent(this, activity);
        startActivity(intent);
    }

    public boolean fitsSystemWindows() {
        return true;
    }


    /*
     *显示对话框
     * */
    public void showDialog(String msg, boolean cancelable) {
        ProgressDialogUtil.show(this, msg, cancelable);
    }

    public void showDialog(String msg) {
        ProgressDialogUtil.show(this, msg, false);
    }

    /**
     * Shows an empty message that the user cannot cancel; dismissDialog closes it.
     */
    public void showDialog() {
        ProgressDialogUtil.show(this, "", false);
    }


    public void openKeyBoard(final EditText mEditText) {
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the UI thread. After 500 ms it asks for the keyboard for the field and
        // moves the cursor to the end of its text.
        new Handler().postDelayed(() -> {
            InputMethodManager imm = (InputMethodManager) getSystemService
                    (Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mEditText, 0);
            mEditText.setSelection(mEditText.getText().length());
        }, 500);
    }

    /**
     * Null until createEventBus sets it. onMessageEvent calls it for every MessageEvent received.
     */
    private OnEventBusListener onEventBusListener;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only activities that called createEventBus are registered, so this check skips
        // unregistering one that never was.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    protected void createEventBus(OnEventBusListener onEventBusListener) {
        // EventBus rejects a second registration of the same object, so call this at most once per
        // activity. onDestroy unregisters.
        EventBus.getDefault().register(this);
        this.onEventBusListener = onEventBusListener;
    }

    /**
     * Delivered on the main thread, so the listener may update views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        onEventBusListener.onMessageEvent(event);
    }

    public interface OnEventBusListener {
        void onMessageEvent(MessageEvent event);
    }

    /**
     * Reaches every registered MessageEvent subscriber, including this activity if it registered.
     */
    public void postEventBus(int message) {
        EventBus.getDefault().post(new MessageEvent(message));

    }


    public boolean keyboardEnable() {
        return false;
    }

    public boolean geiInitTabBg() {
        return true;
    }


    /**
     * 添加按钮动画效果
     *
     * @param view
     */
    public void addScaleTouch(View view) {
        // Shrinks the view to 90% on press and restores it on release. Returning false leaves the
        // event unconsumed, so click handling still runs.
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(50).start();
                        break;

                    case MotionEvent.ACTION_UP:
                        view.animate().scaleX(1f).scaleY(1f).setDuration(50).start();
                        break;
                }
                return false;
            }
        });
    }


    /*
     * 图片保存到相册
     * */
    public static void save_img(final BaseActivity activity, boolean wait, final String path,
                                final String imgName, final DialogCloseTwoCallbackInterface
                                        dialogCloseCallbackInterface) {
        // Optionally shows the wait dialog, then downloads path at original size through Glide on
        // an IO thread. On a new thread it copies the file into a folder named after the app in
        // external storage, asks the media scanner to index it, and reports through the callback.
        // On failure it hides the dialog, shows a toast and calls dialogCloseFailCallback.
        if (wait) {
            activity.showDialog2();
        }
        Observable.create((ObservableOnSubscribe<File>) e -> {
            FutureTarget<File> future = Glide.with(activity)
                    .asFile()
                    .load(path)
                    .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
            // get() blocks until Glide finishes, which is why this runs on Schedulers.io(). A
            // failed load throws here and reaches the error consumer below.
            File file = future.get();
            e.onNext(file);
            e.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(file -> {
                    if (file == null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // 更新ui
                                activity.hideDialog();
                                CommonUtil.showToast(activity, "图片下载失败，请重试。");
                            }
                        });
                        dialogCloseCallbackInterface.dialogCloseFailCallback();
                        return;
                    }
                    File saveDir = new File(Environment.
                            getExternalStorageDirectory(), AppUtils.getAppName());
                    if (!saveDir.exists()) {
                        saveDir.mkdirs();
                    }
                    // FileOutputStream truncates an existing file, so a repeated imgName replaces
                    // the earlier picture.
                    File targetFile = new File(saveDir, imgName);
                    // Both the scan and the success callback depend on copy returning 1. When copy
                    // returns 0, the fail callback runs instead.
                    if (copy(activity, file, targetFile) == 1) {
                        // The scan broadcast lets gallery apps list the new file.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                                .setData(Uri.fromFile(targetFile));
                        activity.sendBroadcast(intent);
                        dialogCloseCallbackInterface.dialogCloseCallback();
                    } else {
                        dialogCloseCallbackInterface.dialogCloseFailCallback();
                    }
                }, new Consumer<Throwable>() {
                    // Handles any error from the download, including what future.get() throws.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // 更新ui
                                activity.hideDialog();
                                CommonUtil.showToast(activity, "图片下载失败，请重试。");
                            }
                        });
                        dialogCloseCallbackInterface.dialogCloseFailCallback();
                    }
                });
    }

    /*
     * 复制文件
     *
     * @param sourceFile
     * @param targetFile
     * */
    public static int copy(BaseActivity activity, File sourceFile, File targetFile) {
        // The result comes from the finally block: 1 when the copy worked and both streams close,
        // 0 when the copy or a close throws. The wait dialog is hidden in both cases.
        FileInputStream input = null;
        FileOutputStream output = null;
        int result = 1;
        // Copies in 1024-byte chunks until read returns -1. A 2500-byte file is written as 1024,
        // 1024 and 452 bytes.
        byte[] buffer = new byte[1024];
        try {
            input = new FileInputStream(sourceFile);
            output = new FileOutputStream(targetFile);
            int length;
            while ((length = input.read(buffer)) > 0) {
                output.write(buffer, 0, length);
            }
        } catch (Exception e) {
            ToastUtils.showLong("图片保存失败，请重试。");
            result = 0;
        } finally {
            try {
                if (input != null)
                    input.close();
                if (output != null)
                    output.close();
                activity.hideDialog();
                return result;
            } catch (IOException e) {
                activity.hideDialog();
                ToastUtils.showLong("图片保存失败，请重试。");
                return 0;
            }
        }
    }

    /**
     * Created on the first showDialog2 call and reused for the life of the activity.
     */
    private WaitDialog mWaitDialog;

    /**
     * 显示等待dialog
     */
    public void showDialog2() {
        // The dialog text is fixed when it is created. The isShowing check stops a second call
        // from showing it again.
        if (mWaitDialog == null) {
            mWaitDialog = DialogHelper.getWaitDialog(this, "存入相册中");
        }
        if (!mWaitDialog.isShowing()) {
            mWaitDialog.show();
        }
    }


    /**
     * 隐藏等待dialog
     */
    public void hideDialog() {
        // Does nothing if showDialog2 never ran or the dialog is already closed.
        if (mWaitDialog != null && mWaitDialog.isShowing()) {
            mWaitDialog.dismiss();
        }
    }
}
