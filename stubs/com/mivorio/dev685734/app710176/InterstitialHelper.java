/*
 * Every hook reports no ad, and loadAd requests nothing.
 */
package com.mivorio.dev685734.app710176;

import android.app.Activity;

/**
 * Stand-in for the ad network's interstitial, which cannot be had here: no ad is ever ready, so
 * InterstitialHelperBase.showInterstitial runs each pending action at once.
 */
public class InterstitialHelper extends InterstitialHelperBase {

	@Override
	protected int getAdState() {
		return AdState.ON_DISMISS_OR_FAIL;
	}

	@Override
	protected boolean canShowAd() {
		return false;
	}

	@Override
	protected boolean tryShowAd(Activity activity) {
		return false;
	}

	@Override
	protected boolean isAdReady() {
		return false;
	}

	@Override
	protected void loadAd() {
	}
}
