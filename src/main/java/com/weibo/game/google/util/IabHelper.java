/*
 * startSetup binds the store's billing service and reports through its listener whether version 3
 * billing is supported; every later call relies on the mService that connection sets.
 * launchPurchaseFlow, queryInventoryAsync and consumeAsync each claim the single mAsyncInProgress
 * flag, so only one runs at a time and a second throws IabAsyncInProgressException; the flag is
 * released as the result is delivered. A purchase completes in handleActivityResult, which the
 * activity must call from its onActivityResult, and disposeWhenFinished unbinds and drops the
 * service and any pending listener.
 */
package com.weibo.game.google.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;

/**
 * Google Play应用内购买（billing API 3，仅"inapp"商品）。
 * 绑定商店的计费服务；购买数据须用构造时给出的公钥（X.509，Base64）校验签名（SHA1withRSA）后才算数。
 */
public class IabHelper {
    /**
     * Code 0 means success; the negative codes are this helper's own, for failures that happen
     * outside the store.
     */
    static final int BILLING_RESPONSE_RESULT_OK = 0;
    private static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    private static final int IABHELPER_BAD_RESPONSE = -1002;
    private static final int IABHELPER_VERIFICATION_FAILED = -1003;
    private static final int IABHELPER_SEND_INTENT_FAILED = -1004;
    private static final int IABHELPER_USER_CANCELLED = -1005;
    private static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
    /**
     * Reported both when binding fails and when the connected binder is null.
     */
    private static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    private static final String ITEM_TYPE_INAPP = "inapp";
    /**
     * Bundle keys the billing service uses in its answers and in the purchase result Intent.
     */
    private static final String RESPONSE_CODE = "RESPONSE_CODE";
    private static final String RESPONSE_BUY_INTENT = "BUY_INTENT";
    private static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    private static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";
    private static final String RESPONSE_INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    private static final String RESPONSE_INAPP_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";

    private static final String TAG = "IabHelper";

    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    private Context mContext;
    private String mSignatureBase64;
    /**
     * Set by enableDebugLogging; it gates only logDebug, not the error log in verifyPurchase.
     */
    private boolean mDebugLog = false;
    private IInAppBillingService mService;
    private ServiceConnection mServiceConn;
    /**
     * Background operations post their listener calls here so those run on the main thread.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Read and written only through the synchronized flagStartAsync and flagEndAsync, so worker
     * and main threads see one value.
     */
    private boolean mAsyncInProgress = false;
    /**
     * Request code of the pending purchase; handleActivityResult ignores results carrying any
     * other code.
     */
    private int mRequestCode;
    /**
     * Set when the purchase screen is launched, cleared when its result is handled, when launching
     * fails or when the helper is disposed.
     */
    private OnIabPurchaseFinishedListener mPurchaseListener;

