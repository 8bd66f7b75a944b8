package com.weibo.game.network.request.annotation;

/**
 * Base of every parameter class: holds the request URL. NetUtils.getSign stops at this class,
 * so its own fields are never signed.
 */
public class BaseHttpParameter {

	private String api;

	public BaseHttpParameter(String api) {
		this.api = api;
	}

	public String getApi() {
		return api;
	}
}
