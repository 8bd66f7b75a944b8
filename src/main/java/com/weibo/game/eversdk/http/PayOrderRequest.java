/*
 * Requests a new payment order from the distsvc/2/pay/order path. It sends uid, suid, access
 * token, amount, the game's order ID and optional extras signed with the app key, plus channel,
 * device type and timestamp from the parameter class. The reply's cdata, id and product_id become
 * an EverOrder for the listener. The EverUser and short overloads feed two workers: the
 * nine-argument getOrder, which sets orderTitle and orderDesc, and getOrder1, which sets paytype
 * and ext. Both write into the inherited parameter object and sign it just before excute, so
 * anything a worker skips keeps its earlier value on this instance.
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
 * 获取支付订单
 */
public class PayOrderRequest extends SinaGameSDKHttpRequest<PayOrderRequest.PayOrderParameter, EverOrder> {
    private static final String URL = BaseUrl+"distsvc/2/pay/order";

    public PayOrderRequest() {
        super(URL);
    }

    @Override
    public HttpParameterApi<PayOrderParameter, EverOrder> createParser(final PayOrderParameter parameter) {
        return new SinaGameSDKJSONParse<PayOrderParameter, EverOrder>(parameter, true) {
            @Override
            public EverOrder opreateJSON(JSONObject json) {
                EverOrder everOrder = new EverOrder();
                everOrder.setCdata(json.optString("cdata"));
                // A missing key comes back from optString as an empty string. For example,
                // {"id":"7"} gives orderID "7" with empty cdata and product_id.
                everOrder.setOrderID(json.optString("id"));
                everOrder.setProduct_id(json.optString("product_id"));

                return everOrder;
            }
        };
    }

    /**
     * This takes effect only on the next send. The nine-argument getOrder keeps it, while
     * getOrder1 replaces it with its own paytype argument.
     */
    public void setPayType(String type){
        PayOrderParameter param = parameter;
        param.paytype=type;
    }

    public void getOrder(EverUser user, long amount, String cporderid, String cpext, HttpListener<EverOrder> listener) {
        // user.userID goes out as uid and getUID() as suid.
        getOrder(user.userID, user.getUID(), user.getToken(), amount, cporderid, cpext, listener);
    }

    /**
     * Like the overload above, but orderTitle and orderDesc are passed through as well.
     */
    public void getOrder(EverUser user, long amount, String cporderid, String cpext, String orderTitle, String orderDesc, HttpListener<EverOrder> listener) {
        getOrder(user.userID, user.getUID(), user.getToken(), amount, cporderid, cpext, orderTitle, orderDesc, listener);
    }

    public void getOrder(String uid, String suid, String access_token, long amount, String cporderid, String cpext,
                         HttpListener<EverOrder> listener) {
        // Passing a null title and description clears values an earlier call left on the parameter
        // object.
        getOrder(uid, suid, access_token, amount, cporderid, cpext, null, null, listener);
    }

    public void getgoogleOrder(EverUser user, long amount, String cporderid, String cpext, String paytype,String ext, HttpListener<EverOrder> listener) {
        // This uses getUID() for both uid and suid, where the other EverUser overloads pass user.userID
        // as uid, and routes through getOrder1.
        getOrder1(user.getUID(), user.getUID(), user.getToken(), amount, cporderid, cpext,paytype, ext,listener);
    }

    public void getOrder(String uid, String suid, String access_token, long amount, String cporderid, String cpext,
                         String orderTitle, String orderDesc, HttpListener<EverOrder> listener) {
        // paytype and ext stay as set by setPayType or by a previous getOrder1 call.
        PayOrderParameter param = parameter;
        param.uid = uid;
        param.suid = suid;
        param.access_token = access_token;
        param.amount = amount;
        param.cporderid = cporderid;
        param.cpext = cpext;
        param.orderTitle = orderTitle;
        param.orderDesc = orderDesc;
        // It is reset so that a getSign exception, which is only printed, leaves signature null
        // instead of sending an earlier call's value.
        param.signature = null;
        try {
            param.signature = NetUtils.getSign(param, GameInfo.getAppKey(), "signature");
        } catch (Exception e) {
            e.printStackTrace();
        }
        excute(listener);
    }

    public void getOrder1(String uid, String suid, String access_token, long amount, String cporderid, String cpext,String paytype,String ext, HttpListener<EverOrder> listener) {
        // orderTitle and orderDesc are not reset here and keep whatever the nine-argument getOrder
        // last set.
        PayOrderParameter param = parameter;
        param.uid = uid;
        param.suid = suid;
        param.access_token = access_token;
        param.amount = amount;
        param.cporderid = cporderid;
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
     * There is no orderid field, unlike the pay/updateorder parameters. ts is fixed when the
     * object is constructed and is not refreshed by any getOrder path.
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
