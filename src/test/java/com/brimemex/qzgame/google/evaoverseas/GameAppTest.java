/*
 * Robolectric tests that drive the app from LaunchActivity: the permission answer decides whether
 * SampleActivity starts, and the game's login, payment, user report, exit and package check are
 * verified through the SDK server's recorded requests and the messages logged to Unity. setUp
 * clears SDK state, the server and the log before each test, so counts such as one LoginSuc start
 * from zero. Most tests first go through startGranted, which grants the request and starts the
 * game from the intent the launcher sent.
 */
package com.brimemex.qzgame.google.evaoverseas;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.sinagame.overseassdk.R;
import com.unity3d.player.UnityPlayer;
import com.weibo.game.eversdk.impl.DefaultEverSystem;
import com.weibo.game.google.api.GoogleCombineGeneralApi;
import com.weibo.game.standin.SdkServer;
import com.weibo.game.testing.SdkTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

/** A1, A10, A14, A15 and the rules under them, started from LaunchActivity as the app starts. */
@RunWith(RobolectricTestRunner.class)
public class GameAppTest {
  /**
   * assertArrayEquals compares order as well as content, so the launcher must ask in exactly this
   * order.
   */
  private static final String[] MANIFEST_PERMISSIONS = {Manifest.permission.INTERNET,
      Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
      Manifest.permission.READ_PHONE_STATE};
  /**
   * Shared by ReportUser and Pay; its uid, name, level, serverName and actionType must all appear
   * in the parsed user's log line.
   */
  private static final String USER = "{\"uid\":\"r1\",\"name\":\"hero\",\"level\":\"7\",\"serverName\":\"S1\",\"actionType\":2}";
  private static final String PRODUCT = "{\"orderId\":\"o1\",\"amount\":100,\"productId\":\"pxcs01\"}";

  private SdkServer server;
  private Application app;
  /**
   * Set by startGame; exitCallbacksReachUnity needs it to drive the activity through destroy.
   */
  private ActivityController<SampleActivity> game;

  @Before
  public void setUp() {
    // Counts checked below, such as LoginSuc messages and server requests, assume this fresh
    // start.
    SdkTestSupport.resetSdk();
    server = SdkTestSupport.server();
    server.reset();
    ShadowLog.clear();
    app = RuntimeEnvironment.getApplication();
  }

  private LaunchActivity launch() {
    return Robolectric.buildActivity(LaunchActivity.class).setup().get();
  }

  /** Answers LaunchActivity's request as the user does; returns what it asked for. */
  private String[] answer(LaunchActivity launch, int result) {
    PermissionsRequest asked = shadowOf(launch).getLastRequestedPermission();
    // Only a grant changes the shadow app's permissions; a denial is carried by the result array
    // alone.
    if (result == PackageManager.PERMISSION_GRANTED) {
      shadowOf(app).grantPermissions(asked.requestedPermissions);
    }
    int[] results = new int[asked.requestedPermissions.length];
    Arrays.fill(results, result);
    // Calling the callback directly takes the place of the system dialog's answer.
    launch.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
    return asked.requestedPermissions;
  }

