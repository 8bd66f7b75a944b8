/*
 * Exception for HTTP 3xx responses; it passes the status code, and optionally a message, up to
 * HttpException.
 */
package com.weibo.game.network.exception;

/**
 * 表示300的异常
 */
public class Http3xxException extends HttpException {
	private static final long serialVersionUID = 1L;

	public Http3xxException(int code) {
		super(code);
	}

	public Http3xxException(int errorCode, String errorString) {
		super(errorCode, errorString);
	}
}
