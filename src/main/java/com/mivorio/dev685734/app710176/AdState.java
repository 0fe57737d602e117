package com.mivorio.dev685734.app710176;

/**
 * When InterstitialHelperBase.showInterstitial runs its pending action.
 */
public final class AdState {
	/** Before the ad. */
	public static final int IMMEDIATE = 0;
	/** As soon as the ad shows. */
	public static final int ON_SHOW = 1;
	/** When the ad is dismissed. */
	public static final int ON_DISMISS = 2;
	/** When the ad is dismissed or fails. */
	public static final int ON_DISMISS_OR_FAIL = 3;

	private AdState() {
	}
}
