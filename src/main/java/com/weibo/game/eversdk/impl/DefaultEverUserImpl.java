/*
 * Abstract user base that guards login against repeated calls and against a login right after
 * logout, and leaves the platform work to realLogin. loginHit marks a login in progress and is
 * cleared by the EverUserListenerProxy that setUserListener installs, once success, failure or
 * cancel reaches it. logoutHit is set by logout; it makes the next login wait delayTime ms on
 * mHandler, then clear both flags and retry. isLogin becomes true through the proxy on success and
 * false on logout.
 */
package com.weibo.game.eversdk.impl;

import android.app.Activity;
import android.os.Handler;

import com.weibo.game.eversdk.GameInfo;
import com.weibo.game.eversdk.core.EverUser;
import com.weibo.game.eversdk.core.GameUser;
import com.weibo.game.eversdk.general.Log;
import com.weibo.game.eversdk.http.VerifyUserRequest;
import com.weibo.game.eversdk.interfaces.IEverUser;
import com.weibo.game.eversdk.interfaces.listener.IEverUserListener;

import java.util.Map;

public abstract class DefaultEverUserImpl implements IEverUser {

	private VerifyUserRequest request = null;
	// 登录延迟
	private long delayTime = 2500;

	public IEverUserListener listener = new DefaultEverUserListener();
	public boolean isLogin = false;
	public boolean loginHit = false;
	public boolean logoutHit = false;
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs this object, so
	 * instances must be created on a thread with a Looper, normally the main thread, where the
	 * delayed login then runs.
	 */
	public Handler mHandler = new Handler();

	/**
	 * Creates the VerifyUserRequest on first use and returns that same instance afterwards; there
	 * is no locking, so the first call should come from one thread.
	 */
	public VerifyUserRequest getRequest() {
		if (request == null) {
			request = new VerifyUserRequest();
		}
		return request;
	}

	/**
	 * Milliseconds the next login waits after a logout; the default is 2500.
	 */
	public void setDelayTime(long delayTime) {
		this.delayTime = delayTime;
	}

	@Override
	public void login(final Activity activity, final Object callbackData) {
		Log.d("call login");
		if (!loginHit) {
			loginHit = true;
			Log.d("login ing....");
			// Example: logout sets logoutHit; login at t=0 sets loginHit and posts the retry;
			// calls before t=2500 see loginHit and are dropped; at t=2500 both flags clear and the
			// re-entered login reaches realLogin.
			if (logoutHit) {
				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						// Both flags must be cleared before re-entering login, or the retry would
						// be dropped as a duplicate or delayed again.
						logoutHit = false;
						loginHit = false;
						login(activity, callbackData);
						Log.d("Delay login");
					}
				}, delayTime);
			} else {
				realLogin(activity, callbackData);
				Log.d("real login");
			}
		} else {
			Log.d("login has called");
		}
	}

	 
	/**
	 * Performs the actual login; subclasses report the outcome through listener, and loginHit
	 * stays true until the proxy receives success, failure or cancel.
	 */
	public abstract void realLogin(Activity activity, Object callbackData);
	
	@Override
	public void logout(Activity activity, Object callbackData) {
		Log.d("call logout");
		// Only flags change here: no listener callback and no request is made, and the pending
		// logout reaches login through logoutHit.
		isLogin = false;
		logoutHit = true;
	};

	@Override
	public void showBindDialog() {
	}

	@Override
	public boolean isLogin(Activity activity) {
		return isLogin;
	}

	@Override
	public void getEventPoint(Activity activity,boolean isGetLoginState,
			boolean isGetScore, String gameSessionId,
			Map<String, Object> extFields) {
	}

	@Override
	public void reportGameUser(Activity activity, GameUser gameUser) {
		Log.d("reportGameUser:"+(gameUser==null?("gameUser is null!"):gameUser.toString()));
	}

	@Override
	public void setUserListener(IEverUserListener listener) {
		// Wraps the caller's listener so that login results also update loginHit, isLogin and the
		// global current user before being forwarded.
		this.listener = new EverUserListenerProxy(this, listener);
	}
	
	@Override
    public void isAutoLogin(Activity activity,boolean isAuto) {
    }
	
	/**
	 * Forwards every callback to the wrapped listener after updating the owning
	 * DefaultEverUserImpl, which keeps its guard flags in step with real results.
	 */
	public static class EverUserListenerProxy implements IEverUserListener {
		private DefaultEverUserImpl everUser;
		private IEverUserListener listener;

		public EverUserListenerProxy(DefaultEverUserImpl everUser,
				IEverUserListener listener) {
			this.everUser = everUser;
			this.listener = listener;
		}

		@Override
		public void onLoginSuccess(EverUser user, Object pt) {
			everUser.loginHit = false;
			everUser.isLogin = true;
			// The user is published to GameInfo before forwarding, so the caller's onLoginSuccess
			// can already read it from there.
			GameInfo.setCurrentEverUser(user);
			listener.onLoginSuccess(user, pt);
		}

		@Override
		public void onLoginFailed(String error, Object pt) {
			everUser.loginHit = false;
			listener.onLoginFailed(error, pt);
		}

		@Override
		public void onLoginCancel(Object pt) {
			everUser.loginHit = false;
			listener.onLoginCancel(pt);
		}

		@Override
		public void onLogout(Object pt) {
			// Logout callbacks pass through without touching any flag; isLogin and logoutHit are
			// changed only by logout itself.
			listener.onLogout(pt);
		}
	}
}
