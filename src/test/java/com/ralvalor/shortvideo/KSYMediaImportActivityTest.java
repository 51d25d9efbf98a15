/*
 * Installs a content provider under the MediaStore authority that answers the video query with one
 * row and every other query with none, opens KSYMediaImportActivity with read-storage permission
 * granted, waits for the single item to be bound and taps it. The activity must then finish with
 * RESULT_OK and the video's path in the filePath extra.
 */
package com.ralvalor.shortvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.TestServer;

@RunWith(RobolectricTestRunner.class)
public class KSYMediaImportActivityTest {
    /** The device's media store: one video and no thumbnails. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Columns come from the caller's projection, so the row lines up with whatever the
            // activity asks for.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)) {
                // MatrixCursor.addRow throws if the value count differs from the column count, so
                // the activity's video projection must have exactly six columns.
                cursor.addRow(new Object[]{"/sdcard/DCIM/Camera/trip.mp4", 65500, 7, "trip", "video/mp4", 2048});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining operations are not used by the test and return nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void pickingAVideoReturnsItsPath() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so the activity can query the media store straight away.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ProviderInfo info = new ProviderInfo();
        // Registering under MediaStore.AUTHORITY sends every MediaStore content URI, thumbnails
        // included, to MediaStoreProvider.
        info.authority = MediaStore.AUTHORITY;
        Robolectric.buildContentProvider(MediaStoreProvider.class).create(info);

        KSYMediaImportActivity activity = Robolectric.buildActivity(KSYMediaImportActivity.class).setup().get();
        // Loading is not finished when setup returns, so wait for both the item and a bound view
        // holder to tap.
        TestServer.await(() -> activity.mediaAdapter.getItemCount() == 1
                && activity.mediaList.findViewHolderForAdapterPosition(0) != null);
        activity.mediaList.findViewHolderForAdapterPosition(0).itemView.performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("/sdcard/DCIM/Camera/trip.mp4", shadowOf(activity).getResultIntent().getStringExtra("filePath"));
    }

}
