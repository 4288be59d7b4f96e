// Stand-in for the device's contacts provider (Robolectric has none): keeps raw contacts and their
// name and phone rows in memory, and answers the phone query with name and number. Whoever runs the
// contacts jobs registers it: Robolectric.setupContentProvider(ContactsProviderStub.class,
// ContactsContract.AUTHORITY).
package com.lanvitor.android.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;

import java.util.ArrayList;
import java.util.List;

public class ContactsProviderStub extends ContentProvider {

    private final List<ContentValues> dataRows = new ArrayList<>();
    private long rawContacts;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        if (uri.equals(ContactsContract.RawContacts.CONTENT_URI)) {
            return ContentUris.withAppendedId(uri, ++rawContacts);
        }
        if (uri.equals(Data.CONTENT_URI)) {
            dataRows.add(new ContentValues(values));
            return ContentUris.withAppendedId(uri, dataRows.size());
        }
        throw new IllegalArgumentException("not supported: " + uri);
    }

    /**
     * Phone.CONTENT_URI: a row a phone number, with its raw contact's name as display name.
     */
    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                                     String sortOrder) {
        // Only Phone.CONTENT_URI is served, and selection and sortOrder are ignored, unlike the
        // platform contacts provider, which serves many URIs and filters and sorts its rows.
        if (!uri.equals(Phone.CONTENT_URI)) {
            throw new IllegalArgumentException("not supported: " + uri);
        }
        // A null projection throws here, whereas the platform provider returns all columns for it.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (ContentValues phone : dataRows) {
            if (!Phone.CONTENT_ITEM_TYPE.equals(phone.getAsString(Data.MIMETYPE))) {
                continue;
            }
            String name = null;
            for (ContentValues row : dataRows) {
                if (StructuredName.CONTENT_ITEM_TYPE.equals(row.getAsString(Data.MIMETYPE))
                        && row.getAsLong(Data.RAW_CONTACT_ID).equals(phone.getAsLong(Data.RAW_CONTACT_ID))) {
                    name = row.getAsString(StructuredName.DISPLAY_NAME);
                }
            }
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                values[i] = Phone.DISPLAY_NAME.equals(projection[i]) ? name : phone.get(projection[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // This is null for every URI, unlike the platform provider, which reports MIME types for
        // its content URIs.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("not supported: " + uri);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("not supported: " + uri);
    }
}
