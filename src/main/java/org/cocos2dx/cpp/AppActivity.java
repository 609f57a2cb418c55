/*
 * Routes each lifecycle step of the game's activity, plus every activity result, to the static
 * method of Utility with the same name. On the way up (create, start, resume) Utility runs after
 * the base class. On the way down (pause, destroy) it runs before the base class.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

import mirevik.utility.Utility;

/**
 * The game's activity: hands itself to Utility, which sets up Facebook and AdMob, and forwards the
 * lifecycle and activity results to it.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is stored before setup runs, because setup takes no arguments and has only
        // this stored context to work with.
        Utility.setContext(this);
        Utility.setup();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Utility.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Utility.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Utility.onResume();
    }

    @Override
    protected void onPause() {
        // Utility pauses while the activity is still resumed, the mirror of onResume, where it
        // runs once the base class has finished.
        Utility.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        Utility.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Facebook tests answer their login, share and request screens through this path.
        Utility.onActivityResult(requestCode, resultCode, data);
    }
}
