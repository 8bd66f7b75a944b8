/*
 * initialize registers the one Facebook callback, and it reports to whatever listener the latest
 * click stored in the static loginListener; OnDestory clears that listener so later answers are
 * dropped. The activity must forward onActivityResult here, or the callback never fires.
 */
package com.weibo.game.facebook;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;
import com.weibo.game.facebook.bean.User;
import com.weibo.game.facebook.util.PromptManager;
import com.weibo.game.google.api.GoogleCombineUserApi;

/**
 * Facebook login: a click on the view given to setFaceBookLoginParams asks the listener to start
 * it (OnLogOutListener(true, "facebook")); the Facebook SDK's answer, back through
 * onActivityResult, reaches the listener's OnLoginSuccess or OnLoginError.
 */
public class LoginManager {

	/**
	 * Both fields are static, so one login state is shared by every activity.
	 */
	private static CallbackManager callbackManager;
	private static LogInStateListener loginListener;

	public static void initialize(Activity activity) {
		// Later calls return early, so only the first call registers a callback.
		if (callbackManager != null) return;
		callbackManager = new CallbackManager();
		com.facebook.login.LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<AccessToken>() {

			@Override
			public void onSuccess(AccessToken token) {
				// The User takes its name from Profile.getCurrentProfile(); the listener also
				// receives the access token string.
				if (loginListener != null) loginListener.OnLoginSuccess(new User(token.getUserId(), Profile.getCurrentProfile().getName()), token.getToken());
			}

			@Override
			public void onCancel() {
				// Cancel is reported as an error with the text cancel, not through a separate
				// callback.
				if (loginListener != null) loginListener.OnLoginError("cancel");
			}

			@Override
			public void onError(Exception error) {
				if (loginListener != null) loginListener.OnLoginError(error.getMessage());
			}
		});
	}

	/**
	 * The listener type must implement both the login and the logout interfaces.
	 */
	public static <L extends LogInStateListener & LogOutStateListener> void setFaceBookLoginParams(Activity activity, View view, Object extra, final L listener, final boolean isBind) {
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PromptManager.closeCustomDialog();
				// With isBind the shared GoogleCombineUserApi flag is set before login starts.
				if (isBind) GoogleCombineUserApi.getInstance().isBindUserRequest = true;
				// The listener is stored before OnLogOutListener runs so the Facebook answer,
				// which arrives later, finds it.
				loginListener = listener;
				listener.OnLogOutListener(true, "facebook");
			}
		});
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Without a prior initialize there is no callback manager and the result is ignored.
		if (callbackManager != null) callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	public static void OnDestory() {
		// callbackManager stays registered, so a later click works again without calling
		// initialize.
		loginListener = null;
	}
}
