// Stand-in for the Facebook SDK (a sign-in and social service whose servers and app are not here).
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.Sharer;
import com.facebook.share.model.DialogContent;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog extends FacebookDialog<ShareLinkContent, Sharer.Result> {

    public ShareDialog(Activity activity) {
        super(activity, "com.facebook.SHARE", 0xFB02);
    }

    public static boolean canShow(Class<? extends DialogContent> contentType) {
        return true;
    }

    @Override
    Sharer.Result result(Intent data) {
        return new Sharer.Result();
    }
}
