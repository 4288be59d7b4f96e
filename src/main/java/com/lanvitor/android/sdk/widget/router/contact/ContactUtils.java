/*
 * Reads and writes contacts through the platform ContentResolver. Both methods need the matching
 * contacts permission at run time. listAllContact walks the phone rows of the data table.
 * addContact first inserts an empty raw contact, then uses its id to attach a name row and a
 * mobile-number row.
 */
package com.lanvitor.android.sdk.widget.router.contact;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the address book through ContactsContract.
 */
public class ContactUtils {

    /**
     * Every phone number with its contact's name.
     */
    public static List<Contact> listAllContact(Context context) {
        List<Contact> contacts = new ArrayList<>();
        // Each phone row becomes one Contact, so a contact with two numbers appears twice.
        // Try-with-resources skips close when the query returns null.
        try (Cursor cursor = context.getContentResolver().query(Phone.CONTENT_URI,
                new String[]{Phone.DISPLAY_NAME, Phone.NUMBER}, null, null, null)) {
            // A null cursor, for example when the provider is missing, leaves the list empty
            // instead of throwing.
            while (cursor != null && cursor.moveToNext()) {
                // Indexes 0 and 1 follow the projection order: display name, then number.
                contacts.add(new Contact(cursor.getString(0), cursor.getString(1)));
            }
        }
        return contacts;
    }

    /**
     * Inserts a raw contact with its name and mobile number: 1 when saved, 0 when not.
     */
    public static int addContact(Context context, String name, String phone) {
        ContentResolver resolver = context.getContentResolver();
        try {
            // Empty values give a raw contact with no account fields; its URI carries the new row
            // id.
            Uri rawContact = resolver.insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues());
            if (rawContact == null) {
                return 0;
            }
            // parseId reads the id from the last path segment of the returned URI.
            long rawContactId = ContentUris.parseId(rawContact);

            ContentValues values = new ContentValues();
            values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
            values.put(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
            values.put(StructuredName.DISPLAY_NAME, name);
            resolver.insert(ContactsContract.Data.CONTENT_URI, values);

            // Clearing before reuse keeps the name columns out of the phone row.
            values.clear();
            values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
            values.put(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
            values.put(Phone.NUMBER, phone);
            values.put(Phone.TYPE, Phone.TYPE_MOBILE);
            resolver.insert(ContactsContract.Data.CONTENT_URI, values);
            return 1;
        } catch (RuntimeException e) {
            Log.w("ContactUtils", "contact not saved: " + e);
            return 0;
        }
    }
}
