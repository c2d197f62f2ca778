/*
 * Callbacks asking whether to request or show interstitials and more-apps, and reporting their
 * outcomes.
 */
package com.chartboost.sdk;

/** Stand-in for Chartboost's delegate: what the SDK asks and tells the app. */
public interface ChartboostDelegate {
    boolean shouldDisplayLoadingViewForMoreApps();

    boolean shouldDisplayInterstitial(String location);

    void didShowInterstitial(String location);

    void didClickInterstitial(String location);

    void didCloseInterstitial(String location);

    void didDismissInterstitial(String location);

    void didCacheInterstitial(String location);

    void didFailToLoadInterstitial(String location);

    boolean shouldRequestInterstitial(String location);

    boolean shouldRequestInterstitialsInFirstSession();

    void didCacheMoreApps();

    boolean shouldDisplayMoreApps();

    void didShowMoreApps();

    void didClickMoreApps();

    void didDismissMoreApps();

    void didCloseMoreApps();

    boolean shouldRequestMoreApps();

    void didFailToLoadMoreApps();

    void didFailToLoadUrl(String location);
}
