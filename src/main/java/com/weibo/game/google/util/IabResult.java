/*
 * Holds one billing call's outcome as a code and a text; success is decided only by comparing the
 * code with IabHelper's OK constant.
 */
package com.weibo.game.google.util;

/**
 * 应用内购买操作的结果：应答码（0为成功，负数为IabHelper自身的错误）和说明。
 */
public class IabResult {
    private int mResponse;
    private String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        // The code is appended to the stored text, so new IabResult(3, "x") reports "x (response:
        // 3)".
        mMessage = message + " (response: " + response + ")";
    }

    public int getResponse() {
        return mResponse;
    }

    public String getMessage() {
        return mMessage;
    }

    public boolean isSuccess() {
        return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + mMessage;
    }
}
