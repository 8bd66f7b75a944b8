/*
 * Exception for HTTP 4xx request errors; it passes the status code, and optionally a message, up
 * to HttpException.
 */
package com.weibo.game.network.exception;

/**
 * 表示400、请求错误的异常
 */
public class Http4xxException extends HttpException {
	private static final long serialVersionUID = 1L;

	public Http4xxException(int code) {
		super(code);
	}

	public Http4xxException(int errorCode, String errorString) {
		super(errorCode, errorString);
	}
}
