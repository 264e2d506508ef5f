/*
 * Keeps one shared static progress dialog. show reuses it for the same Context and rebuilds it for
 * a different one, and cancel dismisses it and drops the reference.
 */
package com.belnorex.PixelWeather.dialog;

import android.content.Context;

public class ProgressDialogUtil {
    private static MyProgressDialog dialog;

    public static void show(Context context, String message, boolean cancelable) {
        if (dialog == null) {
            initProgressDialog(context, message, cancelable);
        } else {
            // Contexts are compared by identity. With the same context the existing dialog is
            // kept, so a new message is not applied.
            if (dialog.getContext() != context) {
                cancel();
                initProgressDialog(context, message, cancelable);
            }
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private static void initProgressDialog(Context context, String message, boolean cancelable) {
        dialog = new MyProgressDialog(context, message, cancelable);
        dialog.setCanceledOnTouchOutside(false);
    }

    public static void cancel() {
        if (dialog == null) {
            return;
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // Clearing the reference makes the next show build a fresh dialog.
        dialog = null;
    }

    public static boolean isShow() {
        return dialog != null && dialog.isShowing();
    }


}
