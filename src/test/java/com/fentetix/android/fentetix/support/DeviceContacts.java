package com.fentetix.android.fentetix.support;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;

/**
 * The device's address book (ContactsContract's phone rows) for a test: the names and numbers
 * given, answered in the columns asked for.
 */
public class DeviceContacts extends ReadOnlyProvider {
    private static String[][] people = new String[0][];

    /** Pairs of name and number. */
    public static void install(String... namesAndNumbers) {
        people = new String[namesAndNumbers.length / 2][];
        for (int i = 0; i < people.length; i++) {
            people[i] = new String[] { namesAndNumbers[2 * i], namesAndNumbers[2 * i + 1] };
        }
        Robolectric.setupContentProvider(DeviceContacts.class, "com.android.contacts");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (String[] person : people) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = projection[i].equals("data1") ? person[1] : person[0];
            }
            cursor.addRow(row);
        }
        return cursor;
    }
}
