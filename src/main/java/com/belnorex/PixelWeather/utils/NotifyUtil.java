/*
 * Shows a two-stage consent dialog: a first notice linking to the user agreement and privacy
 * policy, and, after a refusal, a second notice offering agree, refuse or only-watch. Neither
 * AnyLayer dialog can be closed by touching outside it or by pressing back, and each button
 * reports to the caller's DialogClickInterface. When a dialog is bound, its layer is stored in a
 * static field so the close methods can dismiss it from elsewhere. Tapping a link opens the
 * agreement or privacy page only when the dialog's context is the SplashActivity.
 */
package com.belnorex.PixelWeather.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.util.Enum.UrlType;
import com.blankj.utilcode.util.AppUtils;
import com.belnorex.PixelWeather.R;
import com.belnorex.PixelWeather.activity.SplashActivity;
import com.belnorex.PixelWeather.base.MyApplication;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;

public class NotifyUtil {
    /**
     * Set in each dialog's bindData, and null until that dialog has been bound.
     */
    private static Layer noticeAnyLayer,noticeTwoAnyLayer;

    /**
     * Does nothing if the first dialog was never bound or is already gone.
     */
    public static void closeNoticeDialog(){
        if (noticeAnyLayer!=null&&noticeAnyLayer.isShow())noticeAnyLayer.dismiss();
    }

    public static void closeNoticeTwoDialog(){
        if (noticeTwoAnyLayer!=null&&noticeTwoAnyLayer.isShow())noticeTwoAnyLayer.dismiss();
    }

    /**
     * tvKnow dismisses the dialog and reports onKnow. tvRefuse dismisses it and opens
     * showNoticeDialog2 with the same callback, rather than reporting a refusal.
     */
    public static void showNoticeDialog(Context context, DialogClickInterface dialogClickInterface){

        AnyLayer.dialog(context)
                .contentView(R.layout.dialog_notice)
                .backgroundColorInt(ContextCompat.getColor(context,R.color.cl_90000))
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .bindData(new Layer.DataBinder() {
                    @Override
                    public void bindData(Layer layer) {}})
                .onClick(new Layer.OnClickListener() {
                    @Override
                    public void onClick(Layer layer, View v) {
                        layer.dismiss();
                        dialogClickInterface.onKnow();
                    }
                }, R.id.tvKnow)
                .onClick(new Layer.OnClickListener() {
                    @Override
                    public void onClick(Layer layer, View v) {
                        layer.dismiss();
                        showNoticeDialog2(context,dialogClickInterface);
                    }
                }, R.id.tvRefuse)
                .bindData(new Layer.DataBinder() {
                    @Override
                    public void bindData(Layer layer) {
                        noticeAnyLayer = layer;
                        String appName = AppUtils.getAppName();
                        SpannableStringBuilder text = new SpannableStringBuilder();
                        text.append("感谢您使用" + appName + "!\n为了更好的保护您的个人信息安全，希望您仔细阅读");
                        // Position 1 makes the span open the user agreement, and 2 the privacy
                        // policy.
                        text.append(setClickableSpan(context,"《用户协议》", 1));
                        text.append("和");
                        text.append(setClickableSpan(context,"《隐私政策》", 2));
                        text.append("。如您同意隐私政策和用户服务协议，请点击\"同意并继续\"并开始使用我们的产品及服务。若点击\"不同意\"，则相关服务不可用。");

                        TextView textView = layer.getView(R.id.tvContent);
                        // A ClickableSpan only receives taps when its TextView uses
                        // LinkMovementMethod. Without it the two links would be styled text that
                        // does nothing.
                        textView.setMovementMethod(LinkMovementMethod.getInstance());
                        // A transparent highlight stops the pressed link from being painted in the
                        // default selection colour.
                        textView.setHighlightColor(Color.TRANSPARENT);
                        textView.setText(text);

                        // When isApplyInitPermission is false, the three tip views are set to
                        // GONE, so they also give up their layout space.
                        if (!MyApplication.getInstance().isApplyInitPermission){
                            layer.getView(R.id.tv_tips_1).setVisibility(View.GONE);
                            layer.getView(R.id.tv_tips_2).setVisibility(View.GONE);
                            layer.getView(R.id.tv_tips_3).setVisibility(View.GONE);
                        }

                    }
                }).show();
    }

