package com.mivorio.dev685734.app710176;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * The app's one cache of decoded photos, keyed by asset path and sized to an eighth of the app's
 * memory class. A photo that is not cached yet is loaded by the caller's ThumbnailLoadTask.
 */
public class ImageCache {

	private static ImageCache instance;

	private final LruCache<String, BitmapDrawable> cache;

	private ImageCache(Context context) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		cache = new LruCache<String, BitmapDrawable>(activityManager.getMemoryClass() * 1024 / 8) {
			@Override
			protected int sizeOf(String key, BitmapDrawable value) {
				return value.getBitmap().getByteCount() / 1024 + 1;
			}
		};
	}

	public static synchronized ImageCache getInstance(Context context) {
		if (instance == null) {
			instance = new ImageCache(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Answers the cached photo, or starts loadTask and answers null; the task then puts the photo
	 * into this cache and onto its view.
	 */
	public BitmapDrawable getBitmap(String assetPath, ThumbnailLoadTask loadTask) {
		BitmapDrawable bitmap = cache.get(assetPath);
		if (bitmap == null) {
			loadTask.execute();
		}
		return bitmap;
	}

	void put(String assetPath, BitmapDrawable bitmap) {
		cache.put(assetPath, bitmap);
	}
}
