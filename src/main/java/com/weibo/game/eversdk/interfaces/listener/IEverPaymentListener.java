/*
 * Payment outcome callbacks; each returns the pt string, and failure adds an error text.
 */
package com.weibo.game.eversdk.interfaces.listener;

/**
 * 支付监听
 */
public interface IEverPaymentListener {

	public void onPaySuccess(String pt);

	public void onPayCancel(String pt);

	public void onPayFailed(String pt, String error);
}
