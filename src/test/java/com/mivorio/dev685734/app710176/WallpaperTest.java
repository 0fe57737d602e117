/*
 * Exercises the set-as-wallpaper flow from the grid's context menu and from the detail screen.
 * With storage permission, the photo is copied into Pictures/Desain Rak TV under a name whose
 * counter grows on each use. The copy is inserted into MediaStore and offered through a chooser of
 * ACTION_ATTACH_DATA. Other tests cover the permission request with code 2, the rationale dialog,
 * the direct WallpaperManager fallback when nothing handles the intent, the single toast that
 * follows only the app's own change, and a preference flag that hides every wallpaper item.
 */
package com.mivorio.dev685734.app710176;

import static com.mivorio.dev685734.app710176.Screens.PHOTOS;
import static com.mivorio.dev685734.app710176.Screens.contextItem;
import static com.mivorio.dev685734.app710176.Screens.read;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

	private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

	private final Application app = RuntimeEnvironment.getApplication();
	private final String[] files = app.getResources().getStringArray(R.array.Gallery115803_photo_files);
	/**
	 * Copies are expected here, so the existence checks and byte comparisons read files from this
	 * folder.
	 */
	private final File folder = new File(
			Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Desain Rak TV");

	@Test
	public void bothScreensOfferANumberedCopyToSetAs() throws Exception {
		shadowOf(app).grantPermissions(STORAGE);
		Gallery115803 index = Robolectric.buildActivity(Gallery115803.class).setup().get();
		View cell = ((RecyclerView) index.findViewById(R.id.recycler)).getChildAt(1);
		// Argument 1 picks the wallpaper item. Running it twice on the same cell must not
		// overwrite the first copy: the second copy gets suffix 1, and the detail screen's copy
		// later in the same test gets 2.
		index.onContextItemSelected(contextItem(cell, 1));
		assertSetsAs(shadowOf(index).getNextStartedActivity(), "wallpaper.jpg", files[1]);
		index.onContextItemSelected(contextItem(cell, 1));
		assertSetsAs(shadowOf(index).getNextStartedActivity(), "wallpaper1.jpg", files[1]);

		Intent open = new Intent(app, Gallery115803_Content.class).putExtra("index_position", 3);
		Gallery115803_Content detail = Robolectric.buildActivity(Gallery115803_Content.class, open)
				.setup().get();
		shadowOf(detail).clickMenuItem(R.id.set_as_wallpaper);
		assertSetsAs(shadowOf(detail).getNextStartedActivity(), "wallpaper2.jpg", files[3]);
	}

	@Test
	public void withoutThePermissionItIsRequestedAndOnlyAGrantCopies() {
		Gallery115803 index = Robolectric.buildActivity(Gallery115803.class).setup().get();
		View cell = ((RecyclerView) index.findViewById(R.id.recycler)).getChildAt(0);
		index.onContextItemSelected(contextItem(cell, 1));
		// No grant has been made yet, so the item requests the permission with code 2 instead of
		// copying.
		assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);

		String[] permissions = { STORAGE };
		// A denied result must leave no copy. The grant is then recorded on the app before the
		// GRANTED result, so the permission state matches the result that is delivered.
		index.onRequestPermissionsResult(2, permissions, new int[] { PackageManager.PERMISSION_DENIED });
		assertFalse(new File(folder, "wallpaper.jpg").exists());
		shadowOf(app).grantPermissions(STORAGE);
		index.onRequestPermissionsResult(2, permissions, new int[] { PackageManager.PERMISSION_GRANTED });
		assertTrue(new File(folder, "wallpaper.jpg").exists());
	}

	@Test
	public void theRationaleDialogRequestsFromItsPositiveButton() {
		// With a rationale required, the item first shows a dialog, and no permission request is
		// made until its positive button is pressed.
		shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
		Gallery115803_Content detail = Robolectric.buildActivity(Gallery115803_Content.class)
				.setup().get();
		shadowOf(detail).clickMenuItem(R.id.set_as_wallpaper);
		assertNull(shadowOf(detail).getLastRequestedPermission());
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.file_save_permission_request),
				((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The button's work may be posted to the main looper, so the looper is idled before the
		// request code is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, shadowOf(detail).getLastRequestedPermission().requestCode);
	}

	@Test
	public void withNoSetAsActivityTheStreamSetsItAndOnlyTheAppsOwnRequestToasts() {
		shadowOf(app).grantPermissions(STORAGE);
		// With activity checking on, starting an intent that nothing resolves fails, which drives
		// the app to set the wallpaper through WallpaperManager itself.
		shadowOf(app).checkActivities(true);
		Gallery115803 index = Robolectric.buildActivity(Gallery115803.class).setup().get();
		// A wallpaper change the app did not make must not produce a toast.
		changeWallpaperElsewhere();
		assertEquals(0, ShadowToast.shownToastCount());

		View cell = ((RecyclerView) index.findViewById(R.id.recycler)).getChildAt(2);
		index.onContextItemSelected(contextItem(cell, 1));
		assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
		// Only the change broadcast that follows the app's own set shows the success toast. The
		// next broadcast leaves the count at 1, so each set is acknowledged once.
		changeWallpaperElsewhere();
		assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
		changeWallpaperElsewhere();
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void theFlagRemovesEveryWallpaperItem() {
		// commit writes synchronously, so the flag is stored before the activity is built and
		// reads it.
		app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
				.putBoolean(FeatureFlags.WALLPAPER_DISABLED, true).commit();
		Gallery115803 index = Robolectric.buildActivity(Gallery115803.class).setup().get();
		View cell = ((RecyclerView) index.findViewById(R.id.recycler)).getChildAt(0);
		// contextItem gives null when no item exists: item 1 (wallpaper) is gone, while item 3
		// stays.
		assertNull(contextItem(cell, 1));
		assertNotNull(contextItem(cell, 3));

		Gallery115803_Content detail = Robolectric.buildActivity(Gallery115803_Content.class)
				.setup().get();
		// Idling lets posted setup run, such as menu inflation and pager fragment creation, before
		// the menu and fragment views are read.
		shadowOf(Looper.getMainLooper()).idle();
		Menu options = ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu();
		assertNull(options.findItem(R.id.set_as_wallpaper));
		assertNotNull(options.findItem(R.id.captions));
		// The first pager fragment's photo has its own context menu, which must drop the wallpaper
		// item too.
		View photo = detail.mPagerAdapter.fragmentRefs.get(0).get().getView().findViewById(R.id.photo);
		assertNull(contextItem(photo, 1));
		assertNotNull(contextItem(photo, 3));
	}

	private void changeWallpaperElsewhere() {
		app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The chooser attaches the MediaStore row just inserted for a copy of the photo. */
	private void assertSetsAs(Intent chooser, String copyName, String file) throws Exception {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		File copy = new File(folder, copyName);
		assertArrayEquals(read(app.getAssets().open(PHOTOS + file)), Files.readAllBytes(copy.toPath()));
		List<ShadowContentResolver.InsertStatement> inserts =
				shadowOf(app.getContentResolver()).getInsertStatements();
		// The last insert is the row for the copy just made, because each set-as call inserts one
		// row.
		ShadowContentResolver.InsertStatement row = inserts.get(inserts.size() - 1);
		// The attached URI's id must equal the number of inserts so far. For example, the third
		// copy in the first test must point at .../3.
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + inserts.size(),
				attach.getData().toString());
		assertEquals(copy.getAbsolutePath(),
				row.getContentValues().getAsString(MediaStore.Images.Media.DATA));
	}
}
