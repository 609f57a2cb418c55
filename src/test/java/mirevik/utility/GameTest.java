/*
 * Launches the app through Android's launch intent for the package before each test and keeps the
 * controller, the activity and its shadow for subclasses.
 */
package mirevik.utility;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** Starts the game as Android's launcher does; the game's native side is ShadowFacebook. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFacebook.class)
public abstract class GameTest {

    /**
     * The launch intent is looked up by this package name, so it must match the app's package.
     */
    protected static final String PACKAGE = "com.tgmeidei.vblokpuzzle";

    protected Intent launcher;
    protected ActivityController<? extends Activity> controller;
    protected AppActivity activity;
    protected ShadowActivity shadowActivity;

    @Before
    public void launch() throws Exception {
        // The list of received calls is static, so it is emptied here or calls from an earlier
        // test would leak in.
        ShadowFacebook.received.clear();
        launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(PACKAGE);
        controller = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup();
        // The cast fails if the launcher names any activity other than AppActivity.
        activity = (AppActivity) controller.get();
        shadowActivity = shadowOf(activity);
    }
}
