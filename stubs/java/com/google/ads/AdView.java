package com.google.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import unnamed.AdRequest;
import unnamed.AdSize;

/** Stand-in for AdMob's banner: a box of the banner's size that shows "Ad" once loaded. */
public class AdView extends TextView {
    final String adUnitId;

    public AdView(Context context, AdSize size, String adUnitId) {
        super(context);
        this.adUnitId = adUnitId;
        float density = context.getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams((int) (size.width * density), (int) (size.height * density)));
        setGravity(Gravity.CENTER);
    }

    /**
     * loadAd ignores its request and, unlike AdMob, fetches nothing: it shows "Ad" at once.
     */
    public void loadAd(AdRequest request) {
        setBackgroundColor(0xFFFFE082);
        setTextColor(Color.BLACK);
        setText("Ad");
        Log.i("AdMob", "banner shown: " + adUnitId);
    }
}
