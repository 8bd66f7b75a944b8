/*
 * Turns a request parameter into a RequestURL: parseIn creates an empty RequestURL, sets its base
 * address from the subclass's baseURL, then lets the subclass add the parameters.
 */
package com.weibo.game.network;

import com.weibo.game.network.request.RequestURL;

/**
 * 网络请求的接口定义，定义请求API解析的抽象方法，其子类用以序列化指定API的请求的参数和响应的结果
 * 
 * @param <P>
 *            请求参数
 * @param <T>
 *            响应结果
 */
public abstract class AbstractAPI<P, T> implements API<P, T> {
	public RequestURL parseIn(P parameter) {
		RequestURL mRequestURL = new RequestURL();
		mRequestURL.baseURL = baseURL(parameter);
		return parseIn(mRequestURL, parameter);
	}

	protected abstract String baseURL(P parameter);

	protected abstract RequestURL parseIn(RequestURL mRequestURL, P parameter);

}
