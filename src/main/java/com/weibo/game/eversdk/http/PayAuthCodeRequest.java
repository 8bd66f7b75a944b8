/*
 * Sends an order update to the distsvc/2/pay/updateorder path. It carries an existing orderid plus
 * uid, suid, access token, amount, the game's order ID and optional extras, signed with the app
 * key, with channel, device type and timestamp added by the parameter class. The reply's cdata, id
 * and product_id become an EverOrder for the listener. Every public entry point funnels into one
 * of two workers: the ten-argument getOrder, which sets orderTitle and orderDesc, or getOrder1,
 * which sets paytype and ext instead. Both workers write into the inherited parameter object, then
 * clear and recompute the signature before excute, so fields a worker skips keep their earlier
 * values on this instance.
 */
package com.weibo.game.eversdk.http;


import com.weibo.game.annotation.HttpReq;
import com.weibo.game.eversdk.Config;
import com.weibo.game.eversdk.GameInfo;
import com.weibo.game.eversdk.core.EverOrder;
import com.weibo.game.eversdk.core.EverUser;
import com.weibo.game.eversdk.utils.NetUtils;
import com.weibo.game.network.other.HttpListener;
import com.weibo.game.network.request.annotation.HttpParameterApi;

import org.json.JSONObject;

/**
 * 更新支付订单
 */
public class PayAuthCodeRequest  extends SinaGameSDKHttpRequest<PayAuthCodeRequest.PayOrderParameter, EverOrder> {
    private static final String URL = BaseUrl+"distsvc/2/pay/updateorder";

    public PayAuthCodeRequest() {
        super(URL);
    }

    @Override
    public HttpParameterApi<PayAuthCodeRequest.PayOrderParameter, EverOrder> createParser(final PayAuthCodeRequest.PayOrderParameter parameter) {
        return new SinaGameSDKJSONParse<PayAuthCodeRequest.PayOrderParameter, EverOrder>(parameter, true) {
            @Override
            public EverOrder opreateJSON(JSONObject json) {
                // optString yields an empty string for a missing key. For example, a reply
                // {"id":"9","cdata":"c"} gives orderID "9", cdata "c" and product_id "".
                EverOrder everOrder = new EverOrder();
                everOrder.setCdata(json.optString("cdata"));
                everOrder.setOrderID(json.optString("id"));
                everOrder.setProduct_id(json.optString("product_id"));

                return everOrder;
            }
        };
    }

    /**
     * This only stores paytype on the shared parameter and sends nothing. The ten-argument
     * getOrder never overwrites it, so calling this first is how paytype reaches that path.
     * getOrder1 replaces it, null included.
     */
    public void setPayType(String type){
        PayAuthCodeRequest.PayOrderParameter param = parameter;
        param.paytype=type;
    }



    public void getOrder(EverUser user, long amount, String cporderid, String orderid, String cpext, HttpListener<EverOrder> listener) {
        // This passes user.userID as uid and getUID() as suid.
        getOrder(user.userID, user.getUID(), user.getToken(), amount, cporderid, orderid, cpext, listener);
    }

    /**
     * Like the overload above, but orderTitle and orderDesc are passed through as well.
     */
    public void getOrder(EverUser user, long amount, String cporderid, String orderid, String cpext, String orderTitle, String orderDesc, HttpListener<EverOrder> listener) {
        getOrder(user.userID, user.getUID(), user.getToken(), amount, cporderid, orderid, cpext, orderTitle, orderDesc, listener);
    }

    /**
     * Nulls are passed for orderTitle and orderDesc, which clears any left by an earlier call.
     */
    public void getOrder(String uid, String suid, String access_token, long amount, String cporderid, String orderid, String cpext,
                         HttpListener<EverOrder> listener) {
        getOrder(uid, suid, access_token, amount, cporderid, orderid, cpext, null, null, listener);
    }

