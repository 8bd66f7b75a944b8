/*
 * Reports whether the device has an active network that Android marks as available, and answers
 * false when the connectivity service or the active network info is missing.
 */
package com.weibo.game.google.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * <p>描           述：网络状态工具类。</p>
 */
public class NetUtil {

    /**
     * 手机网络是否可用
     *
     * @param context
     * @return
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        // A null active network means nothing is connected, which counts as unavailable.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return (activeNetwork != null && activeNetwork.isAvailable());
    }
}
