// Stand-in for the Facebook SDK (a sign-in and social service whose servers and app are not here).
// The app id comes from the manifest's com.facebook.sdk.ApplicationId meta-data.
package com.facebook;

import android.content.Context;
import android.content.pm.PackageManager;

public class FacebookSdk {

    private static String sApplicationId;

    public static void sdkInitialize(Context context) {
        try {
            sApplicationId = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("com.facebook.sdk.ApplicationId");
        } catch (PackageManager.NameNotFoundException e) {
            throw new FacebookException(e.toString());
        }
    }

    public static String getApplicationId() {
        return sApplicationId;
    }
}
