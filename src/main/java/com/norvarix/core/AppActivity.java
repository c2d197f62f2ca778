/*
 * Shows the app's ads: a banner floated in its own window through WindowManager, and a full-screen
 * ad that falls back to Chartboost when no full-screen ID is set or loading fails. Ad IDs live in
 * static fields that updateAdIds overwrites from online config values. The banner view, its window
 * manager and its layout params are held on the instance that Cocos2dActivity creates. showBanner
 * sets these up, setBannerGravity moves the window, and removeBanner detaches it. The static
 * methods read Cocos2dActivity.instance and Cocos2dActivity.chartboost, so they depend on that
 * activity's onCreate having run.
 */
package com.norvarix.core;

import android.app.Activity;
import android.app.Application;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.adobe.air.R;
import com.adobe.fre.FREContext;
import com.google.ads.Ad;
import com.google.ads.AdView;

import unnamed.OnlineConfig;
import unnamed.AdEventListener;
import unnamed.AdRequest;
import unnamed.AdSize;
import unnamed.InterstitialAd;

public class AppActivity extends Application{
	
	/**
	 * Shared by showBanner and setBannerGravity and null until showBanner first runs, which is why
	 * setBannerGravity builds the banner when view_AD is null.
	 */
	public static WindowManager.LayoutParams m_wmParams = null;
	public static String m_strBannerID = "YOUR_ADMOB_BANNER_ID";
	public static String m_strFullID = "YOUR_ADMOB_INTERSTITIAL_ID";
	
	public void onCreate()
	{
		super.onCreate();
	}

	public void onTerminate()
	{
		super.onTerminate();
	}
	
    static public InterstitialAd m_interstitialAd = null;  //全屏广告	
    static public void showInterstitial() {
    	// A length of 0 or 1 counts as no ID and routes to Chartboost; for example an ID of "x"
    	// takes the else branch.
    	if (m_strFullID.length() > 1) {
			// Built once per activity, with the ID current at that moment. A later change to
			// m_strFullID does not reach this object.
			if(m_interstitialAd == null)
				m_interstitialAd = new InterstitialAd(Cocos2dActivity.instance, m_strFullID);
			// Each call requests a fresh load, and m_fullListener shows the ad from onReceiveAd.
			if(m_interstitialAd != null){
				
				m_interstitialAd.loadAd(new AdRequest());
				m_interstitialAd.setAdListener(m_fullListener);
				
			}
		} else{
			// no interstitial id: use Chartboost instead
			if (Cocos2dActivity.chartboost != null) {
				if (Cocos2dActivity.chartboost.hasCachedInterstitial()) {			
					Cocos2dActivity.chartboost.showInterstitial();
				}else{
					// Nothing is cached yet, so this flag asks didCacheInterstitial in
					// Cocos2dActivity to show the ad as soon as the caching below completes.
					Cocos2dActivity.showAdWhenCached = true;
				}

				// Caching runs in both branches, so a later request can find an ad ready.
				Cocos2dActivity.chartboost.cacheInterstitial();
			}
		}	
    }
    
    /**
     * Callbacks for m_interstitialAd. On failure Chartboost stands in. On success the ad is shown
     * only when the received Ad is that same object.
     */
    static public AdEventListener m_fullListener = new AdEventListener() {

    	@Override
    	public final void onFailedToReceiveAd() {
    		if (Cocos2dActivity.chartboost != null) {
    			if (Cocos2dActivity.chartboost.hasCachedInterstitial()) {			
    				Cocos2dActivity.chartboost.showInterstitial();
    			}else{
    				Cocos2dActivity.showFallbackAd();
    			}
    			// The flag is set even after a cached ad was just shown, so the next completed
    			// cache shows one more ad.
    			Cocos2dActivity.showAdWhenCached = true;

    			Cocos2dActivity.chartboost.cacheInterstitial();
    		}    		
    	}

		@Override
		public final void onReceiveAd(Ad ad) {
			if(ad == m_interstitialAd){
				m_interstitialAd.show();
			}
		}
    
    };

