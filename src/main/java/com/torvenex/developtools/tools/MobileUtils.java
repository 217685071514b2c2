/*
 * Reads display size, status-bar height, app version and device model for layout and requests.
 * Every method is static, and each call asks the system again, so nothing is cached between calls.
 */
package com.torvenex.developtools.tools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class MobileUtils {

    private MobileUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Status-bar height in px, 0 when the system does not define it. */
    public static int getStateHeight(Context context) {
        // getIdentifier returns 0 when the platform defines no dimension by this name, and the
        // check below turns that into a height of 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package gives an empty name rather than null, so callers can show the
            // result directly.
            return "";
        }
    }

    /** Device description sent to the server, e.g. "Pixel C Android 9". */
    public static String getUserAgent(Context context) {
        return Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }
}
