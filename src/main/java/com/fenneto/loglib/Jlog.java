/*
 * Static logger that writes a call-site header in front of each message and hands the level, tag
 * and text to BaseLog.printDefault; json goes to JsonLog.printJson with the same header. The
 * header comes from walking the current stack to the first frame outside this class. fileType is
 * shared static state that picks the extension written in every header, so it is set once, before
 * logging, to match the callers' language.
 */
package com.fenneto.loglib;

/**
 * Static logger: each message is prefixed with its call site ("[ (File.kt:12)#method ] ") and
 * sent to Logcat through BaseLog. Messages may be any object, null included.
 */
public class Jlog {

    public static final String LINE_SEPARATOR = System.getProperty("line.separator", "\n");
    private static final String TAG = "Jlog";
    private static FileType fileType = FileType.JAVA;

    public static void fileType(FileType type) {
        fileType = type;
    }

    public static void v() {
        print(1, TAG, "execute");
    }

    public static void v(Object msg) {
        print(1, TAG, msg);
    }

    public static void v(String tag, Object msg) {
        print(1, tag, msg);
    }

    public static void d(Object msg) {
        print(2, TAG, msg);
    }

    public static void d(String tag, Object msg) {
        print(2, tag, msg);
    }

    public static void w(Object msg) {
        print(4, TAG, msg);
    }

    public static void e(Object msg) {
        print(5, TAG, msg);
    }

    public static void e(String tag, Object msg) {
        print(5, tag, msg);
    }

    public static void json(String json) {
        // String.valueOf turns a null json into the text "null", so JsonLog never receives null.
        JsonLog.printJson(TAG, String.valueOf(json), header());
    }

    private static void print(int type, String tag, Object msg) {
        BaseLog.printDefault(type, tag == null ? TAG : tag, header() + text(msg));
    }

    private static String text(Object msg) {
        if (msg instanceof Throwable) {
            // A Throwable is logged as its full stack trace instead of its toString.
            return android.util.Log.getStackTraceString((Throwable) msg);
        }
        return String.valueOf(msg);
    }

    /**
     * The first stack frame outside this class is the caller.
     */
    private static String header() {
        // Frames of header, print and the public method all belong to this class and are skipped,
        // so the first other frame is the code that called the logger.
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            if (!element.getClassName().equals(Jlog.class.getName())) {
                String className = element.getClassName();
                String file = className.substring(className.lastIndexOf('.') + 1);
                int inner = file.indexOf('$');
                if (inner > 0) {
                    file = file.substring(0, inner);
                }
                return "[ (" + file + fileType.getSuffix() + ":" + element.getLineNumber() + ")#"
                        + element.getMethodName() + " ] ";
            }
        }
        // An empty header is returned when no frame lies outside this class.
        return "";
    }
}
