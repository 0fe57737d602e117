package com.mivorio.dev685734.app710176;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts activities through the app's interstitial, which decides when the start runs.
 */
public final class ActivityLauncher {

	private static final InterstitialHelperBase interstitial = new InterstitialHelper();

	private ActivityLauncher() {
	}

	public static void start(final Activity activity, final Intent intent) {
		interstitial.showInterstitial(activity, new Runnable() {
			@Override
			public void run() {
				activity.startActivity(intent);
			}
		});
	}
}
