package com.belnorex.PixelWeather.activity;

/**
 * 联系我们, on the layout of AboutNoticeActivity.
 */
public class ContactUsActivity extends AboutNoticeActivity {

    @Override
    protected void showPage() {
        showText("联系我们", "如有问题或建议，请通过应用内的意见反馈与我们联系，我们会尽快回复。");
    }
}
