/*
 * Static logging front end over android.util.Log that puts the calling class, method, file and
 * line before each message and can copy entries to a file through Log2File. Each output method
 * first checks the shared enable flag, then passes its text to buildMessage. buildMessage finds
 * the caller frame, decides from the level and the write policy whether to write the file, and
 * returns the text for logcat. The log file path is shared static state: either setPath overload
 * sets it, or the first message built while it is still empty fills it with a time-stamped
 * default.
 */
package com.weibo.game.log;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

/**
 * @Description:日志类
 */
public class Log {

    /**
     * Policy values for setPolicy. buildMessage maps each one to the levels copied to the file,
     * and any other number copies nothing.
     */
    public static final int LOG_NONE_TO_FILE = 0;//不写入文件
    public static final int LOG_WARN_TO_FILE = 1;//WARN写入文件
    public static final int LOG_ERROR_TO_FILE = 2;//ERROR写入文件
    public static final int LOG_ALL_TO_FILE = 3;//ALL写入文件

    /**
     * Every output method passes this tag to android.util.Log and writes it to each file line,
     * whatever tag argument the caller gives.
     */
    public static String TAG = "DEBUG";

    /**
     * Each output method checks this first; when it is false, nothing reaches logcat or the file
     * and buildMessage is not run.
     */
    protected static boolean isEnable = true; // 是否输出日志

    /**
     * Full path of the current log file; while it is empty, the next buildMessage call builds one
     * from the three defaults below.
     */
    protected static String path = "";

    /**
     * Computed once when the class loads, from the external storage directory at that moment.
     */
    protected static String logDirPath = Environment.getExternalStorageDirectory().getPath() + "/easyshop/shop";//默认日志目录

    protected static String logFileBaseName = "game-debug";//默认日志文件名

    protected static String logFileSuffix = "log";//默认日志文件后缀

    /**
     * Starts at LOG_NONE_TO_FILE, so nothing is written to a file until setPolicy changes it.
     */
    protected static int policy = LOG_NONE_TO_FILE;//写入文件策略

    private Log() {
    }

    /**
     * 取得日志字符串
     *
     * @param type 日志类型
     * @param tag  标签
     * @param msg  日志文本
     * @param tr   错误
     *
     * @return 日志字符串
     */
    protected static String buildMessage(TYPE type, String tag, String msg, Throwable tr) {

        // Runs only while path is empty, so the first logged message picks one time-stamped name
        // such as .../game-debug-<yyyy-MM-dd-HH-mm-ss>.log, and later messages keep that path.
        if (TextUtils.isEmpty(path)) {
            //如果path为空，自动用默认目录
            setPath(logDirPath, logFileBaseName, logFileSuffix);
        }

        // get stack trace
        StackTraceElement caller = new Throwable().fillInStackTrace().getStackTrace()[2];

        boolean logToFile = false;
        // WARN_TO_FILE and ERROR_TO_FILE each select exactly one level, not that level and above;
        // for example ERROR_TO_FILE with a WARN entry leaves logToFile false.
        switch (policy) {
            case LOG_NONE_TO_FILE:
                logToFile = false;
                break;
            case LOG_WARN_TO_FILE:
                logToFile = type == TYPE.WARN;
                break;
            case LOG_ERROR_TO_FILE:
                logToFile = type == TYPE.ERROR;
                break;
            case LOG_ALL_TO_FILE:
                logToFile = true;
                break;
        }

        StringBuffer logContent = new StringBuffer();
        logContent.append(caller.getClassName()).append(".")
                .append(caller.getMethodName()).append("( ")
                .append(caller.getFileName()).append(": ")
                .append(caller.getLineNumber()).append(")")
                .append(" : \n")
                .append(msg);
        // With a throwable, its full stack trace follows the message after the platform line
        // separator, so both the returned text and the file line include it.
        if (tr != null) {
            logContent.append(System.getProperty("line.separator"));
            logContent.append(android.util.Log.getStackTraceString(tr));
        }

        // The file line is the level name, the tag and logContent joined by four spaces, e.g.
        // ERROR    DEBUG    com.x.Foo.bar( ...; the returned logcat text leaves out level and tag,
        // which android.util.Log records on its own.
        if (logToFile) {
            StringBuffer fileContent = new StringBuffer();
            fileContent.append(type.name())
                    .append("    ")
                    .append(tag)
                    .append("    ")
                    .append(logContent);
            Log2File.log2file(path, fileContent.toString());
        }
        return logContent.toString();
    }

