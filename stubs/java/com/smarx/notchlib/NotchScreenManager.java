/*
 * Stand-in for notchlib's manager, which reads each phone maker's notch API: it always reports
 * a screen without a notch, and leaves the window out of the notch area.
 */
package com.smarx.notchlib;

import android.app.Activity;
import android.graphics.Rect;

import java.util.ArrayList;

public class NotchScreenManager {
    private static final NotchScreenManager INSTANCE = new NotchScreenManager();

    public static NotchScreenManager getInstance() {
        return INSTANCE;
    }

    public void setDisplayInNotch(Activity activity) {
    }

    public void getNotchInfo(Activity activity, INotchScreen.NotchScreenCallback callback) {
        INotchScreen.NotchScreenInfo info = new INotchScreen.NotchScreenInfo();
        info.hasNotch = false;
        info.notchRects = new ArrayList<Rect>();
        callback.onResult(info);
    }
}
