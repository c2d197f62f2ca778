package unnamed;

import com.google.ads.Ad;

/** Stand-in for AdMob's ad listener. */
public interface AdEventListener {
    void onReceiveAd(Ad ad);

    void onFailedToReceiveAd();
}
