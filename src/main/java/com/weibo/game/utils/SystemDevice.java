/*
 * Keeps device info in one process-wide object: the SDK level and UA are read from Build when the
 * class loads, while initDevice sets DEVICE_HASH from preferences or creates it once and stores
 * it.
 */
package com.weibo.game.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import com.weibo.game.security.MD5;

import java.util.UUID;

/**
 * 设备信息；DEVICE_HASH 在 initDevice 之后可用
 */
public class SystemDevice {

	private static final SystemDevice instance = new SystemDevice();

	/** the id the server tells this device by, kept in the app's preferences across runs */
	public String DEVICE_HASH;
	public String SDK_VERSION = String.valueOf(Build.VERSION.SDK_INT);
	public String UA = "Android " + Build.VERSION.RELEASE + "; " + Build.MODEL;

	private SystemDevice() {
	}

	public static SystemDevice getInstance() {
		return instance;
	}

	public static void initDevice(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("sina_game_device",
				Context.MODE_PRIVATE);
		// A stored hash wins, so the value stays the same across runs for as long as the
		// preference file keeps it.
		String hash = prefs.getString("device_hash", null);
		if (hash == null) {
			String androidId = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
			// The ANDROID_ID is hashed when present; otherwise a random UUID is hashed, and that
			// value lasts only through the stored preference.
			hash = MD5.md5sum(androidId != null ? androidId : UUID.randomUUID().toString());
			// apply() writes in the background; the field is set right after either way.
			prefs.edit().putString("device_hash", hash).apply();
		}
		instance.DEVICE_HASH = hash;
	}
}
