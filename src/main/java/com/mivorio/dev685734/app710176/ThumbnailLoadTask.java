package com.mivorio.dev685734.app710176;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Decodes an asset off the main thread, halved until it fits TextureLimits, puts it into the
 * ImageCache and shows it on the view, unless the view's tag has meanwhile named another asset
 * (a recycled view).
 */
public class ThumbnailLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {

	private final WeakReference<ImageView> viewRef;
	private final Context context;
	private final String assetPath;

	public ThumbnailLoadTask(ImageView imageView, String assetPath) {
		this.viewRef = new WeakReference<ImageView>(imageView);
		this.context = imageView.getContext().getApplicationContext();
		this.assetPath = assetPath;
	}

	@Override
	protected BitmapDrawable doInBackground(Void... params) {
		AssetManager assets = context.getAssets();
		BitmapFactory.Options options = new BitmapFactory.Options();
		try {
			options.inJustDecodeBounds = true;
			decode(assets, options);
			options.inSampleSize = 1;
			while (options.outWidth / options.inSampleSize > TextureLimits.maxBitmapWidth
					|| options.outHeight / options.inSampleSize > TextureLimits.maxBitmapHeight) {
				options.inSampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			Bitmap bitmap = decode(assets, options);
			if (bitmap == null) {
				return null;
			}
			BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
			ImageCache.getInstance(context).put(assetPath, drawable);
			return drawable;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	private Bitmap decode(AssetManager assets, BitmapFactory.Options options) throws IOException {
		InputStream in = assets.open(assetPath);
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
	}

	@Override
	protected void onPostExecute(BitmapDrawable drawable) {
		ImageView view = viewRef.get();
		if (drawable != null && view != null && assetPath.equals(view.getTag())) {
			view.setImageDrawable(drawable);
			view.setTag(null);
		}
	}
}
