// Stand-in for the Google Mobile Ads SDK's InterstitialAd (no registry here serves the SDK): it
// fetches and shows nothing, so the unit id goes unused; a load is reported as done, and a show
// as closed by the player.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** A full-screen ad, shown at most once per load; events reach the listener on the main thread. */
public class InterstitialAd {

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private AdListener adListener = new AdListener() {
	};
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		mainHandler.post(new Runnable() {
			public void run() {
				loaded = true;
				adListener.onAdLoaded();
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		// Closes at once here; the real ad waits for dismissal.
		mainHandler.post(new Runnable() {
			public void run() {
				adListener.onAdClosed();
			}
		});
	}
}
