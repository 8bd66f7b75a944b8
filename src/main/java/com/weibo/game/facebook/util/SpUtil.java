/*
 * Wraps one private preferences file named "gameinfo", which is opened from the shared activity
 * when the class is first loaded. Each typed writer fetches a new editor, applies a single change
 * and commits it before returning. A separate check reports whether external storage is mounted
 * for read and write.
 */
package com.weibo.game.facebook.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.weibo.game.google.GloableParam;

import java.util.Set;

public class SpUtil {
    public SpUtil() {
    }

    /**
     * Bound once, in the static block below, when the class is first loaded, so
     * GloableParam.context must already be assigned before anything touches SpUtil.
     */
    private static SharedPreferences sp = null;

    static {
        if (GloableParam.context != null) {
            sp = GloableParam.context.getSharedPreferences("gameinfo", Context.MODE_PRIVATE);
        }
    }

    /* Checks if external storage is available for read and write */
    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts; a read-only mount or any other state returns false.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    public static void putBoolean(String key, Boolean value) {
        final SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(key, value);
        // commit writes on the calling thread, so the value is stored by the time the method
        // returns; the other writers follow the same pattern.
        editor.commit();
    }

    public static void putString(String key, String value) {
        final SharedPreferences.Editor editor = getEditor();
        editor.putString(key, value);
        editor.commit();
    }

    public static void putStringSet(String key, Set<String> values) {
        final SharedPreferences.Editor editor = getEditor();
        editor.putStringSet(key, values);
        editor.commit();
    }

    public static void putInt(String key, int value) {
        final SharedPreferences.Editor editor = getEditor();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void putLong(String key, long value) {
        final SharedPreferences.Editor editor = getEditor();
        editor.putLong(key, value);
        editor.commit();
    }

    public static void putFloat(String key, float value) {
        final SharedPreferences.Editor editor = getEditor();
        editor.putFloat(key, value);
        editor.commit();
    }

    public static void remove(String key) {
        final SharedPreferences.Editor editor = getEditor();
        editor.remove(key);
        editor.commit();
    }

    /**
     * Removes every key in the "gameinfo" file, including keys written elsewhere to the same file.
     */
    public static void clear() {
        final SharedPreferences.Editor editor = getEditor();
        editor.clear();
        editor.commit();
    }

    private static SharedPreferences.Editor getEditor() {
        return getSp().edit();
    }

    public static SharedPreferences getSp() {
        return sp;
    }
}
