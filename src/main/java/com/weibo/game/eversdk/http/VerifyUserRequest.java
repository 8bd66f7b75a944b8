/*
 * Sends a signed user verification request and turns the JSON reply into an EverUser. verify
 * copies the caller's values into the inherited parameter object, computes its signature with the
 * app key, then executes the request. The shorter verify form passes ext as null.
 * VerifyUserParameter lists the POST fields, and createParser supplies the reply parsing.
 */
package com.weibo.game.eversdk.http;

import com.weibo.game.annotation.HttpReq;
import com.weibo.game.eversdk.Config;
import com.weibo.game.eversdk.GameInfo;
import com.weibo.game.eversdk.core.EverUser;
import com.weibo.game.eversdk.utils.NetUtils;
import com.weibo.game.network.other.HttpListener;
import com.weibo.game.network.request.annotation.HttpParameterApi;
import com.weibo.game.utils.SystemDevice;

import org.json.JSONObject;

/**
 * 请求方式 post
 * 请求格式 key value
 */
public class VerifyUserRequest extends SinaGameSDKHttpRequest<VerifyUserRequest.VerifyUserParameter, EverUser>{
    private static final String URL = BaseUrl + "distsvc/2/user/verify";
    
    public VerifyUserRequest() {
        super(URL);
    }
    
    public void verify(String uid, String access_token, String authtype, String auth_params, String operation, HttpListener<EverUser> listener)
    {
        verify(uid, access_token, null, authtype, auth_params, operation, listener);
    }
    
    public void verify(String uid, String access_token, String ext, String authtype, String auth_params, String operation,
            HttpListener<EverUser> listener) {
        parameter.uid = uid;
        parameter.access_token = access_token;
        // Cleared before signing so that if getSign throws, the request goes out with no signature
        // instead of one left from an earlier call.
        parameter.signature = null;
        parameter.ext = ext;
        parameter.authtype = authtype;
        parameter.auth_params = auth_params;
        parameter.operation = operation;
        
        try {
            // Signing failures are only printed; the request is still executed.
            parameter.signature = NetUtils.getSign(parameter, GameInfo.getAppKey(), "signature");
        } catch (Exception e) {
            e.printStackTrace();
        }
        excute(listener);
    }
    

    @Override
    public HttpParameterApi<VerifyUserParameter, EverUser> createParser(VerifyUserParameter parameter) {
        return new SinaGameSDKJSONParse<VerifyUserRequest.VerifyUserParameter, EverUser>(parameter,true) {
            
            @Override
            public EverUser opreateJSON(JSONObject jsObj) {
                // The whole reply object is handed to EverUser, which does its own field reading.
                return new EverUser(jsObj);
            }
        };
    }
    
    
    
    /**
     * POST fields of the verification request, sent together with the inherited appkey.
     */
    public static class VerifyUserParameter extends SinaGameSDKHttpPostParameter{
        
        @HttpReq(httpParams="uid",httpType=HttpReq.HttpType.Post,needAddEmptyValue=false)
        public String uid;
        
        @HttpReq(httpParams="access_token",httpType=HttpReq.HttpType.Post)
        public String access_token;
        
        @HttpReq(httpParams="signature",httpType=HttpReq.HttpType.Post)
        public String signature;
        
        @HttpReq(httpParams="ext",httpType=HttpReq.HttpType.Post,needAddEmptyValue=false)
        public String ext;
        
        @HttpReq(httpParams="authtype",httpType=HttpReq.HttpType.Post)
        public String authtype;
        
        @HttpReq(httpParams="auth_params",httpType=HttpReq.HttpType.Post)
        public String auth_params;
        
        @HttpReq(httpParams="operation",httpType=HttpReq.HttpType.Post)
        public String operation;
        
        /** evergame渠道id */
        @HttpReq(httpParams = "channel",httpType=HttpReq.HttpType.Post)
        public String channel = Config.CURRENT_CHANEL;
        
        @HttpReq(httpParams = "deviceid",httpType=HttpReq.HttpType.Post)
        public String deviceid = SystemDevice.getInstance().DEVICE_HASH;
        
        @HttpReq(httpParams = "devicetype",httpType=HttpReq.HttpType.Post)
        public int devicetype = 1;
        
        @HttpReq(httpParams = "ts",httpType=HttpReq.HttpType.Post)
        public long ts = System.currentTimeMillis();
        
        public VerifyUserParameter(String api) {
            super(api);
        }
    }

}