    public IabHelper(Context ctx, String base64PublicKey) {
        // The application context is kept so the helper holds no activity; bindService and
        // unbindService both use it.
        mContext = ctx.getApplicationContext();
        mSignatureBase64 = base64PublicKey;
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        mServiceConn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mService = IInAppBillingService.Stub.asInterface(service);
                // Starts as billing unavailable so a null binder is reported as code 3.
                int response = BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE;
                try {
                    if (mService != null) {
                        // Asks whether API version 3 is supported for in-app items of this
                        // package.
                        response = mService.isBillingSupported(3, mContext.getPackageName(), ITEM_TYPE_INAPP);
                    }
                } catch (Exception e) {
                    // Any exception, including a RemoteException, becomes code -1001.
                    response = IABHELPER_REMOTE_EXCEPTION;
                }
                logDebug("Billing setup response: " + response);
                // Only code 0 gets the success text; every other code gets the same error text.
                listener.onIabSetupFinished(new IabResult(response,
                        response == BILLING_RESPONSE_RESULT_OK ? "Setup successful" : "Error checking for billing v3 support"));
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Only the binder is dropped; the connection stays registered, and if the service
                // reconnects onServiceConnected runs again and calls the setup listener once more.
                mService = null;
            }
        };
        // The package is set so the intent is explicit; an implicit service intent is rejected by
        // bindService from Android 5.0 on.
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        // False means no service could be bound; the listener is told at once and mServiceConn is
        // cleared so disposeWhenFinished does not try to unbind it.
        if (!mContext.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE)) {
            mServiceConn = null;
            listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    "Billing service unavailable on device"));
        }
    }

    public void disposeWhenFinished() {
        if (mServiceConn != null) {
            // Unbinds only when a bind was accepted, since mServiceConn is null otherwise.
            mContext.unbindService(mServiceConn);
        }
        mServiceConn = null;
        mService = null;
        // With the listener gone, a later handleActivityResult for the purchase returns false.
        mPurchaseListener = null;
    }

    /**
     * Gets a buy intent for the sku and starts the store's purchase screen; the outcome comes
     * later through handleActivityResult. When the intent cannot be obtained or sent, the flag is
     * released and the listener is called at once with a null purchase. extraData goes to
     * getBuyIntent unchanged.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData)
            throws IabAsyncInProgressException {
        // Throws before anything else when another operation holds the flag, so the listener is
        // not called then.
        flagStartAsync("launchPurchaseFlow");
        IabResult result;
        try {
            Bundle buyIntentBundle = mService.getBuyIntent(3, mContext.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
            // A bundle without RESPONSE_CODE counts as success, code 0.
            int response = getResponseCode(buyIntentBundle);
            if (response == BILLING_RESPONSE_RESULT_OK) {
                PendingIntent pendingIntent = buyIntentBundle.getParcelable(RESPONSE_BUY_INTENT);
                // Code and listener are stored before the screen starts so its result can be
                // matched.
                mRequestCode = requestCode;
                mPurchaseListener = listener;
                // The three zeros are flagsMask, flagsValues and extraFlags; the flag stays set
                // until handleActivityResult runs.
                act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
                return;
            }
            result = new IabResult(response, "Unable to buy item");
        } catch (Exception e) {
            // The exception may come after the listener was stored, so it is cleared here.
            mPurchaseListener = null;
            result = new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent");
        }
        // The flag is released before the listener runs so the listener may start another
        // operation.
        flagEndAsync();
        listener.onIabPurchaseFinished(result, null);
    }

    /**
     * 处理购买界面的返回结果；不是launchPurchaseFlow发起的请求时返回false。
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns false without touching the flag when the code differs or no purchase is pending.
        if (requestCode != mRequestCode || mPurchaseListener == null) return false;
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        // Taking and clearing the listener first makes each result delivered once; the flag is
        // freed before the listener runs.
        mPurchaseListener = null;
        flagEndAsync();
        IabResult result;
        Purchase purchase = null;
        // Checks run in order: cancel gives -1005, any other non-OK result -1006, missing data
        // -1002, then a non-zero store code, then the signature. For example RESULT_OK with
        // RESPONSE_CODE 7 in the extras yields a result with code 7.
        if (resultCode == Activity.RESULT_CANCELED) {
            result = new IabResult(IABHELPER_USER_CANCELLED, "User canceled");
        } else if (resultCode != Activity.RESULT_OK) {
            result = new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response");
        } else if (data == null) {
            result = new IabResult(IABHELPER_BAD_RESPONSE, "Null data in IAB result");
        } else if (getResponseCode(data.getExtras()) != BILLING_RESPONSE_RESULT_OK) {
            result = new IabResult(getResponseCode(data.getExtras()), "Problem purchasing item");
        } else {
            String purchaseData = data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
            try {
                // Only data whose signature checks against the public key becomes a Purchase;
                // otherwise code -1003 with a null purchase.
                if (verifyPurchase(purchaseData, data.getStringExtra(RESPONSE_INAPP_SIGNATURE))) {
                    purchase = new Purchase(purchaseData);
                    result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Success");
                } else {
                    result = new IabResult(IABHELPER_VERIFICATION_FAILED, "Signature verification failed");
                }
            } catch (Exception e) {
                // verifyPurchase catches its own exceptions, so this one comes from building the
                // Purchase, and is reported as -1002.
                result = new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data");
            }
        }
        logDebug("Purchase result: " + result);
        listener.onIabPurchaseFinished(result, purchase);
        return true;
    }

    /**
     * 在后台线程读取已拥有的商品（逐个校验签名），在主线程回调。
     */
    public void queryInventoryAsync(final QueryInventoryFinishedListener listener)
            throws IabAsyncInProgressException {
        flagStartAsync("refresh inventory");
        new Thread(new Runnable() {
            public void run() {
                final Inventory inv = new Inventory();
                IabResult result;
                try {
                    // A null continuation token is passed, so this reads the first set of owned
                    // items the service returns.
                    Bundle owned = mService.getPurchases(3, mContext.getPackageName(), ITEM_TYPE_INAPP, null);
                    int response = getResponseCode(owned);
                    if (response == BILLING_RESPONSE_RESULT_OK) {
                        ArrayList<String> dataList = owned.getStringArrayList(RESPONSE_INAPP_PURCHASE_DATA_LIST);
                        ArrayList<String> signatureList = owned.getStringArrayList(RESPONSE_INAPP_SIGNATURE_LIST);
                        // Data and signature lists are paired by index; an item failing
                        // verification is logged and left out of the inventory instead of failing
                        // the whole query.
                        for (int i = 0; i < dataList.size(); i++) {
                            if (verifyPurchase(dataList.get(i), signatureList.get(i))) {
                                Purchase purchase = new Purchase(dataList.get(i));
                                // Keyed by sku, so a later entry with the same sku replaces an
                                // earlier one.
                                inv.mPurchaseMap.put(purchase.mSku, purchase);
                            } else {
                                logDebug("Purchase signature verification FAILED: " + dataList.get(i));
                            }
                        }
                    }
                    // A non-zero response still reaches the listener, with an empty inventory.
                    result = new IabResult(response, "Inventory refresh");
                } catch (Exception e) {
                    // Any exception, such as a null service or a missing list, gives -1001.
                    result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Error refreshing inventory");
                }
                final IabResult finalResult = result;
                // The flag is cleared on the main thread just before the listener runs, so the
                // listener may start a new operation.
                mMainHandler.post(new Runnable() {
                    public void run() {
                        flagEndAsync();
                        listener.onQueryInventoryFinished(finalResult, inv);
                    }
                });
            }
        }).start();
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener)
            throws IabAsyncInProgressException {
        flagStartAsync("consume");
        new Thread(new Runnable() {
            public void run() {
                IabResult result;
                try {
                    // Consumes by purchase token; the store's response code is passed on as is, 0
                    // meaning consumed.
                    int response = mService.consumePurchase(3, mContext.getPackageName(), purchase.getToken());
                    result = new IabResult(response, "Consume purchase");
                } catch (Exception e) {
                    result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Error consuming purchase");
                }
                final IabResult finalResult = result;
                mMainHandler.post(new Runnable() {
                    public void run() {
                        flagEndAsync();
                        listener.onConsumeFinished(purchase, finalResult);
                    }
                });
            }
        }).start();
    }

    private boolean verifyPurchase(String signedData, String signature) {
        // Empty data, key or signature fail verification without reaching the crypto APIs.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(mSignatureBase64) || TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.getMimeDecoder().decode(mSignatureBase64)));
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(key);
            // getBytes uses the platform default charset, which on Android is UTF-8.
            sig.update(signedData.getBytes());
            return sig.verify(Base64.getMimeDecoder().decode(signature));
        } catch (Exception e) {
            Log.e(TAG, "Signature verification failed: " + e);
            return false;
        }
    }

    private static int getResponseCode(Bundle b) {
        // A missing bundle or a missing key counts as success; the value may be any Number, so an
        // Integer 6 or a Long 6 both give 6.
        Object o = b == null ? null : b.get(RESPONSE_CODE);
        if (o == null) return BILLING_RESPONSE_RESULT_OK;
        // A value that is not a Number throws ClassCastException to the caller.
        return ((Number) o).intValue();
    }

    /**
     * synchronized so the check and the set happen as one step across the worker and main threads.
     */
    private synchronized void flagStartAsync(String operation) throws IabAsyncInProgressException {
        if (mAsyncInProgress) {
            throw new IabAsyncInProgressException("Can't start " + operation + ": another operation is in progress");
        }
        mAsyncInProgress = true;
    }

    private synchronized void flagEndAsync() {
        mAsyncInProgress = false;
    }

    private void logDebug(String msg) {
        if (mDebugLog) Log.d(TAG, msg);
    }
}
