/*
 * Serves files bundled in the app's assets through a content provider, using each URI's path,
 * without its leading slash, as the asset path. Both open methods resolve that path and open it
 * with the AssetManager set in onCreate, turning any failure into FileNotFoundException with a
 * localized message. query returns a single row with name, optional size and a fixed JPEG type.
 */
package com.mivorio.dev685734.app710176;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {

  /**
   * Set in onCreate; every open and query reads it, so they rely on onCreate having run first.
   */
  private AssetManager assets;

  /**
   * Fills the unable_to_open_file string with the URI, so each FileNotFoundException names the URI
   * that failed.
   */
  private static String errorMessage(Uri uri) {
    return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
  }

  /**
   * Drops the leading "/" so the path is relative to the assets root, e.g. "/img/a.jpg" becomes
   * "img/a.jpg"; null for a URI with no path.
   */
  private static String assetPath(Uri uri) {
    return TextUtils.isEmpty(uri.getPath()) ? null : uri.getPath().substring(1);
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    // We don't support delete.
    return 0;
  }

  @Override
  public String getType(Uri uri) {
    // The same type is given for every URI, matching the mime_type column in query.
    return "image/jpeg";
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    // We don't support insert.
    return null;
  }

  @Override
  public boolean onCreate() {
    assets = getContext().getAssets();
    return true;
  }

  @Override
  public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
    String path = assetPath(uri);
    if (path == null) {
      throw new FileNotFoundException(errorMessage(uri));
    }
    try {
      // openFd works only on assets stored uncompressed in the package; a compressed asset throws
      // IOException and surfaces as FileNotFoundException.
      return assets.openFd(path);
    } catch (IOException e) {
      throw new FileNotFoundException(errorMessage(uri));
    }
  }

  @Override
  public ParcelFileDescriptor openFile(Uri uri, String mode) {
    return null;
  }

  @Override
  public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts)
      throws FileNotFoundException {
    // mimeTypeFilter and opts are ignored, so this opens the same descriptor as openAssetFile.
    String path = assetPath(uri);
    if (path == null) {
      throw new FileNotFoundException(errorMessage(uri));
    }
    try {
      return assets.openFd(path);
    } catch (IOException e) {
      throw new FileNotFoundException(errorMessage(uri));
    }
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
      String sortOrder) {
    // Open the file and close it again just to get the length.
    String path = assetPath(uri);
    long length = 0;
    if (path != null) {
      try {
        AssetFileDescriptor fd = assets.openFd(path);
        if (fd != null) {
          length = fd.getLength();
          fd.close();
        }
      } catch (IOException e) {
        // Keep whatever length was read; without one the size column is left out.
      }
    }

    String[] columns;
    // Zero means no path, a failed open or an empty asset; the size column is then dropped. E.g.
    // ".../img/a.jpg" at 2048 bytes yields ("a.jpg", 2048, "image/jpeg", "a.jpg").
    if (length == 0) {
      columns = new String[] {
          "_display_name", "mime_type", "_data"
      };
    } else {
      columns = new String[] {
          "_display_name", "_size", "mime_type", "_data"
      };
    }

    // Projection, selection and sortOrder are ignored; the columns are fixed above.
    MatrixCursor cursor = new MatrixCursor(columns);
    if (length == 0) {
      cursor.addRow(new Object[] {
          uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()
      });
    } else {
      cursor.addRow(new Object[] {
          uri.getLastPathSegment(), length, "image/jpeg", uri.getLastPathSegment()
      });
    }

    return cursor;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    // Updates are not supported; zero rows are reported as changed.
    return 0;
  }
}
