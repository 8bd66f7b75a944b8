/*
 * Drives SampleActivity's login and Pay calls under Robolectric, the way Unity calls them, against
 * the SDK's local server and the scripted billing Store below, then checks the Unity messages, the
 * server requests and the consumed tokens. setUp resets the SDK and the server, gives the server
 * the public half of an RSA pair made once per class, and installs a QueryOrderRequest with no
 * delay. Each test calls startAndLogIn, then pay and buyResult. The orderInfo preference holds
 * purchases whose query failed until a later login recovers them.
 */
package com.weibo.game.google.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.PlayBillingStandIn;
import com.brimemex.qzgame.google.evaoverseas.SampleActivity;
import com.sinagame.overseassdk.R;
import com.weibo.game.eversdk.http.QueryOrderRequest;
import com.weibo.game.google.util.EnjoyPreferenceSava;
import com.weibo.game.standin.SdkServer;
import com.weibo.game.testing.SdkTestSupport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A11 pay and A12 purchase recovery, through SampleActivity as Unity drives it. */
@RunWith(RobolectricTestRunner.class)
public class GooglePayTest {
    private static final String USER = "{\"uid\":\"r1\",\"name\":\"hero\",\"level\":\"3\"}";
    /**
     * Order cp1 for product gem30: tests expect cp1 at the front of PayFailed and PaySuccess
     * messages, and gem30 as the sku and as the ext of the pay/order request.
     */
    private static final String PRODUCT = "{\"orderId\":\"cp1\",\"amount\":30,\"productId\":\"gem30\",\"productName\":\"Gems\"}";
    /**
     * Made once in makeKeys and shared by all tests: the public key goes to the server as the
     * billing key, and the private key signs purchase data in buyResult.
     */
    private static KeyPair keys;
    private SdkServer server;
    private SampleActivity activity;
    private final Store store = new Store();
    /**
     * Put into GoogleCombineGeneralApi's static queryOrder in setUp, so each test can set
     * queryCount on it and polling runs with delayTime 0.
     */
    private QueryOrderRequest query;

    /** The store for a tester: its buy screen opens and the test hands back what it returns. */
    static class Store extends PlayBillingStandIn {
        /**
         * When false, getBuyIntent returns the superclass's bundle, which
         * unpaidBuyReportsPayFailed expects to end as response 4 with no buy screen.
         */
        volatile boolean sells = true;
        /**
         * Set on every buy request; pay clears payload and waits for it, so a non-null payload
         * means the buy screen was requested. The payload is the server's order id, as the query
         * and orderInfo checks show.
         */
        volatile String sku, payload;
        /**
         * Lets startAndLogIn join the thread that read the inventory, so the login's purchase read
         * has fully returned before the test goes on.
         */
        volatile Thread inventoryThread;
        /**
         * owned and signatures are parallel lists that buyResult fills together under the store's
         * lock; consumed collects every token passed to consumePurchase.
         */
        final List<String> owned = new ArrayList<>(), signatures = new ArrayList<>(), consumed = new ArrayList<>();