  /** The intent that starts SampleActivity, if one was started (the system's permission screen aside). */
  private Intent startedGame() {
    // Drains started intents, skipping others such as the permission screen, until
    // SampleActivity's; returns null once the queue is empty.
    for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
      if (next.getComponent() != null && next.getComponent().getClassName().equals(SampleActivity.class.getName())) {
        return next;
      }
    }
    return null;
  }

  private SampleActivity startGame() {
    Intent next = startedGame();
    assertNotNull(next);
    // setup runs create, start and resume, so the game's start-up code runs here.
    game = Robolectric.buildActivity(SampleActivity.class, next).setup();
    return game.get();
  }

  private SampleActivity startGranted() {
    answer(launch(), PackageManager.PERMISSION_GRANTED);
    return startGame();
  }


  private static void guestLogin(SampleActivity activity, int logins) {
    activity.login();
    // Idling the main looper lets login show its dialog before the guest button is looked up.
    shadowOf(Looper.getMainLooper()).idle();
    ShadowDialog.getLatestDialog().findViewById(R.id.iv_guest_login).performClick();
    // The log keeps earlier messages, so a second login waits for a total of 2.
    SdkTestSupport.await(() -> SdkTestSupport.unity("LoginSuc").size() == logins);
  }

  @Test
  public void appStartAsksManifestPermissionsThenStartsTheGame() {
    LaunchActivity launch = launch();
    assertArrayEquals(MANIFEST_PERMISSIONS, answer(launch, PackageManager.PERMISSION_GRANTED));
    // The launcher finishes itself once it hands over to the game.
    assertTrue(launch.isFinishing());
    SampleActivity activity = startGame();
    assertSame(activity, UnityPlayer.currentActivity);
    // initSDK ran on the configured channel with the game's listener already registered
    assertSame(activity, GoogleCombineGeneralApi.activity);
    // The registered system listener is an inner class of SampleActivity, so the game registered
    // it before init.
    assertSame(SampleActivity.class, DefaultEverSystem.systemListener.getClass().getEnclosingClass());
    // The init request is sent off the main thread, so the test polls until one arrives, then
    // checks its action.
    SdkTestSupport.await(() -> server.requests("user/sdkinit").size() == 1);
    assertEquals("active", server.requests("user/sdkinit").get(0).get("action"));
  }

  @Test
  public void grantedPermissionsStartTheGameWithoutAsking() {
    shadowOf(app).grantPermissions(MANIFEST_PERMISSIONS);
    LaunchActivity launch = launch();
    // With everything granted beforehand no request is made, yet the game still starts.
    assertNull(shadowOf(launch).getLastRequestedPermission());
    startGame();
  }

  @Test
  public void refusedPermissionsKeepTheGameClosed() {
    LaunchActivity launch = launch();
    answer(launch, PackageManager.PERMISSION_DENIED);
    // A denial must start no SampleActivity and leave the launcher open.
    assertNull(startedGame());
    assertFalse(launch.isFinishing());
  }

  @Test
  public void isLoginAfterGuestLoginAndReportUserLogsTheParsedUser() {
    SampleActivity activity = startGranted();
    assertFalse(activity.isLogin());
    guestLogin(activity, 1);
    assertTrue(activity.isLogin());
    // Debug logging must be on for ReportUser's parsed user to reach the DEBUG tag.
    com.weibo.game.eversdk.general.Log.debug = true; // as in a debuggable build
    activity.ReportUser(USER);
    List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("DEBUG");
    // The newest DEBUG line is taken as ReportUser's output.
    String reported = logs.get(logs.size() - 1).msg;
    assertTrue(reported, reported.contains("uid=r1, name=hero, level=7")
        && reported.contains("serverName=S1") && reported.contains("actionType=2"));
  }

  @Test
  public void payNeedsLoginAndATypeOtherThanZeroLogsIn() {
    SampleActivity activity = startGranted();
    activity.Pay(USER, PRODUCT, "0");
    shadowOf(Looper.getMainLooper()).idle();
    // Before login, Pay with type "0" shows no dialog at all.
    assertNull(ShadowDialog.getLatestDialog());
    guestLogin(activity, 1);
    // After login, type "1" logs in again instead of paying: a second LoginSuc, a second
    // user/verify request, no order request and no Pay message.
    activity.Pay(USER, PRODUCT, "1");
    SdkTestSupport.await(() -> SdkTestSupport.unity("LoginSuc").size() == 2);
    assertEquals(2, server.requests("user/verify").size());
    assertTrue(server.requests("pay/order").isEmpty());
    assertTrue(SdkTestSupport.unity("Pay").isEmpty());
  }

  @Test
  public void exitCallbacksReachUnity() {
    SampleActivity activity = startGranted();
    com.weibo.game.eversdk.core.EverSDK.getInstance().exit(activity, true);
    // Pressing cancel in the exit dialog must send ExitFailed with "cancel exit" and leave the
    // activity running.
    ShadowDialog.getLatestDialog().findViewById(R.id.sina_game_exit_cancel_button).performClick();
    assertEquals(Arrays.asList("cancel exit"), SdkTestSupport.unity("ExitFailed"));
    assertFalse(activity.isFinishing());

    activity.exit();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(activity.isFinishing());
    // The finished activity is driven through pause, stop and destroy as the system would, before
    // ExitSuccess with empty text is checked.
    game.pause().stop().destroy();
    assertEquals(Arrays.asList(""), SdkTestSupport.unity("ExitSuccess"));
  }

  @Test
  public void qqCheckFollowsTheInstalledPackages() {
    SampleActivity activity = startGranted();
    // The first check runs before the package is installed, so the messages must arrive as "false"
    // then "true".
    activity.isQQClientAvailable();
    PackageInfo qq = new PackageInfo();
    qq.packageName = "com.tencent.mobileqq";
    // Installing a PackageInfo into the shadow package manager is what changes the second answer.
    shadowOf(app.getPackageManager()).installPackage(qq);
    activity.isQQClientAvailable();
    assertEquals(Arrays.asList("false", "true"), SdkTestSupport.unity("HasQQ"));
  }
}