    /**
     * Unlike the other EverUser overloads, this sends getUID() as both uid and suid, and goes
     * through getOrder1 with paytype and ext.
     */
    public void getgoogleOrder(EverUser user, long amount, String cporderid, String orderid, String cpext, String paytype,String ext, HttpListener<EverOrder> listener) {
        getOrder1(user.getUID(), user.getUID(), user.getToken(), amount, cporderid, orderid, cpext,paytype, ext,listener);
    }

    public void getOrder(String uid, String suid, String access_token, long amount, String cporderid, String orderid, String cpext,
                         String orderTitle, String orderDesc, HttpListener<EverOrder> listener) {
        // paytype and ext are not touched here, so they carry over from setPayType or from an
        // earlier getOrder1 call.
        PayAuthCodeRequest.PayOrderParameter param = parameter;
        param.uid = uid;
        param.suid = suid;
        param.access_token = access_token;
        param.amount = amount;
        param.cporderid = cporderid;
        param.orderid = orderid;
        param.cpext = cpext;
        param.orderTitle = orderTitle;
        param.orderDesc = orderDesc;
        // It is cleared first so that a failed getSign, which is only printed, sends a null
        // signature rather than the previous call's one.
        param.signature = null;
        try {
            param.signature = NetUtils.getSign(param, GameInfo.getAppKey(), "signature");
        } catch (Exception e) {
            e.printStackTrace();
        }
        excute(listener);
    }

    public void getOrder1(String uid, String suid, String access_token, long amount, String cporderid, String orderid, String cpext,String paytype,String ext, HttpListener<EverOrder> listener) {
        // orderTitle and orderDesc are left as they were, so a title from an earlier ten-argument
        // getOrder call is still on the object.
        PayAuthCodeRequest.PayOrderParameter param = parameter;
        param.uid = uid;
        param.suid = suid;
        param.access_token = access_token;
        param.amount = amount;
        param.cporderid = cporderid;
        param.orderid = orderid;
        param.cpext = cpext;
        param.ext = ext;
        param.paytype = paytype;
        param.signature = null;
        try {
            param.signature = NetUtils.getSign(param, GameInfo.getAppKey(), "signature");
        } catch (Exception e) {
            e.printStackTrace();
        }
        excute(listener);
    }

    /**
     * ts is set once when this object is constructed, and no method here updates it. Unlike the
     * pay/order parameters, this class also carries orderid.
     */
    public static class PayOrderParameter extends SinaGameSDKHttpGetParameter {
        //渠道号
        @HttpReq(httpParams = "cid")
        public String cid = Config.CURRENT_CHANEL;
        //设备类型
        @HttpReq(httpParams = "devicetype")
        public int devicetype = 1;
        //时间戳
        @HttpReq(httpParams = "ts")
        public long ts = System.currentTimeMillis();

        @HttpReq(httpParams = "uid")
        public String uid;//用户ＩＤ
        @HttpReq(httpParams = "suid")
        public String suid;//用户合法的SUID
        @HttpReq(httpParams = "access_token")
        public String access_token;//合法的access_token
        @HttpReq(httpParams = "amount")
        public long amount;//充值面额
        @HttpReq(httpParams = "cporderid")
        public String cporderid;//游戏传给SDK的自定义ID
        @HttpReq(httpParams = "orderid")
        public String orderid;//订单ID
        @HttpReq(httpParams = "signature")
        public String signature;
        @HttpReq(httpParams = "cpext", needAddEmptyValue = false)
        public String cpext;
        @HttpReq(httpParams = "paytype", needAddEmptyValue = false)
        public String paytype;
        @HttpReq(httpParams = "orderTitle", needAddEmptyValue = false)
        public String orderTitle;
        @HttpReq(httpParams = "orderDesc", needAddEmptyValue = false)
        public String orderDesc;
        @HttpReq(httpParams = "ext", needAddEmptyValue = false)
        public String ext;

        public PayOrderParameter(String url) {
            super(url);
        }
    }
}
