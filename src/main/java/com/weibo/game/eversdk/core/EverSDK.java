/*
 * Serves as the single entry point a game calls. Every user, system, payment and
 * activity-lifecycle method is forwarded to a component from an SDKControllerFactory, which builds
 * each component on first use and then reuses it. onApplicationInit stores the Application as the
 * context that getContext returns, and sets up the network library, the native code, GameInfo and
 * the log switches. onCreate also sends a start-up statistics request, and its type depends on a
 * marker kept in the app cache directory.
 */
package com.weibo.game.eversdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.weibo.game.NetLibrary;
import com.weibo.game.eversdk.GameInfo;
import com.weibo.game.eversdk.factory.ISDKControllerFactory;
import com.weibo.game.eversdk.factory.SDKControllerFactory;
import com.weibo.game.eversdk.general.Log;
import com.weibo.game.eversdk.http.InitRequest;
import com.weibo.game.eversdk.interfaces.IEverActivityPlugin;
import com.weibo.game.eversdk.interfaces.IEverPay;
import com.weibo.game.eversdk.interfaces.IEverSystem;
import com.weibo.game.eversdk.interfaces.IEverUser;
import com.weibo.game.eversdk.interfaces.listener.IEverPaymentListener;
import com.weibo.game.eversdk.interfaces.listener.IEverSystemListener;
import com.weibo.game.eversdk.interfaces.listener.IEverUserListener;
import com.weibo.game.eversdk.utils.PropertyUtils;
import com.weibo.game.http.SinaGameSDKDefaultHttpListener;

import java.util.Map;

public class EverSDK implements IEverUser, IEverSystem, IEverActivityPlugin,IEverPay {

    /**
     * Set once in the private constructor. Every delegate reads it through Holder.instance, which
     * is this same object because only one instance is ever created.
     */
    private ISDKControllerFactory factory = null;

    /**
     * Assigned only in onApplicationInit.
     */
    private Context context;

    private boolean pluginInstall = false;

    /**
     * The JVM initializes Holder on the first call here, so the singleton and its factory are
     * created lazily, exactly once and thread-safely.
     */
    public static EverSDK getInstance() {
        return Holder.instance;
    }

    private EverSDK() {
        factory = new SDKControllerFactory();
    }

    private static class Holder {
        public static final EverSDK instance = new EverSDK();
    }


    @Override
    public void attachBaseContext(Application application) {
        // The factory builds the plugin on the first lifecycle call and returns that cached object
        // afterwards, so every lifecycle callback reaches the same plugin instance.
        Holder.instance.factory.createEverActivityPlugin().attachBaseContext(application);
    }

    @Override
    public void onTerminate(Application application) {
        Holder.instance.factory.createEverActivityPlugin().onTerminate(application);
    }

    @Override
    public void isAutoLogin(Activity activity, boolean isAutoLogin) {
        Holder.instance.factory.createEverUser().isAutoLogin(activity, isAutoLogin);
    }

    @Override
    public void showBindDialog() {
        Holder.instance.factory.createEverUser().showBindDialog();
    }

    @Override
    public void getEventPoint(Activity activity, boolean isShare, boolean isBind, String productId, Map<String, Object> exparam) {
        Holder.instance.factory.createEverUser().getEventPoint(activity, isShare, isBind, productId, exparam);
    }

    @Override
    public void pay(Activity activity, final GameUser gameUser, final GameProduct product) {
        Holder.instance.factory.createEverPay().pay(activity, gameUser, product);
    }

    @Override
    public void onCreate(Activity activity) {
        Holder.instance.factory.createEverActivityPlugin().onCreate(activity);
        // Runs after the plugin's onCreate, and runs on every onCreate call, not only the first
        // one.
        statisticsInit(activity);

    }