    /**
     * 输出DEBUG日志
     *
     * @param tag
     * @param msg
     */
    public static void d(String tag, String msg) {
        if (!isEnable) {
            return;
        }
        // The tag argument only chooses between this branch and the tag-less overload; both log at
        // the same level under the static TAG.
        if (tag != null && tag != "") {
            android.util.Log.d(TAG, buildMessage(TYPE.DEBUG, TAG, msg, null));
        } else {
            // Delegating adds one Log frame, so the caller that buildMessage records is this
            // method rather than the outside code.
            d(msg);
        }
    }

    /**
     * 输出DEBUG日志
     *
     * @param msg
     * @param tr
     */
    public static void d(String tag, String msg, Throwable tr) {
        if (!isEnable) {
            return;
        }
        if (tag != null && tag != "") {
            // The throwable goes into the built text and is also passed to android.util.Log as its
            // own argument.
            android.util.Log.d(TAG, buildMessage(TYPE.DEBUG, TAG, msg, tr), tr);
        } else {
            d(msg, tr);
        }

    }

    /**
     * 输出DEBUG日志
     *
     * @param msg
     */
    public static void d(String msg) {
        if (!isEnable) {
            return;
        }
        android.util.Log.d(TAG, buildMessage(TYPE.DEBUG, TAG, msg, null));
    }

    /**
     * 输出DEBUG日志
     *
     * @param msg
     * @param tr
     */
    public static void d(String msg, Throwable tr) {
        if (!isEnable) {
            return;
        }
        android.util.Log.d(TAG, buildMessage(TYPE.DEBUG, TAG, msg, tr), tr);
    }

    /**
     * 输出ERROR日志
     *
     * @param tag
     * @param msg
     */
    public static void e(String tag, String msg) {
        if (!isEnable) {
            return;
        }
        if (tag != null && tag != "") {
            android.util.Log.e(TAG, buildMessage(TYPE.ERROR, TAG, msg, null));
        } else {
            e(msg);
        }
    }

    /**
     * 输出ERROR日志
     *
     * @param msg
     * @param tr
     */
    public static void e(String tag, String msg, Throwable tr) {
        if (!isEnable) {
            return;
        }
        if (tag != null && tag != "") {
            android.util.Log.e(TAG, buildMessage(TYPE.ERROR, TAG, msg, tr), tr);
        } else {
            e(msg, tr);
        }
    }

    /**
     * 输出ERROR日志
     *
     * @param msg
     */
    public static void e(String msg) {
        if (!isEnable) {
            return;
        }
        android.util.Log.e(TAG, buildMessage(TYPE.ERROR, TAG, msg, null));
    }

    /**
     * 输出ERROR日志
     *
     * @param msg
     * @param tr
     */
    public static void e(String msg, Throwable tr) {
        if (!isEnable) {
            return;
        }

        android.util.Log.e(TAG, buildMessage(TYPE.ERROR, TAG, msg, tr), tr);
    }

    /**
     * 取得当前日志用ExecutorService
     *
     * @return ExecutorService
     */
    public static ExecutorService getExecutor() {
        // Log2File holds the executor, and Log only forwards to it.
        return Log2File.getExecutor();
    }

    /**
     * 设置日志用ExecutorService
     *
     * @param executor
     */
    public static void setExecutor(ExecutorService executor) {
        Log2File.setExecutor(executor);
    }

    /**
     * 取得当前日志写入的文件路径
     *
     * @return 当前日志写入的文件路径
     */
    public static String getPath() {
        return path;
    }

    /**
     * 设置当前日志写入的文件路径
     *
     * @param path
     */
    public static void setPath(String path) {
        // Stored before the directory check, so path changes even when the directory can't be
        // created; an empty string makes buildMessage build the default again on the next message.
        Log.path = path;
        createLogDir(path);
    }

