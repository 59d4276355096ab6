/*
 * Holds one interstitial ad in static fields; init creates it on the UI thread and starts the
 * first load. The close listener starts a new load, so an ad can be ready for the next show.
 * showInterstitialBanner shows the ad only if a load has finished and otherwise does nothing.
 */
package com.symenia.games.tapthebox;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdmobInterstitialManager {

	private static String unitId;
	private static InterstitialAd interstitial;
	private static Activity activity;
	private static AdRequest adRequest;
	
	public static void init(Activity myActivity, final String adUnitId){
		try{
			activity = myActivity;
			activity.runOnUiThread(new Runnable() {
				public void run() {
					unitId = adUnitId;
					adRequest = new AdRequest.Builder().build();
					interstitial = new InterstitialAd(activity);
					interstitial.setAdUnitId(unitId);
					interstitial.setAdListener(new AdListener() {
						@Override
						public void onAdClosed() {
							// Reloading on close queues the next ad for a later
							// showInterstitialBanner call.
							interstitial.loadAd(adRequest);
						}
					});
					interstitial.loadAd(adRequest);
				}
			});
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void requestInterstitialBanner(){
		interstitial.loadAd(adRequest);
	}
	
	
	
	public static void showInterstitialBanner(){
		try{
			activity.runOnUiThread(new Runnable() {
				public void run() {
					if(interstitial.isLoaded()){
						interstitial.show();
					}
				}
			});
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
}
