package com.weibo.game.eversdk.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.weibo.game.eversdk.GameInfo;
import com.weibo.game.eversdk.core.GameUser;
import com.weibo.game.eversdk.general.Log;
import com.weibo.game.eversdk.interfaces.IEverUser;
import com.weibo.game.eversdk.interfaces.listener.IEverUserListener;

import java.util.Map;

/**
 * Decorator for IEverUser that runs login, logout, isAutoLogin and reportGameUser on the
 * Activity's UI thread and passes the other calls straight through on the caller's thread. login,
 * logout and reportGameUser are dropped with an error log when the Activity is null or finishing.
 */
public class MainThreadEverUserImpl implements IEverUser {
    private IEverUser everUserImpl;
    

	public MainThreadEverUserImpl(IEverUser everUserImpl) {
		this.everUserImpl = everUserImpl;
	}

    private boolean checkActivity(Activity activity) {
        return activity != null && !activity.isFinishing();
    }

	@Override
	public void login(final Activity activity, final Object pt) {
		if (checkActivity(activity)) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					everUserImpl.login(activity, pt);
				}
			});
		} else {
			Log.e("everSDK login error , your activity is finish()");
		}
		
	}

	@Override
	public void logout(final Activity activity, final Object pt) {
		if (checkActivity(activity)) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					everUserImpl.logout(activity, pt);
				}
			});
		} else {
			Log.e("everSDK logout error , your activity is finish()");
		}
		
	}
	
	@Override
    public void isAutoLogin(final Activity activity,final boolean isAuto) {
        // Unlike the other posted calls, no Activity check is made here, so activity must be
        // non-null.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	everUserImpl.isAutoLogin(activity,isAuto);
            }
        });
    }
	
	@Override
	public void showBindDialog() {
		everUserImpl.showBindDialog();
	}

	@Override
	public boolean isLogin(Activity activity) {
		// Answered synchronously from the wrapped implementation, so it may not yet reflect a
		// login or logout still queued on the UI thread.
		return everUserImpl.isLogin(activity);
	}

	@Override
	public void getEventPoint(Activity activity, boolean isGetLoginState,
			boolean isGetScore, String gameSessionId,
			Map<String, Object> extFields) {
		everUserImpl.getEventPoint(activity, isGetLoginState, isGetScore, gameSessionId, extFields);
	}

	@Override
	public void setUserListener(IEverUserListener listener) {
		// Passed straight through; when the wrapped object is a DefaultEverUserImpl, it wraps this
		// listener in its own proxy.
		everUserImpl.setUserListener(listener);
	}

	@Override
	public void reportGameUser(final Activity activity, final GameUser gameUser) {
		// A report made while the Activity is finishing is dropped, not queued, so it must be sent
		// again from a live Activity.
		if (checkActivity(activity)) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					String currentPtUid = null;
					if (GameInfo.getCurrentEverUser() != null) {
						currentPtUid = GameInfo.getCurrentEverUser().getUID();
					}
					if (TextUtils.isEmpty(currentPtUid)) {
						gameUser.getUid();
					}
					everUserImpl.reportGameUser(activity, gameUser);
				}
			});
		} else {
			Log.e("everSDK reportGameUser error , your activity is finish()");
		}
		
	}
}
