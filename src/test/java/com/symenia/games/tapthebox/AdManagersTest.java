/*
 * Drives the banner and interstitial managers the way the game engine does: each call runs on a
 * separate thread, and the Robolectric main looper is then drained so anything that call posted
 * runs before the assertions. Each test starts from a fresh activity whose content view is an
 * empty RelativeLayout. The ad views post their load and close events to the main looper, so each
 * check depends on when the looper is drained.
 */
package com.symenia.games.tapthebox;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The game's side: a plain activity, with the calls made from its engine's thread. */
@RunWith(RobolectricTestRunner.class)
public class AdManagersTest {

	private Activity activity;

	@Before
	public void startGame() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		activity.setContentView(new RelativeLayout(activity));
		// Drains anything queued during setup so that each test's looper steps handle only work
		// caused by its own calls.
		shadowOf(getMainLooper()).idle();
	}

	/**
	 * Join waits for the call to finish before returning, so its posted work is already queued,
	 * though none of it runs until the looper is drained.
	 */
	private static void onGameThread(Runnable call) throws InterruptedException {
		Thread engine = new Thread(call);
		engine.start();
		engine.join();
	}

	@Test
	public void bannerIsAddedLoadedHiddenAndShownAgain() throws Exception {
		onGameThread(() -> AdmobAdManager.init(activity, "banner-unit"));
		shadowOf(getMainLooper()).idle();
		ViewGroup content = activity.findViewById(android.R.id.content);
		// Index 0 is the RelativeLayout set in startGame, so the banner added by init is the
		// second child, at index 1.
		assertEquals(2, content.getChildCount());
		AdView banner = (AdView) content.getChildAt(1);

		onGameThread(AdmobAdManager::showBanner);
		shadowOf(getMainLooper()).idle();
		// The idle delivered the onAdLoaded that loadAd posted, so the banner can now be shown.
		assertTrue(banner.isShown());

		onGameThread(AdmobAdManager::hideBanner);
		shadowOf(getMainLooper()).idle();
		assertEquals(View.INVISIBLE, banner.getVisibility());

		// Only a load that was reported lets showBanner make the view visible again.
		onGameThread(AdmobAdManager::showBanner);
		shadowOf(getMainLooper()).idle();
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	@Test
	public void interstitialIsSkippedUntilLoadedThenReloadedAfterClose() throws Exception {
		// The first show comes before any load has been reported, so it is expected to show
		// nothing; the assertion only checks that a load arrived afterwards.
		onGameThread(() -> {
			AdmobInterstitialManager.init(activity, "interstitial-unit");
			AdmobInterstitialManager.showInterstitialBanner();
		});
		shadowOf(getMainLooper()).idle();
		// The field is static, which is why get is called with null.
		Field field = AdmobInterstitialManager.class.getDeclaredField("interstitial");
		field.setAccessible(true);
		InterstitialAd interstitial = (InterstitialAd) field.get(null);
		assertTrue(interstitial.isLoaded());

		onGameThread(AdmobInterstitialManager::showInterstitialBanner);
		// Only the first queued task runs, which shows the ad and clears loaded; the onAdClosed
		// that show posted, and the reload expected from it, stay queued until the idle below.
		shadowOf(getMainLooper()).runOneTask();
		assertFalse(interstitial.isLoaded());
		shadowOf(getMainLooper()).idle();
		assertTrue(interstitial.isLoaded());
	}
}
