/*
 * Serves shared files through FileProvider. A query whose projection is exactly the one column
 * "orientation" gets a built-in one-row answer instead. Every other query, including one with a
 * null or multi-column projection, goes to FileProvider unchanged.
 */
package com.fentavel.core;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import androidx.core.content.FileProvider;

public class ShareAssetProvider extends FileProvider {
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (isMediaStoreOrientationProjection(projection)) {
            return queryMediaStoreOrientation();
        }
        return super.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    private boolean isMediaStoreOrientationProjection(String[] projection) {
        return projection != null && projection.length == 1 && "orientation".equals(projection[0]);
    }

    private Cursor queryMediaStoreOrientation() {
        // One column named as requested, room for one row; that row always reports orientation 0.
        MatrixCursor cursor = new MatrixCursor(new String[]{"orientation"}, 1);
        cursor.addRow(new Object[]{0});
        return cursor;
    }
}
