// Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions, not served): asks whether the
// app holds the permissions. The host shows no permission dialog, so the answer is what has been
// granted (on a device: by the user in the settings; in a test: by the test).
package com.tbruyelle.rxpermissions3;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.rxjava3.core.Observable;

public class RxPermissions {
    private final Object host;

    public RxPermissions(FragmentActivity activity) {
        host = activity;
    }

    public RxPermissions(Fragment fragment) {
        host = fragment;
    }

    private Context context() {
        return host instanceof Fragment ? ((Fragment) host).requireContext() : (Context) host;
    }

    /** One answer: true when every one of the permissions is granted. */
    public Observable<Boolean> request(String... permissions) {
        return Observable.fromCallable(() -> {
            for (String p : permissions) {
                if (!isGranted(p)) return false;
            }
            return true;
        });
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(context(), permission) == PackageManager.PERMISSION_GRANTED;
    }
}
