package com.startapp.android.publish;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

/** Stand-in for StartApp's ad: a loaded ad is shown once as a plain dialog. */
public class StartAppAd {
    final Context context;
    boolean loaded;

    public StartAppAd(Context context) {
        this.context = context;
    }

    public static void init(Context context, String devId, String appId) {
        Log.i("StartApp", "init " + appId);
    }

    /**
     * Fetches nothing, unlike StartApp, which loads an ad over the network.
     */
    public void loadAd() {
        loaded = true;
    }

    public void showAd() {
        if (loaded) {
            loaded = false;
            Log.i("StartApp", "ad shown");
            new AlertDialog.Builder(context).setTitle("StartApp ad").setMessage("Ad").show();
        }
    }

    public void onResume() {
    }
}
