package com.weibo.game.network;

import com.weibo.game.network.request.RequestURL;

/**
 * 网络请求API：把参数实体转换为请求URL，把响应内容转换为结果实体
 *
 * @param <P> 请求参数
 * @param <T> 响应结果
 */
public interface API<P, T> {

	RequestURL parseIn(P parameter);

	/**
	 * Turns a response body into the result; a body that reports a failure throws an
	 * HttpException carrying the error code and message.
	 */
	T parseOut(String response) throws Exception;
}
