/*
 * Shows a grid of image thumbnails loaded from the app's assets and lets the user open, share or
 * set any of them as wallpaper. The adapter lists thumbnails from one string array, while
 * wallpaper and share look up the full image by the same position in a second array, so both
 * arrays must stay in the same order. A long press builds a context menu whose item id is the grid
 * position and whose group id picks the action; the menu handler then checks the storage
 * permission before applyWallpaper runs. applyWallpaper either streams the asset straight to the
 * WallpaperManager or copies it into the public Pictures folder and hands a media-store uri to a
 * set-as chooser. The shared flag wallpaperSetPending links that path to WallpaperReceiver, which
 * shows a success toast when the system broadcasts that the wallpaper changed.
 */
package com.mivorio.dev685734.app710176;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery115803 extends MivorioActivity {

    /**
     * Resolved once in onCreate; -1 means no theme has been resolved yet.
     */
    int themeId = -1;
    private int selectedIndex = -1;
    /**
     * Read once when the activity is created; when false, no wallpaper menu item is added and
     * applyWallpaper returns at once.
     */
    private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private boolean shareEnabled = true;
    /**
     * Set true just before a stream-based wallpaper set and false on failure, so the receiver
     * toasts only for changes this activity started.
     */
    private boolean wallpaperSetPending = false;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Edge length in pixels of each square thumbnail; computed in onCreate before the adapter
     * creates any view holder, which sizes its image view from it.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * 0 selects a vertical list and 1 a grid; only the grid gets the spacing decoration.
     */
    private int layoutType = 1;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    GalleryAdapter adapter;
    /**
     * Grid position saved before a permission request, because the request's result arrives later
     * in onRequestPermissionsResult.
     */
    private int pendingPosition;
    /**
     * Set to 2 before requesting storage permission; onRequestPermissionsResult only acts on that
     * same value.
     */
    int permissionRequestCode;
    /**
     * Shared by all instances; used only to test whether the current theme is the material one.
     */
    private static MivorioActivity.ThemeHelper themeHelper = new MivorioActivity.ThemeHelper();
    /**
     * Copy the image from assets to a public file on external storage (if the application is
     * permitted access). The image will be placed in the Pictures folder; if an image with the same
     * name already exists, suffix a number to the image name.
     * @param position  Position of the image in the array of photo files.
     * @param forWallpaper  Whether the file is being copied so it can be used in the built-in
     *                      wallpaper setter (i.e., a generic name should be used).
     * @return file:// uri of the target file or null if no target file could be determined.
     */
    private Uri copyImageToGallery(int position, boolean forWallpaper) {
        // Stays null when there is no asset path or no target file can be built, and callers
        // receive that null.
        Uri resultUri = null;
        String assetUri = getAssetPath(position);
        if (assetUri != "") {
            Uri uri = Uri.parse(assetUri);
            if (uri != null) {
                String fileNameAndExtension = uri.getLastPathSegment();
                String baseName = fileNameAndExtension;
                // The extension keeps its leading dot, for example "photo.png" gives ".png", so it
                // can be appended directly to a base name.
                String extension = fileNameAndExtension.substring(fileNameAndExtension.lastIndexOf("."));

                // For wallpaper copies the base name is fixed, so repeated copies become
                // wallpaper.jpg, wallpaper1.jpg and so on instead of keeping the asset's name.
                if (forWallpaper) {
                    baseName = "wallpaper";
                    if (fileNameAndExtension != null && !"".equals(fileNameAndExtension)) {
                        int extensionPos = fileNameAndExtension.lastIndexOf(".");
                        extension = fileNameAndExtension.substring(extensionPos);
                    } else {
                        extension = ".jpg";
                    }
                } else {
                    if (fileNameAndExtension == null || "".equals(fileNameAndExtension)) {
                        baseName = "image";
                        extension = ".jpg";
                    }
                }

                File filePath;
                // From API level 8 the public Pictures directory is asked of the platform; on
                // older devices the same path is built by hand under external storage. Either way
                // the image goes into one fixed subfolder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    filePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Desain Rak TV");
                } else {
                    filePath = new File(Environment.getExternalStorageDirectory() +
                            File.separator + "Pictures" +
                            File.separator + "Desain Rak TV");
                }
                // The subfolder is created on first use; if mkdirs fails, the copy below fails
                // with an IOException that is only logged.
                if (!filePath.exists()) {
                    filePath.mkdirs();
                }

                String uniquePath = filePath.getAbsolutePath();
                if (uniquePath != null) {
                    uniquePath = makeUniqueFileUri(uniquePath, baseName, extension);
                }

                File target = null;
                if (uniquePath != null) {
                    resultUri = Uri.parse(uniquePath);
                    if (resultUri != null) {
                        target = new File(resultUri.getPath());
                    }
                }

                if (target != null) {
                    try {
                        // The media scanner broadcast is sent only after the copy succeeds, so the
                        // gallery indexes a complete file. If the copy throws, the exception is
                        // logged and the uri is still returned.
                        copyStream(getResources().getAssets().openFd(assetUri), target);
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, resultUri));
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }

        return resultUri;
    }

    /**
     * Gets the asset path of the photo file.
     * @param position  The position of the photo file to get its asset path.
     * @return The asset path of the photo file at the specified position, or an empty string if
     * there is no file at the specified position.
     */
    private String getAssetPath(int position) {
        Resources resources = getResources();
        // The position indexes the full-image array directly, so it must lie within that array's
        // bounds; an out-of-range position throws instead of returning an empty string.
        String[] files = resources.getStringArray(R.array.Gallery115803_photo_files);
        String assetUri = "";
        if (files[position] != "") {
            assetUri = "Gallery115803/gallery_710176_685734_115803/" + files[position];
        }
        return assetUri;
    }

    /**
     * Generate a unique filename for a file uri.
     * @param directoryUri  Directory part of the URI to check for uniqueness.
     * @param baseName  Base name of the image to check for uniqueness.
     * @param extension  Extension of the image to check for uniqueness.
     * @return File uri that is unique in the specified directory for the specified extension.
     */
    private static String makeUniqueFileUri(String directoryUri, String baseName, String extension) {
        String filenameWithExtension = baseName + extension;
        File file = new File(directoryUri, filenameWithExtension);
        // Counting starts at 1 and stops at the first free name: if image.jpg and image1.jpg
        // exist, the result ends in image2.jpg.
        int number = 0;
        while (file.exists()) {
            number++;
            filenameWithExtension = baseName + number + extension;
            file = new File(directoryUri, filenameWithExtension);
        }

        return "file://" + directoryUri + File.separator + filenameWithExtension;
    }

    /**
     * Copies an asset to a file through an 8192-byte buffer. On failure, the finally block closes
     * whichever streams were opened and the exception is rethrown; on success, the streams are
     * closed after the try instead.
     */
    private static void copyStream(AssetFileDescriptor assetFd, File target)
            throws IOException {
        BufferedOutputStream bufferedOutputStream = null;
        InputStream bufferedInputStream = null;
        boolean copied = false;

        try {
            byte[] buf = new byte[8192];
            int c;
            bufferedInputStream = new BufferedInputStream(assetFd.createInputStream());
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(target));
            while ((c = bufferedInputStream.read(buf)) != -1) {
                bufferedOutputStream.write(buf, 0, c);
            }
            copied = true;
        } catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            // on failure, close whatever streams were opened
            if (!copied) {
                try {
                    if (bufferedInputStream != null) {
                        bufferedInputStream.close();
                    }
                    if (bufferedOutputStream != null) {
                        bufferedOutputStream.close();
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                    throw ex;
                }
            }
        }

        // Only reached after a full copy, so both streams are non-null here; closing the buffered
        // output also flushes its last partial buffer to the file.
        try {
            bufferedInputStream.close();
            bufferedOutputStream.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        }
    }

    /**
     * Requires external storage write permission on the copy path; onContextItemSelected and
     * onRequestPermissionsResult call it only after that permission is granted.
     */
    private void applyWallpaper(int position) {
        /*
           Wallpaper setting logic:
           Below API level 9 (unless ShareFallbackHelper rules the stream method out), set the
           wallpaper directly from the asset stream. Otherwise, hand the image to a set-as activity
           via ACTION_ATTACH_DATA; fall back to the stream method if no activity handles it.
        */
        if (!wallpaperEnabled) {
            return;
        }

        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD &&
                !ShareFallbackHelper.isStreamMethodBlocked()) {
            String assetPath = getAssetPath(position);
            if (assetPath != "") {
                try {
                    // Set before the call so that the WALLPAPER_CHANGED broadcast, which may
                    // arrive while setStream runs, already finds the flag and shows the success
                    // toast.
                    wallpaperSetPending = true;
                    InputStream bitmapStream = getResources().getAssets().open(assetPath);
                    WallpaperManager.getInstance(Gallery115803.this).setStream(bitmapStream);
                    bitmapStream.close();
                    getActivityTitleForAnalytics();
                } catch (java.io.IOException e) {
                    wallpaperSetPending = false;
                    Toast.makeText(
                            Gallery115803.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG)
                            .show();
                }
            }
        } else {
            String assetPath = getAssetPath(position);
            android.content.Intent setAsIntent = null;

            if (assetPath != "") {
                // Passes wallpaperEnabled as the wallpaper flag; it is always true here because of
                // the early return above, so the copy gets the generic wallpaper name.
                Uri fileUri = this.copyImageToGallery(position, wallpaperEnabled);

                // The set-as workflow is given a content uri from the media store.
                File copiedFile = new File(fileUri.getPath());
                String filePath = copiedFile.getAbsolutePath();
                ContentResolver contentResolver = getContentResolver();
                // Looks up an existing media-store row whose DATA column equals the copied file's
                // absolute path, so a file that is already indexed is reused rather than added
                // again.
                Cursor cursor = contentResolver.query(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { android.provider.MediaStore.Images.ImageColumns._ID }, MediaStore.Images.ImageColumns.DATA + "=? ", new String[]{ filePath }, null);
                Uri uriImage = null;

                // When a row is found, its numeric id is appended to the external images uri, for
                // example id 42 gives .../images/media/42.
                if (cursor != null && cursor.moveToFirst()) {
                    int id = cursor.getInt(cursor.getColumnIndex(android.provider.MediaStore.MediaColumns._ID));
                    uriImage = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                } else {
                    // If the scanner has not indexed the new file yet, a row holding only its path
                    // is inserted, and the returned content uri is used instead.
                    if (copiedFile.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, filePath);
                        uriImage = contentResolver.insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }

                if (uriImage != null) {
                    // ACTION_ATTACH_DATA with an image type lets apps offering "set as"
                    // (wallpaper, contact photo and so on) handle the content uri.
                    setAsIntent = new android.content.Intent(android.content.Intent.ACTION_ATTACH_DATA);
                    setAsIntent.setDataAndType(uriImage, "image/*");
                    setAsIntent.putExtra("mimeType", "image/*");

                    Intent chooserIntent = android.content.Intent.createChooser(
                            setAsIntent,
                            getString(R.string.set_as_chooser_title));
                    // The chooser is started in a new task.
                    chooserIntent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();

                    try {
                        startActivity(chooserIntent);
                    } catch(ActivityNotFoundException ex) {
                        // With no activity able to take the image, a helper-provided fallback
                        // wins; otherwise the wallpaper is set from the asset stream, the same way
                        // as on old devices.
                        if (ShareFallbackHelper.hasFallback()) {
                            ShareFallbackHelper.runFallback(this);
                        } else {
                            // No set-as activity available: set the wallpaper from the asset stream
                            try {
                                if (assetPath != "") {
                                    try {
                                        wallpaperSetPending = true;
                                        InputStream bitmapStream = getResources().getAssets().open(assetPath);
                                        WallpaperManager.getInstance(this).setStream(bitmapStream);
                                        bitmapStream.close();
                                        getActivityTitleForAnalytics();
                                    } catch (IOException e) {
                                        wallpaperSetPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG)
                                                .show();
                                    }
                                }
                            } catch (NullPointerException e) {
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(com.mivorio.dev685734.app710176.R.string.Gallery115803_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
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
        return false;
    }
    
    @Override
    protected boolean isParentReachable() {
        return themeHelper.isTheme(this, "material");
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
     * Item ids carry the grid position and group ids the action: 1 wallpaper, 2 zoom, 3 share,
     * matching the menu built in onCreateContextMenu. Handled groups return true even when their
     * feature flag is off.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean result;
        int position = item.getItemId();
        // A position of -1 means the item came from no bound grid cell, so it is passed to the
        // superclass.
        if (position != -1) {
            switch(item.getGroupId())  {
                case 1: // wallpaper handler
                    if (wallpaperEnabled) {
                        // The code and position are stored before any request, because the
                        // permission result comes back asynchronously through
                        // onRequestPermissionsResult.
                        permissionRequestCode = 2;
                        pendingPosition = position;
                        if (ContextCompat.checkSelfPermission(this,
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {

                            // Should we show an explanation?
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                                // Show an explanation to the user; the permission is requested
                                // again from the dialog's button.
                                String message = getString(
                                        R.string.file_save_permission_request);

                                // Only the positive button requests the permission; cancel just
                                // closes the dialog and the wallpaper is not set.
                                DialogInterface.OnClickListener dialogClick =
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                switch (which) {
                                                    case DialogInterface.BUTTON_POSITIVE:
                                                        // Yes button clicked
                                                        ActivityCompat.requestPermissions(Gallery115803.this,
                                                                new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                                permissionRequestCode);
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            }
                                        };

                                new android.support.v7.app.AlertDialog.Builder(this)
                                        .setMessage(message)
                                        .setPositiveButton(android.R.string.ok, dialogClick)
                                        .setNegativeButton(android.R.string.cancel, dialogClick)
                                        .create()
                                        .show();
                            } else {
                                // No explanation needed, we can request the permission.
                                ActivityCompat.requestPermissions(this,
                                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        permissionRequestCode);
                            }
                        } else {
                            // Permission has already been granted
                            applyWallpaper(position);
                        }
                    }
                    result = true;
                    break;
                case 2: // zoom - not currently implemented for photo index
                    result = true;
                    break;
                case 3: // share handler
                    if (shareEnabled) {
                        android.content.Intent shareIntent = null;
                        shareIntent = new android.content.Intent(android.content.Intent.ACTION_SEND);
                        shareIntent.setType("image/jpeg");
                        String assetPath = getAssetPath(position);
                        if (assetPath != "") {
                            // The image is shared through a content uri made of the app's
                            // FileAssetProvider authority followed by the asset path, so no copy
                            // to external storage is needed for sharing.
                            shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, android.net.Uri.parse("content://com.mivorio.dev685734.app710176.provider.FileAssetProvider/" + assetPath));
                            shareIntent = android.content.Intent.createChooser(shareIntent, getString(R.string.share_using));
                        } else {
                            shareIntent = null;
                        }
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    result = true;
                    break;
                default:
                    // Groups other than 1, 2 and 3 are left to the superclass.
                    result = super.onContextItemSelected(item);
                    break;
            }
        } else {
            result = super.onContextItemSelected(item);
        }
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Listen for the wallpaper-changed broadcast so that we know when the wallpaper has been set
        android.content.IntentFilter filter = new android.content.IntentFilter(android.content.Intent.ACTION_WALLPAPER_CHANGED);
        // Registered before any wallpaper can be set from this screen, so no change broadcast
        // started here is missed.
        registerReceiver(wallpaperReceiver, filter);
        
        // Only resolved when no theme is set yet.
        if (themeId == -1) {
            themeId = ThemeResolver.resolve(this);
        }
        setToolbarTitle(R.string.Gallery115803_activity_title);

        recyclerView = findViewById(R.id.recycler);

        if (recyclerView != null) {

            WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // Starts from a third of the shorter screen side. For a 1000 x 1920 screen: min(333,
            // 640) = 333, and 1000 / 333 = 3 columns.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / thumbnailSize;

            // Integer division drops the remainder; when the screen width is not an exact
            // multiple, one more column is added. In the example 3 < 1000 / 333.0 = 3.003, so
            // there are 4 columns.
            if (columnCount < (double) display.getWidth() / thumbnailSize) {
                columnCount++;
            }
            // The size is then recomputed so the columns fill the width exactly: 1000 / 4 = 250
            // pixels. For 1080 wide: 360, 3 columns, no extra column, 360 pixels.
            thumbnailSize = display.getWidth() / columnCount;

            recyclerView.setHasFixedSize(true);

            // layoutType is 1 unless changed, so the grid with columnCount columns is the normal
            // case.
            switch (layoutType) {
                case 0:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    this.layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);

            adapter = new GalleryAdapter(this);

            if (layoutType == 1) {
                // Spacing applies only to the grid layout.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this));
            }

            recyclerView.setAdapter(adapter);
        }

        // The ad area is loaded even when the layout has no recycler view.
        LinearLayout contentAdLayout = this.findViewById(R.id.contentAdLayout);
        AdBannerLoader.load(this, contentAdLayout);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Balances the registerReceiver call in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregister the receiver for the wallpaper-changed broadcast.
        unregisterReceiver(wallpaperReceiver);
    }


    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {    
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();  // Always call the superclass method first
    }

    /**
     * The wallpaper setter broadcasts an android.intent.action.WALLPAPER_CHANGED intent when the
     * operation completes. Catch the broadcast, and display a message to the user to indicate that
     * the wallpaper has been set.
     */
    private final class WallpaperReceiver extends android.content.BroadcastReceiver {
        @Override
        public void onReceive(Context context, android.content.Intent intent) {
            // Only toasts for changes started by this activity; any wallpaper change, including
            // ones made elsewhere, clears the flag afterwards.
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
            }
            wallpaperSetPending = false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] perm, int[] grantResults) {
        switch (requestCode) {
            // Matches the request code set in onContextItemSelected; a denied or cancelled request
            // leaves the wallpaper unset without a message.
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Permission granted!
                    applyWallpaper(pendingPosition);
                }
                return;
            }

            default:
                super.onRequestPermissionsResult(requestCode, perm, grantResults);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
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
        setContentView(com.mivorio.dev685734.app710176.R.layout.photo_index_main);
    }





    /**
     * Binds one square thumbnail per entry of the index-file array; the cell count equals that
     * array's length, and each position maps to the same position in the full-image array used for
     * wallpaper and share.
     */
    public final class GalleryAdapter extends RecyclerView.Adapter {

        private ImageCache imageCache = null;
        int photoArrayId = R.array.Gallery115803_photo_index_files;
        Resources resources = getResources();
        /**
         * Read when the adapter is constructed, so the list is fixed for the adapter's lifetime.
         */
        String[] fileNames = resources.getStringArray(photoArrayId);
        private final LayoutInflater inflater;
        private Context context;

        public GalleryAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);

            imageCache = ImageCache.getInstance(this.context);
        }

        @Override
        public int getItemCount() {
            return fileNames.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder abstractItemViewHolder, int position) {

            ThumbnailViewHolder viewHolder = (ThumbnailViewHolder) abstractItemViewHolder;

            if (viewHolder != null && viewHolder.thumbnail != null) {
                // Builds the asset path from the same folder prefix as getAssetPath, but from the
                // thumbnail array.
                String file = "Gallery115803/gallery_710176_685734_115803/" + fileNames[position];

                ThumbnailLoadTask loadTask = new ThumbnailLoadTask(viewHolder.thumbnail, file);
                // The tag records which path this recycled view is waiting for; the load task is
                // handed to the cache so it can supply the bitmap when it is not cached yet.
                viewHolder.thumbnail.setTag(file);

                // Fetch the bitmap for display; if it is not available yet, the load task supplies it later
                BitmapDrawable bitmap = imageCache.getBitmap(file, loadTask);

                if (bitmap != null) {
                    // Set the thumbnail bitmap
                    viewHolder.thumbnail.setImageDrawable(bitmap);
                    // The tag is cleared once a cached bitmap has been set directly, leaving
                    // nothing to wait for.
                    viewHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.index_grid_entry, parent, false);

            return new ThumbnailViewHolder(v);
        }

        public final class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            public ThumbnailViewHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);

                // Without either feature, no context menu listener is attached and a long press
                // shows no menu.
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                this.thumbnail = itemView.findViewById(R.id.thumbnail);

                if (this.thumbnail != null) {
                    // Every cell is made a thumbnailSize square, so the grid fills the screen
                    // width computed in onCreate.
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            /**
             * OnClick method
             * @param view The view that was clicked.
             */
            @Override
            public final void onClick(View view) {
                // May be -1 if the holder is not bound to an item; that value is passed on as
                // index_position unchanged.
                int position = this.getAdapterPosition();

                try {
                    // The detail activity is looked up by name at run time; if the class cannot be
                    // loaded, the exception is swallowed and the tap does nothing.
                    Class targetClass = Class.forName("com.mivorio.dev685734.app710176.Gallery115803_Content");
                    Intent intent = new Intent(Gallery115803.this, targetClass);
                    intent.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("index_position", position);
                    ActivityLauncher.start(Gallery115803.this, intent);
                } catch (ClassNotFoundException e) {
                }
            }

            /**
             * Initialize the context menu, respecting the activity's flags to decide whether or not to show the wallpaper setter and/or share options.
             * @param contextMenu The menu to attach the context menu to.
             * @param view The view that initiated the context menu creation.
             * @param contextMenuInfo The extra info for the creation
             */
            @Override
            public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
                // Despite its name, this value is used as each item's id, not its group;
                // onContextItemSelected reads it back as the grid position.
                int groupId = this.getAdapterPosition();
                contextMenu.setHeaderTitle(R.string.photo_context_menu_title);

                if (wallpaperEnabled) {
                    // Group 1 is the wallpaper action and group 3 the share action; group 2 (zoom)
                    // is never added here.
                    contextMenu.add(1, groupId, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    contextMenu.add(3, groupId, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }


}
