// Stand-in for the Facebook SDK (a sign-in and social service whose servers and app are not here).
// On RESULT_OK the "to" extra holds the recipients the request went to.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.model.GameRequestContent;

import java.util.List;

public class GameRequestDialog extends FacebookDialog<GameRequestContent, GameRequestDialog.Result> {

    public static class Result {

        private final List<String> mRequestRecipients;

        Result(List<String> requestRecipients) {
            mRequestRecipients = requestRecipients;
        }

        public List<String> getRequestRecipients() {
            return mRequestRecipients;
        }
    }

    public GameRequestDialog(Activity activity) {
        super(activity, "com.facebook.GAME_REQUEST", 0xFB03);
    }

    @Override
    Result result(Intent data) {
        return new Result(data.getStringArrayListExtra("to"));
    }
}
