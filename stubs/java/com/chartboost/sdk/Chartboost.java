/*
 * Unlike the real SDK, which fetches ads from Chartboost's servers and shows them full screen,
 * this stub ignores the app id and signature, marks an ad cached on the looper's next turn and
 * shows it as a plain AlertDialog.
 */
package com.chartboost.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the Chartboost SDK: one interstitial and one more-apps ad can be cached, each on the
 * main looper's next turn, and a cached ad is shown as a plain dialog.
 */
public final class Chartboost {
    static final Chartboost shared = new Chartboost();

    Activity activity;
    ChartboostDelegate delegate;
    boolean cachedInterstitial;
    boolean cachedMoreApps;
    Dialog dialog;
    final Handler handler = new Handler(Looper.getMainLooper());

    public static Chartboost sharedChartboost() {
        return shared;
    }

    public void onCreate(Activity activity, String appId, String appSignature, ChartboostDelegate delegate) {
        this.activity = activity;
        this.delegate = delegate;
        cachedInterstitial = false;
        cachedMoreApps = false;
        dialog = null;
    }

    public void startSession() {
    }

    public void onStart(Activity activity) {
        this.activity = activity;
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
        this.activity = null;
    }

    public void cacheInterstitial() {
        handler.post(new Runnable() {
            public void run() {
                cachedInterstitial = true;
                delegate.didCacheInterstitial("Default");
            }
        });
    }

    public void cacheMoreApps() {
        handler.post(new Runnable() {
            public void run() {
                cachedMoreApps = true;
            }
        });
    }

    public boolean hasCachedInterstitial() {
        return cachedInterstitial;
    }

    public boolean hasCachedMoreApps() {
        return cachedMoreApps;
    }

    public void showInterstitial() {
        if (cachedInterstitial) {
            cachedInterstitial = false;
            show("Chartboost interstitial").setOnDismissListener(new DialogInterface.OnDismissListener() {
                public void onDismiss(DialogInterface d) {
                    delegate.didDismissInterstitial("Default");
                }
            });
        }
    }

    public void showMoreApps() {
        if (cachedMoreApps) {
            cachedMoreApps = false;
            show("Chartboost more apps");
        }
    }

    Dialog show(String title) {
        Log.i("Chartboost", title + " shown");
        dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage("Ad").show();
        return dialog;
    }

    public boolean onBackPressed() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            return true;
        }
        return false;
    }
}
