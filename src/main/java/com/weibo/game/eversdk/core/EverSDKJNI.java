/*
 * Loads the native "sinasos" library when the class loads, and declares one native initialization
 * entry.
 */
package com.weibo.game.eversdk.core;

import android.content.Context;

public class EverSDKJNI {

    static {
        try {
            System.loadLibrary("sinasos");
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public native static void nativeInit(Context ctx);
}
