/*
 * An order the server returns on placing an order: its order ID and product ID plus the inherited
 * cdata, which toString reads through getCdata because the field is private to Cdata.
 */
package com.weibo.game.eversdk.core;

/**
 * 服务端下单返回的订单
 */
public class EverOrder extends Cdata {

    /** 订单号 */
    private String orderID;

    /** 商品ID */
    private String product_id;

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    @Override
    public String toString() {
        return "EverOrder [orderID=" + orderID + ", product_id=" + product_id + ", cdata=" + getCdata() + "]";
    }
}
