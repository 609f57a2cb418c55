// Stand-in for the AdMob SDK (an ad service, not rebuilt here): every request is filled at once.
// The banner is a plain view; each call logs one line under the tag "Ads" with its ad unit.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {

    private String mAdUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(AdRequest request) {
        Log.i("Ads", "banner loadAd " + mAdUnitId);
    }

    public void pause() {
        Log.i("Ads", "banner pause " + mAdUnitId);
    }

    public void resume() {
        Log.i("Ads", "banner resume " + mAdUnitId);
    }

    public void destroy() {
        Log.i("Ads", "banner destroy " + mAdUnitId);
    }
}
