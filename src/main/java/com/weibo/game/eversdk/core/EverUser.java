/*
 * Holds the logged-in user's data, read from a JSON login response: uid, access token, authorize
 * status and cdata, plus the current channel taken from Config. The JSON constructor fills the
 * fields through private setters. Afterwards only the authorize status, the user name and the
 * public userID field can be changed from outside.
 */
package com.weibo.game.eversdk.core;

import com.weibo.game.eversdk.Config;

import org.json.JSONObject;

/**
 * Ever用户实体类
 */

public class EverUser extends Cdata {

    public String authorizeStatus;

    /** 渠道名称 */
    private String channel;

    /** 用户ID */
    public String userID;

    private String sUid;

    /** 令牌 */
    private String token;

    /** 用户昵称 */
    private String userName;

    public String getAuthorizeStatus() {
        return authorizeStatus;
    }

    public void setAuthorizeStatus(String authorizeStatus) {
        this.authorizeStatus = authorizeStatus;
    }

    public EverUser (){

    }

    public EverUser (JSONObject jsonObject){
        this ();

        // userID and sUid both hold the same "uid" value. Missing keys become empty strings, not null.
        setUserID(jsonObject.optString("uid",""));
        setsUid(jsonObject.optString("uid",""));
        setToken(jsonObject.optString("access_token",""));

        // optJSONObject gives null when "authorize_status" is absent or is not a JSON object, so
        // authorizeStatus stays null in those cases.
        JSONObject authorizeStatusObject = jsonObject.optJSONObject("authorize_status");
        // The nested object is stored as its serialized JSON text, not as a parsed object.
        setAuthorizeStatus(authorizeStatusObject == null ? null : authorizeStatusObject.toString());
        setCdata(jsonObject.optString("cdata", ""));

        // The channel comes from Config at construction time, not from the JSON.
        setChannel(Config.CURRENT_CHANEL);
    }

    private void setsUid(String uid) {
        sUid = uid;
    }

    private void setChannel(String channel) {
        this.channel = channel;
    }

    private void setUserID(String userID) {
        this.userID = userID;
    }

    private void setToken(String token) {
        this.token = token;
    }

    public void setUserName(String name) {
        userName = name;
    }

    /**
     * Returns sUid, not userID. Both match after the JSON constructor, but userID is a public
     * field and can be reassigned on its own.
     */
    public String getUID() {
        return sUid;
    }

    public String getChannel() {
        return channel;
    }

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }

    @Override
    public String toString() {
        return "EverUser [channel=" + channel + ", userID=" + userID + ", sUid="
            + sUid + ", token=" + token + ", userName=" + userName + "]";
    }

}
