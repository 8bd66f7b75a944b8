package com.weibo.game.testing;

import com.weibo.game.eversdk.core.EverSDK;
import com.weibo.game.eversdk.factory.SDKControllerFactory;
import com.weibo.game.eversdk.http.SinaGameHttpParam;
import com.weibo.game.standin.SdkServer;

import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the Robolectric tests: one SDK server stand-in per test JVM (the request classes
 * read SinaGameHttpParam.host once, when they are loaded), and a fresh SDK for each test.
 */
public final class SdkTestSupport {

    private static SdkServer server;

    private SdkTestSupport() {
    }

    /** The server stand-in on loopback; SinaGameHttpParam.host points at it before any request. */
    public static synchronized SdkServer server() {
        if (server == null) {
            try {
                server = SdkServer.start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            SinaGameHttpParam.host = server.url();
        }
        return server;
    }

    /** Gives EverSDK a new factory, so the channel classes of an earlier test are not reused. */
    public static void resetSdk() {
        server();
        setStatic(EverSDK.getInstance(), EverSDK.class, "factory", new SDKControllerFactory());
    }

    /** Makes the binder the device's Play billing service, the one IabHelper binds to. */
    public static void installBilling(IBinder billing) {
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                bind, new ComponentName("com.android.vending", billing.getClass().getName()), billing);
    }

    public static void setStatic(Object target, Class<?> clazz, String name, Object value) {
        try {
            Field f = clazz.getDeclaredField(name);
            f.setAccessible(true);
            f.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper until the condition holds: requests and AsyncTasks finish on
     * background threads and report through the main thread. Fails after ten seconds.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The payloads of the messages sent to Unity's METHOD so far, in order. */
    public static List<String> unity(String method) {
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            if (item.msg.startsWith("Main." + method + "(")) {
                found.add(item.msg.substring(method.length() + 6, item.msg.length() - 1));
            }
        }
        return found;
    }
}
