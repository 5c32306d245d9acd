// Stand-in for PictureSelector's picker screen (io.github.lucksiege:pictureselector, not served). Its
// fragment asks the device for a picture (the gallery: ACTION_GET_CONTENT; the camera: the app's
// camera interceptor or ACTION_IMAGE_CAPTURE), copies it into the app's cache, has the app's
// CropEngine crop it (answering to UCrop.REQUEST_CROP), then hands the result over and closes.
package com.luck.picture.lib.basic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CropEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnCameraInterceptListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.DateUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class PictureSelectorSupporterActivity extends AppCompatActivity {
    static final int REQUEST_PICK = 1001;
    static final int REQUEST_CAMERA = 1002;

    /** What the next picker screen does (the real library keeps its config statically as well). */
    static Request pending;

    static final class Request {
        boolean camera;
        CropEngine cropEngine;
        OnCameraInterceptListener cameraInterceptor;
        OnResultCallbackListener<LocalMedia> listener;
    }

    private Request request;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        request = pending;
        pending = null;
        if (request == null) {
            finish();
            return;
        }
        getSupportFragmentManager().beginTransaction().add(new PickerFragment(), "picker").commitNow();
    }

    void deliver(ArrayList<LocalMedia> result) {
        if (result == null) {
            if (request.listener != null) request.listener.onCancel();
            setResult(Activity.RESULT_CANCELED);
        } else {
            if (request.listener != null) request.listener.onResult(result);
            setResult(Activity.RESULT_OK, new Intent().putExtra(PictureSelector.EXTRA_RESULT, result));
        }
        finish();
    }

    /** The headless fragment that the camera interceptor and the crop engine start their screens from. */
    public static class PickerFragment extends Fragment {
        private LocalMedia current;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Request request = ((PictureSelectorSupporterActivity) requireActivity()).request;
            if (!request.camera) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE), REQUEST_PICK);
            } else if (request.cameraInterceptor != null) {
                request.cameraInterceptor.openCamera(this, SelectMimeType.ofImage(), REQUEST_CAMERA);
            } else {
                File out = new File(cameraDir(requireContext()), DateUtils.getCreateFileName("IMG_") + ".jpg");
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out)), REQUEST_CAMERA);
            }
        }

        /** Where the camera writes its pictures (the camera stand-in too). */
        public static File cameraDir(Context context) {
            File dir = new File(context.getCacheDir(), "camera");
            dir.mkdirs();
            return dir;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            PictureSelectorSupporterActivity host = (PictureSelectorSupporterActivity) requireActivity();
            if (resultCode != Activity.RESULT_OK) {
                host.deliver(null);
                return;
            }
            try {
                if (requestCode == UCrop.REQUEST_CROP) {
                    Uri output = UCrop.getOutput(data);
                    current.setCutPath(output.getPath());
                    current.setCut(true);
                    finish(host);
                    return;
                }
                String path;
                if (data != null && data.getData() != null) {
                    path = copyToCache(data.getData());
                } else if (requestCode == REQUEST_CAMERA) {
                    path = newestPicture();
                } else {
                    path = null;
                }
                if (path == null) {
                    host.deliver(null);
                    return;
                }
                current = LocalMedia.generate(path);
                if (host.request.cropEngine != null) {
                    ArrayList<LocalMedia> all = new ArrayList<>();
                    all.add(current);
                    host.request.cropEngine.onStartCrop(this, current, all, UCrop.REQUEST_CROP);
                } else {
                    finish(host);
                }
            } catch (IOException e) {
                host.deliver(null);
            }
        }

        private void finish(PictureSelectorSupporterActivity host) {
            ArrayList<LocalMedia> result = new ArrayList<>();
            result.add(current);
            host.deliver(result);
        }

        private String newestPicture() {
            File newest = null;
            File[] files = cameraDir(requireContext()).listFiles();
            if (files != null) {
                for (File f : files) {
                    if (f.length() > 0 && (newest == null || f.lastModified() >= newest.lastModified())) newest = f;
                }
            }
            return newest == null ? null : newest.getAbsolutePath();
        }

        private String copyToCache(Uri uri) throws IOException {
            String name = uri.getLastPathSegment() == null ? "picked" : new File(uri.getLastPathSegment()).getName();
            if (!name.contains(".")) name += ".jpg";
            File dir = new File(requireContext().getCacheDir(), "picked");
            dir.mkdirs();
            File out = new File(dir, System.currentTimeMillis() + "_" + name);
            try (InputStream in = requireContext().getContentResolver().openInputStream(uri);
                 OutputStream os = new FileOutputStream(out)) {
                if (in == null) return null;
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) os.write(buf, 0, n);
            }
            return out.getAbsolutePath();
        }
    }
}
