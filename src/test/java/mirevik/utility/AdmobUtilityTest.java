/*
 * Checks the AdMob wrapper only through what it logs under the "Ads" tag and what it does to the
 * banner view. It covers a banner shown and hidden, an interstitial shown and then reloaded, and
 * the banner following the activity's pause, resume and destroy.
 */
package mirevik.utility;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class AdmobUtilityTest extends GameTest {

    private static final String BANNER = "ca-app-pub-0000000000000000/0000000000";
    private static final String INTERSTITIAL = "ca-app-pub-0000000000000000/0000000001";

    /**
     * Keeps only the messages that start with the given ad kind, so banner and interstitial lines
     * can be checked apart.
     */
    private static List<String> adsLog(String ad) {
        return ShadowLog.getLogsForTag("Ads").stream().map(log -> log.msg).filter(msg -> msg.startsWith(ad))
                .collect(Collectors.toList());
    }

    @Test
    public void bannerShowsWithANewRequestAndHides() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The banner is expected as the last child of the activity's content view.
        View banner = content.getChildAt(content.getChildCount() - 1);
        AdmobUtility.showBanner();
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The resume line comes from the activity's setup, as the lifecycle test below shows, so
        // showBanner itself adds only the loadAd line.
        assertEquals(List.of("banner resume " + BANNER, "banner loadAd " + BANNER), adsLog("banner"));
        AdmobUtility.hideBanner();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void interstitialShowsAndTheNextIsRequestedWhenItCloses() {
        AdmobUtility.showInterstitial();
        // The first load happens at setup, then the show, then the request for the next ad once
        // the shown one closes.
        assertEquals(List.of("interstitial loadAd " + INTERSTITIAL, "interstitial show " + INTERSTITIAL,
                "interstitial loadAd " + INTERSTITIAL), adsLog("interstitial"));
    }

    @Test
    public void bannerFollowsTheActivityLifecycle() {
        controller.pause().resume().pause().stop().destroy();
        assertEquals(List.of("banner resume " + BANNER, "banner pause " + BANNER, "banner resume " + BANNER,
                "banner pause " + BANNER, "banner destroy " + BANNER), adsLog("banner"));
    }
}
