/*
 * Logging helper over android.util.Log that writes at info level, but only while the static debug
 * flag set through setDebug is on. The one-argument and Throwable overloads build their tag from
 * the calling stack frame, prefixed with customTagPrefix unless that is empty. The two-string
 * overload uses the tag it is given.
 */
package ga.ggaa.supersdk.tools;

import android.text.TextUtils;
import android.util.Log;

/**
 * Log工具，类似android.util.Log。 tag自动产生，格式:
 * customTagPrefix:className.methodName(L:lineNumber),
 * customTagPrefix为空时只输出：className.methodName(L:lineNumber)。
 *
 */
public class DataLog {
    public static String customTagPrefix = "GAME_SDK";

    private static boolean debug = false;

    private DataLog() {
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean debug) {
        DataLog.debug = debug;
    }

    private static String generateTag() {
        StackTraceElement caller = new Throwable().getStackTrace()[2];
        String tag = "%s.%s(L:%d)";
        String callerClazzName = caller.getClassName();
        callerClazzName = callerClazzName.substring(callerClazzName
                .lastIndexOf(".") + 1);
        tag = String.format(tag, callerClazzName, caller.getMethodName(),
                caller.getLineNumber());
        tag = TextUtils.isEmpty(customTagPrefix) ? tag : customTagPrefix + ":"
                + tag;
        return tag;
    }

    public static void i(String content) {
        if (debug) {
            if (!TextUtils.isEmpty(content)) {
                Log.i(generateTag(), content);
            }
        }
    }

    public static void i(String tag, String msg){
        if(debug){
            if (!TextUtils.isEmpty(msg)) {
                Log.i(tag, msg);
            }
        }
    }

    public static void i(String content, Throwable tr) {
        if (debug) {
            Log.i(generateTag(), content, tr);
        }
    }
}
