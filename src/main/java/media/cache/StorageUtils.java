package media.cache;

import android.content.Context;

import java.io.File;

/**
 * Utility for storage files
 */
public class StorageUtils {

  /**
   * Returns path to application external cache dir
   */
  public static File getExternalCacheDir(Context context) {
    // This can be null while shared storage is unavailable.
    return context.getExternalCacheDir();
  }
}
