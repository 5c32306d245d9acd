// Stand-in for an obfuscated URI/path helper library the code calls as yd.UriPathResolver /
// yd.a_2 (library not identified, so not served): a file's URI, and a URI's file path.
package yd;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public final class UriPathResolver {
    private UriPathResolver() {
    }

    public static Uri getUri(Context context, File file) {
        return Uri.fromFile(file);
    }

    /** The file path of a file: URI, or the _data column a content: URI's provider gives; else "". */
    public static String getPath(Context context, Uri uri, ContentResolver resolver) {
        if (uri == null) return "";
        if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath() == null ? "" : uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) || resolver == null) return "";
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                return path == null ? "" : path;
            }
        } catch (RuntimeException ignored) {
        }
        return "";
    }
}
