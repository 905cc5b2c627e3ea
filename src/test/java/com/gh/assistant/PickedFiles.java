package com.gh.assistant;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Test host only: stands in for the device's media store (authority "media"), which Robolectric
 * lacks. A file a person picks in a picker gets a content Uri here, and a query of that Uri gives
 * the file's path in the _data column, as the media store does.
 */
public class PickedFiles extends ContentProvider {

    /**
     * A path's index here is the id in its Uri. reset() does not clear this list, so ids keep
     * counting up across tests in one JVM.
     */
    private static final List<String> paths = new ArrayList<>();

    /** The Uri a picker answers with for the file. */
    public static synchronized Uri pick(File file) {
        // Registers on the first pick, and again after reset(), because each test starts with a
        // content resolver that has no providers.
        if (!registered) {
            Robolectric.setupContentProvider(PickedFiles.class, "media");
            registered = true;
        }
        paths.add(file.getAbsolutePath());
        return Uri.parse("content://media/external/file/" + (paths.size() - 1));
    }

    private static boolean registered;

    /** Robolectric's content resolver forgets its providers between tests. */
    public static synchronized void reset() {
        registered = false;
    }

    @Override
    public boolean onCreate() {
        // There is nothing to load, since the paths live in the static list.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A last segment that is not a number throws NumberFormatException.
        int index = Integer.parseInt(uri.getLastPathSegment());
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
        // Uses the same class lock as pick(). An index past the list gives a cursor with no rows.
        synchronized (PickedFiles.class) {
            if (index < paths.size()) cursor.addRow(new Object[]{paths.get(index)});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
