/*
 * Connects the SDK's Google sign-in and in-app billing to the game's order server. initSDK stores
 * the activity in a static field and builds the sign-in client. setUp must then run to create the
 * billing helper, which registers a purchase broadcast receiver and queries owned items. Purchase
 * results and inventory results both lead into queryOrder, which sends the purchase token to the
 * server and reports the outcome to the pay listener held by GoogleCombinePayApi. On success it
 * consumes the purchase, and it keeps a list of pending orders in the orderInfo preference. The
 * static activity, mHelper and listeners are shared by every instance and are also used by
 * GoogleCombineLifecycleApi.
 */
package com.weibo.game.google.api;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.sinagame.overseassdk.R;
import com.weibo.game.eversdk.GameInfo;
import com.weibo.game.eversdk.core.EverOrderStatus;
import com.weibo.game.eversdk.core.EverSDK;
import com.weibo.game.eversdk.http.QueryOrderRequest;
import com.weibo.game.eversdk.impl.DefaultEverSystem;
import com.weibo.game.eversdk.impl.SinaGameUIHttpListener;
import com.weibo.game.eversdk.interfaces.IEverSystem;
import com.weibo.game.facebook.LoginManager;
import com.weibo.game.facebook.util.PromptManager;
import com.weibo.game.google.util.BASE64Encoder;
import com.weibo.game.google.util.EnjoyPreferenceSava;
import com.weibo.game.google.util.EnjoyPreferenceSavaInfo;
import com.weibo.game.google.util.IabBroadcastReceiver;
import com.weibo.game.google.util.IabHelper;
import com.weibo.game.google.util.IabResult;
import com.weibo.game.google.util.Inventory;
import com.weibo.game.google.util.JSONUtil;
import com.weibo.game.google.util.Purchase;
import com.weibo.game.network.other.ErrorObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoogleCombineGeneralApi extends DefaultEverSystem implements
        IEverSystem, IabBroadcastReceiver.IabBroadcastListener {

    /**
     * Created only after billing setup succeeds; its broadcasts arrive in receivedBroadcast.
     */
    private IabBroadcastReceiver mBroadcastReceiver;
    public GoogleSignInOptions gso;
    /**
     * Static so other classes can reach it; it is connected in initGoogleLogin and disconnected in
     * exit.
     */
    public static GoogleApiClient mGoogleApiClient;
    private static final String AF_DEV_KEY = "YOUR_AF_DEV_KEY";
    /**
     * Created by setUp and null until then; the consume and inventory listeners return early while
     * it is null.
     */
    public static IabHelper mHelper;
    /**
     * Static, so each initSDK or exit call replaces the activity used by every static method here;
     * queryOrder's success path reads this field rather than its own act argument.
     */
    public static Activity activity;
    /**
     * Set by each constructor call, so getInstance returns the most recently built instance.
     */
    public static GoogleCombineGeneralApi googleCombineGenera;
    /**
     * Created lazily by getQueryOrderRequest and reused for every order query.
     */
    private static QueryOrderRequest queryOrder;

    public GoogleCombineGeneralApi() {
        googleCombineGenera = this;
    }

    /**
     * Returns null when no instance has been constructed yet.
     */
    public static GoogleCombineGeneralApi getInstance() {
        if (googleCombineGenera != null) {
            return googleCombineGenera;
        }
        return null;
    }

    @Override
    public void initSDK(Activity activity) {
        // Assigns the static field through this, which makes the activity visible to the static
        // listeners and to queryOrder.
        this.activity = activity;
        // Success is reported before config, sign-in and Facebook setup run, so the caller sees
        // success even if a later step throws.
        systemListener.onInitSuccess();
        GoogleMobileConfig.init(activity);
        // An exception in one init step is printed and skips the steps after it; for example, a
        // failure in initGoogleLogin leaves initFaceBook and initAapFlyer unrun.
        try {
            initGoogleLogin();
            initFaceBook();
            initAapFlyer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化Facebook
     */
    private void initFaceBook() {
        LoginManager.initialize(activity);
    }

    @Override
    public void exit(Activity activity, boolean needCallBack) {
        this.activity = activity;
        // Both null guards let exit run before initSDK or setUp.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }

        if (mHelper != null) {
            mHelper.disposeWhenFinished();
        }
        // The parent exit runs only after the Google client and billing helper are released.
        super.exit(activity, needCallBack);
    }

    /**
     * Google初始化
     */
    private void initGoogleLogin() {

        // The ID token requested here is what GoogleCombineLifecycleApi later packs into the
        // sign-in result; its audience is the server client id from resources.
        gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestId()
                .requestIdToken(activity.getString(R.string.server_client_id))
                .requestProfile()
                .build();

        mGoogleApiClient = new GoogleApiClient.Builder(activity)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        // Connects right away; exit disconnects it.
        mGoogleApiClient.connect();
    }

    /**
     * Needs initSDK first, because it uses the static activity; the key is passed to IabHelper as
     * given.
     */
    public void setUp(String key) {
        try {
            mHelper = new IabHelper(activity, key);
            if (mHelper != null) {
                mHelper.enableDebugLogging(true);
                // Setup finishes asynchronously, and everything after it depends on setup
                // succeeding.
                mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                    @Override
                    public void onIabSetupFinished(IabResult result) {
                        // On failure the message is logged and toasted; no receiver is registered
                        // and no inventory query runs.
                        if (!result.isSuccess()) {
                            Log.i("failed:", result.getMessage());
                            Toast.makeText(activity, "failed" + result.getMessage(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (mHelper == null) return;
                        mBroadcastReceiver = new IabBroadcastReceiver(GoogleCombineGeneralApi.this);
                        IntentFilter broadcastFilter = new IntentFilter(
                                "com.android.vending.billing.PURCHASES_UPDATED");
                        // The purchases-updated broadcast then reaches receivedBroadcast, which
                        // re-queries inventory.
                        activity.registerReceiver(mBroadcastReceiver, broadcastFilter);
                        try {
                            // The first query after setup picks up owned in-app items, which
                            // mGotInventoryListener sends to queryOrder; exceptions here are
                            // dropped.
                            mHelper.queryInventoryAsync(mGotInventoryListener);
                        } catch (Exception e) {
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void receivedBroadcast() {
        try {
            // If a query is already running, IabAsyncInProgressException is swallowed and this
            // broadcast starts no query of its own.
            mHelper.queryInventoryAsync(mGotInventoryListener);
        } catch (IabHelper.IabAsyncInProgressException e) {
        }
    }

    public static IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result,
                                          final Purchase purchase) {
            if (result.isSuccess()) {
                // The developer payload serves as the server order id passed to queryOrder.
                Log.i("GoogleCombineGeneral1", "GoogleCombineGeneral:" + purchase.getDeveloperPayload());
                // The server check runs only while GoogleCombinePayApi holds a current order;
                // otherwise a successful purchase is only logged.
                if (GoogleCombinePayApi.getInstance() != null && GoogleCombinePayApi.getInstance().everOrder != null) {
                    queryOrder(activity, purchase.getDeveloperPayload(), purchase);
                }
            } else if (result.isFailure()) {
                // Response 7 is not reported as a failure; inventory is re-queried instead, so the
                // owned item reaches queryOrder through mGotInventoryListener.
                if (result.getResponse() == 7) {
                    try {
                        mHelper.queryInventoryAsync(mGotInventoryListener);
                    } catch (Exception e) {
                    }
                } else if (result.getResponse() == -1005) {
                    // Response -1005 is reported to the pay listener as a cancel; any other
                    // failure code goes to onPayFailed with the pay API's cporderId.
                    if (GoogleCombinePayApi.getInstance().listener != null) {
                        GoogleCombinePayApi.getInstance().listener.onPayCancel(result.getMessage());
                    }
                } else {
                    if (GoogleCombinePayApi.getInstance().listener != null) {
                        GoogleCombinePayApi.getInstance().listener.onPayFailed(GoogleCombinePayApi.getInstance().cporderId, result.getMessage());
                    }
                }
            }
        }
    };

    public static IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            if (mHelper == null) return;
            if (result.isSuccess()) {

            } else if (result.isFailure()) {

            }
        }
    };

    /**
     * Runs after inventory queries from setUp, receivedBroadcast or a response-7 purchase; a
     * failed query returns silently.
     */
    public static IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            if (mHelper == null) return;
            if (result.isFailure()) {
                return;
            }
            // Only "inapp" items are scanned; verifyDeveloperPayload returns true for every
            // purchase, so the first non-null owned purchase is the one processed.
            for (String skuName : inventory.getAllOwnedSkus("inapp")) {
                Purchase purchase = inventory.getPurchase(skuName);
                if (purchase != null && verifyDeveloperPayload(purchase)) {
                    Log.i("GoogleCombineGeneral2", "GoogleCombineGeneral:" + purchase.getDeveloperPayload());
                    // As in the purchase listener, nothing is sent unless GoogleCombinePayApi has
                    // a current order.
                    if (GoogleCombinePayApi.getInstance() != null && GoogleCombinePayApi.getInstance().everOrder != null) {
                        Log.i("GoogleCombineGeneral2", "GoogleCombineGeneral:" + purchase.getDeveloperPayload());
                        queryOrder(activity, purchase.getDeveloperPayload(), purchase);
                    }
                    // only the first verified purchase is handled
                    break;
                }
            }
        }
    };

    private static void saveOrderInfo(Purchase purchase) {
        if (EnjoyPreferenceSava.readString(activity, "orderInfo") == null || EnjoyPreferenceSava.readString(activity, "orderInfo").length() <= 0) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("orderId", GoogleCombinePayApi.getInstance().everOrder.getOrderID());
            map.put("prushToken", purchase.getToken());
            map.put("userId", GameInfo.getCurrentEverUser().getUID());
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(map);
            EnjoyPreferenceSava.saveString(activity, "orderInfo", jsonArray.toString());
        } else {
            String jsonString = EnjoyPreferenceSava.readString(activity, "orderInfo");
            try {
                JSONArray jsonArray1 = new JSONArray(jsonString);
                List<Map<String, String>> mapList = JSONUtil.getListMap(jsonArray1);
                boolean isExist = false;
                for (int i = 0; i < mapList.size(); i++) {
                    if (mapList.get(i).get("orderId").equals(GoogleCombinePayApi.getInstance().everOrder.getOrderID())) {
                        isExist = true;
                    }
                }
                if (!isExist) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("orderId", GoogleCombinePayApi.getInstance().everOrder.getOrderID());
                    map.put("prushToken", purchase.getToken());
                    map.put("userId", GameInfo.getCurrentEverUser().getUID());
                    if (EnjoyPreferenceSava.readString(activity, "orderInfo") == null || EnjoyPreferenceSava.readString(activity, "orderInfo").length() <= 0) {
                        JSONArray jsonArray = new JSONArray();
                        jsonArray.put(map);
                        EnjoyPreferenceSava.saveString(activity, "orderInfo", jsonArray.toString());
                    } else {
                        try {
                            JSONArray jsonArray2 = new JSONArray(jsonString);
                            jsonArray2.put(map);
                            EnjoyPreferenceSava.saveString(activity, "orderInfo", jsonArray2.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 校验给定的userpayload
     */
    public static boolean verifyDeveloperPayload(Purchase p) {
        String payload = p.getDeveloperPayload();
        return true;
    }

    /**
     * Lazily creates the one request object shared by all queryOrder calls.
     */
    private static QueryOrderRequest getQueryOrderRequest() {
        if (queryOrder == null) {
            queryOrder = new QueryOrderRequest();
        }
        return queryOrder;
    }

    /**
     * 查询订单信息
     */
    public static void queryOrder(final Activity act, final String orderId, final Purchase prush) {
        // The token is Base64-encoded before sending; with no purchase, as on the request-code
        // 9999 path in GoogleCombineLifecycleApi, the encoding of empty bytes is sent instead.
        String encodeString = "";
        if (null == prush) {
            encodeString = BASE64Encoder.encode("".getBytes());
        } else {
            encodeString = BASE64Encoder.encode(prush.getToken().getBytes());
        }
        // The current user's token and UID go with the order id; each callback runs the parent
        // listener's handling first.
        getQueryOrderRequest().queryOrder(GameInfo.getCurrentEverUser().getToken(), GameInfo.getCurrentEverUser().getUID(), orderId, encodeString, new SinaGameUIHttpListener<EverOrderStatus>(act) {

            @Override
            public void onFailure(ErrorObject errorObject) {
                super.onFailure(errorObject);
                // A failed check is queued as an orderId, prushToken and userId entry in the
                // orderInfo preference's JSON array; a missing or empty value starts a new array.
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("orderId", orderId);
                if (null != prush) {
                    map.put("prushToken", prush.getToken());
                } else {
                    map.put("prushToken", "");
                }
                map.put("userId", GameInfo.getCurrentEverUser().getUID());
                if (EnjoyPreferenceSava.readString(act, "orderInfo") == null || EnjoyPreferenceSava.readString(act, "orderInfo").length() <= 0) {
                    JSONArray jsonArray = new JSONArray();
                    jsonArray.put(new JSONObject(map));
                    EnjoyPreferenceSava.saveString(act, "orderInfo", jsonArray.toString());
                } else {
                    String jsonString = EnjoyPreferenceSava.readString(act, "orderInfo");
                    try {
                        // Entries are appended without a duplicate check, so failing the same
                        // order twice leaves two entries; a stored value that does not parse is
                        // printed and nothing is saved.
                        JSONArray jsonArray2 = new JSONArray(jsonString);
                        jsonArray2.put(new JSONObject(map));
                        EnjoyPreferenceSava.saveString(act, "orderInfo", jsonArray2.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The failure is reported with the pay API's cporderId, not the orderId that was
                // queried.
                if (GoogleCombinePayApi.getInstance().listener != null) {
                    GoogleCombinePayApi.getInstance().listener.onPayFailed(GoogleCombinePayApi.getInstance().cporderId, errorObject.getError());
                }
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public void onSuccess(EverOrderStatus everOrderStatus) {
                super.onSuccess(everOrderStatus);
                if (GoogleCombinePayApi.getInstance().listener != null) {
                    GoogleCombinePayApi.getInstance().listener.onPaySuccess(GoogleCombinePayApi.getInstance().cporderId);
                }
                try {
                    // The purchase is consumed only after the server confirms the order; an async
                    // operation already in progress is printed and the consume is skipped.
                    mHelper.consumeAsync(prush, mConsumeFinishedListener);
                } catch (IabHelper.IabAsyncInProgressException e) {
                    e.printStackTrace();
                }
                // Reads orderInfo through the static activity, while the save below uses act.
                if (EnjoyPreferenceSava.readString(activity, "orderInfo") != null && EnjoyPreferenceSava.readString(activity, "orderInfo").length() > 0) {
                    String jsonString = EnjoyPreferenceSava.readString(activity, "orderInfo");
                    try {
                        JSONArray jsonArray1 = new JSONArray(jsonString);
                        List<Map<String, String>> mapList = JSONUtil.getListMap(jsonArray1);
                        // Walks backwards so that removing index i leaves the unvisited lower
                        // indices unchanged; for example, with entries [A, B, A] and orderId A,
                        // index 2 is removed, B at 1 is kept and index 0 is removed, leaving [B].
                        // The array is saved after each removal.
                        for (int i = mapList.size() - 1; i >= 0; i--) {
                            if (mapList.get(i).get("orderId").equals(orderId)) {
                                jsonArray1.remove(i);
                                EnjoyPreferenceSava.saveString(act, "orderInfo", jsonArray1.toString());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // A parse error here is printed and skips the prompt; in the test below, &&
                    // binds tighter than ||, so either key equal to "1" returns early.
                    JSONObject jsonObject = new JSONObject(GameInfo.getCurrentEverUser().getAuthorizeStatus());
                    // prompt binding only when neither Google nor Facebook is bound
                    if (jsonObject.has("google") && jsonObject.getString("google").equals("1") ||
                            jsonObject.has("facebook") && jsonObject.getString("facebook").equals("1")) {
                        return;
                    }
                    // Marks "isfirst" as "second" in the info preference before the prompt is
                    // built.
                    EnjoyPreferenceSavaInfo.saveString(activity, "isfirst", "second");
                    View alertDialogView = View.inflate(activity, R.layout.sina_sdk_warn_to_bind, null);
                    TextView tvConfirm = (TextView) alertDialogView.findViewById(R.id.tv_confirm);
                    TextView tvCanel = (TextView) alertDialogView.findViewById(R.id.tv_cancel);
                    // Confirm closes the dialog and opens the SDK bind dialog; the cancel text and
                    // the cancel area only close it.
                    tvConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PromptManager.closeCustomDialog();
                            EverSDK.getInstance().showBindDialog();
                        }
                    });
                    tvCanel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PromptManager.closeCustomDialog();
                        }
                    });
                    RelativeLayout rlCancel = (RelativeLayout) alertDialogView.findViewById(R.id.rl_cancel);
                    rlCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PromptManager.closeCustomDialog();
                        }
                    });
                    // Shown centred on the static activity.
                    PromptManager.showCustomDialog(activity, alertDialogView,
                            Gravity.CENTER, Gravity.CENTER);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void initAapFlyer() {
    }
}
