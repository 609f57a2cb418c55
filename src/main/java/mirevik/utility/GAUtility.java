/*
 * Wraps one Google Analytics tracker that sends screen and event hits for native code. setupGAJNI
 * creates the tracker only once, so later calls with another ID are ignored. The track methods use
 * the tracker without a null check, so setup has to come first.
 */
package mirevik.utility;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class GAUtility {

    private static Tracker mTracker;

    public static void setupGAJNI(final String trackerID) {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(Utility.getContext());
            mTracker = analytics.newTracker(trackerID);
        }
    }

    public static void trackSceneJNI(final String sceneName) {
        // The screen name stays set on the tracker, so later hits carry it too until another scene
        // is tracked.
        mTracker.setScreenName(sceneName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public static void trackEventJNI(final String category, final String eventName, final String label) {
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(eventName)
                .setLabel(label)
                .build());
    }
}
