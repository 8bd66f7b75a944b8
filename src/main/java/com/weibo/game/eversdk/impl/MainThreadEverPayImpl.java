/*
 * Decorator that forwards pay to the wrapped IEverPay on the Activity's UI thread, and drops the
 * call with an error log when the Activity is null or finishing. setPayListener passes straight
 * through on the caller's thread.
 */
package com.weibo.game.eversdk.impl;

import android.app.Activity;

import com.weibo.game.eversdk.core.GameProduct;
import com.weibo.game.eversdk.core.GameUser;
import com.weibo.game.eversdk.general.Log;
import com.weibo.game.eversdk.interfaces.IEverPay;
import com.weibo.game.eversdk.interfaces.listener.IEverPaymentListener;

public class MainThreadEverPayImpl implements IEverPay {

	private IEverPay payImpl;
	
	public MainThreadEverPayImpl(IEverPay payImpl) {
		this.payImpl = payImpl;
	}
	
	@Override
	public void pay(final Activity act, final GameUser gameUser, final GameProduct product) {
		if (checkActivity(act)) {
			// runOnUiThread runs the task at once when already on the UI thread and otherwise
			// posts it, so pay may finish before or after this method returns.
			act.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					payImpl.pay(act, gameUser, product);
				}
			});
		} else {
			Log.e("everSDK pay error , your activity is finish()");
		}
	}
	@Override
	public void setPayListener(IEverPaymentListener listener) {
		payImpl.setPayListener(listener);
	}

    private boolean checkActivity(Activity activity) {
        return activity != null && !activity.isFinishing();
    }
}
