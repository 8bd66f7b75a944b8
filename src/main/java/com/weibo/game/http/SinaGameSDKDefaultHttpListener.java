/*
 * Default HttpListener that only logs: start and success go to Log at info level and failures at
 * error level, each as the toString text of the result or error.
 */
package com.weibo.game.http;

import com.weibo.game.log.Log;
import com.weibo.game.network.other.ErrorObject;
import com.weibo.game.network.other.HttpListener;

public class SinaGameSDKDefaultHttpListener<T> implements HttpListener<T> {

    @Override
    public void onStart() {
        Log.i("onStart");
    }

    @Override
    public void onSuccess(T t) {
        Log.i("onSuccess:" + t.toString());
    }

    @Override
    public void onFailure(ErrorObject errorObject) {
        Log.e("onFailure:" + errorObject.toString());
    }
}
