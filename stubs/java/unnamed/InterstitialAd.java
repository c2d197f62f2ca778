package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.ads.Ad;

/**
 * Stand-in for AdMob's interstitial. An ad unit id of AdMob's form is filled on the main looper's
 * next turn; any other id gets no fill.
 */
public final class InterstitialAd implements Ad {
    final Activity activity;
    final String adUnitId;
    AdEventListener listener;

    public InterstitialAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdEventListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores the request, which AdMob sends to its servers.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener == null) {
                    return;
                }
                if (adUnitId.matches("ca-app-pub-\\d+/\\d+")) {
                    listener.onReceiveAd(InterstitialAd.this);
                } else {
                    Log.i("AdMob", "no interstitial for " + adUnitId);
                    listener.onFailedToReceiveAd();
                }
            }
        });
    }

    /**
     * Shows a plain dialog titled with the ad unit id, not AdMob's full-screen ad.
     */
    public void show() {
        Log.i("AdMob", "interstitial shown: " + adUnitId);
        new AlertDialog.Builder(activity).setTitle(adUnitId).setMessage("Ad").show();
    }
}
