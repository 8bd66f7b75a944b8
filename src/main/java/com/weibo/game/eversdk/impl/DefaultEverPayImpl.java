/*
 * Fallback payment implementation that never charges: pay logs the user and product and shows a
 * short toast saying payment is not enabled. setPayListener replaces the stored listener, but pay
 * never calls it, so no result callback fires.
 */
package com.weibo.game.eversdk.impl;

import android.app.Activity;
import android.widget.Toast;

import com.weibo.game.eversdk.core.GameProduct;
import com.weibo.game.eversdk.core.GameUser;
import com.weibo.game.eversdk.interfaces.IEverPay;
import com.weibo.game.eversdk.interfaces.listener.IEverPaymentListener;
import com.weibo.game.log.Log;

public class DefaultEverPayImpl implements IEverPay {

	public IEverPaymentListener listener = new DefaultEverPaymentListener();
	
	@Override
	public void pay(Activity activity, GameUser gameUser,
			GameProduct gameProduct) {
		// gameUser and gameProduct must be non-null, because toString is called on both before the
		// toast is shown.
		Log.d("pay param :"+gameUser.toString()+",product:"+gameProduct.toString());
		Toast.makeText(activity, "支付尚未开启!请联系客服人员", Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void setPayListener(IEverPaymentListener listener) {
		this.listener = listener;
	}
}
