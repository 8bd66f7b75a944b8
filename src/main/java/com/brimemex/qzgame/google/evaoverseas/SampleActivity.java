/*
 * Bridges a Unity game to the EverSDK account, payment and system services. The three listeners
 * registered in onCreate turn SDK callbacks into UnitySendMessage calls on the Unity object
 * "Main", packing several values into one string with "|" or into a JSON object. The public
 * methods take string or JSON arguments, build GameUser and GameProduct objects and call EverSDK.
 * Each overridden lifecycle method forwards to EverSDK after calling super. Exit runs through the
 * SDK: Back asks EverSDK to exit, onExitSuccess finishes the activity, and onDestroy then tells
 * Unity "ExitSuccess".
 */
package com.brimemex.qzgame.google.evaoverseas;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;
import com.weibo.game.eversdk.core.EverSDK;
import com.weibo.game.eversdk.core.EverUser;
import com.weibo.game.eversdk.core.GameProduct;
import com.weibo.game.eversdk.core.GameUser;
import com.weibo.game.eversdk.interfaces.listener.IEverPaymentListener;
import com.weibo.game.eversdk.interfaces.listener.IEverSystemListener;
import com.weibo.game.eversdk.interfaces.listener.IEverUserListener;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SampleActivity extends com.unity3d.player.UnityPlayerActivity {
  private static final int FILECHOOSER_RESULTCODE = 1;
  /**
   * uid, productName and amount hold the values parsed by the latest Pay call and keep them after
   * it returns.
   */
  String uid;
  String productName;
  long amount;
  /**
   * Holds this activity so the anonymous systemListener can finish it; onCreate assigns it before
   * super.onCreate and the SDK setup.
   */
  private Activity act;

  private IEverUserListener userListener = new IEverUserListener() {

    @Override
    public void onLogout(Object msg) {
      UnityPlayer.UnitySendMessage("Main", "OnLogout", msg.toString());
    }

    @Override
    public void onLoginSuccess(EverUser everUser, Object msg) {
      JSONObject jsonObj = null;
      try {

        // sUid and userID both carry the UID, and pt is msg's text, or an empty string when msg is
        // null. jsonObj is assigned before the puts, so if a put throws, Unity still receives the
        // fields added before it.
        jsonObj = new JSONObject();
        jsonObj.put("sUid", everUser.getUID());
        jsonObj.put("channel", everUser.getChannel());
        jsonObj.put("userID", everUser.getUID());
        jsonObj.put("token", everUser.getToken());
        jsonObj.put("userName", everUser.getUserName());
        jsonObj.put("pt", msg != null ? msg.toString() : "");
      } catch (Exception e) {
        e.printStackTrace();
      }
      if(jsonObj != null) {
        UnityPlayer.UnitySendMessage("Main", "LoginSuc", jsonObj.toString());
      }
    }

    @Override
    public void onLoginFailed(String code, Object msg) {
      // Code and message are joined with a bar, e.g. code "1001" and msg "x" give "1001|x".
      UnityPlayer.UnitySendMessage("Main", "LoginFailed", code+"|"+msg.toString());
    }

    @Override
    public void onLoginCancel(Object msg) {
      UnityPlayer.UnitySendMessage("Main", "LoginCancel", msg.toString());
    }

  };

  private IEverSystemListener systemListener = new IEverSystemListener() {

    @Override
    public void onExitSuccess() {
      // This is where a Back press actually closes the game: onBackPressed only asks the SDK to
      // exit, and the destroy that follows reports ExitSuccess to Unity.
      act.finish();
    }

    @Override
    public void onExitFailed(String code) {
      UnityPlayer.UnitySendMessage("Main", "ExitFailed", code);

    }

    @Override
    public void onInitSuccess() {

    }


    @Override
    public void onInitFailed(String code) {

    }
  };

  private IEverPaymentListener payListener = new IEverPaymentListener() {

    @Override
    public void onPaySuccess(String orderId) {
      UnityPlayer.UnitySendMessage("Main", "PaySuccess", orderId);
      // The order id goes to the tracking hook as well as to Unity; that hook's body is empty in
      // this class.
      AppTrackPaySuccess(orderId);
    }

    @Override
    public void onPayFailed(String orderId, String code) {

      UnityPlayer.UnitySendMessage("Main", "PayFailed", orderId+"|"+code);
      AppTrackPayFail(orderId);
    }

    @Override
    public void onPayCancel(String msg) {
      UnityPlayer.UnitySendMessage("Main", "PayCancel", msg);
    }
  };

  public void isQQClientAvailable() {
    final PackageManager packageManager = getPackageManager();// 获取packagemanager
    // Flag 0 asks for basic package info only. The loop stops at the first package named
    // com.tencent.mobileqq and sends "true"; otherwise "false" is sent after the scan, so each
    // call sends exactly one HasQQ message.
    List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
    if (pinfo != null) {
      for (int i = 0; i < pinfo.size(); i++) {
        String pn = pinfo.get(i).packageName;
        if (pn.equals("com.tencent.mobileqq")) {
          UnityPlayer.UnitySendMessage("Main", "HasQQ", "true");
          return;
        }
      }
    }
    UnityPlayer.UnitySendMessage("Main", "HasQQ", "false");
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    act = this;
    super.onCreate(savedInstanceState);

    // The listeners are registered before initSDK, so init results and early callbacks have a
    // receiver, and the SDK's onCreate is forwarded only after init.
    EverSDK.getInstance().setUserListener(userListener);
    EverSDK.getInstance().setSystemListener(systemListener);
    EverSDK.getInstance().setPayListener(payListener);
    EverSDK.getInstance().initSDK(this);

    EverSDK.getInstance().onCreate(this);
  }


  //登录/绑定
  public void  showBindDialog() {
    EverSDK.getInstance().showBindDialog();
  }

  public void login() {
    // Login goes through the SDK's auto-login call with true, and its outcome comes back through
    // userListener.
    EverSDK.getInstance().isAutoLogin(this, true);
  }

  public boolean isLogin() {
    return EverSDK.getInstance().isLogin(this);
  }

  //外部入口注销
  public void logout() {
    EverSDK.getInstance().logout(this, "");
  }

  public void exit() {
    onBackPressed();
  }

  public void Pay(String user, String product, String type) {
    // Nothing happens when no user is logged in, and Unity gets no message in that case.
    if(isLogin()) {
      GameUser gameUser = new GameUser();
      try {
        // Missing keys become empty strings through optString. Malformed JSON is only logged,
        // which leaves gameUser with whatever fields were set before the failure, and the payment
        // still goes ahead.
        JSONObject jsonObj = new JSONObject(user);
        uid = jsonObj.optString("uid");
        gameUser.setUid(uid);
        gameUser.setName(jsonObj.optString("name"));
        gameUser.setLevel(jsonObj.optString("level"));
        gameUser.setVip(jsonObj.optString("vip"));
        gameUser.setBalance(jsonObj.optString("balance"));
        gameUser.setServerName(jsonObj.optString("serverName"));
        gameUser.setPartyName(jsonObj.optString("partyName"));
      } catch(Exception e) {
        e.printStackTrace();
      }
      GameProduct gameProduct = new GameProduct();
      try {
        JSONObject jsonObj = new JSONObject(product);
        productName = jsonObj.optString("productName");
        // optLong yields 0 when amount is absent or not numeric; for example {"amount":600} gives
        // 600 and {} gives 0.
        amount = jsonObj.optLong("amount");

        gameProduct.setOrderId(jsonObj.optString("orderId"));
        gameProduct.setAmount(amount);
        gameProduct.setProductDesc(jsonObj.optString("productDesc"));
        gameProduct.setProductId(jsonObj.optString("productId"));
        gameProduct.setProductName(productName);
        gameProduct.setPt(jsonObj.optString("pt"));
      } catch(Exception e) {
        e.printStackTrace();
      }

      // Only type "0" starts a payment; any other value, such as "1", calls login instead.
      if(type.equals("0")) {
        EverSDK.getInstance().pay(this, gameUser, gameProduct);
      } else {
        login();
      }
    }
  }

  public void ReportUser(String user) {
    GameUser gameUser = new GameUser();
    try{
      JSONObject jsonObj = new JSONObject(user);
      gameUser.setUid(jsonObj.optString("uid"));
      gameUser.setName(jsonObj.optString("name"));
      gameUser.setLevel(jsonObj.optString("level"));
      gameUser.setServerName(jsonObj.optString("serverName"));
      gameUser.setServerId(jsonObj.optString("serverId"));
      gameUser.setPartyName(jsonObj.optString("partyName"));
      gameUser.setActionType(jsonObj.optInt("actionType"));
      // createdTime is read as a long and actionType as an int; each defaults to 0 when absent. A
      // JSONException is only logged, and the partly filled user is still reported.
      gameUser.setRoleCreateTime(jsonObj.optLong("createdTime"));
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // The report goes through UnityPlayer.currentActivity rather than this.
    EverSDK.getInstance().reportGameUser(UnityPlayer.currentActivity, gameUser);
  }

  public void getEventPoint(boolean isReport, boolean isSuccess, String eventId, String eventName) {
    // Only isReport, isSuccess and eventId reach the SDK; eventName is not used, and an empty map
    // is passed as the extra data.
    EverSDK.getInstance().getEventPoint(this, isReport, isSuccess, eventId, new HashMap<>());
  }

  @Override
  public void onBackPressed() {
    // super is not called, so Back closes the activity only when the SDK reports onExitSuccess;
    // onExitFailed passes the code to Unity instead.
    EverSDK.getInstance().exit(this, false);
  }

  @Override
  protected void onPause(){
    super.onPause();
    EverSDK.getInstance().onPause(this);
  }

  @Override
  protected void onRestart(){
    super.onRestart();
    EverSDK.getInstance().onRestart(this);
  }

  @Override
  protected void onResume(){
    super.onResume();
    EverSDK.getInstance().onResume(this);
  }

  @Override
  protected void onNewIntent(Intent intent){
    super.onNewIntent(intent);
    EverSDK.getInstance().onNewIntent(intent);
  }

  @Override
  protected void onStop(){
    super.onStop();
    EverSDK.getInstance().onStop(this);
  }

  @Override
  protected void onDestroy(){
    super.onDestroy();
    EverSDK.getInstance().onDestroy(this);
    // This message is sent on every destroy, after EverSDK.onDestroy, and not only after an exit
    // made through the SDK.
    UnityPlayer.UnitySendMessage("Main", "ExitSuccess", "");
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data){
    super.onActivityResult(requestCode, resultCode, data);
    // Every result is forwarded without checking requestCode, so the SDK sees the results of
    // requests it started.
    EverSDK.getInstance().onActivityResult(this, requestCode, resultCode, data);
  }

  //以下方法为空实现
  public void AdInit(String adAppId, String adAppKey){
  }

  public void AppTrackStart(String AdAppId, String AdAppKey){
  }

  public void AppTrackRegister(String loginId){
  }

  /**
   * payListener calls this and AppTrackPayFail with the SDK order id, right after it messages
   * Unity.
   */
  void AppTrackPaySuccess(String result){
  }
  void AppTrackPayFail(String result){
  }

  public void OpenCustomerService(String LauncherUrl){
  }

  public void OpenDiscuzz(String DiscuzzUrl, String qqopenid, String userName) {
  }
}
