// Stand-in for the Facebook SDK (a sign-in and social service whose servers and app are not here).
package com.facebook.share.model;

import android.os.Bundle;

public class AppInviteContent extends DialogContent {

    private AppInviteContent(Bundle extras) {
        super(extras);
    }

    public static class Builder {

        private final Bundle mExtras = new Bundle();

        public Builder setApplinkUrl(String applinkUrl) {
            mExtras.putString("app_link_url", applinkUrl);
            return this;
        }

        public Builder setPreviewImageUrl(String previewImageUrl) {
            mExtras.putString("preview_image_url", previewImageUrl);
            return this;
        }

        public AppInviteContent build() {
            return new AppInviteContent(mExtras);
        }
    }
}
