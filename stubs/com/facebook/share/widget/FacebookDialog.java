// Stand-in for the Facebook SDK (a sign-in and social service whose servers and app are not here).
// A dialog opens Facebook's screen for result under its own action and request code, its content
// as the intent's extras; the result reaches the callback registered for that request code.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.DialogContent;

abstract class FacebookDialog<CONTENT extends DialogContent, RESULT> {

    private final Activity mActivity;
    private final String mAction;
    private final int mRequestCode;

    FacebookDialog(Activity activity, String action, int requestCode) {
        mActivity = activity;
        mAction = action;
        mRequestCode = requestCode;
    }

    abstract RESULT result(Intent data);

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<RESULT> callback) {
        callbackManager.registerCallback(mRequestCode, callback, this::result);
    }

    public void show(CONTENT content) {
        mActivity.startActivityForResult(new Intent(mAction).putExtras(content.getExtras()), mRequestCode);
    }
}
