/*
 * Sends account-link data (uid, access token, auth type, auth params, operation and an optional
 * ext) with channel, device and timestamp fields as a POST to the distsvc/2/user/linkaccount path
 * under BaseUrl, and builds an EverUser from the JSON reply. Both bindUser overloads end in the
 * seven-argument one. That one writes every argument into the inherited parameter object, signs it
 * with the app key, then calls excute with the listener. createParser supplies the parser that
 * turns the reply into the EverUser handed to that listener. Because param is that same object,
 * each call overwrites the values an earlier call left on this request instance.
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
 * 用户绑定
 */
public class BindUserRequest extends SinaGameSDKHttpRequest<BindUserRequest.VerifyUserParameter, EverUser> {

    private static final String URL = BaseUrl+"distsvc/2/user/linkaccount";

    public BindUserRequest() {
        super(URL);
    }

    /**
     * Passing null for ext clears any ext an earlier call left on the shared parameter object.
     */
    public void bindUser(String uid, String access_token, String authtype, String auth_params, String operation,
                          HttpListener<EverUser> listener) {
        bindUser(uid, access_token, null, authtype, auth_params, operation, listener);
    }

    public void bindUser(String uid, String access_token, String ext, String authtype, String auth_params, String operation,
                         HttpListener<EverUser> listener) {
        BindUserRequest.VerifyUserParameter param = parameter;
        param.uid = uid;
        param.access_token = access_token;
        // It is cleared before signing so that, if getSign throws, the request goes out with a
        // null signature instead of the previous call's one. The exception is only printed, and
        // excute still runs.
        param.signature = null;
        param.ext = ext;
        param.authtype = authtype;
        param.auth_params=auth_params;
        param.operation=operation;
        try {
            param.signature = NetUtils.getSign(param, GameInfo.getAppKey(),"signature");
        } catch (Exception e) {
            e.printStackTrace();
        }
        excute(listener);
    }

    @Override
    public HttpParameterApi<VerifyUserParameter, EverUser> createParser(final VerifyUserParameter parameter) {
        return new SinaGameSDKJSONParse<VerifyUserParameter, EverUser>(parameter, true) {
            @Override
            public EverUser opreateJSON(JSONObject json) {
                // Unlike the offline login parser, this builds the user from the reply without
                // caching it or changing the parameter object.
                return  new EverUser(json);
            }
        };
    }

    /**
     * ts is taken when this object is constructed, and no bindUser path updates it.
     */
    public static class VerifyUserParameter extends SinaGameSDKHttpPostParameter {
        //渠道号
        @HttpReq(httpParams = "channel", httpType = HttpReq.HttpType.Post)
        public String channel = Config.CURRENT_CHANEL;
        @HttpReq(httpParams = "uid", httpType = HttpReq.HttpType.Post, needAddEmptyValue = false)
        public String uid;
        //设备ID
        @HttpReq(httpParams = "deviceid", httpType = HttpReq.HttpType.Post)
        public String deviceid = SystemDevice.getInstance().DEVICE_HASH;
        //设备类型
        @HttpReq(httpParams = "devicetype", httpType = HttpReq.HttpType.Post)
        public int devicetype = 1;
        //时间戳
        @HttpReq(httpParams = "ts", httpType = HttpReq.HttpType.Post)
        public long ts = System.currentTimeMillis();

        @HttpReq(httpParams = "access_token", httpType = HttpReq.HttpType.Post)
        public String access_token;//合法的access_token
        @HttpReq(httpParams = "signature", httpType = HttpReq.HttpType.Post)
        public String signature;
        @HttpReq(httpParams = "ext", httpType = HttpReq.HttpType.Post, needAddEmptyValue = false)
        public String ext;

        @HttpReq(httpParams = "authtype", httpType = HttpReq.HttpType.Post)
        public String authtype;
        @HttpReq(httpParams = "auth_params", httpType = HttpReq.HttpType.Post)
        public String auth_params;
        @HttpReq(httpParams = "operation", httpType = HttpReq.HttpType.Post)
        public String operation;


        public VerifyUserParameter(String url) {
            super(url);
        }

    }

}
