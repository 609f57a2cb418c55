// Stand-in for the Facebook SDK (a sign-in and social service whose servers and app are not here).
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
