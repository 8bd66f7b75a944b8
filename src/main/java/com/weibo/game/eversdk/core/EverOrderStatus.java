/*
 * Result of an order query: status code, channel, user IDs, the game's own order ID, timestamps
 * and amounts. Only orderStatus and cpOrderID have getters; every other field is set here and read
 * back only through toString.
 */
package com.weibo.game.eversdk.core;

/**
 * 订单查询结果
 */
public class EverOrderStatus {

    /** 订单状态：1 成功，0 处理中，其他 失败 */
    private int orderStatus;

    private String channel;

    private String sUid;

    private String userID;

    /** 游戏传给SDK的自定义订单号 */
    private String cpOrderID;

    /**
     * addTime and updateTime are kept as the strings they arrive in; nothing in this class parses
     * them.
     */
    private String addTime;

    private String updateTime;

    /**
     * amount and actualAmount are held as int, whereas GameProduct.amount is a long.
     */
    private int amount;

    private int actualAmount;

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setsUid(String sUid) {
        this.sUid = sUid;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getCpOrderID() {
        return cpOrderID;
    }

    public void setCpOrderID(String cpOrderID) {
        this.cpOrderID = cpOrderID;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setActualAmount(int actualAmount) {
        this.actualAmount = actualAmount;
    }

    @Override
    public String toString() {
        return "EverOrderStatus [orderStatus=" + orderStatus + ", channel=" + channel + ", sUid=" + sUid
            + ", userID=" + userID + ", cpOrderID=" + cpOrderID + ", addTime=" + addTime + ", updateTime="
            + updateTime + ", amount=" + amount + ", actualAmount=" + actualAmount + "]";
    }
}
