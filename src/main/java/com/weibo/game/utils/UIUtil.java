/*
 * Caches the context's display metrics in a static field when initUIUtil is called.
 */
package com.weibo.game.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class UIUtil {

	private static DisplayMetrics displayMetrics;

	public static void initUIUtil(Context context) {
		displayMetrics = context.getResources().getDisplayMetrics();
	}
}
