/*
 * Base for the test content providers that supplies every write method, so subclasses only
 * implement onCreate and query; any insert, delete or update through it throws
 * UnsupportedOperationException.
 */
package com.fentetix.android.fentetix.support;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.net.Uri;

/**
 * A provider of the device's data that a test only reads: DevicePhotos, DeviceContacts.
 */
abstract class ReadOnlyProvider extends ContentProvider {

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any uri.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        throw new UnsupportedOperationException();
    }
}
