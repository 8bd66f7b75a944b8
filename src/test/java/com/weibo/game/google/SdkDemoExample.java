package com.weibo.game.google;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.android.vending.billing.PlayBillingStandIn;
import com.sinagame.overseassdk.R;
import com.weibo.game.google.test.TestActivity;
import com.weibo.game.testing.SdkTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

/**
 * The SDK demo's start (README: mvn -q test -Dtest=SdkDemoExample). Does the hosts' part only:
 * the server and Play billing stand-ins, the user granting each permission as it is asked, and
 * the clicks on TestActivity's buttons; prints the demo's toasts.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkDemoExample {

    private Application app;
    private int printed;

    @Test
    public void run() {
        SdkTestSupport.server();
        SdkTestSupport.installBilling(new PlayBillingStandIn());
        app = RuntimeEnvironment.getApplication();

        // The demo asks for one permission at a time; the user grants each.
        UserGetPermissionActivity start = Robolectric.buildActivity(UserGetPermissionActivity.class).setup().get();
        while (!start.isFinishing()) {
            ShadowActivity.PermissionsRequest asked = shadowOf(start).getLastRequestedPermission();
            System.out.println("demo asks for " + Arrays.toString(asked.requestedPermissions));
            shadowOf(app).grantPermissions(asked.requestedPermissions);
            start.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    new int[] {PackageManager.PERMISSION_GRANTED});
        }

        Intent next = shadowOf(app).getNextStartedActivity();
        TestActivity demo = Robolectric.buildActivity(TestActivity.class, next).setup().get();
        System.out.println("started " + next.getComponent().getShortClassName());

        demo.findViewById(R.id.button2).performClick();
        awaitToast("请先登入");

        demo.findViewById(R.id.bt_not_auto).performClick();
        SdkTestSupport.await(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_guest_login).performClick();
        awaitToast("执行onLoginSuccess");

        demo.findViewById(R.id.button2).performClick();
        awaitToast("执行onPayFailed", "执行onPayCancel");

        Dialog before = ShadowDialog.getLatestDialog();
        demo.findViewById(R.id.button5).performClick();
        SdkTestSupport.await(() -> ShadowDialog.getLatestDialog() != before);
        System.out.println("account centre shown: " + ShadowDialog.getLatestDialog().isShowing());
    }

    /** Prints the new toasts until one starting with one of the given texts has come. */
    private void awaitToast(String... texts) {
        SdkTestSupport.await(() -> {
            List<Toast> toasts = shadowOf(app).getShownToasts();
            boolean done = false;
            for (; printed < toasts.size(); printed++) {
                String text = ReflectionHelpers.getField(shadowOf(toasts.get(printed)), "text");
                System.out.println("toast: " + text);
                for (String t : texts) {
                    done |= text.startsWith(t);
                }
            }
            return done;
        });
    }
}
