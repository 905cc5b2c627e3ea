package com.gh.common.util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore

/**
 * The file path behind a picked Uri.
 */
object UriUtils {

    /**
     * A file Uri's own path, or the file path a content provider gives for the Uri (its _data
     * column); "" when there is none.
     */
    fun getPathFromUri(context: Context, uri: Uri): String {
        // A file Uri's path is returned without querying any provider.
        if (ContentResolver.SCHEME_FILE == uri.scheme) return uri.path ?: ""
        val column = MediaStore.MediaColumns.DATA
        // query returns null when no provider answers, and the cursor is closed by use.
        context.contentResolver.query(uri, arrayOf(column), null, null, null)?.use { cursor ->
            val index = cursor.getColumnIndex(column)
            // Only the first row counts. A missing _data column (index -1) or a null value gives
            // "".
            if (index >= 0 && cursor.moveToFirst()) return cursor.getString(index) ?: ""
        }
        return ""
    }
}
