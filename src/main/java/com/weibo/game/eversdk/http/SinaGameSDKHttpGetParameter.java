/*
 * Base for GET request parameters: it adds appkey as a GET parameter, read from GameInfo when each
 * parameter object is constructed.
 */
package com.weibo.game.eversdk.http;

import com.weibo.game.annotation.HttpReq;
import com.weibo.game.eversdk.GameInfo;
import com.weibo.game.network.request.annotation.BaseHttpParameter;

public class SinaGameSDKHttpGetParameter extends BaseHttpParameter{
    
    @HttpReq(httpParams="appkey",httpType=HttpReq.HttpType.Get)
    public String appkey = GameInfo.getAppKey();
    
    public SinaGameSDKHttpGetParameter(String api) {
        super(api);
    }

}
