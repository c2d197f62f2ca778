/*
 * Robolectric tests of the game activity's ads, banner window and keys. Each test starts from a
 * freshly built Cocos2dActivity with placeholder AdMob ids. It then drives the activity through
 * key presses, lifecycle calls and static entry points, and checks static fields and the dialogs
 * Robolectric records. The ad networks here are stubs that show every ad as an AlertDialog titled
 * after its network, so latestTitle tells which ad appeared. Caching and delayed steps run on the
 * main looper, so tests idle it to let posted runnables and delayed messages fire.
 */
package com.norvarix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.ads.AdView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class Cocos2dActivityTest {
    ActivityController<Cocos2dActivity> controller;
    Cocos2dActivity activity;

    /**
     * Static fields outlive each test's activity, so they are reset before the activity is built;
     * otherwise an interstitial or flag left by an earlier test would change what this one sees.
     */
    @Before
    public void start() {
        AppActivity.m_interstitialAd = null;
        AppActivity.m_strBannerID = "YOUR_ADMOB_BANNER_ID";
        AppActivity.m_strFullID = "YOUR_ADMOB_INTERSTITIAL_ID";
        Cocos2dActivity.showAdWhenCached = false;
        Cocos2dActivity.exitAfterAd = false;
        // setup() runs create, start and resume, and idling then runs posted work such as the
        // stub's cache runnables, so both Chartboost ads are cached when a test begins.
        controller = Robolectric.buildActivity(Cocos2dActivity.class).setup();
        activity = controller.get();
        ShadowLooper.idleMainLooper();
    }

    /**
     * String.valueOf turns a null title into "null" instead of throwing, so a dialog without a
     * title still compares.
     */
    static String title(AlertDialog dialog) {
        return String.valueOf(shadowOf(dialog).getTitle());
    }

    static String latestTitle() {
        return title(ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * Returns whether the activity consumed the key, which the back-key tests expect to be true.
     */
    boolean pressBack() {
        return activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** A new Chartboost session: nothing cached. */
    void dropChartboostCache() {
        // In the Chartboost stub, onCreate clears both cache flags and the remembered dialog and
        // keeps the activity's delegate, so later requests find nothing cached until something
        // caches again.
        Cocos2dActivity.chartboost.onCreate(activity, "", "", activity.chartboostDelegate);
    }

    @Test
    public void startLoadsAdsThenShowsBannerAndInterstitialAfterTwoSeconds() {
        // The loading dialog and both caches are ready at once, but the banner waits for a delayed
        // step: view_AD stays null until the clock moves 2 s, and the interstitial is shown then
        // too.
        assertTrue(ShadowDialog.getShownDialogs().contains(Cocos2dActivity.loadingDialog));
        assertTrue(Cocos2dActivity.chartboost.hasCachedInterstitial());
        assertTrue(Cocos2dActivity.chartboost.hasCachedMoreApps());
        assertNull(Cocos2dActivity.appActivity.view_AD);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNotNull(Cocos2dActivity.appActivity.view_AD);
        assertEquals("Chartboost interstitial", latestTitle());
    }

    @Test
    public void bannerIsOwnWindowReplacedBySecondCallAndRemovedOnDestroy() {
        AppActivity app = Cocos2dActivity.appActivity;
        app.showBanner(activity);
        View first = app.view_AD;
        assertTrue(((ViewGroup) first).getChildAt(0) instanceof AdView);
        // The banner's window is a phone-type window that takes no focus, is 80 % opaque and sits
        // at the top centre.
        assertEquals(WindowManager.LayoutParams.TYPE_PHONE, AppActivity.m_wmParams.type);
        assertTrue((AppActivity.m_wmParams.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0);
        assertEquals(0.8f, AppActivity.m_wmParams.alpha, 0.001f);
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, AppActivity.m_wmParams.gravity);
        assertNotNull(first.getParent());
        // A second call builds a new banner and, once the looper runs, detaches the first, so only
        // one banner window stays attached.
        app.showBanner(activity);
        ShadowLooper.idleMainLooper();
        assertNotSame(first, app.view_AD);
        assertNull(first.getParent());
        View second = app.view_AD;
        // Destroying the activity must both clear view_AD and detach the banner from its window.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        assertNull(app.view_AD);
        assertNull(second.getParent());
    }

    @Test
    public void bannerGravityCodesShowTheBannerFirst() {
        AppActivity app = Cocos2dActivity.appActivity;
        // Codes 0 to 5 give top-left, top-centre, top-right, bottom-left, bottom-centre and
        // bottom-right, and code 6 gives top-centre again; for example, code 4 expects BOTTOM |
        // CENTER_HORIZONTAL.
        int[] expected = {Gravity.TOP | Gravity.LEFT, Gravity.TOP | Gravity.CENTER_HORIZONTAL, Gravity.TOP | Gravity.RIGHT,
                Gravity.BOTTOM | Gravity.LEFT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, Gravity.BOTTOM | Gravity.RIGHT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL};
        // Setting the gravity while no banner exists must create one, so view_AD is non-null
        // before the loop reads its layout params.
        app.setBannerGravity(activity, 5);
        assertNotNull(app.view_AD);
        for (int code = 0; code < expected.length; code++) {
            app.setBannerGravity(activity, code);
            assertEquals("code " + code, expected[code], ((WindowManager.LayoutParams) app.view_AD.getLayoutParams()).gravity);
        }
    }

    @Test
    public void pauseHidesAndResumeShowsTheBannerOnceLaidOut() {
        AppActivity app = Cocos2dActivity.appActivity;
        app.showBanner(activity);
        View banner = app.view_AD;
        assertEquals(0, banner.getWidth());
        // At this point the banner has width 0 because it has not been laid out, and hiding it is
        // expected to do nothing.
        app.hideBannerView();
        assertEquals(View.VISIBLE, banner.getVisibility());
        ShadowLooper.idleMainLooper();
        assertTrue(banner.getWidth() > 0);
        // Once the banner has a size, pause makes it INVISIBLE and resume makes it VISIBLE again.
        controller.pause();
        ShadowLooper.idleMainLooper();
        assertEquals(View.INVISIBLE, banner.getVisibility());
        controller.resume();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void interstitialWithAdMobIdIsShownWhenItArrives() {
        // With a unit id of this form, the interstitial's dialog is titled with the id itself.
        AppActivity.m_strFullID = "ca-app-pub-1/2";
        AppActivity.showInterstitial();
        ShadowLooper.idleMainLooper();
        assertEquals("ca-app-pub-1/2", latestTitle());
        // After the activity is destroyed and a new one built, the next interstitial must appear
        // in the new activity: the dialog's base context is the new activity, not the destroyed
        // one.
        controller.pause().stop().destroy();
        Cocos2dActivity next = Robolectric.buildActivity(Cocos2dActivity.class).setup().get();
        AppActivity.showInterstitial();
        ShadowLooper.idleMainLooper();
        assertSame(next, ((ContextWrapper) ShadowAlertDialog.getLatestAlertDialog().getContext()).getBaseContext());
    }

    @Test
    public void interstitialWithoutFillShowsCachedAdAndTheNextOneCached() {
        // With the placeholder id there is no AdMob fill. The cached Chartboost interstitial shows
        // and another is cached, making two dialogs in all, the latest a Chartboost interstitial,
        // and showAdWhenCached ends false.
        int shown = ShadowDialog.getShownDialogs().size();
        AppActivity.showInterstitial();
        ShadowLooper.idleMainLooper();
        assertEquals(shown + 2, ShadowDialog.getShownDialogs().size());
        assertEquals("Chartboost interstitial", latestTitle());
        assertFalse(Cocos2dActivity.showAdWhenCached);
    }

    @Test
    public void interstitialWithoutFillOrCacheShowsFallbackAd() {
        dropChartboostCache();
        AppActivity.showInterstitial();
        ShadowLooper.idleMainLooper();
        // the fallback ad comes first, then the interstitial cached after it
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // The dialog at size() - 2 is the one shown just before the latest.
        assertEquals("StartApp ad", title((AlertDialog) dialogs.get(dialogs.size() - 2)));
        assertEquals("Chartboost interstitial", latestTitle());
    }

    @Test
    public void interstitialWithoutIdUsesChartboostAtOnceOrWhenCached() {
        // With an id of another form, Chartboost is used directly and the cached interstitial
        // shows at once, emptying the cache. A second request finds no cache, so it sets
        // showAdWhenCached and shows nothing until the looper runs the stub's cache runnable;
        // exactly one more dialog then appears.
        AppActivity.m_strFullID = "x";
        AppActivity.showInterstitial();
        assertEquals("Chartboost interstitial", latestTitle());
        assertFalse(Cocos2dActivity.chartboost.hasCachedInterstitial());
        int shown = ShadowDialog.getShownDialogs().size();
        AppActivity.showInterstitial();
        assertTrue(Cocos2dActivity.showAdWhenCached);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        ShadowLooper.idleMainLooper();
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void onlineConfigReplacesAdIdsButEmptyValuesKeepThem() {
        // An empty stored value keeps the current id, and a non-empty one replaces it. The values
        // take effect when a new activity is built, which is why the test builds a second one.
        activity.getSharedPreferences("online_config", 0).edit()
                .putString("ADMOB_BANNER_ID", "").putString("ADMOB_FULL_ID", "ca-app-pub-3/4").commit();
        Robolectric.buildActivity(Cocos2dActivity.class).setup();
        ShadowLooper.idleMainLooper();
        assertEquals("YOUR_ADMOB_BANNER_ID", AppActivity.m_strBannerID);
        assertEquals("ca-app-pub-3/4", AppActivity.m_strFullID);
    }

    @Test
    public void gameInterstitialRequestShowsCachedOrFallbackUnlessDisallowed() {
        // Message 6 on the static handler asks for an interstitial: the cached one shows, and the
        // cache is filled again by the next looper turn.
        Cocos2dActivity.messageHandler.sendEmptyMessage(6);
        ShadowLooper.idleMainLooper();
        assertEquals("Chartboost interstitial", latestTitle());
        assertTrue(Cocos2dActivity.chartboost.hasCachedInterstitial());
        dropChartboostCache();
        int shown = ShadowDialog.getShownDialogs().size();
        // While interstitialAllowed is false, a request shows nothing but sets the flag back to
        // true, so the next request shows the fallback, one more dialog.
        Cocos2dActivity.interstitialAllowed = false;
        Cocos2dActivity.showInterstitialAd();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        assertTrue(Cocos2dActivity.interstitialAllowed);
        Cocos2dActivity.showInterstitialAd();
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void fallbackShowsMoreAppsOneTimeInThree() {
        // The test expects more apps in about one call of three. 300 calls should give about 100,
        // and 71 to 129 are accepted so that chance variation still passes.
        int moreApps = 0;
        for (int i = 0; i < 300; i++) {
            Cocos2dActivity.showFallbackAd();
            if (latestTitle().equals("Chartboost more apps")) {
                moreApps++;
            }
            // Idling lets the more-apps cache refill, which the stub does only on the looper, so
            // later passes can find it cached again.
            ShadowLooper.idleMainLooper();
        }
        assertTrue("more apps " + moreApps + " of 300", moreApps > 70 && moreApps < 130);
    }

    @Test
    public void moreAppsFromChartboostWhenCachedElseStartApp() {
        // The first call uses the cached Chartboost more-apps ad and empties its cache; the second
        // finds none and shows StartApp's ad, and the looper turn then refills the cache.
        Cocos2dActivity.showMoreApps();
        assertEquals("Chartboost more apps", latestTitle());
        Cocos2dActivity.showMoreApps();
        assertEquals("StartApp ad", latestTitle());
        ShadowLooper.idleMainLooper();
        assertTrue(Cocos2dActivity.chartboost.hasCachedMoreApps());
    }

    @Test
    public void menuKeyAsksForAnInterstitial() {
        // The menu key is consumed, and once the looper runs it leads to an interstitial.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        ShadowLooper.idleMainLooper();
        assertEquals("Chartboost interstitial", latestTitle());
    }

    @Test
    public void backKeyShowsCachedInterstitialThenExitDialog() {
        // The first press shows the cached interstitial; the second press leads, after the looper
        // runs, to the exit dialog titled "Message", with exitAfterAd left false.
        assertTrue(pressBack());
        assertEquals("Chartboost interstitial", latestTitle());
        assertTrue(pressBack());
        ShadowLooper.idleMainLooper();
        assertEquals("Message", latestTitle());
        assertFalse(Cocos2dActivity.exitAfterAd);
    }

    @Test
    public void backKeyWithNothingCachedShowsExitDialogAtOnce() {
        dropChartboostCache();
        assertTrue(pressBack());
        assertEquals("Message", latestTitle());
    }

    AlertDialog exitDialog() {
        // Empties the cache first so the back press goes straight to the exit dialog, then returns
        // that dialog.
        dropChartboostCache();
        pressBack();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void exitDialogButtons() {
        AlertDialog dialog = exitDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        // With nothing cached, the positive button shows StartApp's ad; with more apps cached, it
        // shows Chartboost's.
        exitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("StartApp ad", latestTitle());
        AlertDialog more = exitDialog();
        // cacheMoreApps takes effect only on the looper's next turn, so the test idles before
        // clicking.
        Cocos2dActivity.chartboost.cacheMoreApps();
        ShadowLooper.idleMainLooper();
        more.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Chartboost more apps", latestTitle());
        exitDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        // The neutral button finishes the activity only after a delay: it has not finished at 2 s
        // but has by 3 s.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(activity.isFinishing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void touchesDownMoveUpAreConsumed() {
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // Arguments are down time, event time, action, x, y and meta state. Down, move and up
            // must be consumed, while cancel must not.
            assertTrue(activity.onTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0)));
        }
        assertFalse(activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0)));
    }
}
