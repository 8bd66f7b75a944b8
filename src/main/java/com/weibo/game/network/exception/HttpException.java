package com.weibo.game.network.exception;

/**
 * A request that failed with a code: an HTTP status, or an error code the server answered.
 */
public class HttpException extends Exception {

	private static final long serialVersionUID = 1L;

	private int errorCode;

	public HttpException(int code) {
		this(code, "http error " + code);
	}

	public HttpException(int errorCode, String errorString) {
		super(errorString);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
