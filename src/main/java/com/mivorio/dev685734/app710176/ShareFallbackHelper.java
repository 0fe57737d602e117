package com.mivorio.dev685734.app710176;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Build;

/**
 * What the wallpaper job falls back on: the system's own wallpaper picker, and whether this device
 * refuses a wallpaper set from a stream.
 */
public final class ShareFallbackHelper {

	private ShareFallbackHelper() {
	}

	/** Whether the device refuses WallpaperManager.setStream, e.g. under a device policy. */
	public static boolean isStreamMethodBlocked() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
				&& !WallpaperManager.getInstance(MivorioApplication.getInstance())
						.isSetWallpaperAllowed();
	}

	/** Whether an activity handles Intent.ACTION_SET_WALLPAPER. */
	public static boolean hasFallback() {
		MivorioApplication app = MivorioApplication.getInstance();
		return new Intent(Intent.ACTION_SET_WALLPAPER).resolveActivity(app.getPackageManager()) != null;
	}

	/** Opens the wallpaper picker. */
	public static void runFallback(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
	}
}
