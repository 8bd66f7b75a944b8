package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

import java.util.Collection;

/**
 * Stand-in for the Facebook SDK's login (the SDK is not part of this project): starts the login
 * screen for a result under 64206, which carries the account the user gives as the extras
 * "userId", "token" and "name" (none: cancelled or, with an "error" extra, failed).
 */
public class LoginManager {

    public static final int REQUEST_CODE = 64206;

    private static final LoginManager instance = new LoginManager();

    private CallbackManager callbackManager;
    private FacebookCallback<AccessToken> callback;

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<AccessToken> callback) {
        this.callbackManager = callbackManager;
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent("com.facebook.LOGIN"), REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }

    public boolean onActivityResult(CallbackManager callbackManager, int resultCode, Intent data) {
        if (callbackManager != this.callbackManager) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra("userId") != null) {
            AccessToken.setCurrentAccessToken(new AccessToken(data.getStringExtra("token"), data.getStringExtra("userId")));
            Profile.setCurrentProfile(new Profile(data.getStringExtra("name")));
            callback.onSuccess(AccessToken.getCurrentAccessToken());
        } else if (data == null || data.getStringExtra("error") == null) {
            callback.onCancel();
        } else {
            callback.onError(new Exception(data.getStringExtra("error")));
        }
        return true;
    }
}
