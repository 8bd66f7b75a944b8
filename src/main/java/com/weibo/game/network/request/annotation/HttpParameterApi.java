package com.weibo.game.network.request.annotation;

import com.weibo.game.annotation.HttpAnotionUtil;
import com.weibo.game.network.AbstractAPI;
import com.weibo.game.network.request.RequestURL;

/**
 * API whose URL is the parameter's api and whose request fields are the parameter's @HttpReq
 * fields, those of its superclasses included.
 */
public abstract class HttpParameterApi<P, T> extends AbstractAPI<P, T> {

	protected P parameter;

	public HttpParameterApi(P parameter) {
		this.parameter = parameter;
	}

	@Override
	protected String baseURL(P parameter) {
		return ((BaseHttpParameter) parameter).getApi();
	}

	@Override
	protected RequestURL parseIn(RequestURL mRequestURL, P parameter) {
		try {
			HttpAnotionUtil.parse(mRequestURL, parameter, true);
		} catch (IllegalAccessException e) {
			throw new IllegalArgumentException(e);
		}
		return mRequestURL;
	}
}
