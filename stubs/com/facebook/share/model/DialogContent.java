// Stand-in for the Facebook SDK (a sign-in and social service whose servers and app are not here).
// What a dialog shows, kept as the extras of the intent that opens Facebook's screen.
package com.facebook.share.model;

import android.os.Bundle;

public abstract class DialogContent {

    private final Bundle mExtras;

    DialogContent(Bundle extras) {
        mExtras = extras;
    }

    public Bundle getExtras() {
        return mExtras;
    }
}
