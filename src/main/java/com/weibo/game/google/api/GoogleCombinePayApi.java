/*
 * Starts a purchase for a game product through one of two routes chosen by payType: 3 goes through
 * the MyCard SDK, and any other value goes through the Google Play billing helper held in
 * GoogleCombineGeneralApi. Both routes first ask the game server for an order through
 * PayOrderRequest, then open the payment screen from the success callback, and they pass server
 * failures to the payment listener. makePostDataByGetAuthCode builds a signed form and refreshes
 * the trade sequence that pay reuses. GetAuthCode posts such a form off the main thread, then asks
 * the server for a second order before it opens MyCard. The last activity, order and auth code are
 * kept in instance fields that these steps share.
 */
package com.weibo.game.google.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.weibo.game.eversdk.GameInfo;
import com.weibo.game.eversdk.core.EverOrder;
import com.weibo.game.eversdk.core.GameProduct;
import com.weibo.game.eversdk.core.GameUser;
import com.weibo.game.eversdk.http.PayAuthCodeRequest;
import com.weibo.game.eversdk.http.PayOrderRequest;
import com.weibo.game.eversdk.impl.DefaultEverPaymentListener;
import com.weibo.game.eversdk.impl.SinaGameUIHttpListener;
import com.weibo.game.eversdk.interfaces.IEverPay;
import com.weibo.game.eversdk.interfaces.listener.IEverPaymentListener;
import com.weibo.game.google.util.BASE64Encoder;
import com.weibo.game.google.util.DES;
import com.weibo.game.google.util.IabHelper;
import com.weibo.game.network.other.ErrorObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tw.com.mycard.paymentsdk.MyCardSDK;
import tw.com.mycard.paymentsdk.https.CustomHttpURLConnection;

public class GoogleCombinePayApi implements IEverPay {

    /**
     * Most recently built instance. The constructor writes it, so getInstance returns whichever
     * object was created last.
     */
    private static GoogleCombinePayApi googleCombinePayApi;
    /**
     * Starts as a default listener so that a failure reported before setPayListener is called
     * still has a receiver.
     */
    public IEverPaymentListener listener = new DefaultEverPaymentListener();
    public String cporderId;
    private Activity act;
    private PayOrderRequest request = null;
    private AdvertisingIdClient.Info adInfo;
    /**
     * Appended last to the hash input in getHashKey. It goes into the digest rather than into the
     * posted form.
     */
    private String Key = "YOUR_MYCARD_KEY";
    ContentValues contentValues;
    public EverOrder everOrder;
    private PayAuthCodeRequest authRequest = null;
    /**
     * Selects the payment route: 3 means MyCard and anything else means Google Play. It is also
     * sent to the server as text, so 0 becomes "0".
     */
    int payType = 0;
    /**
     * makePostDataByGetAuthCode sets this to "Fac" followed by the millisecond clock value. pay
     * reads it, so an empty value is sent if that method has not run yet.
     */
    String TradeSeq = "";
    /**
     * Filled by GetAuthCode when the auth request succeeds, then handed to the MyCard SDK.
     */
    public String AuthCode = "";
    /**
     * Sent as "true" or "false" in both the form and the hash, and also passed to the MyCard SDK,
     * so all three see the same value.
     */
    private boolean SandBoxMode = false;

    public GoogleCombinePayApi() {
        googleCombinePayApi = this;
    }

    /**
     * Returns the stored instance, or builds one. Because the constructor stores itself, later
     * calls reuse it, and synchronized stops two first calls from each building one.
     */
    public static synchronized GoogleCombinePayApi getInstance() {
        if (googleCombinePayApi == null) {
            return new GoogleCombinePayApi();
        } else {
            return googleCombinePayApi;
        }
    }

    /**
     * Created on first use and then reused for every order request from this object.
     */
    private PayOrderRequest getPayOrderRequest() {
        if (request == null) {
            request = new PayOrderRequest();
        }
        return request;
    }

    private PayAuthCodeRequest getPayAuthOrderRequest() {
        if (authRequest == null) {
            authRequest = new PayAuthCodeRequest();
        }
        return authRequest;
    }





