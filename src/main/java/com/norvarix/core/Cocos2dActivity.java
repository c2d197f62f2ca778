/*
 * Sets up the ad networks for the screen and drives when ads appear. onCreate starts StartApp,
 * Chartboost and online config, creates the AppActivity that owns the banner, and two seconds
 * later shows the banner and requests a full-screen ad. Static fields share state with
 * AppActivity: instance and chartboost are read there, while showAdWhenCached and exitAfterAd
 * carry a pending request to the Chartboost delegate callbacks that complete it. Lifecycle and
 * focus changes post messages to messageHandler to hide or show the banner. The menu key requests
 * a full-screen ad, and the back key shows a cached Chartboost ad before the exit dialog.
 * showMoreApps and onKeyDown dereference chartboost directly, so onCreate must have run first.
 */
package com.norvarix.core;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.google.ads.utils.g;
import com.searchboxsdk.android.StartAppSearch;
import com.startapp.android.publish.StartAppAd;

import java.util.Random;

import unnamed.OnlineConfig;
import unnamed.OnlineConfigListener;

public class Cocos2dActivity extends g {

	static public Handler handler = null;
	static public boolean adsEnabled = false;

	static public AppActivity appActivity  = null;

    static public Cocos2dActivity instance = null;
	static public boolean sessionActive = false;
	static public boolean paused = false;
	static public boolean interstitialAllowed = true;	// whether a fallback ad may replace a missing cached interstitial
    static public Handler delayHandler = null;
    static public Runnable delayedRunnable = null;
    static public ProgressDialog loadingDialog = null;
    
