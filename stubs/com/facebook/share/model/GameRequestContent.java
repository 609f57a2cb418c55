// Stand-in for the Facebook SDK (a sign-in and social service whose servers and app are not here).
package com.facebook.share.model;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class GameRequestContent extends DialogContent {

    private GameRequestContent(Bundle extras) {
        super(extras);
    }

    public static class Builder {

        private final Bundle mExtras = new Bundle();

        public Builder setMessage(String message) {
            mExtras.putString("message", message);
            return this;
        }

        public Builder setRecipients(List<String> recipients) {
            mExtras.putStringArrayList("to", new ArrayList<>(recipients));
            return this;
        }

        public GameRequestContent build() {
            return new GameRequestContent(mExtras);
        }
    }
}
