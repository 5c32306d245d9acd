/*
 * Helpers for local media files. They resolve MIME types, read file sizes, turn content URIs into
 * file paths, save a video's first frame as a JPEG, find a per-app sandbox directory, and build
 * upload metadata beans. createVideoFileInfo and createImageFileInfo combine getFileSize,
 * getMimeType and FileChecksum into one SeduxSilentSmartBean, and return null when no checksum can
 * be computed. URI lookups use the content resolver from SeduxVipdialog.getInstance(), and any
 * error there yields an empty path.
 */
package app.util;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.galrafen.you.libs.base.SeduxVipdialog;
import com.galrafen.you.libs.bean.SeduxSilentSmartBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

@Instrumented
public class MediaFiles {

    private static final Object lock = new Object();

    /**
     * getting mime type of media file
     * flagFile: 1 为图片，2 为视频
     * */
    public static String getMimeType(String filePath,int flagFile){
        // Returns an empty extension for names it cannot read as a URL file name, such as names
        // with spaces. The fallbacks below cover that case.
        String extension = MimeTypeMap.getFileExtensionFromUrl(filePath);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (TextUtils.isEmpty(mimeType)){
            String path = getFilePathFromUri(Uri.parse(filePath));
            String pathExtension = getFileExtension(path);
            if (pathExtension != null) {
                // Lower-cased before the lookup, so "clip.MP4" is looked up as "mp4" and maps to
                // video/mp4.
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(pathExtension.toLowerCase());
            }
        }
        if (TextUtils.isEmpty(mimeType)){
            String extension1 = getFileExtension(filePath);
            if (extension1 != null) {
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension1.toLowerCase());
            }
        }
        if (TextUtils.isEmpty(mimeType)){
            if (flagFile == 1)
                mimeType = "image/jpeg";
            else if (flagFile == 2)
                mimeType = "video/mp4";
        }
        return mimeType;
    }

    /**
     * getting suffix of the media file
     * */
    public static String getFileExtension(String file){
        if (file == null){
            return null;
        }
        int i = file.lastIndexOf('.');
        if (i == -1){
            return null;
        }
        return file.substring(i + 1);
    }


    /***
     * 得到文件路径
     *
     * @param uri  文件路径
     * @return  文件的真实路径
     */
    public static String getFilePathFromUri(Uri uri) {
        if (uri==null||"".equalsIgnoreCase(uri.toString())){
            return "";
        }
        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {column};
        try {
            cursor = SeduxVipdialog.getInstance().getContentResolver().query(uri, projection, null, null,
                    null);
            int columnIndex = -1;
            if (cursor != null) {
                columnIndex = cursor.getColumnIndexOrThrow(column);
            }
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(columnIndex);
            }
            return "";
        } catch (Exception e) {
            Log.e("Error", String.valueOf(e.getMessage()));
            return "";
        } finally {
            // Closed in finally so the cursor is released on every return path, including the
            // early return of the column value.
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * Returns 0 for missing files, directories and I/O errors; otherwise the size is the opened
     * channel's length in bytes.
     */
    public static long getFileSize(File f) throws Exception {
        long size = 0;
        FileInputStream fis = null;
        FileChannel channel = null;
        try {
            if (f.exists() && f.isFile()) {
                fis = new FileInputStream(f);
                channel = fis.getChannel();
                size = channel.size();
            }
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } finally {
            try {
                if (channel != null) {
                    channel.close();
                }
            } catch (IOException e) {
            }
        }
        return size;
    }

    /**
     * 从本地视频文件中截取第一帧并保存为图片
     *
     * @param url 视频文件路径
     * @return 保存的图片路径，失败时为空字符串
     */
    public static String extractVideoFrame(Activity activity, String url) {
        Bitmap bitmap;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        File file = new File(url);
        if (file.exists()) {
            try {
                retriever.setDataSource(url);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            bitmap = retriever.getFrameAtTime(0);
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            String message = "Picture not available";
            CustomToast toast = new CustomToast(activity,message,2);
            toast.show();
            return "";
        }
        // A null frame skips the save step, and the method ends with "".
        if (bitmap != null) {
            String state = Environment.getExternalStorageState();
            if (!state.equals(Environment.MEDIA_MOUNTED)) {
                // The bitmap is recycled here because no caller will receive it.
                bitmap.recycle();
                return "";
            }

            try {
                Calendar c = new GregorianCalendar();
                SimpleDateFormat dfs = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                String time = dfs.format(c.getTime());
                File filesDir = activity.getDataDir();
                String path = filesDir + "/framePicture/";
                String fileName = time + ".jpg";
                File dirPath = new File(path);
                // If the directory cannot be created, opening the output stream throws, and the
                // catch below leads to the "" result.
                if (!dirPath.exists()) {
                    dirPath.mkdirs();
                }
                File captureFile = new File(path, fileName);
                FileOutputStream fos = new FileOutputStream(captureFile);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                } finally {
                    fos.close();
                }
                return captureFile.getPath();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 沙盒目录
     *
     * @return 文件存储路径
     */
    public static String getSandboxDir(Activity activity) {
        // Returns "" when there is no activity or no usable storage directory; otherwise the path
        // ends with a separator.
        if (activity == null) {
            return "";
        }
        File sandbox = activity.getExternalFilesDir("");
        if (sandbox == null) {
            //判断是否有SD卡
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                //SD卡位置
                sandbox = activity.getExternalFilesDir("");
            } else {
                //app data
                sandbox = activity.getFilesDir();
            }
        }
        // Otherwise creates a Sandbox subfolder if needed and returns it with a trailing
        // separator; a base of /x/files gives /x/files/Sandbox/.
        if (sandbox == null) {
            return "";
        } else {
            File file = new File(sandbox.getAbsolutePath(), "Sandbox");
            if (!file.exists()) {
                file.mkdirs();
            }
            return file.getAbsolutePath() + File.separator;
        }
    }

    /**
     * 创建media文件信息
     * */
    public static SeduxSilentSmartBean createVideoFileInfo(File file) {
        // A failure to read the size is only logged and building continues; only a missing
        // checksum aborts with null.
        SeduxSilentSmartBean fileInfoSPModel = new SeduxSilentSmartBean();
        fileInfoSPModel.setFilename(file.getName());
        try {
            fileInfoSPModel.setByte_size(getFileSize(file));
        } catch (Exception e) {
            e.printStackTrace();
        }
        fileInfoSPModel.setContent_type(MediaFiles.getMimeType(file.getPath(),2));
        // When FileChecksum.compute returns null, the whole result is null, so callers must handle
        // a null bean.
        String md5 = FileChecksum.compute(file);
        if (md5 == null){
            return null;
        }
        fileInfoSPModel.setChecksum(md5.trim());
        return fileInfoSPModel;

    }

    /**
     *  创建image文件信息
     **/
    public static SeduxSilentSmartBean createImageFileInfo(File file) {
        // Same steps as the video version, but with flag 1, so an unknown extension falls back to
        // image/jpeg.
        SeduxSilentSmartBean fileInfoSPModel = new SeduxSilentSmartBean();
        fileInfoSPModel.setFilename(file.getName());
        try {
            fileInfoSPModel.setByte_size(getFileSize(file));
        } catch (Exception e) {
            e.printStackTrace();
        }
        fileInfoSPModel.setContent_type(MediaFiles.getMimeType(file.getPath(),1));
        String md5 = FileChecksum.compute(file);
        if (md5 == null){
            return null;
        }
        fileInfoSPModel.setChecksum(md5.trim());
        return fileInfoSPModel;

    }


    /**
     * Decodes only the bounds through the instrumented BitmapFactory wrapper and loads no pixels.
     * The decoder sets outWidth or outHeight to -1 when it cannot read the file, so a readable
     * image header gives true.
     */
    public static boolean isValidImage(String path){
        BitmapFactory.Options options = new BitmapFactory.Options ();
        options.inJustDecodeBounds = true;
        BitmapFactoryInstrumentation.decodeFile(path, options);
        return options.outWidth == -1 || options.outHeight == -1 ? false : true;
    }

}
