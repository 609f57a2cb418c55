// Stand-in for the Facebook SDK (a sign-in and social service whose servers and app are not here).
package com.facebook;

public class AccessToken {

    private static AccessToken sCurrentAccessToken;

    private final String mToken;
    private final String mApplicationId;

    public AccessToken(String token, String applicationId) {
        mToken = token;
        mApplicationId = applicationId;
    }

    public static AccessToken getCurrentAccessToken() {
        return sCurrentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        sCurrentAccessToken = accessToken;
    }

    public String getToken() {
        return mToken;
    }

    public String getApplicationId() {
        return mApplicationId;
    }
}
