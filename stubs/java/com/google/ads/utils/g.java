package com.google.ads.utils;

import android.app.Activity;

import com.norvarix.core.Cocos2dActivity;

/**
 * Stand-in for the game engine's activity: a plain Activity. A game closes the loading dialog once
 * its scene has loaded; this one has nothing to load, so it closes the dialog when it resumes.
 */
public class g extends Activity {
    @Override
    protected void onResume() {
        super.onResume();
        if (Cocos2dActivity.loadingDialog != null) {
            Cocos2dActivity.loadingDialog.dismiss();
        }
    }
}
