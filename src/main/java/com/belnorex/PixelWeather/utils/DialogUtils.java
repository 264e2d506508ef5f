/*
 * Shows three modal dialogs built with AnyLayer: a permission-rationale dialog, a privacy-consent
 * dialog with clickable agreement links, and an exit prompt opened when consent is declined.
 * setPermission keeps one PreferenceUtil flag per group of permission codes. The flag is checked
 * before showing and set on either button, so each group's rationale appears only until the user
 * answers once; after that a toast appears instead. Results go back through OnClickCallBack:
 * OnConfirm when the user accepts, OnRejection when they refuse. showTips and setTipsExit stack:
 * declining in the first opens the second on top of it without closing it.
 */
package com.belnorex.PixelWeather.utils;

import android.animation.Animator;
import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;
import com.bafenyi.zh.bafenyilib.util.Enum.UrlType;
import com.blankj.utilcode.util.ToastUtils;
import com.belnorex.PixelWeather.R;
import com.belnorex.PixelWeather.base.BaseActivity;

import per.goweii.anylayer.AnimatorHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;

public class DialogUtils {

    /**
     * 选择权限弹窗
     */
    public static void setPermission(BaseActivity context, int permissionCode, OnClickCallBack onClickCallBack) {
        // Codes 2, 4, 21–25 and 44 share the "storage" flag, so answering the dialog for any of
        // them suppresses it for all the others. When a flag is already set, a toast pointing to
        // system settings replaces the dialog and neither callback runs. Codes not listed here,
        // such as 111, have no flag, fall through, and get the dialog on every call.
        switch (permissionCode) {
            case 1:
                if (PreferenceUtil.getBoolean("location", false)) {
                    ToastUtils.showShort("请到设置-应用-权限管理中开启定位权限");
                    return;
                }
                break;
            case 3:
                if (PreferenceUtil.getBoolean("is_SettingFragment", false)) {
                    ToastUtils.showShort("请到系统设置中开启相关权限！");
                    return;
                }
                break;
            case 2:
            case 4:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 44:
                if (PreferenceUtil.getBoolean("storage", false)) {
                    ToastUtils.showShort("请到设置-应用-权限管理中开启存储权限");
                    return;
                }
                break;
            case 0:
                if (PreferenceUtil.getBoolean("is_splash_phone", false)) {
                    ToastUtils.showShort("请到系统设置中开启相关权限！");
                    return;
                }
                break;
        }
        // Tapping outside closes the dialog but runs no callback and sets no flag, so the dialog
        // will show again on the next call; the back key does not close it.
        AnyLayer.dialog(context)
                .contentView(R.layout.dialog_permission)
                .cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(context.getResources().getColor(R.color.color_000000_60))
                .gravity(Gravity.CENTER)
                .contentAnimator(new Layer.AnimatorCreator() {
                    @Override
                    public Animator createInAnimator(View target) {
                        return AnimatorHelper.createAlphaInAnim(target);
                    }

                    @Override
                    public Animator createOutAnimator(View target) {
                        return AnimatorHelper.createAlphaOutAnim(target);
                    }
                }).bindData(anyLayer -> {
            // Code 111 gets the location text but is absent from both click handlers, so it never
            // stores a flag; any code not matched leaves the layout's default text in place.
            TextView tvContent = anyLayer.getView(R.id.tvContent);
            switch (permissionCode) {
                case 1:
                    tvContent.setText("位置权限：用于准确获取所在城市的天气信息");
                    break;
                case 2:
                case 4:
                case 21:
                case 22:
                case 23:
                case 24:
                case 25:
                case 44:
                    tvContent.setText("存储权限：用于图片的保存与分享功能");
                    break;
                case 3:
                    tvContent.setText("允许使用存储权限和相册权限,方便您上传所要反馈的图片跟文件资源");
                    break;
                case 0:
                    tvContent.setText("存储权限：用于图片存储及上传、个人设置信息缓存读写、系统及日志文件创建。" +
                            "如您拒绝授权，一些必要的信息与文件将无法在设备上保存，您的使用体验将显著降低，但这不影响您继续使用。\n\n" +
                            "读取电话状态权限：用于综合判断检测及防范安全事件、诈骗监测、存档和备份。" +
                            "如您拒绝授权，检测出存在或疑似存在安全风险时，我们无法使用相关信息进行安全验证与风险排除，但这不影响您继续使用。\n");
                    break;
                case 111:
                    tvContent.setText("位置权限：用于准确获取所在城市的天气信息");
                    break;

            }
        })
                .onClick((anyLayer, v) -> {
                    // isFastClick drops repeated taps. The confirm callback runs before the dialog
                    // closes, and only then is the group's flag stored.
                    if (BaseActivity.isFastClick()) return;
                    onClickCallBack.OnConfirm();
                    anyLayer.dismiss();
                    switch (permissionCode) {
                        case 1:
                            PreferenceUtil.put("location", true);
                            break;
                        case 2:
                        case 4:
                        case 21:
                        case 22:
                        case 23:
                        case 24:
                        case 25:
                        case 44:
                            PreferenceUtil.put("storage", true);
                            break;
                        case 0:
                            PreferenceUtil.put("is_splash_phone", true);
                            break;
                        case 3:
                            PreferenceUtil.put("is_SettingFragment", true);
                            break;
                    }
                }, R.id.btn_know)
                .onClick((anyLayer, v) -> {
                    if (BaseActivity.isFastClick()) return;
                    onClickCallBack.OnRejection();
                    anyLayer.dismiss();
                    // Refusing stores the same flag as confirming, so a refusal also suppresses
                    // the dialog on later calls; only the storage group also shows a toast here.
                    switch (permissionCode) {
                        case 1:
                            PreferenceUtil.put("location", true);
                            break;
                        case 2:
                        case 4:
                        case 21:
                        case 22:
                        case 23:
                        case 24:
                        case 25:
                        case 44:
                            PreferenceUtil.put("storage", true);
                            ToastUtils.showShort("请到设置-应用-权限管理中开启存储权限");
                            break;
                        case 0:
                            PreferenceUtil.put("is_splash_phone", true);
                            break;
                        case 3:
                            PreferenceUtil.put("is_SettingFragment", true);
                            break;
                    }
                }, R.id.btn_not_now).show();
    }

