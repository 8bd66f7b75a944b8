/*
 * Drives the EverSDK singleton from an Android activity so its login, binding and payment flows
 * can be exercised by hand. onCreate initializes the SDK and registers the user, system and
 * payment listeners before super.onCreate, then routes five buttons to onClick. The pay and bind
 * branches need GameInfo to hold a current user; the two login-mode buttons clear that user and
 * the saved uid and token first. Each lifecycle override calls super and then forwards to the
 * matching EverSDK method. The listeners report results through log lines and toasts, and a
 * successful login is sent back to the SDK as a GameUser.
 */
package com.weibo.game.google.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.sinagame.overseassdk.R;
import com.weibo.game.eversdk.GameInfo;
import com.weibo.game.eversdk.core.EverSDK;
import com.weibo.game.eversdk.core.EverUser;
import com.weibo.game.eversdk.core.GameProduct;
import com.weibo.game.eversdk.core.GameUser;
import com.weibo.game.eversdk.interfaces.listener.IEverPaymentListener;
import com.weibo.game.eversdk.interfaces.listener.IEverSystemListener;
import com.weibo.game.eversdk.interfaces.listener.IEverUserListener;
import com.weibo.game.facebook.LogInStateListener;
import com.weibo.game.facebook.LogOutStateListener;
import com.weibo.game.facebook.bean.User;
import com.weibo.game.google.GloableParam;
import com.weibo.game.google.util.EnjoyPreference;
import com.weibo.game.google.util.IabHelper;
import com.weibo.game.google.util.IabResult;
import com.weibo.game.google.util.Purchase;

public class TestActivity extends FragmentActivity implements View.OnClickListener, LogInStateListener, LogOutStateListener {
    /**
     * Public key passed to the IabHelper constructor when createHelper builds the billing helper.
     */
    String key = "YOUR_GOOGLE_PLAY_PUBLIC_KEY";
    //----------Facebook----------
    CallbackManager callbackManager;
    Button facebookbutton;
    Button facebookOut;

    private static final String TAG = "TEST_ACT";

    /**
     * Set as the first step of onCreate; the anonymous listeners and the billing setup callback
     * use it as the Context for their toasts, and onClick passes it to EverSDK.pay.
     */
    private Activity act;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        act = this;

        EverSDK.getInstance().initSDK(this); //初始化SDK,必须在调用SDK任何方法前做

        // Starts with auto-login off; the bt_auto and bt_not_auto buttons call isAutoLogin again
        // later to switch modes.
        EverSDK.getInstance().isAutoLogin(this, false);