    /**
     * Reads both IDs from online config and returns true if either field was replaced. An empty
     * value keeps the current ID, so config can replace an ID but never clear it. A new banner ID
     * takes effect on the next showBanner call.
     */
    static public boolean updateAdIds() {
        boolean ret=false;
        String id;
        id = OnlineConfig.getConfigParams(Cocos2dActivity.instance, "ADMOB_BANNER_ID");
        if (id.length()!=0) { 
        	if (m_strBannerID != id) {
        		m_strBannerID = id; 
        		ret=true;
        	}
        }
        id = OnlineConfig.getConfigParams(Cocos2dActivity.instance, "ADMOB_FULL_ID");
        if (id.length()!=0) {
        	if (m_strFullID != id) {
        		m_strFullID = id; 
        		ret=true;
        	}
        }
        return ret;
    }

	/**
	 * Root of the banner. Null means no banner is attached to wm_AD, and the show, hide and remove
	 * methods check this.
	 */
	public View view_AD = null;
	public WindowManager	wm_AD = null;
	public FREContext aContext = null;
	public FrameLayout frameLayout = null;

    public final void showBanner(Activity ac) {
    	// remove the previous banner first
    	if(view_AD != null){
    		removeBanner();
    	}
    	
    	// The ad view goes into a RelativeLayout found inside the inflated layout, and that layout
    	// is added to the window manager as a window of its own rather than into the activity's
    	// view tree.
    	view_AD = View.inflate(ac, R.layout.expandable_chooser_row, null);
        AdView mAdView = new AdView(Cocos2dActivity.instance, AdSize.BANNER, m_strBannerID);

	    RelativeLayout rl = view_AD.findViewById(R.color.opaque_blue);
	    rl.addView(mAdView);
	    
	    wm_AD = (WindowManager)ac.getApplicationContext().getSystemService("window");
    	// These params float the banner at top centre, 80% opaque and without taking focus;
    	// touches outside it pass through to the windows behind.
    	m_wmParams = new WindowManager.LayoutParams();
    	// 设置window type
    	m_wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;  
    	// 设置图片格式，效果为背景透明
    	m_wmParams.format = PixelFormat.RGBA_8888;  
    	// 设置Window flag
    	m_wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
    	
    	m_wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
    	m_wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    	
    	m_wmParams.alpha = 0.8f;//这里可以设置透明度
    	
    	m_wmParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    	wm_AD.addView(view_AD, m_wmParams);
    	
        mAdView.loadAd(new AdRequest());
        
        view_AD.setVisibility(View.VISIBLE);
    }
    
    /**
     * Maps codes 0 to 5 to top-left, top-centre, top-right, bottom-left, bottom-centre and
     * bottom-right. Any other value, such as -1 or 6, falls back to top-centre. If no banner
     * exists one is created first, so m_wmParams and wm_AD are set before updateViewLayout.
     */
    public final void setBannerGravity(Activity ac, int gravity) {
    	
    	if(view_AD == null){
    		showBanner(ac);
    	}
    	
    	switch (gravity) {
		case 0:
			m_wmParams.gravity = Gravity.TOP | Gravity.LEFT;
			break;
		case 1:
			m_wmParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			break;
		case 2:
			m_wmParams.gravity = Gravity.TOP | Gravity.RIGHT;
			break;
		case 3:
			m_wmParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
			break;
		case 4:
			m_wmParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			break;
		case 5:
			m_wmParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
			break;
		default:
			m_wmParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;		
			break;
		}  
    	wm_AD.updateViewLayout(view_AD, m_wmParams);
    }
    
    /**
     * Only visibility changes; the window stays attached.
     */
    public final void showBannerView() {
    	
    	if(view_AD!=null){
	    	view_AD.setVisibility(View.VISIBLE);    	
	    }
    }

    public final void hideBannerView() {
	    // only hide a banner that has already been laid out
	    if(view_AD != null && view_AD.getWidth()>0 && view_AD.getHeight()>0){
	    	view_AD.setVisibility(View.INVISIBLE);
	    }
    }
    
    /**
     * wm_AD and m_wmParams keep their values. Only view_AD going null marks the banner as gone,
     * and that is what showBanner checks before calling this.
     */
    public final void removeBanner() {
    	if (view_AD != null) {
            wm_AD.removeView(view_AD);
            view_AD = null;
        }
    }
}
