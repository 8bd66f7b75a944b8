package com.weibo.game.eversdk.impl;

import android.app.Activity;

import com.weibo.game.eversdk.general.Log;
import com.weibo.game.eversdk.interfaces.IEverSystem;
import com.weibo.game.eversdk.interfaces.listener.IEverSystemListener;

/**
 * Decorator that moves initSDK and exit onto the Activity's UI thread, and drops either call with
 * an error log when the Activity is null or finishing. Because of that check, a caller cannot tell
 * whether a dropped exit happened, since no listener callback fires.
 */
public class MainThreadEverSystemImpl implements IEverSystem {

	private IEverSystem everSystemImpl;

	public MainThreadEverSystemImpl(IEverSystem everSystemImpl) {
		this.everSystemImpl = everSystemImpl;
	}

	private boolean checkActivity(Activity activity) {
		return activity != null && !activity.isFinishing();
	}

	@Override
	public void initSDK(final Activity activity) {
		if (checkActivity(activity)) {
			// When called off the UI thread the task is posted, so the Activity can begin
			// finishing before it runs; the check happens only once, here.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					everSystemImpl.initSDK(activity);
				}
			});
		} else {
			Log.e("everSDK initSDK() error , your activity is finish() or null");
		}
	}

	@Override
	public void exit(final Activity activity, final boolean isShowExitDialog) {
		if (checkActivity(activity)) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					everSystemImpl.exit(activity, isShowExitDialog);
				}
			});
		} else {
			Log.e("everSDK exit() error , your activity is finish() or null");
		}
	}

	@Override
	public void setSystemListener(IEverSystemListener listener) {
		// Listener registration is not redirected; it runs on the caller's thread and reaches the
		// wrapped system directly.
		everSystemImpl.setSystemListener(listener);
	}
}
