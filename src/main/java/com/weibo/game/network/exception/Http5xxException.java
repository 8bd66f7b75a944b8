/*
 * Exception for HTTP 5xx server-side errors; it passes the status code, and optionally a message,
 * up to HttpException.
 */
package com.weibo.game.network.exception;

/**
 * 表示服务器端异常
 */
public class Http5xxException extends HttpException {

	private static final long serialVersionUID = 1L;

	public Http5xxException(int code) {
		super(code);
	}

	public Http5xxException(int errorCode, String errorString) {
		super(errorCode, errorString);
	}
}
