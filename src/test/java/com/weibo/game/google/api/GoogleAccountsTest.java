/*
 * Drives account flows through SampleActivity as Unity would: guest, Google and Facebook login,
 * automatic login with a saved token, binding and releasing accounts, starting a new game, logout
 * and event points. dialog() reaches the dialog PromptManager is showing now, and view() and
 * click() act on it. answer() waits for the screen the SDK starts for a result and returns an
 * account, and awaitUnity counts the messages sent to Unity. Checks read the requests the server
 * recorded, the values EnjoyPreference saved, toasts and ShadowLog lines. setUp and restart()
 * reset the SDK and logs, but values saved in EnjoyPreference carry over.
 */
package com.weibo.game.google.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brimemex.qzgame.google.evaoverseas.SampleActivity;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.sinagame.overseassdk.R;
import com.weibo.game.eversdk.core.EverSDK;
import com.weibo.game.eversdk.interfaces.listener.IEverUserListener;
import com.weibo.game.facebook.util.PromptManager;
import com.weibo.game.google.util.EnjoyPreference;
import com.weibo.game.standin.SdkServer;
import com.weibo.game.testing.SdkTestSupport;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A2 to A9 and A13: logins, binding, switching, logout and events, as Unity drives SampleActivity. */
@RunWith(RobolectricTestRunner.class)
public class GoogleAccountsTest {
    /**
     * Requests sent by the SDK are read back through last().
     */
    private SdkServer server;
    private SampleActivity activity;

    @Before
    public void setUp() {
        // The log is cleared so the Unity and AppEvents checks see only this test's lines.
        SdkTestSupport.resetSdk();
        server = SdkTestSupport.server();
        server.reset();
        ShadowLog.clear();
        activity = Robolectric.buildActivity(SampleActivity.class).setup().get();
    }


