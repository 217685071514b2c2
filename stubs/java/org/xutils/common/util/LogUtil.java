// Stand-in for xUtils3's org.xutils.common.util.LogUtil (xUtils is not served on Maven Central): the w(...) forms.
package org.xutils.common.util;

import android.util.Log;

public class LogUtil {
    private LogUtil() {
    }

    /**
     * Always logs, whereas xUtils logs only when x.isDebug() is true.
     */
    public static void w(String content, Throwable tr) {
        Log.w(tag(), content, tr);
    }

    public static void w(Throwable tr) {
        Log.w(tag(), tr);
    }

    private static String tag() {
        StackTraceElement caller = new Throwable().getStackTrace()[2];
        String name = caller.getClassName();
        return name.substring(name.lastIndexOf('.') + 1) + "." + caller.getMethodName() + "(L:" + caller.getLineNumber() + ")";
    }
}
