/*
 * Role details the game reports to the SDK: user ID, role name, level, VIP, balance, server,
 * party, an action type and the role's creation time. Only uid has a getter; the other fields are
 * set and then read only by toString.
 */
package com.weibo.game.eversdk.core;

/**
 * 游戏角色信息，由游戏上报给SDK
 */
public class GameUser {

    /** 用户ID */
    private String uid;

    /** 角色名 */
    private String name;

    /**
     * level, vip and balance are strings, so numeric values are stored as text with no validation.
     */
    private String level;

    private String vip;

    /** 余额 */
    private String balance;

    private String serverId;

    private String serverName;

    /** 帮派名 */
    private String partyName;

    /**
     * actionType is a plain int; this class defines and checks no values for it.
     */
    private int actionType;

    /** 角色创建时间 */
    private long roleCreateTime;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    /**
     * roleCreateTime is a long whose unit this class does not fix.
     */
    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    @Override
    public String toString() {
        return "GameUser [uid=" + uid + ", name=" + name + ", level=" + level + ", vip=" + vip + ", balance="
            + balance + ", serverId=" + serverId + ", serverName=" + serverName + ", partyName=" + partyName
            + ", actionType=" + actionType + ", roleCreateTime=" + roleCreateTime + "]";
    }
}
