// Stand-in for the Facebook SDK (a sign-in and social service whose servers and app are not here).
package com.facebook.share.model;

import android.net.Uri;
import android.os.Bundle;

public class ShareLinkContent extends DialogContent {

    private ShareLinkContent(Bundle extras) {
        super(extras);
    }

    public static class Builder {

        private final Bundle mExtras = new Bundle();

        public Builder setContentTitle(String title) {
            mExtras.putString("title", title);
            return this;
        }

        public Builder setContentDescription(String description) {
            mExtras.putString("description", description);
            return this;
        }

        /**
         * A null url throws in this stub, unlike the Facebook SDK, which just stores it.
         */
        public Builder setContentUrl(Uri url) {
            mExtras.putString("url", url.toString());
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(mExtras);
        }
    }
}
