package io.rong.imkit.utils;

import android.webkit.MimeTypeMap;

import java.util.Locale;

/** File helpers of the chat's media sending. */
public class SeduxTranslateSession {

    /** The MIME type of a local file, from its name's extension ("/a/b.MP4" gives "video/mp4"); null when unknown. */
    public static String getContentType(String path) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        if (extension == null || extension.isEmpty()) {
            int dot = path.lastIndexOf('.');
            extension = dot < 0 ? "" : path.substring(dot + 1);
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT));
    }
}
