/*
 * Logging facade whose methods all take a tag and a message; every body is empty, so any call
 * returns at once and writes nothing.
 */
package nova.sports.common.debug;

public class Debugger {

    private static String TAG = Debugger.class.getSimpleName();

    public static void LogDesc(String tag, String logValue) {
    }

    public static void LogInfo(String tag, String logValue) {
    }

    public static void LogWarn(String tag, String logValue) {
    }

    public static void LogError(String tag, String logValue) {
    }

    public static void LogVerbose(String tag, String logValue) {
    }

    public static void LogLine(String tag, String logValue) {
    }
}
