package com.belnorex.PixelWeather.utils;

import android.content.Context;

import com.belnorex.PixelWeather.dialog.MyProgressDialog;

/**
 * The app's spinning wait dialog with a message. The back key closes it, a touch outside does
 * not.
 */
public class WaitDialog extends MyProgressDialog {

    public WaitDialog(Context context, String message) {
        super(context, message, true);
        setCanceledOnTouchOutside(false);
    }
}
