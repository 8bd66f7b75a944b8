package com.weibo.game.network.request.annotation;

/**
 * Gives the response body as it is.
 */
public class StringHttpParameterApi<P> extends HttpParameterApi<P, String> {

	public StringHttpParameterApi(P parameter) {
		super(parameter);
	}

	@Override
	public String parseOut(String response) {
		return response;
	}
}
