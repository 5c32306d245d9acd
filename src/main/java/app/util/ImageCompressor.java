/*
 * Shrinks a local photo that exceeds a kilobyte limit. compressIfLarge reads the photo's EXIF
 * rotation, decodes a subsampled bitmap, rotates it upright and writes it as a JPEG into a cache
 * subfolder, then returns the new path. Ownership of the bitmap passes from step to step:
 * rotateBitmap and saveBitmap recycle the bitmaps they consume, so callers must not reuse them
 * afterwards. Files within the limit, and images that fail to decode, keep their original path.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 图片压缩类：包括了把本地图片进行压缩、旋转并保存
 */
@Instrumented
public class ImageCompressor {

    /**
     * 图片太大进行压缩，返回压缩后的图片路径
     *
     * @param imagePath       图片路径
     * @param maxSizeByBytes  最大的字节kb
     * @return path
     */
    public static String compressIfLarge(String imagePath, Context context, int maxSizeByBytes) {
        File file1 = new File(imagePath);
        long size = file1.length();
        // The limit is in kilobytes: with maxSizeByBytes 500, any file above 512000 bytes is
        // processed. The rotation is read from the file first because the decoded bitmap carries
        // no EXIF data.
        if (size > maxSizeByBytes * 1024) {
            int rotateDegree = readExifRotation(imagePath);

            Bitmap bitmap = decodeScaledBitmap(imagePath, maxSizeByBytes);
            Bitmap compressed = null;
            if (bitmap != null) {
                compressed = rotateBitmap(rotateDegree, bitmap);
            }
            if (compressed != null) {
                // saveBitmap returns null when writing fails, and that null then becomes the
                // return value.
                imagePath = saveBitmap(compressed, context);
            }
        }

        return imagePath;
    }

    /**
     * 缩放Bitmap到指定大小
     *
     * @param imagePath      文件路径
     * @param maxSizeByBytes 压缩后的最大尺寸。单位：KB
     */
    public static Bitmap decodeScaledBitmap(String imagePath, int maxSizeByBytes) {
        File file = new File(imagePath);
        long originSize = file.length();
        long maxFileSize = maxSizeByBytes * 1024;
        Bitmap bitmap;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Files under the limit are decoded at full resolution without sampling.
        if (originSize >= maxFileSize) {
            options.inJustDecodeBounds = true;
            BitmapFactoryInstrumentation.decodeFile(imagePath, options);
            int yRatio = options.outHeight;
            int xRatio = options.outWidth;

            // The file-size ratio stands in for the pixel-area ratio, so its square root is the
            // per-side shrink factor. A 100 MB file against a 1024 KB limit gives a ratio of 100
            // and a factor of 10, which raises the sample size from 4 through 8 to 16.
            float radio = ((float) originSize / maxFileSize);

            double sqrRadio = Math.sqrt(radio);
            options.outHeight = (int) (yRatio / sqrRadio);
            options.outWidth = (int) (xRatio / sqrRadio);

            //inSampleSize表示缩略图大小为原始图片大小的几分之一
            int sampleSize = 4;
            while (sampleSize < sqrRadio) {
                sampleSize *= 2;
            }
            options.inSampleSize = sampleSize;
            options.inJustDecodeBounds = false;
            // The second pass decodes pixels with a sample size of 4, doubled while it is below the
            // square root of the size ratio: 4000x3000 becomes 1000x750 unless the file is huge.
            bitmap = BitmapFactoryInstrumentation.decodeFile(imagePath, options);
        } else {
            bitmap = BitmapFactoryInstrumentation.decodeFile(imagePath);
        }

        return bitmap;
    }

    private static String getCacheDirPath(Context context) {
        String filePath = "";
        // The app's internal cache is used only when external storage is both unmounted and
        // removable; every other case takes the external cache dir. A null context or null dir
        // leaves the path empty.
        if ((!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) && Environment.isExternalStorageRemovable()) {
            if (context != null && context.getCacheDir() != null && context.getCacheDir().getPath() != null) {
                filePath = context.getCacheDir().getPath();
            }
        } else {
            if (context != null && context.getExternalCacheDir() != null && context.getExternalCacheDir().getPath() != null) {
                filePath = context.getExternalCacheDir().getPath();
            }
        }
        return filePath;
    }

    public static String createPhotoFilePath(Context context) {
        String photoPath;
        // Photos go into a MyPhoto subfolder, which is created when it is missing.
        String directory = getCacheDirPath(context) + "/MyPhoto";
        File f = new File(directory);
        if (!f.exists()) {
            f.mkdirs();
        }

        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss",
                Locale.getDefault()).format(new Date(System
                .currentTimeMillis()));

        // The name joins a second-resolution timestamp with the millisecond clock, so two calls in
        // the same second still get different names unless they land in the same millisecond.
        String photoFileName = "/" + timeStamp + System.currentTimeMillis() + ".jpg";

        photoPath = f + photoFileName;

        return photoPath;
    }

    /**
     * 读取图片旋转角度
     */
    public static int readExifRotation(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // Only the three plain rotations map to degrees; normal, missing, mirrored or
            // transposed orientations, and files that cannot be read, all give 0.
            int rotateInfo = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (rotateInfo) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return degree;
    }

    /**
     * 旋转图片
     *
     * @param angle  角度
     * @param bitmap 图像
     */
    public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);

        Bitmap resizedBitmap = null;
        try {
            // Filtering smooths the rotated pixels. On OutOfMemoryError the unrotated input is
            // returned, and the input is recycled only when a distinct rotated copy was made.
            resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
        }
        if (resizedBitmap == null) {
            resizedBitmap = bitmap;
        }
        if (bitmap != resizedBitmap) {
            bitmap.recycle();
        }
        return resizedBitmap;
    }

    /**
     * 保存图片
     *
     * @param photo       图片
     * @return 返回图片保存路径
     */
    public static String saveBitmap(Bitmap photo, Context context) {
        FileOutputStream fos = null;
        String photoPath = createPhotoFilePath(context);
        try {
            fos = new FileOutputStream(photoPath);
            // Quality 100 keeps full JPEG quality, so the size saving comes only from the
            // subsampling in decodeScaledBitmap.
            photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (Exception error) {
            error.printStackTrace();
            return null;
        } finally {
            // This runs on success and on failure alike: the stream is closed and the bitmap
            // recycled, so the caller loses the bitmap either way.
            try {
                if (fos != null) {
                    fos.close();
                }
                if (photo != null) {
                    photo.recycle();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return photoPath;
    }
}
