package com.mivorio.dev685734.app710176;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {

	private Runnable pendingAction;
	static boolean awaitingPause = false;
	static AudioItem lastAudioItem = null;
	static Context appContext;
	static AudioServiceReceiver audioReceiver;
	boolean adEnabled = true;

	protected abstract int getAdState();

	/**
	 * Clearing the action after it runs makes a second call do nothing, so each action runs at
	 * most once.
	 */
	private void runPendingAction() {
		if (pendingAction != null) {
			pendingAction.run();
			pendingAction = null;
		}
	}

	/**
	 * Stores the action and runs it according to getAdState. IMMEDIATE runs it before the ad,
	 * ON_SHOW or an ad that is not ready runs it now, ON_DISMISS waits for onAdDismissed, and
	 * ON_DISMISS_OR_FAIL also runs it on onAdFailed. A ready ad is shown on the activity; returns
	 * whether it started.
	 */
	public final boolean showInterstitial(Activity activity, final Runnable pendingAction) {
		this.pendingAction = pendingAction;

		if (getAdState() == AdState.IMMEDIATE) {
			runPendingAction();
		}

		boolean adStarted = isAdReady() && tryShowAd(activity);
		if (!adStarted || getAdState() == AdState.ON_SHOW) {
			runPendingAction();
			AdBannerLoader.onInterstitialFinished();
		}
		return adStarted;
	}

	protected abstract boolean canShowAd();

	protected abstract boolean tryShowAd(Activity activity);

	protected abstract boolean isAdReady();

	protected abstract void loadAd();

	protected void onAdClosed() {
	}

	protected final void onAdDismissed() {
		if (getAdState() == AdState.ON_DISMISS
				|| getAdState() == AdState.ON_DISMISS_OR_FAIL) {
			runPendingAction();
		}
		AdBannerLoader.onInterstitialFinished();
	}

	protected final void onAdFailed() {
		if (getAdState() == AdState.ON_DISMISS_OR_FAIL) {
			runPendingAction();
		}
		AdBannerLoader.onInterstitialFinished();
	}

	public static class AudioServiceReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			// checks whether the broadcast is valid and can be handled
			if ((intent == null)
					|| !"".equals(intent
							.getAction() ) )
				return;

			AudioEvents.PlaybackEvent e = AudioEvents.PlaybackEvent
					.valueOf(intent
							.getStringExtra( "" ));

			switch (e) {
			case Paused:
				if (awaitingPause) {
					lastAudioItem = (AudioItem) intent
							.getParcelableExtra(
									"");
					awaitingPause = false;
				}
				break;

			default:
				break;
			}
		}
	}
}
