package com.searchboxsdk.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/** Stand-in for StartApp's search box: it only logs. */
public class StartAppSearch {
    public static void init(Context context, String devId, String appId) {
        Log.i("StartAppSearch", "init " + appId);
    }

    /**
     * This only logs; StartApp shows a search box.
     */
    public static void showSearchBox(Activity activity) {
        Log.i("StartAppSearch", "search box shown");
    }
}
