/*
 * A mutable error code and message pair handed to listeners on failure; HttpCore uses -1 for
 * errors that carry no code.
 */
package com.weibo.game.network.other;

public class ErrorObject {

	private int error_code;

	private String error;

	/**
	 * Leaves code 0 and a null message until the setters run.
	 */
	public ErrorObject() {
	}

	public ErrorObject(int error_code, String error) {
		this.error_code = error_code;
		this.error = error;
	}

	public int getError_code() {
		return error_code;
	}

	public void setError_code(int error_code) {
		this.error_code = error_code;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	@Override
	public String toString() {
		return "ErrorObject [error_code=" + error_code + ", error=" + error + "]";
	}
}
