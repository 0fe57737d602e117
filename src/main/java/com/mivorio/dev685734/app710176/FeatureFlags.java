package com.mivorio.dev685734.app710176;

import android.content.Context;

/**
 * Switches for the app's optional jobs, kept in the app's "settings" preferences; every one is
 * off unless set.
 */
public final class FeatureFlags {

	static final String WALLPAPER_DISABLED = "wallpaper_disabled";

	private FeatureFlags() {
	}

	/** When true, the screens offer no set-as-wallpaper items. */
	public static boolean isWallpaperDisabled() {
		return MivorioApplication.getInstance()
				.getSharedPreferences("settings", Context.MODE_PRIVATE)
				.getBoolean(WALLPAPER_DISABLED, false);
	}
}
