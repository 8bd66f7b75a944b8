/*
 * Holds one configured goods entry: its name, its amount, the product id the platform sends and
 * the matching store product id, all filled from a JSON object.
 */
package com.weibo.game.google.api;

import org.json.JSONObject;

public class GoogleGoods {
    /**
     * 资源名称
     */
    private String name;
    /**
     * 金额
     */
    private long moeny;
    /**
     * 平台传过来的商品ID
     */
    private String cpProductId;
    /**
     * 对应资源GoogleId
     */
    private String googleProduceId;

    public GoogleGoods() {
    }

    /**
     * Missing keys give an empty string or 0. The amount is read from the "money" key.
     */
    public GoogleGoods(JSONObject jsonObject) {
        this.name = jsonObject.optString("name");
        this.moeny = jsonObject.optLong("money");
        this.cpProductId = jsonObject.optString("cpProductId");
        this.googleProduceId = jsonObject.optString("googleProduceId");
    }

    public long getMoeny() {
        return moeny;
    }

    public String getName() {
        return name;
    }

    public String getCpProductId() {
        return cpProductId;
    }

    public String getGoogleProduceId() {
        return googleProduceId;
    }
}
