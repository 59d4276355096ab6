/*
 * Keeps one banner ad view in static fields and drives it from any thread by posting each call to
 * the UI thread of the activity given to init. init builds the view and pins it to the top-left of
 * the activity's content. showBanner keeps requesting ads until the listener reports a loaded one,
 * then only toggles visibility with hideBanner. pause, resume and destroy forward to the view once
 * it exists, and init must run before any other method.
 */
package com.symenia.games.tapthebox;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdmobAdManager {
	
	private static Activity activity;
    private static String adUnitId;
    private static AdView bannerAdView;
    private static RelativeLayout.LayoutParams adParams;
    private static AdRequest adRequest;
    /**
     * Set true by the listener on the first successful load; until then showBanner sends load
     * requests instead of changing visibility.
     */
    private static boolean adReceived;
    
	
	public static void init(Activity myActivity, String unitId){
		activity = myActivity;
        adUnitId = unitId;
        // Built once here and reused for every load showBanner sends.
        adRequest = new AdRequest.Builder().build();
		adReceived = false;
	    // The view is created inside the posted runnable, so bannerAdView stays null until the UI
	    // thread runs it; pause, resume and destroy check for that.
	    activity.runOnUiThread(
	    		new Runnable() {
	            public void run() {
	        bannerAdView = new AdView(activity);
	        bannerAdView.setAdSize(AdSize.BANNER);
	        bannerAdView.setAdUnitId(adUnitId);
	        bannerAdView.setBackgroundColor(Color.TRANSPARENT);	        
	        bannerAdView.setAdListener(new AdListener(){
				@Override
				public void onAdLoaded() {
					// The view was added with wrap_content before it had an ad, so a new layout
					// pass lets it take the loaded ad's size.
					bannerAdView.requestLayout();
					adReceived = true;
				}
			});
	        adParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            adParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
	        activity.addContentView(bannerAdView, adParams);
	    }
	    });
	}
	
	public static void pause(){
		activity.runOnUiThread(new Runnable() {
            public void run() {
        	if(bannerAdView!=null){
        		bannerAdView.pause();
        	}
        }});
	}
	
	public static void resume(){
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if(bannerAdView!=null){
					bannerAdView.resume();
				}
			}});
	}
	
	public static void destroy(){
		activity.runOnUiThread(new Runnable() {
            public void run() {
        		if(bannerAdView!=null){
        			bannerAdView.destroy();
        		}
        }});
	}
	
	public static void showBanner(){
		activity.runOnUiThread(new Runnable() {
            public void run() {
                // Before a load succeeds, each call sends another request; afterwards the ad is
                // already in place and only the visibility set by hideBanner is undone.
                if(!adReceived)
                    bannerAdView.loadAd(adRequest);
                else
                	bannerAdView.setVisibility(View.VISIBLE);
            }});
    }
    
    public static void hideBanner(){
    	activity.runOnUiThread(new Runnable() {
            public void run() {
                // INVISIBLE keeps the banner's space in the layout, unlike GONE.
                if(bannerAdView.isShown())
                    bannerAdView.setVisibility(View.INVISIBLE);
            }});
    }
}
