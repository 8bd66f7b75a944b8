/*
 * Base for POST request parameters: it adds appkey as a POST parameter, read from GameInfo when
 * each parameter object is constructed.
 */
package com.weibo.game.eversdk.http;

import com.weibo.game.annotation.HttpReq;
import com.weibo.game.eversdk.GameInfo;
import com.weibo.game.network.request.annotation.BaseHttpParameter;

public class SinaGameSDKHttpPostParameter extends BaseHttpParameter{

    @HttpReq(httpParams="appkey",httpType=HttpReq.HttpType.Post)
    public String appkey = GameInfo.getAppKey();
    
    public SinaGameSDKHttpPostParameter(String api) {
        super(api);
    }

}
