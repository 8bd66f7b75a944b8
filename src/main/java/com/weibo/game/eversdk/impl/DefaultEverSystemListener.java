/*
 * Fallback system listener that writes one debug log line for each init and exit outcome,
 * appending the error text on failure; it holds no state.
 */
package com.weibo.game.eversdk.impl;

import com.weibo.game.eversdk.general.Log;
import com.weibo.game.eversdk.interfaces.listener.IEverSystemListener;

public class DefaultEverSystemListener implements IEverSystemListener {

	@Override
	public void onInitSuccess() {
		Log.d("onInitSuccess");
	}

	@Override
	public void onInitFailed(String error) {
		Log.d("onInitFailed:"+error);
	}

	@Override
	public void onExitSuccess() {
		Log.d("onExitSuccess");
	}

	@Override
	public void onExitFailed(String error) {
		Log.d("onExitFailed:"+error);
	}

}