    private void statisticsInit(final Activity activity) {
        InitRequest initRequest = new InitRequest();
        // The marker file sits in the cache directory, so clearing the app cache removes it and
        // the next launch reports "active" again.
        final String path = activity.getCacheDir().getAbsolutePath() + "/statistics";
        String result = "active";
        // For example, on a first run no "init" value is stored, so "active" is sent; after a
        // successful response "open" is saved, and later runs send "open".
        if (!TextUtils.isEmpty(PropertyUtils.loadPropString(path, "init", ""))) {
            result = "open";
        }
        initRequest.init(result, new SinaGameSDKDefaultHttpListener<String>() {
            @Override
            public void onSuccess(String object) {
                super.onSuccess(object);
                // The marker is written only on success, so a failed request keeps later launches
                // reporting "active" until one succeeds.
                PropertyUtils.savePropString(path, "init", "open");
            }
        });
    }

    @Override
    public void onStop(Activity activity) {
        Holder.instance.factory.createEverActivityPlugin().onStop(activity);
    }




    @Override
    public void onApplicationInit(Application application) {
        // The Application context is kept for the life of the process by this singleton.
        context = application;
        NetLibrary.init(context);
        EverSDKJNI.nativeInit(context);
        GameInfo.init(context);
        Holder.instance.factory.createEverActivityPlugin().onApplicationInit(application);
        // Logging is switched on only for debuggable builds. It is set after the init calls above,
        // so those calls run under whatever log setting was in place before.
        logEnable(isApkDebugable(context));
    }

    private void logEnable(boolean enable) {
        // Two separate switches are set: the SDK's own Log flag and the com.weibo.game.log
        // library's flag.
        Log.debug = enable;
        com.weibo.game.log.Log.setEnabled(enable);
    }

    @Override
    public void onResume(Activity activity) {
        Holder.instance.factory.createEverActivityPlugin().onResume(activity);

    }

    @Override
    public void onPause(Activity activity) {
        Holder.instance.factory.createEverActivityPlugin().onPause(activity);

    }

    @Override
    public void onRestart(Activity activity) {
        Holder.instance.factory.createEverActivityPlugin().onRestart(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        Holder.instance.factory.createEverActivityPlugin().onDestroy(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Holder.instance.factory.createEverActivityPlugin().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        Holder.instance.factory.createEverActivityPlugin().onNewIntent(intent);
    }

    @Override
    public void login(Activity activity, Object params) {
        Holder.instance.factory.createEverUser().login(activity, params);
    }

    @Override
    public void logout(Activity activity, Object params) {
        Holder.instance.factory.createEverUser().logout(activity, params);
    }

    @Override
    public boolean isLogin(Activity activity) {
        // This is the one delegate that returns a value; it passes back the user component's
        // answer unchanged.
        return Holder.instance.factory.createEverUser().isLogin(activity);
    }

    @Override
    public void reportGameUser(Activity activity, GameUser u) {
        Holder.instance.factory.createEverUser().reportGameUser(activity, u);
    }

    @Override
    public void setUserListener(IEverUserListener listener) {
        Holder.instance.factory.createEverUser().setUserListener(listener);
    }

    @Override
    public void initSDK(Activity activity) {
        Holder.instance.factory.createEverSystem().initSDK(activity);
    }

    @Override
    public void exit(final Activity activity, boolean isExit) {
        Holder.instance.factory.createEverSystem().exit(activity, isExit);
    }

    @Override
    public void setSystemListener(final IEverSystemListener listener) {
        Holder.instance.factory.createEverSystem().setSystemListener(listener);
    }

    @Override
    public void setPayListener(IEverPaymentListener listener) {
        Holder.instance.factory.createEverPay().setPayListener(listener);
    }

    @Override
    public void onStart(Activity activity) {
        Holder.instance.factory.createEverActivityPlugin().onStart(activity);
    }

    
    /**
     * Returns null until onApplicationInit has run.
     */
    public Context getContext() {
        return context;
    }

    /**
     * 判断apk是否是debug模式，读取失败时视为debug
     */
    public static boolean isApkDebugable(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // Bit test: if flags contain FLAG_DEBUGGABLE (0x2), the AND is non-zero and the method
            // returns true; a release build leaves the bit clear and gets false.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {

        }
        // Reached only after an exception, for example a null context throwing
        // NullPointerException, which yields true.
        return true;
    }
}
