package com.mivorio.dev685734.app710176;

import android.app.Application;

/**
 * The app's Application; gives code without a Context of its own, such as FileAssetProvider's
 * messages, the running instance.
 */
public class MivorioApplication extends Application {

	private static MivorioApplication instance;

	public static MivorioApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}
