/*
 * Checks the app's FileProvider, under authority com.lorbetec.ysxxl.mi.fileprovider, against a
 * three-byte file in the files directory. A query that asks only for the orientation column gets
 * one row holding 0. A query with no projection, or with orientation among other columns, gets the
 * usual OpenableColumns display name and size.
 */
package com.fentavel.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.core.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareAssetProviderTest {

    @Test
    public void orientationGetsZeroAndOtherQueriesTheFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getFilesDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        // getUriForFile throws IllegalArgumentException unless the file's directory is covered by
        // the provider's path configuration.
        Uri uri = FileProvider.getUriForFile(context, "com.lorbetec.ysxxl.mi.fileprovider", file);

        try (Cursor orientation = context.getContentResolver().query(uri, new String[]{"orientation"}, null, null, null)) {
            assertEquals(1, orientation.getCount());
            assertTrue(orientation.moveToFirst());
            assertEquals(0, orientation.getInt(0));
        }
        try (Cursor row = context.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("shot.png", row.getString(row.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(3, row.getLong(row.getColumnIndex(OpenableColumns.SIZE)));
        }
        // When orientation is asked for along with another column, the row still holds the file's
        // display name; getColumnIndex would give -1 and getString would throw otherwise.
        String[] twoColumns = {"orientation", OpenableColumns.DISPLAY_NAME};
        try (Cursor row = context.getContentResolver().query(uri, twoColumns, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("shot.png", row.getString(row.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        }
    }
}
