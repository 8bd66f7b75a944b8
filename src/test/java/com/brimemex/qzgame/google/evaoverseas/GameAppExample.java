package com.brimemex.qzgame.google.evaoverseas;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.android.vending.billing.PlayBillingStandIn;
import com.sinagame.overseassdk.R;
import com.weibo.game.testing.SdkTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

/**
 * The game's start (README: mvn -q test -Dtest=GameAppExample). Does the hosts' part only: the
 * server and Play billing stand-ins, the system's permission answer, and Unity's calls to
 * SampleActivity; prints every message sent to Unity.
 */
@RunWith(RobolectricTestRunner.class)
public class GameAppExample {

  private int printed;

  @Test
  public void run() {
    SdkTestSupport.server();
    SdkTestSupport.installBilling(new PlayBillingStandIn());
    Application app = RuntimeEnvironment.getApplication();

    // The launcher asks for the manifest's permissions; the user grants them.
    LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
    ShadowActivity.PermissionsRequest asked = shadowOf(launch).getLastRequestedPermission();
    System.out.println("LaunchActivity asks for " + Arrays.toString(asked.requestedPermissions));
    shadowOf(app).grantPermissions(asked.requestedPermissions);
    int[] granted = new int[asked.requestedPermissions.length];
    Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
    launch.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);

    Intent next = shadowOf(app).getNextStartedActivity();
    ActivityController<SampleActivity> controller = Robolectric.buildActivity(SampleActivity.class, next).setup();
    SampleActivity game = controller.get();
    System.out.println("started " + next.getComponent().getShortClassName());

    // What a Unity script calls.
    game.login();
    SdkTestSupport.await(() -> ShadowDialog.getLatestDialog() != null);
    ShadowDialog.getLatestDialog().findViewById(R.id.iv_guest_login).performClick();
    awaitUnity("LoginSuc");
    System.out.println("isLogin: " + game.isLogin());

    game.Pay("{\"uid\":\"role1\",\"name\":\"Hero\",\"level\":\"10\",\"serverName\":\"S1\"}",
        "{\"orderId\":\"game-order-1\",\"amount\":100,\"productId\":\"pxcs01\",\"productName\":\"Gems\","
            + "\"productDesc\":\"100 gems\",\"pt\":\"pt1\"}", "0");
    awaitUnity("PayFailed", "PayCancel");

    game.exit();
    SdkTestSupport.await(game::isFinishing);
    controller.pause().stop().destroy(); // the system destroys a finished activity
    awaitUnity("ExitSuccess");
  }

  /** Prints the new messages to Unity until one of the given methods has come. */
  private void awaitUnity(String... methods) {
    SdkTestSupport.await(() -> {
      List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
      boolean done = false;
      for (; printed < logs.size(); printed++) {
        String msg = logs.get(printed).msg;
        System.out.println("Unity <- " + msg);
        for (String method : methods) {
          done |= msg.startsWith("Main." + method + "(");
        }
      }
      return done;
    });
  }
}
