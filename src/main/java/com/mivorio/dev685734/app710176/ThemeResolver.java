package com.mivorio.dev685734.app710176;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Finds the theme resource an activity runs with: the one its manifest entry names, else the
 * application's.
 */
public final class ThemeResolver {

	private ThemeResolver() {
	}

	public static int resolve(Context context) {
		int theme = 0;
		if (context instanceof Activity) {
			try {
				theme = context.getPackageManager().getActivityInfo(
						((Activity) context).getComponentName(), 0).theme;
			} catch (PackageManager.NameNotFoundException e) {
				theme = 0;
			}
		}
		return theme != 0 ? theme : context.getApplicationInfo().theme;
	}
}
