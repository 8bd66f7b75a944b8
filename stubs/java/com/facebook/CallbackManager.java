package com.facebook;

import android.content.Intent;

import com.facebook.login.LoginManager;

/**
 * Stand-in for the Facebook SDK's callback manager: hands the login screen's result (request
 * code 64206) to the callback registered with LoginManager.
 */
public class CallbackManager {

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return requestCode == LoginManager.REQUEST_CODE
                && LoginManager.getInstance().onActivityResult(this, resultCode, data);
    }
}