    /**
     * 创建日志目录
     *
     * @param logPath
     */
    private static void createLogDir(String logPath) {
        if (TextUtils.isEmpty(logPath)) {
            android.util.Log.e("Error", "The path is not valid.");
            return;
        }

        // Only the parent directory is created here and the file itself is left to Log2File; a
        // failed mkdirs is reported to logcat and then ignored.
        File file = new File(logPath).getAbsoluteFile();
        if (!file.getParentFile().exists()) {
            boolean result = file.getParentFile().mkdirs();
            if (!result) {
                android.util.Log.e("Error", "The Log Dir can not be created!");
                return;
            }
            android.util.Log.i("Success", "The Log Dir was successfully created! -" + file.getParent());
        }
    }

    /**
     * 取得写入日志文件策略
     *
     * @return policy
     */
    public static int getPolicy() {
        return policy;
    }

    /**
     * 设置写入日志文件策略
     *
     * @param policy
     */
    public static void setPolicy(int policy) {
        // Takes effect from the next buildMessage call; values other than the four constants turn
        // file output off.
        Log.policy = policy;
    }

    public static String getStackTraceString(Throwable tr) {
        return android.util.Log.getStackTraceString(tr);
    }

    /**
     * 取得标签
     *
     * @return 标签
     */
    public static String getTag() {
        return TAG;
    }

    /**
     * 设置标签
     *
     * @param tag
     */
    public static void setTag(String tag) {
        // All later output uses the new tag, since each output method reads TAG at call time.
        TAG = tag;
    }

    /**
     * 输出Info日志
     *
     * @param tag
     * @param msg
     */
    public static void i(String tag, String msg) {
        if (!isEnable) {
            return;
        }
        if (tag != null && tag != "") {
            android.util.Log.i(TAG, buildMessage(TYPE.INFO, TAG, msg, null));
        } else {
            i(msg);
        }
    }

    /**
     * 输出Info日志
     *
     * @param msg
     */
    public static void i(String msg) {
        if (!isEnable) {
            return;
        }
        android.util.Log.i(TAG, buildMessage(TYPE.INFO, TAG, msg, null));
    }

    /**
     * 输出Info日志
     *
     * @param tag
     * @param msg
     */
    public static void i(String tag, String msg, Throwable tr) {
        if (!isEnable) {
            return;
        }
        if (tag != null && tag != "") {
            android.util.Log.i(TAG, buildMessage(TYPE.INFO, TAG, msg, tr), tr);
        } else {
            i(msg, tr);
        }
    }

    /**
     * 输出Info日志
     *
     * @param msg
     */
    public static void i(String msg, Throwable tr) {
        if (!isEnable) {
            return;
        }
        android.util.Log.i(TAG, buildMessage(TYPE.INFO, TAG, msg, tr), tr);
    }

    /**
     * 取当前设置是否输出日志
     *
     * @return 是否输出日志
     */
    public static boolean isEnabled() {
        return isEnable;
    }

    /**
     * 设置是否输出日志
     *
     * @param isEnabled
     */
    public static void setEnabled(boolean isEnabled) {
        Log.isEnable = isEnabled;
    }

    /**
     * This method and println go straight to android.util.Log, so isEnable, the caller prefix and
     * file output don't apply to them.
     */
    public static boolean isLoggable(String tag, int level) {
        return android.util.Log.isLoggable(tag, level);
    }

    public static int println(int priority, String tag, String msg) {
        return android.util.Log.println(priority, tag, msg);
    }

