/*
 * Product the game hands to the SDK for a payment: order ID, amount, product ID, name, description
 * and the passthrough string pt. Name and description have setters only, so toString is the only
 * place they are read.
 */
package com.weibo.game.eversdk.core;

/**
 * 游戏商品信息，支付时由游戏传给SDK
 */
public class GameProduct {

    /** 游戏订单号 */
    private String orderId;

    /** 金额 */
    private long amount;

    private String productId;

    private String productName;

    private String productDesc;

    /** 透传参数 */
    private String pt;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public long getAmount() {
        return amount;
    }

    /**
     * No unit or range check is made; zero and negative amounts are stored as given.
     */
    public void setAmount(long amount) {
        this.amount = amount;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getPt() {
        return pt;
    }

    public void setPt(String pt) {
        this.pt = pt;
    }

    @Override
    public String toString() {
        return "GameProduct [orderId=" + orderId + ", amount=" + amount + ", productId=" + productId
            + ", productName=" + productName + ", productDesc=" + productDesc + ", pt=" + pt + "]";
    }
}
