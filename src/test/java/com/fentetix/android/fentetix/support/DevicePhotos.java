package com.fentetix.android.fentetix.support;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.io.File;

import org.robolectric.Robolectric;

/**
 * The device's picture store (MediaStore's images) for a test: the pictures given, each in the
 * bucket of its folder, answered by SQL as the platform's provider answers.
 */
public class DevicePhotos extends ReadOnlyProvider {
    private SQLiteDatabase db;

    public static void install(File... pictures) {
        DevicePhotos provider = Robolectric.setupContentProvider(DevicePhotos.class, "media");
        for (File picture : pictures) {
            ContentValues row = new ContentValues();
            row.put("_data", picture.getPath());
            row.put("bucket_id", String.valueOf(picture.getParent().hashCode()));
            row.put("bucket_display_name", picture.getParentFile().getName());
            provider.db.insert("images", null, row);
        }
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, bucket_id TEXT, bucket_display_name TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        return db.query("images", projection, selection, args, null, null, order);
    }
}
