// Stand-in for the AdMob SDK (an ad service, not rebuilt here): every request is filled at once.
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();
}
