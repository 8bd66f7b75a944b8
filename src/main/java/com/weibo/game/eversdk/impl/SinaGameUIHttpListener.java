package com.weibo.game.eversdk.impl;

import android.content.Context;

import com.weibo.game.eversdk.widget.SinaGameLoadingDialog;
import com.weibo.game.http.SinaGameSDKDefaultHttpListener;
import com.weibo.game.network.other.ErrorObject;

/**
 * HTTP listener that ties a loading dialog to one request: the dialog is shown in onStart and
 * dismissed on success or failure, each after the parent listener's handling.
 */
public class SinaGameUIHttpListener<T> extends SinaGameSDKDefaultHttpListener<T> {

	private SinaGameLoadingDialog sinaGameLoaddingDialog;

	/**
	 * Defaults showDelay to false for the dialog.
	 */
	public SinaGameUIHttpListener(Context context) {
		this(context, false);
	}

	public SinaGameUIHttpListener(Context context, boolean showDelay) {
		// The dialog is built at construction, so the Context must be able to host a dialog,
		// normally an Activity; showDelay is handed to the dialog unchanged.
		sinaGameLoaddingDialog = new SinaGameLoadingDialog(context, showDelay);
	}
	
	@Override
    public void onSuccess(T t)
    {
		super.onSuccess(t);
		if(sinaGameLoaddingDialog != null) {
			sinaGameLoaddingDialog.dismiss();
		}
    }
	
	@Override
	public void onStart() {
		super.onStart();
		if(sinaGameLoaddingDialog != null) {
			sinaGameLoaddingDialog.show();
		}
	}
	
	@Override
    public void onFailure(ErrorObject errorObject)
    {
		super.onFailure(errorObject);
		if(sinaGameLoaddingDialog != null) {
			sinaGameLoaddingDialog.dismiss();
		}
    }
}
