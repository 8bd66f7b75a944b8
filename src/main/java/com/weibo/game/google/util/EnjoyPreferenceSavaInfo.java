/*
 * Keeps string and int values in the private SharedPreferences file named by ENJOY_WIFI_PREF_TAG,
 * storing ints as decimal strings and parsing them back through Util.getIntFromString. clearPrefs
 * empties those preferences. When external storage is mounted, it first also empties a logininfo
 * file in a per-package folder on that storage. The file holds entries written as key=value| and
 * is read back into a map by readPrefsFromSdcard.
 */
package com.weibo.game.google.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class EnjoyPreferenceSavaInfo {
	private static String ENJOY_WIFI_PREF_TAG = "gameinfo";
	private static String ENJOY_WIFI_SDCARD_FILE_EVA = "/logininfo.txt";
	private static String packageName;

	/**
	 * A missing or empty value returns defValue directly. Otherwise the string goes to
	 * Util.getIntFromString with the same default, so saveInt(ctx, "lv", 5) stores "5" and reads
	 * back as 5.
	 */
	public static int readInt(Context context, String key, int defValue) {
		String str = readString(context, key);
		if (str != null && str.length() > 0) {
			return Util.getIntFromString(str, defValue);
		}
		return defValue;
	}

	/**
	 * An empty stored string is treated like a missing key, so saveString(ctx, k, "") reads back
	 * as null.
	 */
	public static String readString(Context context, String key) {
		String defRes = null;
		SharedPreferences pref = context.getSharedPreferences(ENJOY_WIFI_PREF_TAG, Context.MODE_PRIVATE);
		defRes = pref.getString(key, null);
		if (defRes != null && defRes.length() > 0) {
			return defRes;
		}
		return null;
	}

	public static boolean saveInt(Context context, String key, int value) {

		return saveString(context, key, String.valueOf(value));
	}

	public static boolean saveString(Context context, String key, String value) {
		SharedPreferences pref = context.getSharedPreferences(ENJOY_WIFI_PREF_TAG, Context.MODE_PRIVATE);

		// commit writes synchronously and returns whether the write succeeded, and that result is
		// passed on to the caller.
		return pref.edit().putString(key, value).commit();

	}

	/**
	 * The result of clearing the sdcard file is ignored, so the return value reflects only the
	 * preferences commit.
	 */
	public static boolean clearPrefs(Context context) {
		if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
			clearPrefsOfSdcard(context);
		}

		SharedPreferences pref = context.getSharedPreferences(ENJOY_WIFI_PREF_TAG, Context.MODE_PRIVATE);

		return pref.edit().clear().commit();
	}

	//-----------------------从SD卡读取数据-----------------------------------------------------------------------

	private static Map<String, String> readPrefsFromSdcard(Context context) {
		packageName = context.getPackageName();
		// The path is the external storage root, then the package name, then logininfo.txt. The
		// packageName field is assigned only here.
		String filename = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + packageName + ENJOY_WIFI_SDCARD_FILE_EVA;
		File file = new File(filename);
		if (file.exists()) {
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(file);
				// available() serves as the file length for a single read; an empty file falls
				// through and returns null.
				int length = fis.available();
				if (length > 0) {
					byte[] data = new byte[length + 1];
					int readBytes = fis.read(data);
					if (readBytes > 0) {
						// Util.getKeyValueMap turns the text into a map. A missing file, an empty
						// read or any exception returns null instead.
						return Util.getKeyValueMap(new String(data));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (fis != null) fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	private static boolean clearPrefsOfSdcard(Context context) {

		// Clearing writes an empty map, which leaves a zero-length file in place rather than
		// deleting it.
		return writePrefsToSdcard(new HashMap<String, String>(), context);
	}

	/**
	 * Creates the package folder and the file if they are missing, and returns false if the file
	 * still does not exist. FileOutputStream then truncates the file and writes each entry as
	 * key=value|, so {uid=7} becomes "uid=7|". Entry order follows the map's key iteration.
	 */
	private static boolean writePrefsToSdcard(Map<String, String> values, Context context) {
		String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + context.getPackageName();
		Log.i("dddd===", dirPath);
		File dir = new File(dirPath);
		File f1 = new File(dir + ENJOY_WIFI_SDCARD_FILE_EVA);
		if (!f1.exists()) {
			f1.getParentFile().mkdirs();
			try {
				f1.createNewFile();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		if (!f1.exists()) {
			return false;
		} else {
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(f1);
				Iterator iter = values.keySet().iterator();
				StringBuilder sb = new StringBuilder();
				while (iter.hasNext()) {
					String key = iter.next().toString();
					String value = values.get(key);
					sb.append(key + "=" + value + "|");
				}
				fos.write(sb.toString().getBytes());
				fos.flush();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (fos != null) fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}
}
