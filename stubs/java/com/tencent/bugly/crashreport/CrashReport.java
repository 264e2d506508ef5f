/*
 * Stand-in for Bugly's crash reporter: the served SDK installs a process-wide crash handler and
 * posts to its server, so here initialisation does nothing and crashes stay with the platform.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
