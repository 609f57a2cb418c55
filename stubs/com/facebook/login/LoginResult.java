// Stand-in for the Facebook SDK (a sign-in and social service whose servers and app are not here).
// The new token is AccessToken.getCurrentAccessToken().
package com.facebook.login;

public class LoginResult {

    LoginResult() {
    }
}
