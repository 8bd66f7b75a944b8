/*
 * Builds a DefaultHttpClient whose connection and socket read timeouts are both TIMEOUT, 20
 * seconds.
 */
package com.weibo.game.network.utils;

import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

@SuppressWarnings("deprecation")
public class HttpFactory {
	/** 连接与读取超时(毫秒) */
	public static final int TIMEOUT = 20000;

	public static AbstractHttpClient createHttpClient() {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
		// The socket timeout bounds each wait for incoming data, not the whole response.
		HttpConnectionParams.setSoTimeout(params, TIMEOUT);
		return new DefaultHttpClient(params);
	}
}
