package com.weibo.game.network.request;

public interface ParamEncode {

	/** the request URL with its GET parameters */
	String getEncode();
}
