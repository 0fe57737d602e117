/*
 * Checks that sharing a photo works from both screens. The grid's context menu and the detail
 * screen's share item must each start a chooser that wraps an ACTION_SEND of a FileAssetProvider
 * content URI. The provider must serve that URI with the same bytes as the bundled asset, report
 * image/jpeg, and answer queries with name, size and type. A second test checks that a URI naming
 * a missing asset fails to open with the app's formatted message, and that its query row carries
 * no _size column.
 */
package com.mivorio.dev685734.app710176;

import static com.mivorio.dev685734.app710176.Screens.PHOTOS;
import static com.mivorio.dev685734.app710176.Screens.contextItem;
import static com.mivorio.dev685734.app710176.Screens.read;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Photo file names in resource order. The assertions expect entry n to be the photo at grid
	 * child n and at pager position n.
	 */
	private final String[] files = app.getResources().getStringArray(R.array.Gallery115803_photo_files);

	@Test
	public void bothScreensShareThePhotoThatTheProviderServes() throws Exception {
		Gallery115803 index = Robolectric.buildActivity(Gallery115803.class).setup().get();
		RecyclerView grid = (RecyclerView) index.findViewById(R.id.recycler);
		// The argument 3 selects the share action on the second laid-out cell, so the chooser must
		// carry files[1].
		index.onContextItemSelected(contextItem(grid.getChildAt(1), 3));
		assertSharesPhoto(shadowOf(index).getNextStartedActivity(), PHOTOS + files[1]);

		// index_position 3 opens the detail screen on the fourth photo, so its share must carry
		// files[3] rather than the grid's files[1].
		Intent open = new Intent(app, Gallery115803_Content.class).putExtra("index_position", 3);
		Gallery115803_Content detail = Robolectric.buildActivity(Gallery115803_Content.class, open)
				.setup().get();
		shadowOf(detail).clickMenuItem(R.id.share);
		assertSharesPhoto(shadowOf(detail).getNextStartedActivity(), PHOTOS + files[3]);
	}

	@Test
	public void anAssetThatIsNotThereIsNotFound() throws Exception {
		Uri uri = Uri.parse(
				"content://com.mivorio.dev685734.app710176.provider.FileAssetProvider/" + PHOTOS + "none.jpg");
		try {
			app.getContentResolver().openInputStream(uri);
			fail();
		} catch (FileNotFoundException e) {
			// The message is built from the unable_to_open_file string with the full URI as its
			// argument, not just the file name.
			assertEquals(app.getString(R.string.unable_to_open_file, uri), e.getMessage());
		}
		// Without a length the size column is left out.
		Cursor row = app.getContentResolver().query(uri, null, null, null, null);
		assertEquals(-1, row.getColumnIndex("_size"));
		row.close();
	}

	/**
	 * Checks the intent's shape first, then opens the attached URI through the resolver and
	 * compares the result with the asset read directly.
	 */
	private void assertSharesPhoto(Intent chooser, String assetPath) throws IOException {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content://com.mivorio.dev685734.app710176.provider.FileAssetProvider/" + assetPath,
				uri.toString());

		ContentResolver resolver = app.getContentResolver();
		byte[] photo = read(app.getAssets().open(assetPath));
		assertArrayEquals(photo, read(resolver.openInputStream(uri)));
		assertArrayEquals(photo,
				read(resolver.openTypedAssetFileDescriptor(uri, "image/*", null).createInputStream()));
		assertEquals("image/jpeg", resolver.getType(uri));
		Cursor row = resolver.query(uri, null, null, null, null);
		assertTrue(row.moveToFirst());
		// The display name is the URI's last segment, which for a shared photo is its file name
		// from the files array.
		assertEquals(uri.getLastPathSegment(), row.getString(row.getColumnIndex("_display_name")));
		assertEquals(photo.length, row.getLong(row.getColumnIndex("_size")));
		assertEquals("image/jpeg", row.getString(row.getColumnIndex("mime_type")));
		row.close();
	}
}
