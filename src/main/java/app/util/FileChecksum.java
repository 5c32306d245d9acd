package app.util;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * The MD5 of a file in Base64, as a direct upload's checksum and Content-MD5 header carry it.
 */
public class FileChecksum {

    /** Null when the file can't be read. */
    public static String compute(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                md5.update(buffer, 0, n);
            }
            return Base64.encodeToString(md5.digest(), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }
}