    /**
     * 退出提示隐私弹窗
     */
    public static void setTipsExit(BaseActivity context, OnClickCallBack onClickCallBack) {
        // "Not now" passes the refusal on through OnRejection. "Know" only closes this layer. The
        // privacy dialog from showTips was not dismissed when this one opened, so it is still
        // showing underneath and the user can decide again.
        AnyLayer.dialog(context)
                .contentView(R.layout.dialog_tips3)
                .cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(context.getResources().getColor(R.color.color_000000_60))
                .gravity(Gravity.CENTER)
                .contentAnimator(new Layer.AnimatorCreator() {
                    @Override
                    public Animator createInAnimator(View target) {
                        return AnimatorHelper.createAlphaInAnim(target);
                    }

                    @Override
                    public Animator createOutAnimator(View target) {
                        return AnimatorHelper.createAlphaOutAnim(target);
                    }
                }).bindData(anyLayer -> {
            // The agreement titles in this text are plain characters, not clickable spans as in
            // showTips.
            SpannableStringBuilder spannableTextBuilder = new SpannableStringBuilder();
            spannableTextBuilder.append("我们非常重视对您个人信息的保护，承诺严格按照《用户协议》和《隐私政策》");
            spannableTextBuilder.append("保护及处理您的信息。如果您不同意该政策，很遗憾，我们将无法为您提供服务。\n");
            TextView tvContent = anyLayer.getView(R.id.tvContent);
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setHighlightColor(0);
            tvContent.setText(spannableTextBuilder);
        })
                .onClick((anyLayer, v) -> {
                    if (BaseActivity.isFastClick()) return;
                    anyLayer.dismiss();

                }, R.id.btn_know)
                .onClick((anyLayer, v) -> {
                    if (BaseActivity.isFastClick()) return;
                    onClickCallBack.OnRejection();
                    anyLayer.dismiss();
                }, R.id.btn_not_now).show();
    }

