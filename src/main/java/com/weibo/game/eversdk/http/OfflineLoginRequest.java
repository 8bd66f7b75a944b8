/*
 * Sends a device-login POST to the distsvc/2/user/devicelogin path, carrying the channel under the
 * cid key, the device ID, the stored uid and token, and a signature. When a reply is parsed, the
 * parser caches the raw JSON bytes under IEverUser.userKey and builds an EverUser. It then copies
 * that user's UID and token back into the parameter object and makes the user
 * OfflineEverUserImpl.offlineCurrentUser. So offlineCurrentUser is read each time an
 * OfflineParameter is built, and it is replaced after each parsed login.
 */
package com.weibo.game.eversdk.http;

import com.weibo.game.annotation.HttpReq;
import com.weibo.game.cache.CacheManager;
import com.weibo.game.eversdk.Config;
import com.weibo.game.eversdk.GameInfo;
import com.weibo.game.eversdk.core.EverUser;
import com.weibo.game.eversdk.impl.OfflineEverUserImpl;
import com.weibo.game.eversdk.interfaces.IEverUser;
import com.weibo.game.eversdk.utils.NetUtils;
import com.weibo.game.network.other.HttpListener;
import com.weibo.game.network.request.annotation.HttpParameterApi;
import com.weibo.game.utils.SystemDevice;

import org.json.JSONObject;

/**
 * 离线登录
 */
public class OfflineLoginRequest extends SinaGameSDKHttpRequest<OfflineLoginRequest.OfflineParameter, EverUser> {

    private static final String URL = BaseUrl+"distsvc/2/user/devicelogin";

    public OfflineLoginRequest() {
        super(URL);
    }

    /**
     * login sets only the signature. uid and token are whatever the parameter object already
     * holds, either from construction or from the last parsed reply.
     */
    public void login(HttpListener<EverUser> listener) {
        OfflineParameter param = parameter;
        param.signature = null;
        try {
            param.signature = NetUtils.getSign(param, GameInfo.getAppKey(),"signature");
        } catch (Exception e) {
            e.printStackTrace();
        }
        excute(listener);
    }

    @Override
    public HttpParameterApi<OfflineParameter, EverUser> createParser(final OfflineParameter parameter) {
        return new SinaGameSDKJSONParse<OfflineParameter, EverUser>(parameter, true) {
            @Override
            public EverUser opreateJSON(JSONObject json) {
                // 缓存用户数据并记为当前离线用户
                CacheManager.getInstance().putCache(IEverUser.userKey, json.toString().getBytes());
                EverUser everUser = new EverUser(json);
                // Writing back into the parameter this parser was created with means a later
                // request built from that same object sends the uid and token just returned.
                parameter.uid =everUser.getUID();
                parameter.access_token = everUser.getToken();
                OfflineEverUserImpl.offlineCurrentUser = everUser;
                return  everUser;
            }
        };
    }

    public static class OfflineParameter extends SinaGameSDKHttpPostParameter {
        //渠道号
        @HttpReq(httpParams = "cid", httpType = HttpReq.HttpType.Post)
        public String cid = Config.CURRENT_CHANEL;
        /**
         * Unlike the other request classes here, the channel is sent under the cid key.
         */
        @HttpReq(httpParams = "deviceid", httpType = HttpReq.HttpType.Post)
        public String deviceid = SystemDevice.getInstance().DEVICE_HASH;

        //用户ID
        @HttpReq(httpParams = "uid", httpType = HttpReq.HttpType.Post, needAddEmptyValue = false)
        public String uid = OfflineEverUserImpl.offlineCurrentUser.getUID();
        /**
         * Both of these initialisers call into offlineCurrentUser, so it must be non-null whenever
         * an OfflineParameter is constructed, or construction throws NullPointerException.
         */
        @HttpReq(httpParams = "access_token", httpType = HttpReq.HttpType.Post, needAddEmptyValue = false)
        public String access_token =OfflineEverUserImpl.offlineCurrentUser.getToken();
        @HttpReq(httpParams = "signature", httpType = HttpReq.HttpType.Post)
        public String signature;

        public OfflineParameter(String url) {
            super(url);
        }

    }

}