    /** The dialog PromptManager shows now. */
    private static Dialog dialog() {
        // myDialog is a static field, so it is read with a null target; it must be showing, and
        // any reflection failure becomes an IllegalStateException.
        try {
            Field f = PromptManager.class.getDeclaredField("myDialog");
            f.setAccessible(true);
            Dialog d = (Dialog) f.get(null);
            assertTrue(d.isShowing());
            return d;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <V extends View> V view(int id) {
        // Always looks in the current PromptManager dialog, so it fails when none is showing; the
        // result is cast to the type the caller expects.
        return dialog().findViewById(id);
    }

    private static void click(int id) {
        view(id).performClick();
        // Idling the main looper runs the work the click posted before the next check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Hands the screen started for requestCode the account the user gives there. */
    private void answer(int requestCode, Intent account) {
        // The one-element array lets the lambda hand back what it found. Polling covers a screen
        // that is started asynchronously, and the request code shows which login or bind flow
        // started it.
        IntentForResult[] started = new IntentForResult[1];
        SdkTestSupport.await(() -> (started[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
        assertEquals(requestCode, started[0].requestCode);
        shadowOf(activity).receiveResult(started[0].intent, Activity.RESULT_OK, account);
    }

    private void pickGoogle(String id, String name) {
        // Request code 10 is the Google screen; the extras give the account id, a token made as
        // "t-" plus the id, and the display name.
        answer(10, new Intent().putExtra("id", id).putExtra("idToken", "t-" + id).putExtra("displayName", name));
    }

    /**
     * Waits for an exact count of messages sent to the named Unity method since the last reset.
     */
    private void awaitUnity(String method, int count) {
        SdkTestSupport.await(() -> SdkTestSupport.unity(method).size() == count);
    }

    private void guestLogin() {
        activity.login();
        click(R.id.iv_guest_login);
        awaitUnity("LoginSuc", 1);
    }

    private void googleLogin() {
        activity.login();
        click(R.id.iv_google_login);
        pickGoogle("g1", "Gina");
        awaitUnity("LoginSuc", 1);
    }

    /**
     * Preferences are not cleared, so login() on the new activity can use the saved uid and token.
     */
    private void restart() {
        SdkTestSupport.resetSdk();
        ShadowLog.clear();
        activity = Robolectric.buildActivity(SampleActivity.class).setup().get();
        activity.login();
    }

    /**
     * The newest recorded request for the path; it throws when there is none.
     */
    private Map<String, String> last(String path) {
        List<Map<String, String>> all = server.requests(path);
        return all.get(all.size() - 1);
    }

    /**
     * auth_params holds MIME Base64 JSON with the third-party account's userID and tokenString.
     */
    private static JSONObject third(Map<String, String> request) throws Exception {
        return new JSONObject(new String(Base64.getMimeDecoder().decode(request.get("auth_params"))));
    }

    private static void type(String word) {
        ((EditText) view(R.id.et_confirm)).setText(word);
    }

    @Test
    public void guestLoginVerifiesAndSavesTheAccount() throws Exception {
        assertFalse(activity.isLogin());
        guestLogin();
        // A guest verify uses authtype 1000, and its Base64 ext JSON carries the device's
        // advertising id as google_adid.
        assertEquals("1000", last("user/verify").get("authtype"));
        JSONObject ext = new JSONObject(new String(Base64.getMimeDecoder().decode(last("user/verify").get("ext"))));
        assertEquals(AdvertisingIdClient.getAdvertisingIdInfo(activity).getId(), ext.getString("google_adid"));
        JSONObject user = new JSONObject(SdkTestSupport.unity("LoginSuc").get(0));
        // The userID and token sent to Unity must be the uid and access_token saved in
        // preferences.
        assertEquals(user.getString("userID"), EnjoyPreference.readString(activity, "uid"));
        assertEquals(user.getString("token"), EnjoyPreference.readString(activity, "access_token"));
        assertTrue(activity.isLogin());
    }

    @Test
    public void autoLoginUsesSavedTokenAndRefusalBringsLoginDialogBack() {
        googleLogin();
        String uid = EnjoyPreference.readString(activity, "uid");
        // After restart, login verifies the saved uid with authtype 1000 and no dialog is needed.
        restart();
        awaitUnity("LoginSuc", 1);
        assertEquals(uid, last("user/verify").get("uid"));
        assertEquals("1000", last("user/verify").get("authtype"));

        // After the server reset the saved token is refused, so LoginFailed reports "access_token
        // invalid|login" and the login dialog returns.
        server.reset();
        restart();
        awaitUnity("LoginFailed", 1);
        assertEquals("access_token invalid|login", SdkTestSupport.unity("LoginFailed").get(0));
        assertTrue(view(R.id.iv_guest_login).isShown());
    }

    @Test
    public void googleLoginSendsThePickedAccount() throws Exception {
        googleLogin();
        Map<String, String> verify = last("user/verify");
        // A Google verify uses authtype 1001 and sends the picked id and idToken in auth_params.
        assertEquals("1001", verify.get("authtype"));
        assertEquals("g1", third(verify).getString("userID"));
        assertEquals("t-g1", third(verify).getString("tokenString"));
        assertEquals("Gina", new JSONObject(SdkTestSupport.unity("LoginSuc").get(0)).getString("userName"));
        assertEquals(List.of("0"), SdkTestSupport.unity("OnLogout"));
    }

    @Test
    public void facebookLoginSendsTheGivenAccount() throws Exception {
        activity.login();
        click(R.id.iv_facebook_login);
        // Request code 64206 is the Facebook screen, and its verify uses authtype 1003.
        answer(64206, new Intent().putExtra("userId", "f1").putExtra("token", "ft").putExtra("name", "Fay"));
        awaitUnity("LoginSuc", 1);
        Map<String, String> verify = last("user/verify");
        assertEquals("1003", verify.get("authtype"));
        assertEquals("f1", third(verify).getString("userID"));
        assertEquals("ft", third(verify).getString("tokenString"));
        assertEquals("Fay", new JSONObject(SdkTestSupport.unity("LoginSuc").get(0)).getString("userName"));
    }

    @Test
    public void refusedLoginReportsFailureAndNoNetworkShowsToast() {
        // A stale saved token makes the automatic login fail at once, without the dialog.
        EnjoyPreference.saveString(activity, "uid", "100001");
        EnjoyPreference.saveString(activity, "access_token", "stale");
        activity.login();
        awaitUnity("LoginFailed", 1);
        assertEquals("access_token invalid|login", SdkTestSupport.unity("LoginFailed").get(0));

        // An empty token makes login show the dialog; a Google pick with the server down is the
        // second failure and brings the dialog back.
        EnjoyPreference.saveString(activity, "access_token", "");
        server.setAvailable(false);
        activity.login();
        click(R.id.iv_google_login);
        pickGoogle("g1", "Gina");
        awaitUnity("LoginFailed", 2);
        assertTrue(view(R.id.iv_guest_login).isShown());

        // Without an active network, the guest login only shows the network toast and reports no
        // further LoginFailed.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(R.id.iv_guest_login);
        awaitToast(R.string.sdk_net_exception);
        assertEquals(2, SdkTestSupport.unity("LoginFailed").size());
    }

    /**
     * Opens the bind list from the bind dialog, presses the Google row and picks the account.
     */
    private void bindGoogle(String id, String name) {
        activity.showBindDialog();
        click(R.id.ll_bind);
        click(R.id.rl_bind_google);
        pickGoogle(id, name);
    }

    private void awaitToast(int text) {
        // Matches the latest toast exactly against the string resource.
        SdkTestSupport.await(() -> activity.getString(text).equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    @Test
    public void guestBindsGoogleOnceAndTheRowShowsBound() throws Exception {
        guestLogin();
        String uid = EnjoyPreference.readString(activity, "uid");
        bindGoogle("g1", "Gina");
        awaitToast(R.string.sdk_account_bind_success);
        // The linkaccount request binds the guest's own uid to the Google account, with authtype
        // 1001.
        Map<String, String> link = last("user/linkaccount");
        assertEquals(uid, link.get("uid"));
        assertEquals("1001", link.get("authtype"));
        assertEquals("g1", third(link).getString("userID"));
        activity.showBindDialog();
        click(R.id.ll_bind);
        // A bound row shows the unbind label and the account name; the Facebook row still offers
        // binding.
        assertEquals(activity.getString(R.string.sdk_account_unbind), text(R.id.tv_google_isbind));
        assertEquals("Gina", text(R.id.tv_google_bind_name));
        assertEquals(activity.getString(R.string.sdk_account_bind), text(R.id.tv_facebook_isbind));

        // The empty token makes restart show the login dialog again; binding the same Google
        // account from this second guest login then fails and shows the switch message.
        EnjoyPreference.saveString(activity, "access_token", "");
        restart();
        click(R.id.iv_guest_login);
        awaitUnity("LoginSuc", 1);
        bindGoogle("g1", "Gina");
        awaitUnity("LoginFailed", 1);
        assertEquals(activity.getString(R.string.sdk_switch_bind_exit), text(R.id.tv_mess_nobind));
    }

    @Test
    public void startNewGameNeedsTheWordAndGivesANewGuest() throws Exception {
        guestLogin();
        String uid = EnjoyPreference.readString(activity, "uid");
        // the game hears of the logout and the new login on the main thread
        Field field = GoogleCombineUserApi.class.getDeclaredField("userlListener");
        field.setAccessible(true);
        IEverUserListener game = (IEverUserListener) field.get(GoogleCombineUserApi.getInstance());
        List<Boolean> onMain = new ArrayList<>();
        // The proxy notes whether each callback runs on the main looper before forwarding it to
        // the game's listener.
        EverSDK.getInstance().setUserListener((IEverUserListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {IEverUserListener.class}, (proxy, method, args) -> {
                    onMain.add(Looper.myLooper() == Looper.getMainLooper());
                    return method.invoke(game, args);
                }));
        activity.showBindDialog();
        // Starting a new game needs the confirmation word typed before confirming. It gives one
        // OnLogout and a second LoginSuc with a different uid.
        click(R.id.ll_start_new_game);
        type(activity.getString(R.string.sdk_guest_confirm));
        click(R.id.tv_confirm);
        awaitUnity("LoginSuc", 2);
        assertEquals(List.of("0"), SdkTestSupport.unity("OnLogout"));
        assertNotEquals(uid, EnjoyPreference.readString(activity, "uid"));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
        // The logout is the second-to-last Unity log line, so it is logged just before the last
        // one.
        assertTrue(logs.get(logs.size() - 2).msg.startsWith("Main.OnLogout"));
        // Exactly two callbacks must arrive, both on the main thread.
        assertEquals(List.of(true, true), onMain);
    }

    @Test
    public void logoutEndsTheSessionAndTheWordEnablesSwitching() {
        guestLogin();
        activity.logout();
        assertFalse(activity.isLogin());
        TextView confirm = view(R.id.tv_confirm);
        // A wrong word leaves the confirm button gray and the field shown; the right word turns it
        // red, and confirming then switches to the account-switch view.
        type("confirm?");
        confirm.performClick();
        assertEquals(R.drawable.btn_gray_corner, shadowOf(confirm.getBackground()).getCreatedFromResId());
        assertTrue(view(R.id.et_confirm).isShown());
        type(activity.getString(R.string.sdk_guest_confirm));
        assertEquals(R.drawable.btn_red_corner, shadowOf(confirm.getBackground()).getCreatedFromResId());
        confirm.performClick();
        assertTrue(view(R.id.tv_title_switch_info).isShown());
        assertEquals(activity.getString(R.string.sdk_switch_account), text(R.id.tv_title_login));
    }

    @Test
    public void eventPointsGoToFacebookUnlessLocal() {
        // Local events are not logged. The "pay" event becomes fb_mobile_purchase with amount 0.0
        // and currency TWD, and two AppEvents lines result.
        activity.getEventPoint(false, false, "level_up", "Level up");
        activity.getEventPoint(false, true, "pay", "Pay");
        activity.getEventPoint(true, true, "local", "Local");
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("AppEvents");
        assertEquals(2, events.size());
        assertTrue(events.get(0).msg.startsWith("level_up "));
        assertTrue(events.get(1).msg.startsWith("fb_mobile_purchase 0.0 "));
        assertTrue(events.get(1).msg.contains("fb_currency=TWD"));
    }

    @Test
    public void boundAccountsAreReleasedByTheirRows() throws Exception {
        guestLogin();
        bindGoogle("g1", "Gina");
        awaitToast(R.string.sdk_account_bind_success);
        activity.showBindDialog();
        click(R.id.ll_bind);
        // Pressing a bound Google row asks for the word and a fresh pick, then sends linkaccount
        // with operation "release" and authtype 1001.
        click(R.id.rl_bind_google);
        type(activity.getString(R.string.sdk_guest_confirm));
        click(R.id.tv_confirm);
        pickGoogle("g1", "Gina");
        awaitToast(R.string.sdk_account_unbind_success);
        assertEquals("release", last("user/linkaccount").get("operation"));
        assertEquals("1001", last("user/linkaccount").get("authtype"));

        activity.showBindDialog();
        click(R.id.ll_bind);
        assertEquals(activity.getString(R.string.sdk_account_bind), text(R.id.tv_google_isbind));
        // Binding Facebook sends an empty operation; pressing the bound Facebook row then releases
        // it with authtype 1003, with no word typed and no account picked.
        click(R.id.rl_bind_facebook);
        answer(64206, new Intent().putExtra("userId", "f1").putExtra("token", "ft").putExtra("name", "Fay"));
        awaitToast(R.string.sdk_account_bind_success);
        assertEquals("", last("user/linkaccount").get("operation"));
        activity.showBindDialog();
        click(R.id.ll_bind);
        click(R.id.rl_bind_facebook);
        awaitToast(R.string.sdk_account_unbind_success);
        assertEquals("release", last("user/linkaccount").get("operation"));
        assertEquals("1003", last("user/linkaccount").get("authtype"));
    }
}