    /**
     * 显示隐私权限策略弹窗
     */
    public static void showTips(BaseActivity context, OnClickCallBack onClick) {
        // Neither an outside tap nor the back key can close this dialog, so the user must press
        // one of its two buttons. Neither button handler has a fast-click guard.
        AnyLayer.dialog(context).contentView(R.layout.dialog_tips)
                .backgroundColorInt(ContextCompat.getColor(context, R.color.black_99))
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundBlurPercent(0.05f)
                .bindData(anyLayer -> {
                    SpannableStringBuilder spannableTextBuilder = new SpannableStringBuilder();
                    spannableTextBuilder.append("为保证正常使用，需要获取部分权限 并同意相关");
                    // Position 1 opens the user agreement; any other value, here 2, opens the
                    // privacy policy.
                    spannableTextBuilder.append(setClickableSpan(context, "《用户协议》", 1));
                    spannableTextBuilder.append("和");
                    spannableTextBuilder.append(setClickableSpan(context, "《隐私政策》", 2));
                    spannableTextBuilder.append("。请您仔细阅读并充分理解相关条款，方便您了解自己的权利。\n\n感谢您信任并使用！");
                    TextView tvContent = anyLayer.getView(R.id.tvContent);
                    // LinkMovementMethod is what delivers taps on the text to each ClickableSpan's
                    // onClick. A highlight colour of 0 keeps the tapped link from being painted
                    // with a selection background.
                    tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                    tvContent.setHighlightColor(0);
                    tvContent.setText(spannableTextBuilder);
                }).onClick((anyLayer, v) -> {
            onClick.OnConfirm();
            anyLayer.dismiss();
        }, R.id.btn_know).onClick((anyLayer, v) -> {
            // Opens the exit prompt on top of this dialog and leaves this dialog open.
            setTipsExit(context, onClick);
        }, R.id.btn_not_now).show();
    }


    /**
     * Covers the whole string with one span in opaque ARGB amber. SPAN_EXCLUSIVE_EXCLUSIVE stops
     * the plain text appended next to it in the builder from taking on the link styling.
     */
    private static SpannableString setClickableSpan(Context context, String text, int position) {
        SpannableString spanStr = new SpannableString(text);  //这段文字使用Clickable
        spanStr.setSpan(new SpannableClickable(context, 0xFFFFC500, position),
                0, spanStr.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }


    /**
     * Link span that opens an agreement page through BFYMethod. The stored context is cast to
     * BFYBaseActivity on click, so it must be such an activity or a ClassCastException is thrown.
     */
    private static class SpannableClickable extends ClickableSpan {
        private Context context;
        long currentTime = 0; // 定义防抖变量
        private int textColor;
        private int position;

        SpannableClickable(Context context, int color, int position) {
            this.context = context;
            this.textColor = color;
            this.position = position;
        }

        @Override
        public void onClick(View widget) {
            // Each span keeps its own debounce time, so the two links throttle separately. A tap
            // within 1000 ms of the last accepted one is ignored: with one accepted at t=5000, a
            // tap at 5800 is dropped and one at 6000 opens the page. Because currentTime starts at
            // 0, the first tap is always accepted.
            if (System.currentTimeMillis() - currentTime < 1000) {
                return;
            }
            currentTime = System.currentTimeMillis();
            if (position == 1) {
                BFYMethod.openUrl((BFYBaseActivity) context, UrlType.UrlTypeUserAgreement);
            } else {
                BFYMethod.openUrl((BFYBaseActivity) context, UrlType.UrlTypePrivacy);
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // super applies the TextView's link colour and underline; the lines after it replace
            // the colour with this span's own and force the underline on.
            super.updateDrawState(ds);
            ds.setColor(this.textColor);
            ds.setUnderlineText(true);
            //禁止设置阴影
            ds.clearShadowLayer();
        }
    }

}
