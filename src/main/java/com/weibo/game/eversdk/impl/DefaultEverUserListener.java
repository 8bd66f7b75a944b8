/*
 * Fallback user listener that writes one debug log line for each login, logout or cancel result
 * together with its pt value; it keeps no state.
 */
package com.weibo.game.eversdk.impl;

import com.weibo.game.eversdk.core.EverUser;
import com.weibo.game.eversdk.general.Log;
import com.weibo.game.eversdk.interfaces.listener.IEverUserListener;

public class DefaultEverUserListener implements IEverUserListener {

	@Override
	public void onLoginSuccess(EverUser everUser, Object pt) {
		// everUser must be non-null here, because its toString is called while building the log
		// line.
		Log.d("DefaultEverUserListener：onLoginSuccess：EverUser:"+everUser.toString()+",pt:"+pt);
	}

	@Override
	public void onLoginFailed(String error, Object pt) {
		Log.d("DefaultEverUserListener：onLoginFailed:"+error+",pt:"+pt);
	}

	@Override
	public void onLogout(Object pt) {
		Log.d("DefaultEverUserListener：onLogout:"+pt);
	}

	@Override
	public void onLoginCancel(Object pt) {
		Log.d("onLoginCancel:"+pt);
	}

}
