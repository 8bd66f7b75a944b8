/*
 * Looks up resource IDs by name and type in the context's own package, so SDK code needs no
 * generated R class.
 */
package com.weibo.game.eversdk.utils;

import android.content.Context;

/**
 * 按名称查找资源，SDK的控件不依赖R类
 */
public class ResUtil {

	public static int getLayout(Context context, String name) {
		return getIdentifier(context, name, "layout");
	}

	public static int getId(Context context, String name) {
		return getIdentifier(context, name, "id");
	}

	public static int getStringID(Context context, String name) {
		return getIdentifier(context, name, "string");
	}

	public static String getString(Context context, String name) {
		// An unknown name yields ID 0, and Context.getString then throws
		// Resources.NotFoundException.
		return context.getString(getStringID(context, name));
	}

	/**
	 * Looks the name up under the context's package; 0 when there is no such resource.
	 */
	private static int getIdentifier(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
