/*
 * Handles activity callbacks for the Google channel. It sets the channel code at application
 * start. onActivityResult routes by request code to Google sign-in, to the billing helper in
 * GoogleCombineGeneralApi, to LoginManager, or to a payment SDK result whose success leads to
 * GoogleCombineGeneralApi.queryOrder. The other lifecycle callbacks only call the parent.
 */
package com.weibo.game.google.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.weibo.game.eversdk.Config;
import com.weibo.game.eversdk.impl.DefaultEverActivityPlugin;
import com.weibo.game.eversdk.interfaces.IEverActivityPlugin;
import com.weibo.game.facebook.LoginManager;
import com.weibo.game.google.util.BASE64Encoder;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleCombineLifecycleApi extends DefaultEverActivityPlugin implements IEverActivityPlugin {

    /**
     * Holds the activity from the latest onActivityResult call.
     */
    private Activity activity;

    @Override
    public void onApplicationInit(Application application) {
        super.onApplicationInit(application);
        // Overwrites the shared channel value for the whole SDK at application start.
        Config.CURRENT_CHANEL = "100001001";
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode,
                                 int resultCode, Intent data) {
        Log.i("aa==", "进来了" + resultCode);

        this.activity = activity;
        if (requestCode == 10) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result != null && result.isSuccess()) {
                GoogleSignInAccount acct = result.getSignInAccount();
                // The account id, ID token and display name are packed into JSON, Base64-encoded
                // and passed to handleSignInResult with "1001"; a failed or missing result passes
                // false and an empty string.
                JSONObject object = new JSONObject();
                try {
                    object.put("userID", acct.getId());
                    object.put("tokenString", acct.getIdToken());
                    object.put("name", acct.getDisplayName());
                    Log.i("nickname===", String.valueOf(acct.getDisplayName()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                GoogleCombineUserApi.getInstance().handleSignInResult("", "", result.isSuccess(), "1001", BASE64Encoder.encode(object.toString().getBytes()));
            } else {
                GoogleCombineUserApi.getInstance().handleSignInResult("", "", false, "1001", "");
            }
        } else if (requestCode == 10001) {
            // With no billing helper the result is dropped; otherwise the helper gets the first
            // claim and the parent handles anything it declines.
            if (GoogleCombineGeneralApi.mHelper == null) return;
            if (!GoogleCombineGeneralApi.mHelper.handleActivityResult(
                    requestCode, resultCode, data)) {
                super.onActivityResult(activity, requestCode, resultCode, data);
            }
        } else if (requestCode == 64206) {
            LoginManager.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 9999) {
            // Only RESULT_OK is handled; other result codes are ignored.
            switch (resultCode) {
                case Activity.RESULT_OK:
                    JSONObject data_json = null;
                    try {
                        data_json = new JSONObject(data.getStringExtra(tw.com.mycard.paymentsdk.baseLib.Config.PaySDK_Result));
                        // Only returnCode 1 together with payResult 3 starts a server check of the
                        // current order with no purchase; any other result toasts returnMsg, and
                        // unparsable data is printed.
                        if (data_json.optInt("returnCode") == 1 && data_json.optInt("payResult") == 3) {
                            // queryOrder is static, so the call does not depend on the instance
                            // returned by getInstance.
                            GoogleCombineGeneralApi.getInstance().queryOrder(activity, GoogleCombinePayApi.getInstance().everOrder.getOrderID(), null);
                        } else {
                            Toast.makeText(activity, "SDK交易失敗，returnMsg：" + data_json.optString("returnMsg"), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }


    /**
     * Builds post data with the given AuthCode and SandBoxMode always set to "true".
     */
    public ContentValues makePostDataByTradeQuery(String AuthCode) {
        ContentValues postData = new ContentValues();
        postData.put("AuthCode", AuthCode);
        postData.put("SandBoxMode", String.valueOf(true));
        return postData;
    }

    private void ShowAlertDialog(String str_Message) {
        new AlertDialog.Builder(activity)
                .setTitle("MyCard S2S API").setMessage(str_Message)
                .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
    }
}