        @Override
        public Bundle getBuyIntent(int v, String p, String sku, String type, String payload) {
            this.sku = sku;
            this.payload = payload;
            if (!sells) {
                return super.getBuyIntent(v, p, sku, type, payload);
            }
            Bundle b = new Bundle();
            // A PendingIntent for an arbitrary action; buyResult later answers it using the
            // request code Robolectric recorded when the activity started it as an intent sender.
            b.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
                    new Intent("buy"), PendingIntent.FLAG_IMMUTABLE));
            return b;
        }

        @Override
        public synchronized Bundle getPurchases(int v, String p, String type, String token) {
            inventoryThread = Thread.currentThread();
            Bundle b = new Bundle();
            b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(owned));
            b.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>(signatures));
            return b;
        }

        @Override
        public synchronized int consumePurchase(int v, String p, String token) {
            consumed.add(token);
            return 0;
        }

        /**
         * A copy taken under the lock, so await lambdas on the test thread can read it while
         * billing threads add tokens.
         */
        synchronized List<String> consumed() {
            return new ArrayList<>(consumed);
        }
    }

    @BeforeClass
    public static void makeKeys() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // 1024-bit RSA; the server gets the base64 of the public key's X.509 encoding.
        generator.initialize(1024);
        keys = generator.generateKeyPair();
    }

    @Before
    public void setUp() {
        SdkTestSupport.resetSdk();
        server = SdkTestSupport.server();
        server.reset();
        server.setBillingKey(Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
        // Clears the static billing helper so the next login sets billing up again.
        GoogleCombineGeneralApi.mHelper = null;
        query = new QueryOrderRequest();
        query.delayTime = 0;
        SdkTestSupport.setStatic(null, GoogleCombineGeneralApi.class, "queryOrder", query);
        ShadowLog.clear();
    }

    /** Starts the app and logs in as a guest; billing is set up and the owned purchases read. */
    private void startAndLogIn() throws InterruptedException {
        // Installs the scripted store as the billing service before the activity is built.
        SdkTestSupport.installBilling(store);
        activity = Robolectric.buildActivity(SampleActivity.class).setup().get();
        activity.login();
        // Chooses guest login in the dialog that login() shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_guest_login).performClick();
        SdkTestSupport.await(() -> store.inventoryThread != null);
        store.inventoryThread.join();
        SdkTestSupport.await(() -> SdkTestSupport.unity("LoginSuc").size() == 1);
    }


    /** Pays; the store's buy screen opens for the order the server made. */
    private void pay() {
        // Cleared first so the await below waits for this pay's buy request, not an earlier one.
        store.payload = null;
        activity.Pay(USER, PRODUCT, "0");
        SdkTestSupport.await(() -> store.payload != null);
    }

    /** The buy screen's result, with purchase data for the order and token, signed by the key given. */
    private void buyResult(int resultCode, String payload, String token, String signedData) throws Exception {
        String data = new JSONObject().put("productId", store.sku).put("developerPayload", payload)
                .put("purchaseToken", token).toString();
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        // When signedData is given, a different string is signed, so the signature does not match
        // the data sent and verification fails.
        signer.update((signedData == null ? data : signedData).getBytes());
        String signature = Base64.getEncoder().encodeToString(signer.sign());
        // Only a matching, accepted purchase joins the inventory, so a later login or
        // purchases-updated read finds it again.
        if (signedData == null && resultCode == Activity.RESULT_OK) {
            synchronized (store) {
                store.owned.add(data);
                store.signatures.add(signature);
            }
        }
        Intent result = new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", data)
                .putExtra("INAPP_DATA_SIGNATURE", signature);
        // Answers under the request code the activity used when it started the buy intent sender.
        shadowOf(activity).callOnActivityResult(shadowOf(activity).getLastIntentSenderRequest().requestCode,
                resultCode, result);
    }

    private String orderInfo() {
        // Null when the SDK never saved a list, and "[]" once a saved list has been emptied.
        return EnjoyPreferenceSava.readString(activity, "orderInfo");
    }

    @Test
    public void unpaidBuyReportsPayFailed() throws Exception {
        // No buy screen opens, so PayFailed arrives without any buyResult.
        store.sells = false;
        startAndLogIn();
        activity.Pay(USER, PRODUCT, "0");
        SdkTestSupport.await(() -> SdkTestSupport.unity("PayFailed").size() == 1);
        assertEquals("cp1|Unable to buy item (response: 4)", SdkTestSupport.unity("PayFailed").get(0));
        // The order was still made on the server, with the sku as ext, but no query followed.
        assertEquals("gem30", server.requests("pay/order").get(0).get("ext"));
        assertEquals(0, server.requests("pay/query").size());
    }

    @Test
    public void paidPurchaseIsQueriedReportedAndConsumed() throws Exception {
        startAndLogIn();
        pay();
        assertEquals("gem30", store.sku);
        buyResult(Activity.RESULT_OK, store.payload, "token-1", null);
        SdkTestSupport.await(() -> store.consumed().contains("token-1"));
        assertEquals(List.of("cp1"), SdkTestSupport.unity("PaySuccess"));
        // The query's orderid is the payload the SDK put in the buy request.
        assertEquals(store.payload, server.requests("pay/query").get(0).get("orderid"));
        assertEquals(null, orderInfo());
    }

    @Test
    public void badSignatureFailsAndCancelReportsPayCancel() throws Exception {
        startAndLogIn();
        pay();
        // Signing a different string fails verification, so the SDK stops before any server query.
        buyResult(Activity.RESULT_OK, store.payload, "token-1", "{\"productId\":\"gem30\"}");
        SdkTestSupport.await(() -> SdkTestSupport.unity("PayFailed").size() == 1);
        assertEquals("cp1|Signature verification failed (response: -1003)", SdkTestSupport.unity("PayFailed").get(0));
        pay();
        buyResult(Activity.RESULT_CANCELED, store.payload, "token-2", null);
        SdkTestSupport.await(() -> SdkTestSupport.unity("PayCancel").size() == 1);
        // Unlike PayFailed, the cancel message has no cp1 prefix.
        assertEquals("User canceled (response: -1005)", SdkTestSupport.unity("PayCancel").get(0));
        assertEquals(0, server.requests("pay/query").size());
        assertTrue(store.consumed().isEmpty());
    }

    @Test
    public void orderQueryRefusesUnknownOrdersAndPollsWhilePending() throws Exception {
        startAndLogIn();
        // With queryCount 3, the pending order later is queried 3 times after the single query for
        // the unknown order: 1 + 3 = 4 in all.
        query.queryCount = 3;
        pay();
        // A payload the server never issued is refused after one query, whatever queryCount is.
        buyResult(Activity.RESULT_OK, "no-such-order", "token-1", null);
        SdkTestSupport.await(() -> SdkTestSupport.unity("PayFailed").size() == 1);
        assertEquals("cp1|orderId not exist", SdkTestSupport.unity("PayFailed").get(0));
        assertEquals(1, server.requests("pay/query").size());
        pay();
        // The real order id with an empty token ends in the not-received failure once the
        // remaining queries run out.
        buyResult(Activity.RESULT_OK, store.payload, "", null);
        SdkTestSupport.await(() -> SdkTestSupport.unity("PayFailed").size() == 2);
        assertEquals("cp1|notifycation not recived", SdkTestSupport.unity("PayFailed").get(1));
        assertEquals(4, server.requests("pay/query").size());
        assertTrue(store.consumed().isEmpty());
    }

    @Test
    public void failedQueryIsKeptAndRecoveredAtNextLogin() throws Exception {
        startAndLogIn();
        query.queryCount = 2;
        pay();
        // The server goes down after the order is made, so the query fails and the purchase is
        // kept in orderInfo rather than consumed.
        server.setAvailable(false);
        buyResult(Activity.RESULT_OK, store.payload, "token-1", null);
        SdkTestSupport.await(() -> SdkTestSupport.unity("PayFailed").size() == 1);
        JSONObject kept = new JSONArray(orderInfo()).getJSONObject(0);
        assertEquals(store.payload, kept.getString("orderId"));
        assertEquals("token-1", kept.getString("prushToken"));
        // A purchases-updated broadcast rereads the owned purchase and queries again while the
        // server is still down. The purchase is saved a second time, so the list holds two
        // entries.
        activity.sendBroadcast(new Intent("com.android.vending.billing.PURCHASES_UPDATED"));
        SdkTestSupport.await(() -> SdkTestSupport.unity("PayFailed").size() == 2);
        assertEquals(2, new JSONArray(orderInfo()).length());
        assertTrue(store.consumed().isEmpty());

        // With the server back, a second login recovers the kept purchase: token-1 is consumed,
        // PaySuccess is sent once for cp1 and the list ends empty.
        server.setAvailable(true);
        activity.login();
        SdkTestSupport.await(() -> store.consumed().contains("token-1"));
        assertEquals(2, SdkTestSupport.unity("LoginSuc").size());
        assertEquals(List.of("cp1"), SdkTestSupport.unity("PaySuccess"));
        assertEquals("[]", orderInfo());
    }
}
