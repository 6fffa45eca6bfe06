/*
 * Serves this app's images to other apps as a content provider. At creation it makes sure a
 * fixed-name image file exists in the app's private files directory, and if it has to create the
 * file it notifies observers of CONTENT_URI. getType answers from a small table of file extensions
 * and MIME types. openFile, query, insert, update and delete hand out no data.
 */
package com.vellabex.ui;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

public class PhotoFileProvider extends ContentProvider {

    /**
     * Only used as the URI whose observers are notified when onCreate creates the file.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://eu.janmuller.android.simplecropimage.example/");

    /**
     * Keys keep the leading dot, so "a.jpg" matches but "ajpg" does not.
     */
    private static final HashMap<String, String> MIME_TYPES = new HashMap<String, String>();
    static {
        MIME_TYPES.put(".jpg", "image/jpeg");
        MIME_TYPES.put(".jpeg", "image/jpeg");
    }

    @Override
    public String getType(Uri uri) {
        String mimeType = null;
        String url = uri.toString();
        // Suffix matching is case-sensitive, so ".JPG" gives null, as does any other ending such
        // as ".png". Both keys map to the same type, so the HashMap's iteration order cannot
        // change the result.
        for (String ext : MIME_TYPES.keySet()) {
            if (url.endsWith(ext)) {
                mimeType = MIME_TYPES.get(ext);
                break;
            }
        }
        return mimeType;
    }

    @Override
    public boolean onCreate() {
        try {
            // Runs before the provider serves any call, so the file exists before openFile is
            // reached.
            File file = new File(getContext().getFilesDir(), "padmavati.jpg");
            if (!file.exists()) {
                file.createNewFile();
                getContext().getContentResolver().notifyChange(CONTENT_URI , null);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Returning false reports a failed start, for example when createNewFile throws an
            // IOException.
            return false;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The provider writes nothing here.
        File file = new File(getContext().getFilesDir(), "padmavati.jpg");
        if (file.exists()) {
        }
        // The file is never handed out, whether it exists or not
        throw new FileNotFoundException(uri.getPath());
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // No rows exist, so nothing is ever deleted.
        return 0;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
