package com.weibo.game.eversdk.http;

import com.weibo.game.network.exception.HttpException;
import com.weibo.game.network.request.annotation.HttpParameterApi;

import org.json.JSONObject;

/**
 * Parses the SDK server's JSON answer: a body with error_code is a failure, any other body
 * becomes the result of opreateJSON.
 */
public abstract class SinaGameSDKJSONParse<P, T> extends HttpParameterApi<P, T> {

    /** 为true时，带error_code的响应作为失败处理 */
    private boolean checkError;

    public SinaGameSDKJSONParse(P parameter, boolean checkError) {
        super(parameter);
        this.checkError = checkError;
    }

    @Override
    public T parseOut(String response) throws Exception {
        JSONObject json = new JSONObject(response);
        if (checkError && json.has("error_code")) {
            throw new HttpException(json.optInt("error_code"), json.optString("error"));
        }
        return opreateJSON(json);
    }

    /**
     * 把成功的响应转换为结果实体
     */
    public abstract T opreateJSON(JSONObject json);
}
