package com.mivorio.dev685734.app710176;

import static com.mivorio.dev685734.app710176.Screens.PHOTOS;
import static com.mivorio.dev685734.app710176.Screens.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IndexTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void theLauncherShowsEveryThumbnailAndATapOpensThatPhoto() throws Exception {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(Gallery115803.class.getName(), launch.getComponent().getClassName());
		Gallery115803 index = Robolectric.buildActivity(Gallery115803.class, launch).setup().get();

		String[] files = app.getResources().getStringArray(R.array.Gallery115803_photo_index_files);
		RecyclerView grid = (RecyclerView) index.findViewById(R.id.recycler);
		assertEquals(files.length, grid.getChildCount());
		final ImageView second = (ImageView) grid.getChildAt(1).findViewById(R.id.thumbnail);
		awaitMain(() -> second.getDrawable() != null);
		Bitmap photo = BitmapFactory.decodeStream(app.getAssets().open(PHOTOS + files[1]));
		assertTrue(photo.sameAs(((BitmapDrawable) second.getDrawable()).getBitmap()));

		grid.getChildAt(1).performClick();
		Intent open = shadowOf(index).getNextStartedActivity();
		assertEquals(Gallery115803_Content.class.getName(), open.getComponent().getClassName());
		assertEquals(1, open.getIntExtra("index_position", -1));
	}

	@Test
	public void aRecycledViewGetsNoStaleThumbnail() throws Exception {
		ImageView view = new ImageView(app);
		final ThumbnailLoadTask stale = new ThumbnailLoadTask(view, PHOTOS + "rak_tv_1.jpg");
		// The adapter has since bound the view to another photo.
		view.setTag(PHOTOS + "rak_tv_2.jpg");
		stale.execute();
		awaitMain(() -> stale.getStatus() == AsyncTask.Status.FINISHED);
		assertNull(view.getDrawable());
	}
}