    /**
     * Second-stage dialog, reached from a refusal in the first. tvKnow is the only button here
     * that dismisses it.
     */
    public static void showNoticeDialog2(Context context, DialogClickInterface dialogClickInterface){
        AnyLayer.dialog(context)
                .contentView(R.layout.dialog_notice_two)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(ContextCompat.getColor(context,R.color.cl_90000))
                .onClick(new Layer.OnClickListener() {
                    @Override
                    public void onClick(Layer layer, View v) {
                        layer.dismiss();
                        dialogClickInterface.onKnow();
                    }
                }, R.id.tvKnow)
                .onClick(new Layer.OnClickListener() {
                    @Override
                    public void onClick(Layer layer, View v) {
                        // Refusal leaves the dialog on screen. closeNoticeTwoDialog can remove it
                        // through the layer stored in bindData.
                        dialogClickInterface.onRefused();
                    }
                }, R.id.tvRefuse)
                .onClick(new Layer.OnClickListener() {
                    @Override
                    public void onClick(Layer layer, View v) {
                        dialogClickInterface.onOnlyWatch();
                    }
                }, R.id.tv_only_watch)
                .bindData(new Layer.DataBinder() {
                    @Override
                    public void bindData(Layer layer) {
                        noticeTwoAnyLayer = layer;

                        SpannableStringBuilder text = new SpannableStringBuilder();
                        text.append("需同意");
                        text.append(setClickableSpan(context,"《用户协议》", 1));
                        text.append("和");
                        text.append(setClickableSpan(context,"《隐私政策》", 2));
                        text.append("后我们才能继续为您提供服务");

                        TextView textView = layer.getView(R.id.tvContent);
                        textView.setMovementMethod(LinkMovementMethod.getInstance());
                        textView.setHighlightColor(Color.TRANSPARENT);
                        textView.setText(text);

                    }
                }).show();
    }

    /**
     * Covers the whole string with one span. SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended directly
     * before or after it out of the link.
     */
    private static SpannableString setClickableSpan(Context context, String content, int position) {
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new SpannableClickable(context, ContextCompat.getColor(context,R.color.cl_00A938),position), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Each instance keeps its own click timestamp, so the debounce works per link and not across
     * both links.
     */
    private static class SpannableClickable extends ClickableSpan {

        private int textColor;
        private Context context;
        private long currentTime;
        private int position;  //1-用户协议，2-隐私政策

        SpannableClickable(Context context,int textColor,int position) {
            super();
            this.context = context;
            this.textColor = textColor;
            this.position = position;
        }

        @Override
        public void onClick(View widget) {
            // Debounce: a click less than 500 ms after the last accepted click is ignored.
            // currentTime starts at 0, so the first click always passes. Example: a click accepted
            // at t makes t+300 ignored and t+600 accepted, because ignored clicks don't move the
            // timestamp.
            if (System.currentTimeMillis() - currentTime < 500) return;
            currentTime = System.currentTimeMillis();
            // From any context other than SplashActivity, the click still updates the timestamp
            // but opens nothing.
            if (context instanceof SplashActivity){

                    // Any position other than 1 opens the privacy page.
                    if (position==1){
                        BFYMethod.openUrl((SplashActivity) context, UrlType.UrlTypeUserAgreement);
                    }else {
                        BFYMethod.openUrl((SplashActivity) context, UrlType.UrlTypePrivacy);
                    }

            }

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The base call applies the link colour and underline. The lines below replace the
            // colour, add bold and clear any shadow.
            super.updateDrawState(ds);
            ds.setTypeface(Typeface.DEFAULT_BOLD);
            ds.setColor(textColor);
            ds.setUnderlineText(true);
            ds.clearShadowLayer();
        }


    }


}
