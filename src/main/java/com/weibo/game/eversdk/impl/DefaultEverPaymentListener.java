/*
 * Fallback payment listener that only logs each result with its pt value, plus the error text on
 * failure, and keeps no state.
 */
package com.weibo.game.eversdk.impl;

import com.weibo.game.eversdk.general.Log;
import com.weibo.game.eversdk.interfaces.listener.IEverPaymentListener;

public class DefaultEverPaymentListener implements IEverPaymentListener {

	@Override
	public void onPaySuccess(String pt) {
		Log.d("onPaySuccess:"+pt);
	}

	@Override
	public void onPayCancel(String pt) {
		Log.d("onPayCancel:"+pt);
	}

	@Override
	public void onPayFailed(String pt, String error) {
		Log.d("onPayFailed:"+pt+",error:"+error);
	}

}
