package com.weibo.game.utils;

import android.content.Context;

public class CommonUtil {

	/** the app's own files folder, the root of the SDK's folders */
	public static String getBasePath(Context context) {
		return context.getFilesDir().getPath();
	}
}
