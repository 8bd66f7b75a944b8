/*
 * Tests OfflineEverUserImpl's device login across several instances that share one cache. login()
 * makes a new instance each time, hooks a listener that appends the UID, or "failed", to the
 * shared results list, and checks that a loading dialog appears. The test then waits on the size
 * of that list. It shows that the first login's user is cached under IEverUser.userKey, restored
 * by later instances, answered from the cache when the server is down, and removed by logout.
 */
package com.weibo.game.eversdk.impl;

import android.app.Activity;

import com.weibo.game.cache.CacheManager;
import com.weibo.game.eversdk.core.EverUser;
import com.weibo.game.eversdk.interfaces.IEverUser;
import com.weibo.game.eversdk.widget.SinaGameLoadingDialog;
import com.weibo.game.standin.SdkServer;
import com.weibo.game.testing.SdkTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.weibo.game.testing.SdkTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OfflineEverUserImplTest {

    /**
     * Shared by every login() call, so each await targets the running total, not the count of one
     * call.
     */
    private final List<String> results = new ArrayList<>();

    /** C1: device login cached under userKey, restored, answered from cache when the server is down, cleared by logout. */
    @Test
    public void deviceLoginIsCachedRestoredAndClearedByLogout() {
        // Reset so the devicelogin requests checked below start at index 0.
        SdkServer server = SdkTestSupport.server();
        server.reset();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        login(activity);
        await(() -> results.size() == 1);
        String uid = results.get(0);
        // a new instance restores the cached user and logs in with its uid
        OfflineEverUserImpl user = login(activity);
        await(() -> results.size() == 2);
        assertEquals(uid, server.requests("user/devicelogin").get(1).get("uid"));
        assertEquals(uid, results.get(1));

        // With the server unavailable, the cached user still answers the login.
        server.setAvailable(false);
        login(activity);
        await(() -> results.size() == 3);
        assertEquals(uid, results.get(2));

        // Logout must clear the cache entry; the next login, with the server still down and no
        // cache, then fails.
        assertTrue(user.isLogin(activity));
        user.logout(activity, null);
        assertFalse(user.isLogin(activity));
        assertNull(CacheManager.getInstance().getCache(IEverUser.userKey));
        login(activity);
        await(() -> results.size() == 4);
        assertEquals("failed", results.get(3));
    }

    /**
     * The loading dialog must already be showing when login returns, before any result arrives.
     */
    private OfflineEverUserImpl login(Activity activity) {
        OfflineEverUserImpl user = new OfflineEverUserImpl();
        user.setUserListener(new DefaultEverUserListener() {
            @Override
            public void onLoginSuccess(EverUser everUser, Object pt) {
                results.add(everUser.getUID());
            }

            @Override
            public void onLoginFailed(String error, Object pt) {
                results.add("failed");
            }
        });
        user.login(activity, null);
        assertTrue(ShadowDialog.getLatestDialog() instanceof SinaGameLoadingDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return user;
    }
}
