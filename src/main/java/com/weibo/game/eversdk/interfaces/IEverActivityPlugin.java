/*
 * Lifecycle hooks the game's Application and Activity forward to the SDK; Application calls take
 * the Application, Activity calls take the current Activity, and onNewIntent takes only the
 * Intent.
 */
package com.weibo.game.eversdk.interfaces;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

/**
 * 生命周期相关，由游戏的Application和Activity转发
 */
public interface IEverActivityPlugin {

	public void attachBaseContext(Application application);

	public void onApplicationInit(Application application);

	public void onCreate(Activity activity);

	public void onStart(Activity activity);

	public void onStop(Activity activity);

	public void onResume(Activity activity);

	public void onPause(Activity activity);

	public void onRestart(Activity activity);

	public void onDestroy(Activity activity);

	/**
	 * The request code, result code and result Intent are passed through unchanged.
	 */
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

	public void onNewIntent(Intent intent);

	public void onTerminate(Application application);
}
