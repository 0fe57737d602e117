/*
 * Shows the gallery's photos one per page in a swipeable pager, with menu options to toggle
 * captions, share the current photo and set it as wallpaper. PhotoPagerAdapter builds a
 * PhotoViewerFragment for each page from three parallel string arrays of files, titles and
 * captions. It also keeps weak references to those fragments so that a caption change can reach
 * pages already built. Caption visibility is one activity flag, which is saved and restored with
 * instance state and pushed to fragments on scroll, on page selection and on toggle. Setting a
 * wallpaper first passes a storage permission check, then either streams the asset to
 * WallpaperManager or copies it to shared Pictures storage and hands it to a chooser.
 */
package com.mivorio.dev685734.app710176;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mivorio.dev685734.app710176.ads.AdPlacement;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("nls")
public class Gallery115803_Content extends MivorioActivity implements
		ViewPager.OnPageChangeListener {
	/**
	 * Maps each page position, weakly, to the fragment last instantiated there, so the activity
	 * can reach live pages without keeping destroyed ones alive.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
		/**
		 * References are cleared but never removed, so a key can map to a reference whose get()
		 * returns null; callers must check both the reference and its result.
		 */
		Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The superclass saves and removes the fragment first; clearing the weak reference
			// afterwards stops the caption loop in onOptionsItemSelected from updating a destroyed
			// page.
			super.destroyItem(container, position, object);

			WeakReference<Fragment> frag = this.fragmentRefs.get(position);
			if (frag != null) {
				frag.clear();
			}
		}

		@Override
		public int getCount() {
			// The page count comes from the files array alone; the titles and captions arrays are
			// indexed by the same position, so they must be at least as long.
			return getResources().getStringArray(
					R.array.Gallery115803_photo_files).length;
		}

		@Override
		public Fragment getItem(int position) {
			PhotoViewerFragment result = null;

			Resources res = getResources();

			if (res != null) {
				String[] photoFiles = res
						.getStringArray(R.array.Gallery115803_photo_files);
				String[] photoTitles = res
						.getStringArray(R.array.Gallery115803_photo_titles);
				String[] photoCaptions = res
						.getStringArray(R.array.Gallery115803_photo_captions);

				if (photoFiles != null && photoTitles != null
						&& photoCaptions != null) {
					// The asset path is ROOT + UNIQUE_ID + "/" + file name, the same form
					// getPhotoPath builds; a file "a.jpg" becomes
					// "Gallery115803/gallery_710176_685734_115803/a.jpg". The current caption flag
					// is passed so new pages match the pages already shown.
					result = PhotoViewerFragment.newInstance(ROOT + UNIQUE_ID + "/"
							+ photoFiles[position], photoTitles[position],
							photoCaptions[position], captionsVisible,
							imageCache);
				}
			}
			// Null when resources or any of the three arrays are unavailable.
			return result;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The superclass returns the fragment already attached at this position if there is
			// one, and otherwise calls getItem; refreshFragment relies on this to reach a page
			// without creating a duplicate.
			Object result = super.instantiateItem(container, position);

			if (result != null) {
				PhotoViewerFragment newFrag = (PhotoViewerFragment) result;

				WeakReference<Fragment> oldFrag = this.fragmentRefs
						.get(position);
				// Clears the previous reference before replacing it, so each position tracks only
				// its newest fragment.
				if (oldFrag != null) {
					oldFrag.clear();
				}

				this.fragmentRefs.put(position, new WeakReference<Fragment>(
						newFrag));
			}
			return result;
		}
	}

	/**
	 * ACTION_WALLPAPER_CHANGED arrives whoever changes the wallpaper; wallpaperPending limits the
	 * toast to a change that follows this activity's own setStream call, and resetting it gives
	 * one toast per attempt.
	 */
	private final class WallpaperChangedReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context,
						R.string.wallpaper_set_successfully, Toast.LENGTH_LONG)
						.show();
				wallpaperPending = false;
			}
		}
	}

	/**
	 * Intent extra key holding the page to open on; onCreate reads it.
	 */
	private static final String INDEX_POSITION = "index_position";
	private final static String PHOTO_RES_TYPE = "Photo";
	private static final String ROOT = "Gallery115803/";
	private static final String UNIQUE_ID = "gallery_710176_685734_115803";
	private static final String CAPTION_STATE = "CaptionState";
	private static MivorioActivity.ThemeHelper themeHelper = new MivorioActivity.ThemeHelper();
	int selectedIndex = -1;

	PhotoPagerAdapter mPagerAdapter;
	PhotoViewPager pager;
	/**
	 * The storage permission's request code, answered in onRequestPermissionsResult.
	 */
	private final int permissionRequestCode = 2;

	private boolean honorIntentIndex = true;

	/**
	 * Read once when the activity is constructed; it gates the menu entries, the context menu and
	 * setAsWallpaper.
	 */
	private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
	private boolean shareEnabled = true;
	private boolean captionsEnabled = true;

	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangedReceiver();
	private boolean wallpaperPending = false;
	/**
	 * Only an initial value; onCreate overwrites it from saved state or captionsEnabled.
	 */
	private boolean captionsVisible = this.captionsEnabled;
	private ImageCache imageCache = null;

	private Uri saveImageToGallery(int position, boolean rename) {
		File newBitmapFile = null;
		Uri savedBitmap = null;

		String bitmapFilePath = getPhotoPath(position);
		if (bitmapFilePath != "") {

			Uri inputBitmapFile = Uri.parse(bitmapFilePath);

			if (inputBitmapFile != null) {
				String fileName = inputBitmapFile.getLastPathSegment();
				String basefileName = fileName;
				// Extension taken from the last dot and including it, e.g. ".jpg".
				String fileExtension = fileName.substring(fileName
						.lastIndexOf("."));

				if (rename) {
					if (fileName != null && !fileName.equals("")) {
						fileExtension = fileName.substring(fileName
								.lastIndexOf("."));
					} else {
						fileExtension = ".jpg";
					}
					basefileName = "wallpaper";
				} else {
					if (fileName == null || fileName.equals("")) {
						basefileName = "image";
						fileExtension = ".jpg";
					}
				}

				String destinationFolder = "";

				File destinationFolderFile = null;

				// API 8 and later ask Environment for the public Pictures directory; older
				// releases build the same Pictures path under the external storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					destinationFolderFile = new File(
							Environment
									.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
							File.separator + "Desain Rak TV"); //$NON-NLS-1$
				} else {
					destinationFolderFile = new File(
							Environment.getExternalStorageDirectory()
							+ File.separator + "Pictures" + File.separator + "Desain Rak TV"); //$NON-NLS-1$
				}

				// Creates the folder and any missing parents on the first save.
				if (!destinationFolderFile.exists())
					destinationFolderFile.mkdirs();
				destinationFolder = destinationFolderFile.getAbsolutePath();

				if (destinationFolder != null) {
					destinationFolder = uniqueFileUrl(destinationFolder,
							basefileName, fileExtension);
				}

				if (destinationFolder != null) {
					savedBitmap = Uri.parse(destinationFolder);
					if (savedBitmap != null)
						newBitmapFile = new File(savedBitmap.getPath());
				}

				if (newBitmapFile != null) {
					try {

						// AssetManager.openFd needs the asset stored uncompressed in the package;
						// otherwise it throws an IOException, which is handled below.
						AssetFileDescriptor fd = this.getResources().getAssets()
								.openFd(bitmapFilePath);
						copyAsset(fd, newBitmapFile);
						// The scan makes the new file visible to other apps, and setAsWallpaper
						// then looks it up in MediaStore by path.
						sendBroadcast(new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
								savedBitmap));

						return savedBitmap;
					} catch (IOException e) {
						e.printStackTrace();
						return savedBitmap;
					}
				} else {
					return savedBitmap;
				}

			}
		}
		return null;
	}

	private static String uniqueFileUrl(String prefix, String fileName,
			String fileExtension) {
		String baseUrl = "file://"; //$NON-NLS-1$
		File testFile;
		String resultFileName = fileName + fileExtension;
		testFile = new File(prefix, resultFileName);
		int counter = 0;
		while (testFile.exists()) {
			counter++;
			resultFileName = fileName + counter + fileExtension;
			testFile = new File(prefix, resultFileName);
		}
		return baseUrl + prefix + File.separator + resultFileName;
	}

	/**
	 * Both wallpaper menu entries start here. If write permission is already granted, it sets the
	 * current page as wallpaper at once. Otherwise it requests the permission, showing an
	 * explanatory dialog first when the system asks for a rationale, and
	 * onRequestPermissionsResult continues on a grant.
	 */
	private void requestStoragePermission() {
		int permissionCheck = android.support.v4.content.ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);

		if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(
					this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only OK goes on to the system request; Cancel closes the dialog, and the
						// wallpaper is not set.
						switch (which) {
						case DialogInterface.BUTTON_POSITIVE:
							ActivityCompat.requestPermissions(
									Gallery115803_Content.this,
									new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
									Gallery115803_Content.this.permissionRequestCode);
							break;

						default:
							break;
						}
					}
				};

				new android.support.v7.app.AlertDialog.Builder(this)
						.setMessage(this.getString(R.string.file_save_permission_request))
						.setPositiveButton(android.R.string.ok, listener)
						.setNegativeButton(android.R.string.cancel, listener).create().show();
			} else {
				ActivityCompat.requestPermissions(this,
						new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
						this.permissionRequestCode);
			}
		} else {
			setAsWallpaper(this.pager.getCurrentItem());
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// While swiping, two pages can be visible at once, so both get the current caption state;
		// refreshFragment ignores position + 1 past the last page.
		refreshFragment(position, this.captionsVisible, false);
		refreshFragment(position + 1, this.captionsVisible, false);
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery115803_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return PHOTO_RES_TYPE;
	}

	@Override
	protected int getDetailOverridesResId() {
		int layout = super.getDetailOverridesResId();

		// Swaps the unpinned detail styles for their pinned versions and keeps any other style
		// unchanged.
		if (layout == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			layout = R.style.DetailOverrides_PinnedWithBackgroundImage;
		} else if (layout == R.style.DetailOverrides_UnpinnedNoImage) {
			layout = R.style.DetailOverrides_PinnedNoImage;
		}
		return layout;
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isDetailActivity() {
		return true;
	}

	@Override
	protected boolean isParentReachable() {
		// The parent screen counts as reachable only under the "material" theme.
		return Gallery115803_Content.themeHelper.isTheme(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Bounds-checks index, then fetches the page through instantiateItem, which reuses an existing
	 * fragment. toggleCaptions is true only for the page where the user pressed the captions
	 * option.
	 */
	private void refreshFragment(int index, boolean showCaptions,
			boolean toggleCaptions) {
		if (index >= 0 && index < this.mPagerAdapter.getCount()) {
			PhotoViewerFragment frag = (PhotoViewerFragment) this.mPagerAdapter
					.instantiateItem(this.pager, index);
			if (frag != null) {
				frag.updateCaptions(showCaptions, toggleCaptions);
			}
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The group IDs below match those added in onCreateContextMenu: 1 for wallpaper and 3 for
		// share.
		int index = pager.getCurrentItem();
		boolean success = false;
		if (index != -1) {
			switch (item.getGroupId()) {
			case 1:
				// Set as wallpaper context menu option
				if (wallpaperEnabled) {
					requestStoragePermission();
				}
				success = true;
				break;
			// Group 2 is consumed without any action.
			case 2:
				success = true;
				break;
			case 3:
				// Share context menu option
				if (shareEnabled) {
					// createShareIntent returns null when sharing is off or the page has no photo,
					// so the activity is not started in that case.
					Intent shareIntent = createShareIntent(index);
					if (shareIntent != null) {
						startActivity(shareIntent);
					}
				}
				success = true;
				break;
			default:
				// Not our menu item
				return super.onContextItemSelected(item);
			}
		} else {
			success = super.onContextItemSelected(item);
		}

		return success;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle(R.string.Gallery115803_activity_title);

		// A missing key defaults to visible captions.
		if (savedInstanceState != null) {
			captionsVisible = savedInstanceState.getBoolean(CAPTION_STATE,
					true);
		} else {
			captionsVisible = captionsEnabled;
		}

		imageCache = ImageCache.getInstance(this);

		IntentFilter wallpaperIntent = new IntentFilter(
				Intent.ACTION_WALLPAPER_CHANGED);
		// Paired with unregisterReceiver in onDestroy.
		this.registerReceiver(this.wallpaperReceiver, wallpaperIntent);

		this.mPagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
		this.pager = findViewById(R.id.pager);
		// Converts 16 dp to pixels for the gap between pages, e.g. 32 px at density 2.0.
		this.pager.setPageMargin((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 16, this.getResources()
						.getDisplayMetrics()));
		this.pager.setAdapter(this.mPagerAdapter);

		this.pager.setOnPageChangeListener(this);
		// Opens on the page named in the intent without animation; the default of -1 keeps the
		// first page.
		if (this.honorIntentIndex) {
			Bundle extras = getIntent().getExtras();
			int index = -1;
			if (extras != null) {
				index = extras.getInt(INDEX_POSITION, -1);
			}
			if (index != -1) {
				this.pager.setCurrentItem(index, false);
			}
		}

		LinearLayout layout = findViewById(R.id.contentAdLayout);
		AdBannerLoader.showBanner(this, layout, AdPlacement.CONTENT);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		if (wallpaperEnabled)
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		if (shareEnabled)
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.photo_viewer_options_menu, menu);
		if (menu != null) {
			// Removes inflated entries for features that are turned off.
			if (!captionsEnabled) {
				menu.removeItem(R.id.captions);
			}
			if (!wallpaperEnabled) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}
		if (shareEnabled) {
			// Share is added in code with R.id.share as its ID, so onOptionsItemSelected matches
			// it like an inflated item.
			MenuItem m = menu
					.add(0, R.id.share, 0, R.string.options_menu_share);
			if (m != null) {
				m.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				m.setIcon(R.drawable.ic_share_black_24dp);
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(this.wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean result = true;

		int itemId = item.getItemId();

		switch (itemId) {
		case R.id.share:
			startActivity(createShareIntent(pager.getCurrentItem()));
			break;
		case R.id.captions:
			// Flips the shared flag; the current page gets toggleCaptions true, and the other live
			// pages only get the new state.
			this.captionsVisible = !this.captionsVisible;
			int currentItem = this.pager.getCurrentItem();

			refreshFragment(currentItem, this.captionsVisible, true);

			// Walks the weak references, skipping the current page and any fragment already
			// collected; pages built later get the flag through getItem.
			for (int i = 0; i < this.mPagerAdapter.getCount(); i++) {
				PhotoViewerFragment frag = null;
				WeakReference<Fragment> fragRef = this.mPagerAdapter.fragmentRefs
						.get(i);
				if (fragRef != null) {
					frag = (PhotoViewerFragment) fragRef.get();
				}
				if (i != currentItem && frag != null) {
					frag.updateCaptions(this.captionsVisible, false);
				}
			}
			break;
		case R.id.set_as_wallpaper:
			requestStoragePermission();
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}

		return result;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		switch (requestCode) {
		// An empty grantResults, as on a cancelled request, counts as denied.
		case permissionRequestCode:
			// Handle wallpaper permission
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// Continues with whichever page is showing when the result arrives.
				setAsWallpaper(this.pager.getCurrentItem());
			}
			break;

		default:
			super.onRequestPermissionsResult(requestCode, permissions,
					grantResults);
		}
	}
	

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Reads the same key as onCreate before the superclass restores the views.
		if (savedInstanceState != null) {
			captionsVisible = savedInstanceState.getBoolean(CAPTION_STATE,
					true);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			// Stored under CAPTION_STATE, which onCreate and onRestoreInstanceState read back.
			outState.putBoolean(CAPTION_STATE,
					captionsVisible);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_main);
	}

	@Override
	public void onPageSelected(int position) {
		this.pager.activeView = null;

		refreshFragment(position, this.captionsVisible, false);
	}

	/**
	 * Copies the asset in 8 KB chunks until read returns -1, then closes both streams in finally.
	 * Errors are logged and rethrown to saveImageToGallery.
	 */
	private static void copyAsset(AssetFileDescriptor descriptor, File outFile)
			throws IOException {

		final int CHUNK = 8192; // 8 KB

		InputStream input = null;
		OutputStream output = null;
		try {
			byte[] buf = new byte[CHUNK];
			input = new BufferedInputStream(descriptor.createInputStream());
			output = new BufferedOutputStream(new FileOutputStream(outFile));

			while (true) {
				int count = input.read(buf);
				if (count == -1)
					break;
				output.write(buf, 0, count);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (input != null)
					input.close();
				if (output != null)
					output.close();
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Builds an ACTION_SEND of type image/jpeg whose stream is a content URI under the app's
	 * FileAssetProvider authority followed by the asset path, and wraps it in a chooser. Returns
	 * null when sharing is off or the position has no photo.
	 */
	private Intent createShareIntent(int index) {

		Intent shareIntent = null;
		if (shareEnabled) {
			shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.setType("image/jpeg");

			String photoPath = getPhotoPath(index);
			if (photoPath != "") {
				shareIntent.putExtra(
						Intent.EXTRA_STREAM,
						Uri.parse("content://com.mivorio.dev685734.app710176"
								+ ".provider.FileAssetProvider/"
								+ photoPath));
			} else {
				shareIntent = null;
			}

			if (shareIntent != null) {
				return Intent.createChooser(shareIntent,
						getString(R.string.share_using));
			}
		}

		return null;
	}

	/**
	 * Returns the asset path for position, or "" when position is out of range or its entry is
	 * empty; callers test for "" before using it.
	 */
	private String getPhotoPath(int position) {

		String photoPath = "";
		Resources resources = getResources();

		final String[] photoFileIds = resources
				.getStringArray(R.array.Gallery115803_photo_files);
		if (position >= 0 && position < photoFileIds.length
				&& photoFileIds[position] != "") {
			photoPath = ROOT + UNIQUE_ID + "/" + photoFileIds[position];
		}

		return photoPath;
	}

	/**
	 * Below Gingerbread, unless ShareFallbackHelper reports the stream method blocked, the asset is
	 * streamed straight to WallpaperManager. Otherwise it is copied to shared storage, given a MediaStore
	 * entry and offered to other apps through an ACTION_ATTACH_DATA chooser. When no app handles
	 * that chooser, ShareFallbackHelper or a direct stream is used instead.
	 */
	private void setAsWallpaper(int index) {

		if (!wallpaperEnabled)
			return;

		// Before Gingerbread, and unless ShareFallbackHelper blocks it, the asset is streamed
		// straight into WallpaperManager with no copy to storage.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD
				&& !ShareFallbackHelper.isStreamMethodBlocked()) {
			String photoPath = getPhotoPath(index);

			if (photoPath != "") {
				try {
					// Set before setStream so that the wallpaper-changed broadcast shows the
					// success toast; reset on failure so a later outside change shows no toast.
					wallpaperPending = true;
					InputStream inputStream = this.getResources().getAssets()
							.open(photoPath);
					WallpaperManager.getInstance(this).setStream(inputStream);
					inputStream.close();
					
					getActivityTitleForAnalytics();
				} catch (IOException e) {
					wallpaperPending = false;
					Toast.makeText(this, R.string.failed_to_set_wallpaper,
							Toast.LENGTH_LONG).show();
				}

			}
		} else {
			Uri imageStorageUri = null;
			Uri imageSavedUri = null;

			if (wallpaperEnabled) {
				String photoPath = getPhotoPath(index);
				if (photoPath != "") {
					// wallpaperEnabled is true here, so the copy is named "wallpaper" plus the
					// asset's extension.
					imageStorageUri = saveImageToGallery(index, wallpaperEnabled);
					String imagePath = imageStorageUri.getPath();

					// get a File
					File image = new File(imagePath);

					// get absolute path and use an SQL query to get media
					// file id
					String absolutePath = image.getAbsolutePath();
					// Looks up an existing MediaStore row whose DATA column equals the copy's
					// absolute path.
					Cursor cursor = getContentResolver()
							.query(Media.EXTERNAL_CONTENT_URI,
									new String[] { Media._ID },
									Media.DATA + "=? ",
									new String[] { absolutePath }, null);

					if (cursor != null && cursor.moveToFirst()) {
						// if already in gallery
						int id = cursor.getInt(cursor
								.getColumnIndex(MediaStore.MediaColumns._ID));
						imageSavedUri = Uri.withAppendedPath(
								Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
					} else if (image.exists()) {
						// if not in gallery
						ContentValues value = new ContentValues();
						value.put(Media.DATA, absolutePath);
						imageSavedUri = getContentResolver().insert(
								Media.EXTERNAL_CONTENT_URI, value);
					}
					if (cursor != null)
						cursor.close();

					if (imageSavedUri != null) {
						// ACTION_ATTACH_DATA with the MediaStore URI lets the user choose which
						// app applies the image; the mimeType extra repeats the type for receivers
						// that read it.
						Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
						intent.setDataAndType(imageSavedUri, "image/*");
						intent.putExtra("mimeType", "image/*");

						intent = Intent.createChooser(intent,
								getString(R.string.set_as_chooser_title));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

						getActivityTitleForAnalytics();
						try {
							startActivity(intent);

						} catch (ActivityNotFoundException e) {
							// When no app takes the chooser, ShareFallbackHelper's fallback is
							// used if there is one; otherwise the asset is streamed to
							// WallpaperManager as on older releases.
							if (ShareFallbackHelper.hasFallback()) {
								ShareFallbackHelper.runFallback(this);
							} else {
								try {
									if (photoPath != "") {
										try {
											wallpaperPending = true;
											InputStream inputStream = this
													.getResources().getAssets()
													.open(photoPath);
											WallpaperManager.getInstance(this)
													.setStream(inputStream);
											inputStream.close();

											getActivityTitleForAnalytics();
										} catch (IOException ex) {
											wallpaperPending = false;
											Toast.makeText(
													this,
													R.string.failed_to_set_wallpaper,
													Toast.LENGTH_LONG).show();
										}
									}
								} catch (NullPointerException ne) {
								}
							}
						}
					}
				}
			}
		}
	}
}
