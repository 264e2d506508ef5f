/*
 * Builds a non-resizable loading dialog from a layout, shows the given message and spins the
 * loading image without end.
 */
package com.belnorex.PixelWeather.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnorex.PixelWeather.R;

public class MyProgressDialog extends Dialog {

    private TextView tvMessage;

    public MyProgressDialog(Context context, String message, boolean cancelable) {
        super(context, R.style.MyProgressDialog);
        setContentView(R.layout.dialog_progress_simple);
        tvMessage = findViewById(R.id.tv_message);
        tvMessage.setText(message);
        ImageView iv_loding = findViewById(R.id.iv_loding);
        // The pivot is the image's own center (0.5 of width and height), so the image rotates in
        // place.
        RotateAnimation rotate = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(4000);//一个旋转周期持续的时间，非循环模式也是完整的。
        rotate.setFillAfter(true);//如果是true，会使view停留在最后一帧画面
        rotate.setRepeatMode(Animation.RESTART);
        //设置一个插值器，用于在每一帧的时间计算每个转换的变换，默认为加速减速，加速开始慢然后加速，最后数值突变。
        rotate.setInterpolator(new LinearInterpolator());
        //重复的次数
        rotate.setRepeatCount(Animation.INFINITE);
        // The animation stays bound to the image view for the dialog's lifetime, and setCancelable
        // below governs whether the back key closes it.
        iv_loding.startAnimation(rotate);
        rotate.start();

        setCancelable(cancelable);

    }

}
