/*
 * Drives the SDK demo from UserGetPermissionActivity through to TestActivity. launch() starts the
 * permission screen. answer() replies to its latest permission request, granting in the shadow
 * application only when the result is granted, and demo() builds the TestActivity that the
 * finished start screen launched. The tests cover asking for one permission at a time, the warning
 * shown on refusal, and the demo buttons before and after a guest login, with toasts awaited by
 * their text prefix.
 */
package com.weibo.game.google;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageManager;

import com.android.vending.billing.PlayBillingStandIn;
import com.sinagame.overseassdk.R;
import com.weibo.game.eversdk.GameInfo;
import com.weibo.game.google.api.GoogleCombineGeneralApi;
import com.weibo.game.google.test.TestActivity;
import com.weibo.game.standin.SdkServer;
import com.weibo.game.testing.SdkTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** B1 and B2: the SDK demo started from UserGetPermissionActivity. */
@RunWith(RobolectricTestRunner.class)
public class SdkDemoTest {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;

    private SdkServer server;
    private Application app;
    private UserGetPermissionActivity start;

    @Before
    public void setUp() {
        SdkTestSupport.resetSdk();
        server = SdkTestSupport.server();
        server.reset();
        // Clearing the current user makes the demo start logged out, which the toast checks before
        // login need.
        GameInfo.setCurrentEverUser(null); // a login of an earlier test
        SdkTestSupport.installBilling(new PlayBillingStandIn());
        app = RuntimeEnvironment.getApplication();
    }

    private void launch() {
        start = Robolectric.buildActivity(UserGetPermissionActivity.class).setup().get();
    }

    /** Answers the one permission the demo asks for; returns what it asked. */
    private String[] answer(int result) {
        PermissionsRequest asked = shadowOf(start).getLastRequestedPermission();
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(app).grantPermissions(asked.requestedPermissions);
        }
        start.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {result});
        return asked.requestedPermissions;
    }

    /**
     * The start screen must have finished; the TestActivity is built from the intent it started.
     */
    private TestActivity demo() {
        assertTrue(start.isFinishing());
        return Robolectric.buildActivity(TestActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /**
     * Polls until the latest toast starts with the prefix; a null toast text keeps waiting.
     */
    private static void awaitToast(String prefix) {
        SdkTestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith(prefix));
    }

    @Test
    public void demoStartAsksOneAtATimeThenOpensTestActivity() {
        launch();
        // Storage is asked for first and phone second, each in its own request of one permission.
        assertArrayEquals(new String[] {STORAGE}, answer(PackageManager.PERMISSION_GRANTED));
        assertArrayEquals(new String[] {PHONE}, answer(PackageManager.PERMISSION_GRANTED));
        TestActivity demo = demo();
        // After the start, the general API's static activity must be the demo screen.
        assertSame(demo, GoogleCombineGeneralApi.activity);
    }

    @Test
    public void refusalShowsTheWarningWhoseConfirmAsksAgain() {
        launch();
        // Kept to show that the warning's confirm makes a new request and does not leave the old
        // one in place.
        PermissionsRequest first = shadowOf(start).getLastRequestedPermission();
        answer(PackageManager.PERMISSION_DENIED);
        Dialog warn = ShadowDialog.getLatestDialog();
        assertTrue(warn.isShowing());
        assertFalse(start.isFinishing());
        // Confirming the warning closes it and asks again for storage, the permission that was
        // refused.
        warn.findViewById(R.id.tv_confirm).performClick();
        assertFalse(warn.isShowing());
        PermissionsRequest again = shadowOf(start).getLastRequestedPermission();
        assertNotSame(first, again);
        assertArrayEquals(new String[] {STORAGE}, again.requestedPermissions);
    }

    @Test
    public void demoButtonsNeedLoginThenPayAndOpenTheAccountCentre() {
        // With both permissions granted beforehand, the start screen can finish without any
        // request being answered.
        shadowOf(app).grantPermissions(STORAGE, PHONE);
        launch();
        TestActivity demo = demo();
        // Before login, each of the two buttons must show exactly one toast, and the
        // login-required text must be among them.
        int toasts = ShadowToast.shownToastCount();
        demo.findViewById(R.id.button2).performClick();
        demo.findViewById(R.id.button5).performClick();
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.showedToast("请先登入"));

        // bt_auto opens the login dialog, where the guest icon logs in.
        demo.findViewById(R.id.bt_auto).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_guest_login).performClick();
        awaitToast("执行onLoginSuccess");

        demo.findViewById(R.id.button2).performClick();
        // The payment ends in onPayFailed, yet exactly one pay/order request must have reached the
        // server.
        awaitToast("执行onPayFailed");
        assertEquals(1, server.requests("pay/order").size());

        demo.findViewById(R.id.button5).performClick();
        Dialog centre = ShadowDialog.getLatestDialog();
        // The account centre dialog shows, identified by its guest id view.
        assertTrue(centre.isShowing() && centre.findViewById(R.id.tv_guest_id) != null);
    }
}
