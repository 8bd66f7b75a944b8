/*
 * Default lifecycle plugin that only writes one debug log line for each Application and Activity
 * callback it receives. It keeps no state between calls, so the callbacks may arrive in any order
 * or be skipped without effect.
 */
package com.weibo.game.eversdk.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.weibo.game.eversdk.general.Log;
import com.weibo.game.eversdk.interfaces.IEverActivityPlugin;

/**
 * <p>
 * 描述:默认的{@link IEverActivityPlugin}实现。 <br>
 * </p>
 * 
 */
public class DefaultEverActivityPlugin implements IEverActivityPlugin {

	/**
	 * The two Application-level hooks log only the hook name, without the class prefix the
	 * Activity hooks use, so search the log for both forms.
	 */
	@Override
	public void attachBaseContext(Application app) {
		Log.d("attachBaseContext");
	}

	@Override
	public void onApplicationInit(Application app) {
		Log.d("onApplicationInit");

	}

	@Override
	public void onCreate(Activity activity) {
		Log.d("DefaultEverActivityPlugin：onCreate");
	}

	@Override
	public void onStop(Activity activity) {
		Log.d("DefaultEverActivityPlugin：onStop");
	}

	@Override
	public void onResume(Activity activity) {
		Log.d("DefaultEverActivityPlugin：onResume");
	}

	@Override
	public void onPause(Activity activity) {
		Log.d("DefaultEverActivityPlugin：onPause");

	}

	@Override
	public void onRestart(Activity activity) {
		Log.d("DefaultEverActivityPlugin：onRestart");

	}

	@Override
	public void onDestroy(Activity activity) {
		Log.d("DefaultEverActivityPlugin：onDestroy");
		activity.isFinishing();
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		// String concatenation prints a null Intent as "null", so a result without data is still
		// logged rather than throwing.
		Log.d("DefaultEverActivityPlugin：onActivityResult,requestCode:" + requestCode + ",resultCode:" + resultCode
				+ ",Intent:" + data);
	}

	@Override
	public void onNewIntent(Intent intent) {
		Log.d("DefaultEverActivityPlugin：onNewIntent");
	}

	@Override
	public void onTerminate(Application app) {
		Log.d("DefaultEverActivityPlugin：onTerminate");
	}

	@Override
	public void onStart(Activity activity) {
		Log.d("DefaultEverActivityPlugin：onStart");
	}

}
