/*
 * Manages one banner and one interstitial ad for the activity returned by Utility.getContext(),
 * keeping both in static fields. setupAdmob must run first: it initializes the ads SDK, keeps the
 * screen on, adds the banner view to the activity and starts loading the first interstitial.
 * showBanner, hideBanner and showInterstitial post their work to the UI thread and use the ad
 * fields without null checks, so they rely on setup having run. The lifecycle methods forward
 * destroy, pause and resume to the banner and skip it while it is still null.
 */
package mirevik.utility;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.tgmeidei.vblokpuzzle.R;

public class AdmobUtility {

    /**
     * Created by setupInterstitial and reloaded after each close, so showInterstitial usually
     * finds a fresh ad ready.
     */
    private static InterstitialAd mInterstitialAd;

    public static void setupAdmob() {

        MobileAds.initialize(Utility.getContext(), "ca-app-pub-0000000000000000~0000000000");

        Utility.getContext().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setupBaner();
        setupInterstitial();
    }

    public static void setupBaner() {
        // Wrap-content sizing with addContentView adds the banner as an extra view on top of the
        // activity's existing content.
        LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The banner is created and attached here but loads nothing until showBanner sends a
        // request.
        mAdView = new AdView(Utility.getContext());

        mAdView.setAdUnitId(Utility.getContext().getString(R.string.banner_ad_unit_id));
        mAdView.setAdSize(AdSize.SMART_BANNER);

        mAdView.setBackgroundColor(Color.BLACK);
        mAdView.setBackgroundColor(Color.TRANSPARENT);
        Utility.getContext().addContentView(mAdView, adParams);
    }

    private static AdView mAdView;
    public static void setupInterstitial() {
        mInterstitialAd = new InterstitialAd(Utility.getContext());
        mInterstitialAd.setAdUnitId(Utility.getContext().getString(R.string.interstitial_ad_unit_id));
        // Requesting again in onAdClosed replaces each shown interstitial with a new load, because
        // a shown ad cannot be shown a second time.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });

        requestNewInterstitial();
    }

    public static void showBanner() {
        Utility.getContext().runOnUiThread(new Runnable(){
            @Override
            public void run() {
                // Each call makes the banner visible and sends a new load request, so repeated
                // calls also refresh the ad.
                mAdView.setVisibility(View.VISIBLE);
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                        .build();
                mAdView.loadAd(adRequest);
            }
        });
    }

    public static void hideBanner() {
        Utility.getContext().runOnUiThread(new Runnable(){
            @Override
            public void run() {
                mAdView.setVisibility(View.GONE);
            }
        });
    }

    public static void showInterstitial() {
        Utility.getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If no ad has finished loading, the call does nothing and nothing is queued to
                // show later.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        });
    }

    private static void requestNewInterstitial() {
        // The emulator is marked as a test device, so runs on an emulator receive test ads.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    public static void onStart() {
    }

    public static void onStop() {
    }

    public static void onDestroy() {
        // The null check lets lifecycle callbacks arrive before setupBaner has created the view.
        if (mAdView != null) {
            mAdView.destroy();
        }
    }

    public static void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    public static void onResume() {
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