    /**
     * 设置路径
     *
     * @param path 日志目录，不能为空，比如：Environment.getExternalStorageDirectory() + "/requestLog/"
     * @param name 日志文件名前部分，不能为空，比如：fee request error
     * @param ext  日志文件后缀，不能为空，比如：txt
     */
    public static void setPath(String path, String name, String ext) {
        // Each stored default is replaced only by a non-empty argument, but the file path below is
        // built from the arguments as given.
        if (!TextUtils.isEmpty(path)) {
            logDirPath = path;
        }
        if (!TextUtils.isEmpty(name)) {
            logFileBaseName = name;
        }
        if (!TextUtils.isEmpty(ext)) {
            logFileSuffix = ext;
        }
        // The current time in the df pattern goes into the name, e.g. path /sdcard/logs, name app
        // and ext txt give /sdcard/logs/app-<yyyy-MM-dd-HH-mm-ss>.txt; calls in different seconds
        // get different files.
        Date d = new Date();
        String s = df.format(d);
        StringBuffer logPath = new StringBuffer();
        logPath.append(path);
        // A slash is added only when path lacks one, so /sdcard/logs and /sdcard/logs/ give the
        // same file path.
        if (!path.endsWith("/"))
            logPath.append("/");
        logPath.append(name)
                .append("-")
                .append(s)
                .append(".")
                .append(ext);
        setPath(logPath.toString());
    }

    /**
     * 输出VERBOSE日志
     *
     * @param tag
     * @param msg
     */
    public static void v(String tag, String msg) {
        if (!isEnable) {
            return;
        }
        if (tag != null && tag != "") {
            android.util.Log.v(TAG, buildMessage(TYPE.VERBOSE, TAG, msg, null));
        } else {
            v(msg);
        }
    }

    /**
     * 输出VERBOSE日志
     *
     * @param msg
     * @param tr
     */
    public static void v(String tag, String msg, Throwable tr) {
        if (!isEnable) {
            return;
        }
        if (tag != null && tag != "") {
            android.util.Log.v(TAG, buildMessage(TYPE.VERBOSE, TAG, msg, tr), tr);
        } else {
            v(msg, tr);
        }
    }

    /**
     * 输出VERBOSE日志
     *
     * @param msg
     */
    public static void v(String msg) {
        if (!isEnable) {
            return;
        }
        android.util.Log.v(TAG, buildMessage(TYPE.VERBOSE, TAG, msg, null));
    }

    /**
     * 输出VERBOSE日志
     *
     * @param msg
     * @param tr
     */
    public static void v(String msg, Throwable tr) {
        if (!isEnable) {
            return;
        }
        android.util.Log.v(TAG, buildMessage(TYPE.VERBOSE, TAG, msg, tr), tr);
    }

    /**
     * 输出WARN日志
     *
     * @param tr
     */
    public static void w(Throwable tr) {
        if (!isEnable) {
            return;
        }
        // Passes an empty message, so the text is the caller prefix followed directly by the
        // throwable's stack trace.
        android.util.Log.w(TAG, buildMessage(TYPE.WARN, TAG, "", tr), tr);
    }

    /**
     * 输出WARN日志
     *
     * @param tag
     * @param msg
     */
    public static void w(String tag, String msg) {
        if (!isEnable) {
            return;
        }
        if (tag != null && tag != "") {
            android.util.Log.w(TAG, buildMessage(TYPE.WARN, TAG, msg, null));
        } else {
            w(msg);
        }
    }

    /**
     * 输出WARN日志
     *
     * @param msg
     */
    public static void w(String msg) {
        if (!isEnable) {
            return;
        }
        android.util.Log.w(TAG, buildMessage(TYPE.WARN, TAG, msg, null));
    }

    /**
     * 输出WARN日志
     *
     * @param tag
     * @param msg
     */
    public static void w(String tag, String msg, Throwable tr) {
        if (!isEnable) {
            return;
        }
        if (tag != null && tag != "") {
            android.util.Log.w(TAG, buildMessage(TYPE.WARN, TAG, msg, tr), tr);
        } else {
            w(msg, tr);
        }
    }

    /**
     * 输出WARN日志
     *
     * @param msg
     */
    public static void w(String msg, Throwable tr) {
        if (!isEnable) {
            return;
        }
        android.util.Log.w(TAG, buildMessage(TYPE.WARN, TAG, msg, tr), tr);
    }

    /**
     * 日志级别
     */
    private enum TYPE {
        /**
         * The constant name is the level word written at the start of each file line.
         */
        INFO, DEBUG, VERBOSE, WARN, ERROR;
    }

    //格式化时间(yyyy-MM-dd-HH-mm-ss)
    private static DateFormat df = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault());
}
