/*
 * Reads package facts from the PackageManager: the version code, and an MD5 fingerprint of the
 * signing certificate.
 */
package com.weibo.game.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

import com.weibo.game.security.MD5;

public class SystemApiUtil {

	public static int versionCode(PackageManager pm, String packageName)
			throws NameNotFoundException {
		// Throws NameNotFoundException when no package of that name is installed.
		return pm.getPackageInfo(packageName, 0).versionCode;
	}

	/**
	 * MD5 of the package's first signing certificate, or null when it has none.
	 */
	@SuppressWarnings("deprecation")
	public static String getSign(Context context, String packageName)
			throws NameNotFoundException {
		PackageInfo info = context.getPackageManager().getPackageInfo(packageName,
				PackageManager.GET_SIGNATURES);
		if (info.signatures == null || info.signatures.length == 0) {
			return null;
		}
		// Hashes the first certificate's encoded bytes into a 32-character lowercase hex string;
		// any later certificates are not considered.
		return MD5.md5sum(info.signatures[0].toByteArray());
	}
}
