/*
 * A pick here goes through Android's document picker (ACTION_GET_CONTENT) instead of the library's
 * own album screen, so the count, size and filter limits are applied only after the picker
 * returns, to copies of the files made in the app's cache.
 */
package com.luck.picture.lib.basic;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * PictureSelector (stand-in, see PictureSelector): the screen a pick or capture runs in. Its
 * fragment asks Android's document picker or the camera (the caller's interceptor, else a camera
 * app), then hands the files back and closes.
 */
public class PictureSelectorSupporterActivity extends FragmentActivity {
    static final int CHOOSE_REQUEST = 188;
    static final int REQUEST_CAMERA = 909;
    static SelectorRequest pending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(new SelectorFragment(), "selector").commitNow();
        }
    }

    public static class SelectorFragment extends Fragment {
        private SelectorRequest request;
        private ArrayList<LocalMedia> chosen;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            request = pending;
            pending = null;
            if (request == null) {
                requireActivity().finish();
            } else if (request.camera && request.cameraIntercept != null) {
                request.cameraIntercept.openCamera(this, request.chooseMode == SelectMimeType.TYPE_ALL ? SelectMimeType.TYPE_IMAGE : request.chooseMode, REQUEST_CAMERA);
            } else if (request.camera) {
                startActivityForResult(new Intent(request.chooseMode == SelectMimeType.TYPE_VIDEO ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
            } else {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType(request.chooseMode == SelectMimeType.TYPE_IMAGE ? "image/*" : request.chooseMode == SelectMimeType.TYPE_VIDEO ? "video/*" : "*/*");
                if (request.chooseMode == SelectMimeType.TYPE_ALL) {
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
                }
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, request.multiple);
                startActivityForResult(intent, CHOOSE_REQUEST);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            Activity activity = requireActivity();
            if (requestCode == UCrop.REQUEST_CROP) {
                if (resultCode == Activity.RESULT_OK) {
                    chosen.get(0).setCutPath(UCrop.getOutput(data).getPath());
                    chosen.get(0).setCut(true);
                } else {
                    chosen.clear();
                }
            } else {
                chosen = resultCode == Activity.RESULT_OK ? collect(activity, data) : new ArrayList<>();
                if (request.cropEngine != null && !chosen.isEmpty()) {
                    request.cropEngine.onStartCrop(this, chosen.get(0), chosen, UCrop.REQUEST_CROP);
                    return;
                }
            }
            if (request.resultListener != null) {
                if (chosen.isEmpty()) {
                    request.resultListener.onCancel();
                } else {
                    request.resultListener.onResult(chosen);
                }
            } else if (!chosen.isEmpty()) {
                activity.setResult(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(PictureSelector.EXTRA_RESULT_SELECTION, chosen));
            }
            activity.finish();
        }

        /** The returned files that pass the size limit and the caller's filter, up to maxSelectNum. */
        private ArrayList<LocalMedia> collect(Context context, Intent data) {
            List<Uri> uris = new ArrayList<>();
            ArrayList<LocalMedia> chosen = new ArrayList<>();
            if (data != null && data.getClipData() != null) {
                ClipData clip = data.getClipData();
                for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
            } else if (data != null && data.getData() != null) {
                uris.add(data.getData());
            }
            try {
                // A camera app given no output URI returns only a small thumbnail Bitmap in the
                // "data" extra, so this JPEG is that thumbnail saved at full quality, not a
                // full-size photo like the library's own camera produces.
                if (uris.isEmpty() && data != null && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                    File file = newFile(context, ".jpg");
                    try (OutputStream out = new FileOutputStream(file)) {
                        ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 100, out);
                    }
                    chosen.add(describe(file, "image/jpeg"));
                }
                for (Uri uri : uris) {
                    // Picks beyond maxSelectNum are dropped without notice here, while the
                    // library's album stops the user at the limit; a limit of 0 or less still lets
                    // one item through.
                    if (chosen.size() >= Math.max(1, request.maxSelectNum)) break;
                    LocalMedia media = describe(context, uri);
                    if (request.filterMaxFileSizeKb > 0 && media.getSize() > request.filterMaxFileSizeKb * 1024) continue;
                    if (request.queryFilter != null && request.queryFilter.onFilter(media)) continue;
                    chosen.add(media);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return chosen;
        }

        private static LocalMedia describe(Context context, Uri uri) throws Exception {
            String name = uri.getLastPathSegment() == null ? "" : uri.getLastPathSegment();
            String extension = name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
            File file;
            if ("file".equals(uri.getScheme())) {
                file = new File(uri.getPath());
            } else {
                file = newFile(context, extension);
                try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
                }
            }
            String mimeType = context.getContentResolver().getType(uri);
            if (mimeType == null) mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.replace(".", "").toLowerCase());
            if (mimeType == null) mimeType = URLConnection.guessContentTypeFromName(file.getName());
            return describe(file, mimeType == null ? "" : mimeType);
        }

        private static LocalMedia describe(File file, String mimeType) {
            int width = 0, height = 0;
            long duration = 0;
            if (mimeType.startsWith("image")) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getPath(), options);
                width = options.outWidth;
                height = options.outHeight;
            } else if (mimeType.startsWith("video")) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(file.getPath());
                    duration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    width = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                    height = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                } catch (RuntimeException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
            }
            return new LocalMedia(file.getAbsolutePath(), mimeType, file.length(), width, height, duration);
        }

        private static long parse(String value) {
            return value == null ? 0 : Long.parseLong(value);
        }

        private static File newFile(Context context, String extension) {
            File dir = new File(context.getCacheDir(), "picture_selector");
            dir.mkdirs();
            return new File(dir, "PS_" + System.nanoTime() + extension);
        }
    }
}