    @Override
    public void pay(final Activity act, GameUser user, final GameProduct product) {
        // Kept for loadData and for the GetAuthCode callbacks and dialogs, which use the outer
        // activity.
        this.act = act;
        cporderId = product.getOrderId();
        String payKey = product.getPt();
        // The amount is narrowed to int before it is sent to the server and embedded in the MyCard
        // payload.
        int price = (int) product.getAmount();
        String productId;
        // For MyCard, the product id field carries the whole trade description as Base64 JSON
        // instead of a store id. FacTradeSeq takes whatever TradeSeq holds from the last
        // makePostDataByGetAuthCode call.
        if (payType == 3) {
            JSONObject object = new JSONObject();
            try {
                object.put("FacServiceId", "YOUR_FAC_SERVICE_ID");//廠商的服務代碼
                object.put("FacTradeSeq", TradeSeq);
                object.put("CustomerId", getCustomerID());
                object.put("ProductName", product.getProductId());
                object.put("Amount", "" + price);
                object.put("Currency", "TWD");
                object.put("TradeType", "1");
                object.put("SandBoxMode", String.valueOf(SandBoxMode));
                object.put("ServerId", "");
                object.put("FacReturnURL", "");
                object.put("PaymentType", "");
                object.put("ItemCode", "");
                // getBytes uses the platform default charset, which matters if the product id
                // holds non-ASCII text.
                productId = BASE64Encoder.encode(object.toString().getBytes());
            } catch (JSONException e) {
                e.printStackTrace();
                // A null id is still passed on to the order request below.
                productId = null;
            }
        } else {
            productId = product.getProductId();
        }
        // The server order is requested first. The payment UI opens only from onSuccess, once the
        // server has an order.
        getPayOrderRequest().getgoogleOrder(GameInfo.getCurrentEverUser(), price, cporderId, payKey, payType + "", productId, new SinaGameUIHttpListener<EverOrder>(act) {

            @Override
            public void onFailure(ErrorObject errorObject) {
                super.onFailure(errorObject);
                listener.onPayFailed(cporderId, errorObject.getError());
            }

            @Override
            public void onSuccess(final EverOrder payloads) {
                super.onSuccess(payloads);
                // Stored so that the Google purchase below and any later caller see the server's
                // order, including its store product id.
                everOrder=payloads;
                if (payType == 3) {
                    // The server returns encrypted data. After DES decryption it must be JSON with
                    // an "authcode" key, and a null result only shows a short toast.
                    String string = DES.CBCDecrypt(payloads.getCdata());
                    if (string != null) {

                        try {
                            MyCardSDK mMyCardSDK = new MyCardSDK(act);
                            JSONObject object = new JSONObject(string);
                            // Parse or SDK errors are printed and the flow stops here.
                            mMyCardSDK.StartPayActivityForResult(SandBoxMode, object.get("authcode").toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        Toast.makeText(act, "获取authCode失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    try {
                        // Without an initialised billing helper, the purchase is skipped and
                        // nothing further happens.
                        if (GoogleCombineGeneralApi.mHelper == null)
                            return;
                        // Request code 10001 tags the activity result of this purchase. The server
                        // order id is passed as the helper's extra data.
                        GoogleCombineGeneralApi
                                .mHelper
                                .launchPurchaseFlow(
                                        act,
                                        everOrder.getProduct_id(), 10001,
                                        GoogleCombineGeneralApi.mPurchaseFinishedListener,
                                        everOrder.getOrderID());
                    } catch (IabHelper.IabAsyncInProgressException e) {
                        // Thrown when the helper is already busy with another async operation, in
                        // which case this purchase does not start.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Reads the "tankkey" string from the activity's private preferences and returns an empty
     * string if it is absent. act must already have been set by pay.
     */
    String loadData() {
        SharedPreferences preferencesService = act.getPreferences(Activity.MODE_PRIVATE);
        String s = preferencesService.getString("tankkey", "");
        return s;
    }

    /**
     * Maps a platform product id to its store id by a linear search of the configured goods.
     * GoogleMobileConfig.init must have run first, and an id with no match returns a fixed
     * fallback id.
     */
    private String getProductIdByAmount(String amount) {
        List<GoogleGoods> goodsList = GoogleMobileConfig.getInstance().getGoods();
        for (GoogleGoods goods : goodsList) {
            if (goods.getCpProductId().equals(amount)) {
                Log.i("pay", "name:" + goods.getName());
                return goods.getGoogleProduceId();
            }
        }
        return "1244001002";
    }

    @Override
    public void setPayListener(IEverPaymentListener iEverPaymentListener) {
        this.listener = iEverPaymentListener;
    }


    /**
     * Builds the form for the MyCard auth request and stores it in contentValues, where getHashKey
     * reads it. It also refreshes TradeSeq, which pay later reuses. ProductName is the server
     * product id with a "pr" prefix, so product id 7 gives pr7.
     */
    public ContentValues makePostDataByGetAuthCode(EverOrder currentEverOrder, GameProduct product) {
        TradeSeq = "Fac" + String.valueOf(new Date().getTime());
        contentValues = new ContentValues();
        contentValues.put("FacServiceId", "YOUR_FAC_SERVICE_ID");//廠商的服務代碼
        contentValues.put("FacTradeSeq", TradeSeq);
        contentValues.put("CustomerId", getCustomerID());
        contentValues.put("ProductName", "pr" + currentEverOrder.getProduct_id());
        contentValues.put("Amount", "" + product.getAmount());
        contentValues.put("Currency", "TWD");
        contentValues.put("TradeType", "1");
        contentValues.put("SandBoxMode", String.valueOf(SandBoxMode));
        contentValues.put("ServerId", "");
        contentValues.put("FacReturnURL", "");
        contentValues.put("PaymentType", "");
        contentValues.put("ItemCode", "");
        // the hash reads the values above, so it is added last
        contentValues.put("Hash", getHashKey());
        return contentValues;
    }

    /**
     * Derives a device tag from fixed build fields: "36" followed by one digit per field, each the
     * last digit of that field's length, for thirteen digits in all. For example, a BOARD of
     * length 7 gives 7 and a BRAND of length 12 gives 2. On one device build the result is the
     * same on every call.
     */
    private String getCustomerID() {
        return "36"
                + Build.BOARD.length() % 10 + Build.BRAND.length() % 10
                + Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10
                + Build.DISPLAY.length() % 10 + Build.HOST.length() % 10
                + Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10
                + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10
                + Build.TAGS.length() % 10 + Build.TYPE.length() % 10
                + Build.USER.length() % 10;
    }

    /**
     * Concatenates form values in a fixed order: the literal trade type "1", the recomputed
     * customer id, the URL-encoded lower-cased product name, the upper-cased currency, the sandbox
     * flag and Key. It returns the lower-case SHA-256 hex of that string. A product name "pr 7"
     * enters as "pr+7". contentValues must already be filled.
     */
    private String getHashKey() {
        String hashkey = null;
        try {
            hashkey = contentValues.get("FacServiceId")
                    + TradeSeq
                    + "1"
                    + getCustomerID()
                    + contentValues.get("PaymentType")
                    + contentValues.get("ItemCode")
                    + URLEncoder.encode(contentValues.get("ProductName").toString(), "UTF-8").toLowerCase()
                    + contentValues.get("Amount")
                    + contentValues.get("Currency").toString().toUpperCase()
                    + SandBoxMode
                    + Key;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        hashkey = Encrypt(hashkey).toLowerCase();
        return hashkey;
    }

    /**
     * Posts a prepared auth form off the UI thread. On a ReturnCode of 1, it registers the auth
     * code with the server before opening MyCard. Its fields shadow the outer ones, so the task
     * works on the form and order it was built with.
     */
    class GetAuthCode extends AsyncTask<String, Integer, String> {
        ContentValues contentValues;
        EverOrder everOrder;
        GameProduct product;
        String Url;

        public GetAuthCode(boolean testServerPort, ContentValues contentValues, GameProduct product, EverOrder everOrder) {
            super();
            this.contentValues = contentValues;
            this.product = product;
            this.everOrder = everOrder;
            // The flag only picks which of the two endpoint URLs is used.
            if (testServerPort) {
                this.Url = "http://test.mycard520.com.tw/MyBillingPaySampleCode/Auth.aspx";
            } else {
                this.Url = "http://test1.mycard520.com.tw/MyBillingPaySampleCode/Auth.aspx";
            }
        }

        @Override
        protected String doInBackground(String... params) {
            String result = null;
            try {
                // Runs on a worker thread. Any failure is printed and becomes a null result, which
                // onPostExecute reports as a network error.
                result = CustomHttpURLConnection.postByHttpURLConnection(Url, contentValues);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(String result) {
            if (null != result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // optInt yields 0 when ReturnCode is missing or not numeric, which leads to
                    // the error dialog branch.
                    int code = json.optInt("ReturnCode");
                    if (code == 1) {
                        AuthCode = json.optString("AuthCode");//获取authCode成功
                        // The second order request sends pay type "3", the auth code and the first
                        // order's id. MyCard opens only after the server accepts this request.
                        getPayAuthOrderRequest().getgoogleOrder(GameInfo.getCurrentEverUser(), (int) product.getAmount(), cporderId, everOrder.getOrderID(),product.getPt(), "3", AuthCode, new SinaGameUIHttpListener<EverOrder>(act) {

                            @Override
                            public void onFailure(ErrorObject errorObject) {
                                super.onFailure(errorObject);
                                listener.onPayFailed(cporderId, errorObject.getError());
                            }

                            @Override
                            public void onSuccess(EverOrder payloads) {
                                super.onSuccess(payloads);
                                // Replaces this task's order with the server's reply. The outer
                                // everOrder is left unchanged.
                                GetAuthCode.this.everOrder=payloads;
                                Log.i("PayActivity","ddd;"+payloads.getProduct_id()+":"+payloads.getOrderID());
                                MyCardSDK mMyCardSDK = new MyCardSDK(act);
                                mMyCardSDK.StartPayActivityForResult(SandBoxMode, AuthCode);
                            }
                        });
                        return;
                    } else {
                        ShowAlertDialog("取得AuthCode失敗\n 錯誤：" + json.optString("ReturnMsg"));
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only printed, and no dialog is shown.
                    e.printStackTrace();
                }
            } else {
                ShowAlertDialog("取得AuthCode失敗\n 錯誤：網路連線失敗");
            }
        }

        /**
         * Shows the message with a single button whose listener does nothing. The dialog closes on
         * that tap by default.
         */
        private void ShowAlertDialog(String message) {
            new AlertDialog.Builder(act)
                    .setTitle("MyCard S2S API")
                    .setMessage(message)
                    .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .show();
        }
    }

    /**
     * Hashes the string's default-charset bytes with SHA-256 and returns 64 lower-case hex
     * characters, or null if the algorithm is unavailable. The digest is also written to the error
     * log.
     */
    public String Encrypt(String strSrc) {
        byte[] bt = strSrc.getBytes();
        MessageDigest md = null;
        String strDes = null;
        try {
            md = MessageDigest.getInstance("SHA-256");
            md.update(bt);
            strDes = bytes2Hex(md.digest()); // to HexString
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
        if (strDes != null) {
            Log.e("Encrypt", strDes);
        } else {
            Log.e("Encrypt", "NULL");
        }
        return strDes;
    }

    /**
     * Each byte is masked with 0xFF so that negative values read as 0 to 255, then padded to two
     * digits. For example, -1 becomes ff and 10 becomes 0a, so a 32-byte digest yields 64
     * characters.
     */
    public String bytes2Hex(byte[] bts) {
        String des = "";
        String tmp = null;
        for (int i = 0; i < bts.length; i++) {
            tmp = (Integer.toHexString(bts[i] & 0xFF));
            if (tmp.length() == 1) {
                des += "0";
            }
            des += tmp;
        }
        return des;
    }
}
