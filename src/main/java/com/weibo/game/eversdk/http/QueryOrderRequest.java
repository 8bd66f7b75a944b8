/*
 * Polls the order-query endpoint for one order until its status settles, then reports a single
 * outcome to the caller's listener. queryOrder starts or schedules a query. query reads each reply
 * and either calls queryOrder again or finishes. queryRequest fills and signs the shared parameter
 * object before sending. The combo counter is the state shared across these calls: it numbers the
 * attempts, caps them against queryCount and is reset on every final outcome, while createParser
 * turns each reply into an EverOrderStatus.
 */
package com.weibo.game.eversdk.http;

import android.os.Handler;

import com.weibo.game.annotation.HttpReq;
import com.weibo.game.eversdk.Config;
import com.weibo.game.eversdk.GameInfo;
import com.weibo.game.eversdk.core.EverOrderStatus;
import com.weibo.game.eversdk.utils.NetUtils;
import com.weibo.game.http.SinaGameSDKDefaultHttpListener;
import com.weibo.game.log.Log;
import com.weibo.game.network.other.ErrorObject;
import com.weibo.game.network.other.HttpListener;
import com.weibo.game.network.request.annotation.HttpParameterApi;

import org.json.JSONObject;

public class QueryOrderRequest extends SinaGameSDKHttpRequest<QueryOrderRequest.QueryOrderParameter, EverOrderStatus>{
    private static final String URL = BaseUrl + "distsvc/2/pay/query";

    /**
     * Attempt cap: a query whose index has reached this value ends polling with a failure instead
     * of retrying.
     */
    public int queryCount = 15;
    /**
     * Delay in milliseconds applied to every query after the first one.
     */
    public int delayTime = 1500;
    
    /**
     * Number of queryOrder calls since the last final outcome; zero means the next call starts a
     * fresh poll that runs at once.
     */
    private int combo = 0;
    
    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * creates this object; that thread must have a Looper, and delayed queries run on it.
     */
    private Handler mHandler = new Handler();
    
    public QueryOrderRequest() {
        super(URL);
    }
    
    public void queryOrder(final String access_token, final String uid, final String orderId, final String query_params, final HttpListener<EverOrderStatus> listener) {
        // The first attempt runs immediately and later ones wait delayTime. The Runnable reads
        // combo when it runs, which is after the increment below, so the second query gets index
        // 2, the next 3, and so on up to queryCount.
        if (combo == 0) {
            query(combo, access_token, uid, orderId, query_params, listener);
        }else {
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    query(combo, access_token, uid, orderId, query_params, listener);
                }
            }, delayTime);
        }
        // combo is a field, so two polls run through one instance at the same time share and
        // disturb the same count.
        combo ++;
        
        Log.d("query count :" + combo);
    }
    
    private void query(final int index, final String access_token, final String uid, final String orderId, final String query_params, final HttpListener<EverOrderStatus> listener){
        queryRequest(access_token, uid, orderId, query_params, new SinaGameSDKDefaultHttpListener<EverOrderStatus>(){
            @Override
            public void onStart() {
                super.onStart();
                // Only the first attempt forwards onStart, so the caller sees one start for the
                // whole poll.
                if (index == 0)
                    listener.onStart();
            }
            
            @Override
            public void onSuccess(EverOrderStatus object) {
                super.onSuccess(object);
                
                Log.d("orderId:" + orderId +",status:"+object.getOrderStatus());
                switch (object.getOrderStatus()) {
                    case 0:
                        // order still pending: poll again until the limit is reached
                        if (index < queryCount) {
                            queryOrder(access_token, uid, orderId, query_params, listener);
                        }else {
                            ErrorObject errorObj = new ErrorObject();
                            errorObj.setError("notifycation not recived");
                            errorObj.setError_code(0);
                            listener.onFailure(errorObj);
                            resetCombo();
                        }
                        break;
                    case 1:
                        listener.onSuccess(object);
                        // Every final branch resets combo so the next queryOrder call runs at once
                        // instead of being delayed.
                        resetCombo();
                        break;
                    default:
                        ErrorObject errorObj = new ErrorObject();
                        if (object.getOrderStatus() == -1)
                            errorObj.setError("pay error");
                        else
                            errorObj.setError("orderId not exist");
                        listener.onFailure(errorObj);
                        resetCombo();
                        break;
                }
            }
            
            @Override
            public void onFailure(ErrorObject object) {
                super.onFailure(object);
                Log.d("onFailure---------------:" + object.toString());
                // A failed request is retried under the same budget as a pending reply; only the
                // failure at the cap reaches the caller.
                if (index < queryCount) {
                    queryOrder(access_token, uid, orderId, query_params, listener);
                }else {
                    listener.onFailure(object);
                    resetCombo();
                }
            }
        });
    }
    
    private void queryRequest(String access_token, String uid, String orderid, String query_params, HttpListener<EverOrderStatus> listener) {
        // These assignments overwrite the one parameter object used by every attempt; ts is not
        // set here, so it keeps the time the object was built.
        parameter.orderid = orderid;
        parameter.access_token = access_token;
        parameter.uid = uid;
        parameter.query_params = query_params;
        
        try {
            // If signing throws, the error is only printed and the request is still sent.
            parameter.signature = NetUtils.getSign(parameter, GameInfo.getAppKey(), "signature");
        } catch (Exception e) {
            e.printStackTrace();
        }
        excute(listener);
    }
    

    @Override
    public HttpParameterApi<QueryOrderParameter, EverOrderStatus> createParser(QueryOrderParameter parameter) {
        return new SinaGameSDKJSONParse<QueryOrderRequest.QueryOrderParameter, EverOrderStatus>(parameter, true){
            @Override
            public EverOrderStatus opreateJSON(JSONObject jsObj) {
                EverOrderStatus orderStatus = new EverOrderStatus();
                // optInt yields 0 for a missing field, so a reply without order_status is treated
                // as pending and polled again.
                orderStatus.setOrderStatus(jsObj.optInt("order_status"));
                // The channel comes from local config, not from the reply; missing string fields
                // become empty strings through optString.
                orderStatus.setChannel(Config.CURRENT_CHANEL);
                orderStatus.setsUid(jsObj.optString("suid"));
                orderStatus.setUserID(jsObj.optString("uid"));
                orderStatus.setCpOrderID(jsObj.optString("cporderid"));
                orderStatus.setAddTime(jsObj.optString("addtime"));
                orderStatus.setUpdateTime(jsObj.optString("updatetime"));
                orderStatus.setAmount(jsObj.optInt("amount"));
                orderStatus.setActualAmount(jsObj.optInt("actual_amount"));
                return orderStatus;
            }
        };
    }
    
    /**
     * GET fields of the order query, sent together with the inherited appkey.
     */
    public static class QueryOrderParameter extends SinaGameSDKHttpGetParameter{
        
        @HttpReq(httpParams="uid")
        public String uid;
        
        @HttpReq(httpParams="orderid")
        public String orderid;
        
        @HttpReq(httpParams="access_token")
        public String access_token;
        
        @HttpReq(httpParams="signature")
        public String signature;
        
        @HttpReq(httpParams="query_params")
        public String query_params;
        
        /** evergame渠道id */
        @HttpReq(httpParams = "channel")
        public String channel = Config.CURRENT_CHANEL;
        
        @HttpReq(httpParams = "devicetype")
        public int devicetype = 1;
        
        @HttpReq(httpParams = "ts")
        public long ts = System.currentTimeMillis();

        public QueryOrderParameter(String api) {
            super(api);
        }
    }
    
    private void resetCombo(){
        combo = 0;
    }
}
