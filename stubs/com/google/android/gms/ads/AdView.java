// Stand-in for the Google Mobile Ads SDK's AdView (no registry here serves the SDK): a plain view
// that fetches nothing, so size and unit id go unused, and reports each load as done.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/** A banner view; loadAd reports onAdLoaded on the main thread. */
public class AdView extends View {

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private AdListener adListener = new AdListener() {
	};

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/**
	 * Always succeeds here; the real SDK fetches and can fail.
	 */
	public void loadAd(AdRequest adRequest) {
		mainHandler.post(new Runnable() {
			public void run() {
				adListener.onAdLoaded();
			}
		});
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
