// Stand-in for the Facebook SDK (a sign-in and social service whose servers and app are not here).
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.model.AppInviteContent;

public class AppInviteDialog extends FacebookDialog<AppInviteContent, AppInviteDialog.Result> {

    public static class Result {
    }

    public AppInviteDialog(Activity activity) {
        super(activity, "com.facebook.APP_INVITE", 0xFB01);
    }

    public static boolean canShow() {
        return true;
    }

    @Override
    Result result(Intent data) {
        return new Result();
    }
}
