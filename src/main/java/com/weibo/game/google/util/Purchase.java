/*
 * Parses one purchase's JSON and keeps its productId, developerPayload and purchaseToken; only the
 * payload and the token have getters.
 */
package com.weibo.game.google.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一笔应用内购买（商店返回的购买数据）。
 */
public class Purchase {
    String mSku;
    String mDeveloperPayload;
    String mToken;

    public Purchase(String jsonPurchaseInfo) throws JSONException {
        // Malformed JSON throws JSONException here; missing keys do not, since optString gives an
        // empty string for them.
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        mSku = o.optString("productId");
        mDeveloperPayload = o.optString("developerPayload");
        mToken = o.optString("purchaseToken");
    }

    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }

    public String getToken() {
        return mToken;
    }

    @Override
    public String toString() {
        return "Purchase(sku:" + mSku + ", payload:" + mDeveloperPayload + ")";
    }
}
