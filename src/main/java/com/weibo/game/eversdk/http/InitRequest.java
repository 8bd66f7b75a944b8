/*
 * Posts an action with channel, device ID and signature to the distsvc/2/user/sdkinit path, and
 * hands the raw reply text to the listener as a String through StringHttpParameterApi. init writes
 * the action into the inherited parameter object, clears and recomputes the signature with the app
 * key, then calls excute.
 */
package com.weibo.game.eversdk.http;

import com.weibo.game.annotation.HttpReq;
import com.weibo.game.eversdk.Config;
import com.weibo.game.eversdk.GameInfo;
import com.weibo.game.eversdk.utils.NetUtils;
import com.weibo.game.network.other.HttpListener;
import com.weibo.game.network.request.annotation.HttpParameterApi;
import com.weibo.game.network.request.annotation.StringHttpParameterApi;
import com.weibo.game.utils.SystemDevice;

/**
 * SDK初始化
 */
public class InitRequest extends SinaGameSDKHttpRequest<InitRequest.InitParameter, String> {

    private static final String URL = BaseUrl+"distsvc/2/user/sdkinit";

    public InitRequest() {
        super(URL);
    }

    public void init(String action, HttpListener<String> listener) {
        InitRequest.InitParameter param = parameter;
        param.action = action;
        param.signature = null;
        try {
            // If signing throws, the exception is printed and the request is still sent, with
            // signature left null by the line above.
            param.signature = NetUtils.getSign(param, GameInfo.getAppKey(),"signature");
        } catch (Exception e) {
            e.printStackTrace();
        }
        excute(listener);
    }

    @Override
    public HttpParameterApi<InitRequest.InitParameter, String> createParser(final InitRequest.InitParameter parameter) {
        return new StringHttpParameterApi<InitRequest.InitParameter>(parameter);
    }

    public static class InitParameter extends SinaGameSDKHttpPostParameter {
        //渠道号
        @HttpReq(httpParams = "channel", httpType = HttpReq.HttpType.Post)
        public String channel = Config.CURRENT_CHANEL;
        //设备ID
        @HttpReq(httpParams = "deviceid", httpType = HttpReq.HttpType.Post)
        public String deviceid = SystemDevice.getInstance().DEVICE_HASH;
        /**
         * The annotation declares "open" as the default for action. init always assigns its own
         * argument here, null included.
         */
        @HttpReq(httpParams = "action", httpDefaultValue = "open", httpType = HttpReq.HttpType.Post)
        public String action;
        @HttpReq(httpParams = "signature", httpType = HttpReq.HttpType.Post)
        public String signature;


        public InitParameter(String url) {
            super(url);
        }

    }

}
