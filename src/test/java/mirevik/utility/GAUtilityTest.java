/*
 * Checks the Google Analytics hits that GAUtility logs under the "GA" tag. The tracking id set
 * first stays in use even after a second setup call.
 */
package mirevik.utility;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class GAUtilityTest extends GameTest {

    @Test
    public void screensAndEventsAreSentUnderTheFirstTrackingId() {
        GAUtility.setupGAJNI("UA-1000-1");
        GAUtility.setupGAJNI("UA-2000-2");
        GAUtility.trackSceneJNI("Menu");
        GAUtility.trackEventJNI("Level", "Win", "3");
        assertEquals("{cd=Menu, t=screenview, tid=UA-1000-1}", ShadowLog.getLogsForTag("GA").get(0).msg);
        // Each hit logs as a map with its keys in sorted order.
        assertEquals("{cd=Menu, ea=Win, ec=Level, el=3, t=event, tid=UA-1000-1}", ShadowLog.getLogsForTag("GA").get(1).msg);
    }
}