        // The listener fields are initialized when the object is constructed, so they are non-null
        // here even though they are declared further down the class.
        EverSDK.getInstance().setUserListener(userListener);
        EverSDK.getInstance().setSystemListener(systemListener);
        EverSDK.getInstance().setPayListener(payListener);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_test);


        // All five buttons share this activity as their click listener, and onClick tells them
        // apart by view id.
        findViewById(R.id.bt_auto).setOnClickListener(this);
        findViewById(R.id.bt_not_auto).setOnClickListener(this);
        findViewById(R.id.button2).setOnClickListener(this);
        findViewById(R.id.button4).setOnClickListener(this);
        findViewById(R.id.button5).setOnClickListener(this);
        EverSDK.getInstance().onCreate(this);// 相应初始化应该在super.onCreate(savedInstanceState)后调用。
    }

    private void initFaceBook() {
        login();
    }

    /**
     * Each call replaces mHelper with a new helper built from the application context and key. The
     * setup runs asynchronously: a failure is logged and toasted, while success only shows a
     * toast.
     */
    public void createHelper() {
        mHelper = new IabHelper(getApplicationContext(), key);
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                    Log.d(TAG, "Problem setting up In-app Billing: " + result);
                    Toast.makeText(act, "chegngongff", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(act, "chegngong", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    private IabHelper mHelper;

    public static IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            if (result.isSuccess()) {
                return;
            }
        }
    };

    /**
     * Ids that match no branch do nothing.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();

        if (i == R.id.button2) {
            // Payment goes ahead only when GameInfo holds a logged-in EverUser; otherwise a toast
            // asks the user to log in first.
            if (GameInfo.getCurrentEverUser() != null) {

                // The GameUser passed to pay is a new object with no fields set, so only the
                // product carries data.
                GameUser user = new GameUser();

                GameProduct product = new GameProduct();
                // The order id adds the current time in milliseconds to a fixed prefix, for
                // example "orderID:" plus 123456789 gives "orderID:123456789". Taps in different
                // milliseconds therefore get distinct ids.
                product.setOrderId("orderID:" + System.currentTimeMillis());
                product.setAmount(1L);
                product.setProductDesc("物品描述");
                product.setProductId("pxcs01");
                product.setProductName("物品标题");
                product.setPt("透传参数");

                EverSDK.getInstance().pay(act, user, product);
            } else {
                Toast.makeText(act, "请先登入", Toast.LENGTH_LONG).show();
            }
        } else if (i == R.id.button4) {

        } else if (i == R.id.button5) {

            // Binding has the same precondition as payment: a current EverUser must be set, or the
            // user is asked to log in.
            if (GameInfo.getCurrentEverUser() == null) {
                Toast.makeText(act, "请先登入", Toast.LENGTH_LONG).show();
            } else {
                EverSDK.getInstance().showBindDialog();

            }

        }
        else if (i == R.id.bt_auto) {
            // Both login-mode buttons repoint GloableParam.context, drop the current user and
            // blank the saved uid and access_token before calling isAutoLogin, so the SDK finds no
            // stored session. The two branches differ only in the flag they pass.
            GloableParam.context = this;
            if (GameInfo.getCurrentEverUser() != null) {
                GameInfo.setCurrentEverUser(null);
            }
            EnjoyPreference.saveString(this, "uid", "");
            EnjoyPreference.saveString(this, "access_token", "");
            EverSDK.getInstance().isAutoLogin(this, true);

        } else if (i == R.id.bt_not_auto) {
            GloableParam.context = this;
            if (GameInfo.getCurrentEverUser() != null) GameInfo.setCurrentEverUser(null);
            EnjoyPreference.saveString(this, "uid", "");
            EnjoyPreference.saveString(this, "access_token", "");
            EverSDK.getInstance().isAutoLogin(this, false);
        }
    }

    /**
     * Receives login results from EverSDK. Every callback logs and toasts, and only onLoginSuccess
     * does further work.
     */
    private IEverUserListener userListener = new IEverUserListener() {
        @Override
        public void onLoginCancel(Object pt) {
            Log.i(TAG, "onLoginCancel:," + "pt:" + pt);
            Toast.makeText(act, "执行onLoginCancel,透传参数:" + pt, Toast.LENGTH_LONG).show();


        }

        @Override
        public void onLoginFailed(String errorMsg, Object pt) {
            Log.i(TAG, "onLoginFailed:" + errorMsg + "," + "pt:" + pt);
            Toast.makeText(act, "执行onLoginFailed：error" + errorMsg + ",透传参数:" + pt, Toast.LENGTH_LONG).show();


        }

        @Override
        public void onLoginSuccess(EverUser user, Object pt) {
            Log.i(TAG, "onLoginSuccess:" + user.toString() + "," + "pt:" + pt);
            Toast.makeText(act, "执行onLoginSuccess," + "user:" + user + ",透传参数:" + pt, Toast.LENGTH_LONG).show();

            // Copies the SDK user's UID and name into a GameUser with an empty level and server
            // name, then reports it back through reportGameUser.
            GameUser mUser = new GameUser();
            mUser.setUid(user.getUID());
            mUser.setName(user.getUserName());
            mUser.setLevel("");
            mUser.setServerName("");
            EverSDK.getInstance().reportGameUser(TestActivity.this, mUser);


        }

        @Override
        public void onLogout(Object pt) {
            Log.i(TAG, "onLogout:" + "pt:" + pt);
            Toast.makeText(act, "执行onLogout,透传参数:" + pt.toString(), Toast.LENGTH_LONG).show();


        }
    };

    /**
     * Receives init and exit results from EverSDK; each callback only logs and shows a toast.
     */
    private IEverSystemListener systemListener = new IEverSystemListener() {

        @Override
        public void onInitFailed(String errorMsg) {
            Log.i(TAG, "onInitFailed：" + errorMsg);
            Toast.makeText(act, "执行onInitFailed" + errorMsg , Toast.LENGTH_LONG).show();


        }

        @Override
        public void onInitSuccess() {
            Log.i(TAG, "onInitSuccess");
            Toast.makeText(act, "执行onInitSuccess", Toast.LENGTH_LONG).show();

        }

        @Override
        public void onExitFailed(String errorMsg) {
            Log.i(TAG, "onExitFailed：" + errorMsg);
            Toast.makeText(act, "onExitFailed:" + errorMsg , Toast.LENGTH_LONG).show();


        }

        @Override
        public void onExitSuccess() {
            Log.i(TAG, "onExitSuccess");
            Toast.makeText(act, "执行onExitSuccess", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Payment results arrive with their order id. Unlike the other listeners, these callbacks only
     * show a toast and write no log line.
     */
    private IEverPaymentListener payListener = new IEverPaymentListener() {
        @Override
        public void onPayCancel(String orderId) {
            Toast.makeText(act, "执行onPayCancel，订单号：" + orderId, Toast.LENGTH_LONG).show();


        }

        @Override
        public void onPayFailed(String orderId, String errorMsg) {
            Toast.makeText(act, "执行onPayFailed，订单号：" + orderId + ",error:" + errorMsg, Toast.LENGTH_LONG).show();


        }

        @Override
        public void onPaySuccess(String orderId) {
            Toast.makeText(act, "执行onPaySuccess，订单号：" + orderId, Toast.LENGTH_LONG).show();


        }
    };


    private static byte[] myIV = {50, 51, 52, 53, 54, 55, 56, 57};

    @Override
    protected void onPause() {
        super.onPause();
        EverSDK.getInstance().onPause(this);// 相应初始化应该在super.onPause()后调用。
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        EverSDK.getInstance().onRestart(this);// 相应初始化应该在super.onRestart()后调用。
    }


    @Override
    protected void onResume() {
        super.onResume();
        EverSDK.getInstance().onResume(this);// 相应初始化应该在super.onResume()后调用。
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        EverSDK.getInstance().onNewIntent(intent);// 相应初始化应该在super.onNewIntent后调用。
    }

    @Override
    protected void onStop() {
        super.onStop();
        EverSDK.getInstance().onStop(this);// 相应初始化应该在super.onStop()后调用。
    }

    /**
     * After EverSDK, onDestroy calls OnDestory on the com.weibo.game.facebook LoginManager. That
     * class has to be named in full because the simple name LoginManager is imported from
     * com.facebook.login.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EverSDK.getInstance().onDestroy(this);// 相应初始化应该在super.onDestroy()后调用。
        com.weibo.game.facebook.LoginManager.OnDestory();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to EverSDK whatever its request code, and both codes are then
        // logged.
        EverSDK.getInstance().onActivityResult(this, requestCode, resultCode, data);// 相应初始化应该在super.onActivityResult后调用。
        Log.e("personProfile", "code:" + requestCode + ":" + resultCode);
    }

    /**
     * The login error from LogInStateListener goes to standard output, not to the Android log.
     */
    @Override
    public void OnLoginError(String message) {
        System.out.println(message);
    }

    @Override
    public void OnLogOutListener(boolean isSucess, String errorMsg) {

    }


    private LoginManager loginManager;

    /**
     * Reached only through initFaceBook. It initializes the com.weibo.game.facebook LoginManager
     * with this activity, then hands it this activity and facebookbutton through
     * setFaceBookLoginParams.
     */
    private void login() {
        com.weibo.game.facebook.LoginManager.initialize(TestActivity.this);
        com.weibo.game.facebook.LoginManager.setFaceBookLoginParams(this, facebookbutton, null, this, false);
    }

    @Override
    public void OnLoginSuccess(User user, String token) {

    }

    /**
     * Left empty and without a super call, so pressing back does not close this activity.
     */
    @Override
    public void onBackPressed() {

    }


}
