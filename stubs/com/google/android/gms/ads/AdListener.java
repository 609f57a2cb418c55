// Stand-in for the AdMob SDK (an ad service, not rebuilt here): every request is filled at once.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
