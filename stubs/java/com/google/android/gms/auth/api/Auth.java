package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Google Play services' sign-in API (not part of this project): the sign-in screen's
 * intent, whose result carries the account the user picks as the extras "id", "idToken" and
 * "displayName" (no account: an unsuccessful result), and a sign-out that always succeeds.
 */
public final class Auth {

    public static final String GOOGLE_SIGN_IN_API = "Auth.GOOGLE_SIGN_IN_API";

    public static final SignInApi GoogleSignInApi = new SignInApi();

    public static final class SignInApi {

        public Intent getSignInIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        }

        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            if (data == null || data.getStringExtra("id") == null) {
                return new GoogleSignInResult(null);
            }
            return new GoogleSignInResult(new GoogleSignInAccount(data.getStringExtra("id"),
                    data.getStringExtra("idToken"), data.getStringExtra("displayName")));
        }

        public SignOutResult signOut(GoogleApiClient client) {
            return new SignOutResult();
        }
    }

    public static final class SignOutResult {

        public void setResultCallback(ResultCallback<Status> callback) {
            callback.onResult(new Status(true));
        }
    }
}
