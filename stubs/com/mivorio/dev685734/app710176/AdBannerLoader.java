/*
 * No method here resets interstitialsFinished; same-package code reads it.
 */
package com.mivorio.dev685734.app710176;

import android.app.Activity;
import android.widget.LinearLayout;

import com.mivorio.dev685734.app710176.ads.AdPlacement;

/**
 * Stand-in for the ad network's banner loader, which cannot be had here: it shows no ad and leaves
 * the screens' ad areas empty. It counts the interstitials that it is told have ended.
 */
public final class AdBannerLoader {

	static int interstitialsFinished = 0;

	private AdBannerLoader() {
	}

	public static void load(Activity activity, LinearLayout adLayout) {
	}

	public static void showBanner(Activity activity, LinearLayout adLayout, AdPlacement placement) {
	}

	public static void onInterstitialFinished() {
		interstitialsFinished++;
	}
}
