package com.weibo.game.eversdk.impl;

import android.app.Activity;

import com.weibo.game.eversdk.interfaces.IEverSystem;
import com.weibo.game.eversdk.interfaces.listener.IEverSystemListener;
import com.weibo.game.eversdk.widget.SinaGameExitDialog;
import com.weibo.game.log.Log;

public class DefaultEverSystem implements IEverSystem {
	protected SinaGameExitDialog mSinaGameExitDialog;
	/**
	 * Static, so a listener set through any instance applies to all instances and to dialogs
	 * already built.
	 */
	public static IEverSystemListener systemListener = new DefaultEverSystemListener();

	@Override
	public void initSDK(Activity activity) {
		Log.d("initSDK");
	}

	@Override
	public void exit(Activity activity, boolean isShowExitDialog) {
		if(isShowExitDialog) {
			SinaGameExitDialog sinaGameExitDialog = getExitDialog(activity);
			sinaGameExitDialog.show();
		} else {
			systemListener.onExitSuccess();
		}
	}

	@Override
	public void setSystemListener(IEverSystemListener systemListener) {
		DefaultEverSystem.systemListener = systemListener;
	}
	
	/**
	 * Builds the dialog for the Activity and caches it. Later calls for the same Activity return the
	 * same dialog; another Activity gets a new one.
	 */
	protected SinaGameExitDialog getExitDialog(final Activity activity) {
		if(mSinaGameExitDialog == null || mSinaGameExitDialog.getOwnerActivity() != activity) {
			mSinaGameExitDialog = new SinaGameExitDialog(activity);
			mSinaGameExitDialog.setOwnerActivity(activity);
			mSinaGameExitDialog.setSinaGameExitListener(new SinaGameExitDialog.SinaGameExitListener() {
				
				@Override
				public void onConfirm() {
					// Reads the static field at click time, so the most recently set listener
					// receives the result.
					systemListener.onExitSuccess();
				}
				
				@Override
				public void onCancel() {
					systemListener.onExitFailed("cancel exit");
				}
			});
		}
		return mSinaGameExitDialog;
	}
	
	/**
	 * If the dialog already exists for the Activity, the given listener is ignored and the cached one
	 * is kept.
	 */
	protected SinaGameExitDialog getExitDialog(final Activity activity, final SinaGameExitDialog.SinaGameExitListener listener) {
		if(mSinaGameExitDialog == null || mSinaGameExitDialog.getOwnerActivity() != activity) {
			mSinaGameExitDialog = new SinaGameExitDialog(activity);
			mSinaGameExitDialog.setOwnerActivity(activity);
			mSinaGameExitDialog.setSinaGameExitListener(listener);
		}
		return mSinaGameExitDialog;
	}
}
