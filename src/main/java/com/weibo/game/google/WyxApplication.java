/*
 * Runs the parent application setup first, then hands this application to the SDK singleton, both
 * when the base context is attached and in onCreate.
 */
package com.weibo.game.google;

import android.content.Context;

import com.weibo.game.eversdk.core.EverSDK;

import tw.com.mycard.sdk.libs.PSDKApplication;

public class WyxApplication extends PSDKApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // 初始化 SDK
        EverSDK.getInstance().onApplicationInit(this);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        EverSDK.getInstance().attachBaseContext(this);
    }
}
