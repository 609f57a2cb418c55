// Stand-in for the Facebook SDK (a sign-in and social service whose servers and app are not here).
// Login opens Facebook's login screen for result, its permissions in the "permissions" extra; on
// RESULT_OK its "access_token" extra becomes the current token.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {

    private static final int REQUEST_CODE = 0xFB00;
    private static final LoginManager sInstance = new LoginManager();

    public static LoginManager getInstance() {
        return sInstance;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent("com.facebook.LOGIN")
                .putStringArrayListExtra("permissions", new ArrayList<>(permissions)), REQUEST_CODE);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, callback, data -> {
            AccessToken.setCurrentAccessToken(
                    new AccessToken(data.getStringExtra("access_token"), FacebookSdk.getApplicationId()));
            return new LoginResult();
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
