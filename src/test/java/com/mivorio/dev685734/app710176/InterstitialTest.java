package com.mivorio.dev685734.app710176;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

	/** An interstitial whose state and readiness the test sets. */
	private static final class Interstitial extends InterstitialHelperBase {
		private final int adState;
		private final boolean ready;
		private boolean shown = false;

		Interstitial(int adState, boolean ready) {
			this.adState = adState;
			this.ready = ready;
		}

		@Override
		protected int getAdState() {
			return adState;
		}

		@Override
		protected boolean canShowAd() {
			return ready;
		}

		@Override
		protected boolean tryShowAd(Activity activity) {
			shown = ready;
			return ready;
		}

		@Override
		protected boolean isAdReady() {
			return ready;
		}

		@Override
		protected void loadAd() {
		}
	}

	private final Activity activity = Robolectric.buildActivity(Activity.class).get();
	private int runs = 0;
	private final Runnable action = () -> runs++;

	@Test
	public void eachAdStateRunsThePendingActionOnceAtItsTime() {
		int finished = AdBannerLoader.interstitialsFinished;

		assertTrue(new Interstitial(AdState.IMMEDIATE, true).showInterstitial(activity, action));
		assertEquals(1, runs);
		assertFalse(new Interstitial(AdState.IMMEDIATE, false).showInterstitial(activity, action));
		assertEquals(2, runs);
		// Only the ad that never started has ended so far, and it is reported once.
		assertEquals(finished + 1, AdBannerLoader.interstitialsFinished);
		new Interstitial(AdState.ON_SHOW, true).showInterstitial(activity, action);
		assertEquals(3, runs);
		assertFalse(new Interstitial(AdState.ON_DISMISS, false).showInterstitial(activity, action));
		assertEquals(4, runs);

		Interstitial onDismiss = new Interstitial(AdState.ON_DISMISS, true);
		onDismiss.showInterstitial(activity, action);
		assertTrue(onDismiss.shown);
		onDismiss.onAdFailed();
		assertEquals(4, runs);
		onDismiss.onAdDismissed();
		onDismiss.onAdDismissed();
		assertEquals(5, runs);

		Interstitial onDismissOrFail = new Interstitial(AdState.ON_DISMISS_OR_FAIL, true);
		onDismissOrFail.showInterstitial(activity, action);
		assertEquals(5, runs);
		onDismissOrFail.onAdFailed();
		assertEquals(6, runs);

		assertEquals(finished + 7, AdBannerLoader.interstitialsFinished);
	}

	@Test
	public void theAudioReceiverRecordsAPauseOnlyWhileOneIsAwaited() {
		Intent paused = new Intent("").putExtra("", "Paused");
		AudioItem earlier = new AudioItem();
		InterstitialHelperBase.lastAudioItem = earlier;
		InterstitialHelperBase.awaitingPause = false;
		new InterstitialHelperBase.AudioServiceReceiver().onReceive(RuntimeEnvironment.getApplication(), paused);
		assertSame(earlier, InterstitialHelperBase.lastAudioItem);

		InterstitialHelperBase.awaitingPause = true;
		new InterstitialHelperBase.AudioServiceReceiver().onReceive(RuntimeEnvironment.getApplication(), paused);
		assertFalse(InterstitialHelperBase.awaitingPause);
		// The item is read from the same extra as the event, which here holds no AudioItem.
		assertNull(InterstitialHelperBase.lastAudioItem);
	}

	@Test
	public void glideTakesTheManifestsConfiguration() throws Exception {
		Method decodeFormat = Glide.class.getDeclaredMethod("getDecodeFormat");
		decodeFormat.setAccessible(true);
		assertEquals(DecodeFormat.PREFER_ARGB_8888,
				decodeFormat.invoke(Glide.get(RuntimeEnvironment.getApplication())));
	}
}