    // 1: hide banner, 2: show banner, 6: show interstitial
    static public Handler messageHandler =  new Handler() {
        // Message 6 is dropped once onDestroy has cleared instance; codes other than 1, 2 and 6
        // match no branch and do nothing.
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                appActivity.hideBannerView();
            } else if (msg.what == 2) {
                appActivity.showBannerView();            	
            }
            else if (msg.what == 6) {
                if (instance != null) {
                	Cocos2dActivity.showInterstitialAd();      						
                }
            }
        }
    };
    
    static public StartAppAd startAppAd = null;

	
	//##### Chartboost
    static public Chartboost chartboost = null;
	/**
	 * Set by requests that found no cached interstitial. didCacheInterstitial clears it and shows
	 * the newly cached ad.
	 */
	static public boolean showAdWhenCached = false;	    
	/**
	 * Set by the back key when it shows an ad, so that didDismissInterstitial opens the exit
	 * dialog afterwards.
	 */
	static public boolean exitAfterAd = false;


	/**
	 * Shows a cached Chartboost interstitial and at once caches the next one. With nothing cached,
	 * a fallback ad is shown unless interstitialAllowed is false. When chartboost is null nothing
	 * is shown, but the flag is still reset.
	 */
	static public void showInterstitialAd() {
		if (chartboost != null) {		
			if (chartboost.hasCachedInterstitial()) {			
				chartboost.showInterstitial();
				chartboost.cacheInterstitial();
			}
			else if (interstitialAllowed) {
				Cocos2dActivity.showFallbackAd();
			}
		}
		// Reset after every call, so clearing interstitialAllowed suppresses the fallback for one
		// request only.
		interstitialAllowed = true;
	}
	
	public ChartboostDelegate chartboostDelegate = new ChartboostDelegate() {	    	    
	    @Override
	    public boolean shouldDisplayLoadingViewForMoreApps() {
		        return true;
		}
	    
		@Override
	    public boolean shouldDisplayInterstitial(String location) {
	    	return true;
	    }
	    
		@Override
	    public void didShowInterstitial(String location) { 
	    }

		@Override
	    public void didClickInterstitial(String location) { 
	    }

		@Override
	    public void didCloseInterstitial(String location) { 
	    }
		
		//close后逻辑
		@Override
		public void didDismissInterstitial(String location) {
			// Caching first keeps an interstitial ready for the next request.
			chartboost.cacheInterstitial();
			// The exit dialog follows only when the dismissed ad was the one started by the back
			// key.
			if (exitAfterAd) {
				exitAfterAd = false;
		        showExitDialog();  
			}
		}
		
	    @Override
	    public void didCacheInterstitial(String location) {
	        // Completes a request made while nothing was cached. The flag is cleared first, so the
	        // cacheInterstitial call below does not show a second ad when its own cache event
	        // arrives.
	        if (Cocos2dActivity.showAdWhenCached) {
	        	Cocos2dActivity.showAdWhenCached = false;
	        	chartboost.showInterstitial();
	        	chartboost.cacheInterstitial();
	        } 
	    }
	    
		@Override
	    public void didFailToLoadInterstitial(String location) {
		}
		
	    @Override
		public boolean shouldRequestInterstitial(String location) {
			return true;
		}
	    
	    @Override
	    public boolean shouldRequestInterstitialsInFirstSession() {
	    	return true;
	    }
		
	    @Override
		public void didCacheMoreApps() {
		}
	    
	    @Override
		public boolean shouldDisplayMoreApps() {
			return true;
		}		

	    @Override
		public void didShowMoreApps() {
	    }
	    
	    @Override
		public void didClickMoreApps() {
	    }

		@Override
		public void didDismissMoreApps() {
		}
	    
		@Override
	    public void didCloseMoreApps() {
		}
		
	    @Override	
		public boolean shouldRequestMoreApps() {
		    return true;
		}
	    
		@Override
		public void didFailToLoadMoreApps() {
	    }
		
	    @Override
		public void didFailToLoadUrl(String location) {
	    }
	};
	
    static public void showFallbackAd() {
    	
    	// one time in three show more apps, otherwise a StartApp ad
		Random rand = new Random();
		// showMoreApps itself falls back to StartApp when no more-apps page is cached, so a draw
		// of 0 does not guarantee a Chartboost page.
		int draw = rand.nextInt(3);
	    if (draw == 0) {
	        showMoreApps();
	    } else {
		    if (startAppAd != null) {
		        startAppAd.showAd();
		        // Loading right after showing prepares the next StartApp ad for a later call.
		        startAppAd.loadAd();
		    }
	    }
	}
	
    static public void showMoreApps() {
	    // Requires chartboost, which is set in onCreate.
	    if (chartboost.hasCachedMoreApps()) {
	        chartboost.showMoreApps();
	        chartboost.cacheMoreApps();  
		} else {
			if (startAppAd != null) {
		        startAppAd.showAd();
		        startAppAd.loadAd();
			}
        }
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    	StartAppSearch.init(this, "YOUR_STARTAPP_DEV_ID", "YOUR_STARTAPP_APP_ID");
        //1、弹loadingDialog，覆盖界面
        loadingDialog = ProgressDialog.show(this, "Loading...", "Please wait...", true, false);
        // Set before AppActivity and the callbacks below are created, since they all read it
        // through this static field.
        instance = this;
        
	    //0.new AppActivity
        appActivity = new AppActivity();
        OnlineConfig.update(this);
		OnlineConfig.setListener(new OnlineConfigListener() {  
	            @Override  
	            public void onDataReceived() {  
	                Log.i("OnlineConfigure","onDataReceived");  
	                // updateAdIds passes instance to OnlineConfig, so config that arrives after
	                // onDestroy has cleared instance is ignored.
	                if (instance != null) {
	                	AppActivity.updateAdIds();                	
	                }
	            }
	    });
        
        
        //初始化chartboost
        chartboost = Chartboost.sharedChartboost();
        chartboost.onCreate(this, "YOUR_CHARTBOOST_APP_ID", "YOUR_CHARTBOOST_APP_SIGNATURE", chartboostDelegate);
        chartboost.startSession();
        // Caching both kinds of ad at start lets the first menu or back key press find an ad
        // ready.
        chartboost.cacheInterstitial();
        chartboost.cacheMoreApps();
        
	    //2.new StartAppAd
        StartAppAd.init(instance, "YOUR_STARTAPP_DEV_ID", "YOUR_STARTAPP_APP_ID");
        startAppAd = new StartAppAd(instance);
        startAppAd.loadAd(); 
		
        StartAppSearch.showSearchBox(this);
        
        delayHandler = new Handler();
		delayedRunnable = new Runnable() {
			public void run() {
				appActivity.showBanner(instance);	
				AppActivity.showInterstitial();
			}
		};
        // After 2000 ms the banner is attached and a full-screen ad is requested. onDestroy
        // removes this callback so it cannot fire after teardown.
        delayHandler.postDelayed(delayedRunnable, 2000);
        
    }
    
	@Override
	public void onStart() {
	    super.onStart();
	    if (chartboost != null) {
	    	chartboost.onStart(this);
	    }
	}
    
    @Override
    public void onResume() {
        OnlineConfig.onResume(this);
    	super.onResume();
        // A delay of 0 still queues the message, so it runs after this callback returns. The
        // direct showBannerView call below shows the banner at once.
        messageHandler.sendEmptyMessageDelayed(2, 0);
        if (sessionActive && adsEnabled) {
            messageHandler.sendEmptyMessageDelayed(4, 0);
        }
        if(appActivity.view_AD != null){
    		appActivity.showBannerView();
        }

        if (startAppAd!=null)
        	startAppAd.onResume();
    }
	@Override
    public void onPause() {
		OnlineConfig.onPause(this);
        super.onPause();
        // The banner is hidden, not removed, so its window stays attached while the screen is in
        // the background. onResume and focus gain show it again.
        messageHandler.sendEmptyMessageDelayed(1, 0);
        if (sessionActive) {
            messageHandler.sendEmptyMessageDelayed(3, 0);
        }
	}
	
	
	@Override
	public void onStop() {
	    super.onStop();
	    if (sessionActive && adsEnabled) {
	        messageHandler.sendEmptyMessageDelayed(4, 0);
	    }
	    if (chartboost != null) {
	    	chartboost.onStop(this);
	    }
	}
    
    @Override
    public void onDestroy() {
        if (delayHandler != null) {
            delayHandler.removeCallbacks(delayedRunnable);
            delayHandler = null;
        }

        // The banner window lives in the window manager, not in this screen's views, so it has to
        // be removed explicitly.
        appActivity.removeBanner();
        // The interstitial holds this activity, so the next activity builds its own.
        AppActivity.m_interstitialAd = null;
        
        if (chartboost != null) {
        	chartboost.onDestroy(this);
        }
               
        super.onDestroy();
        
        // Cleared last, so queued work such as message 6, the config listener or the exit timer
        // sees null and skips.
        instance = null;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // The menu key is consumed and requests a full-screen ad.
	    if (keyCode == KeyEvent.KEYCODE_MENU) {
		    AppActivity.showInterstitial();
	        return true;    
	    }
	    else if (keyCode == KeyEvent.KEYCODE_BACK) {    	  
	    	
	    	// Chartboost gets the back key first. Only when it does not handle the key does the
	    	// app show a cached ad or the exit dialog. Back is consumed either way and never
	    	// reaches the superclass.
	    	if (!chartboost.onBackPressed()) {
				if (chartboost.hasCachedInterstitial()) {	    
					// The dialog then comes from didDismissInterstitial once the ad closes.
					Cocos2dActivity.exitAfterAd = true;	
					chartboost.showInterstitial();	
				}
				else {
	                showExitDialog();        					
				}

	    	}

	        return true;  	        	
	    }        
	    else {
	        return super.onKeyDown(keyCode, event);
	    }
    }
		
    /**
     * More shows a more-apps page and keeps the app open. Confirm shows a fallback ad and finishes
     * after the delay. Cancel only closes the dialog.
     */
    private void showExitDialog() {
        new AlertDialog.Builder(this).setTitle("Message")
            .setMessage("Do you want to Exit?")
            .setPositiveButton("More", new DialogInterface.OnClickListener() { 
	          public void onClick(DialogInterface dialog, int which) {   
			      showMoreApps();  
	          }   
	        })
            .setNeutralButton("Confirm", new DialogInterface.OnClickListener() {			
				@Override
				public void onClick(DialogInterface dialog, int which) {
			    	showFallbackAd();
			    	// finish() runs 3000 ms after the fallback ad is requested. instance is read
			    	// at that moment; if onDestroy has cleared it, nothing is left to finish.
			    	new Handler().postDelayed(new Runnable() {
			        	public void run() {
			                if (instance != null) {
			                	instance.finish();
			                }
			        	}
			    	}, 3000);
					
				}
			})
            .setNegativeButton("Cancel", null)  
            .show();
	  }
	
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {		
	    // getAction is compared whole, so cancel and multi-touch pointer actions, which carry
	    // index bits, fall through to the superclass.
	    int action = motionEvent.getAction();
	    // consume move, down and up events
	    if (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
	        return true;
	    }    
        else {
        	return super.onTouchEvent(motionEvent);           
        }   
    }    	

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Mirrors onResume and onPause: gaining focus shows the banner and losing it hides it, for
        // example when the exit dialog takes focus.
        if (hasFocus) {
            messageHandler.sendEmptyMessageDelayed(2, 0);
            if (sessionActive && adsEnabled) {
                messageHandler.sendEmptyMessageDelayed(4, 0);
            }
        } else {
            messageHandler.sendEmptyMessageDelayed(1, 0);
            if (sessionActive) {
                messageHandler.sendEmptyMessageDelayed(3, 0);
            }
        }
    }
}
