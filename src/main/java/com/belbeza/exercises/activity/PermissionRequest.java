/*
 * When both READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE are held, the callback runs at once;
 * otherwise it is queued and only the missing permissions are requested. Only the first queued
 * callback starts a system request, and later ones wait for the same answer. onResult empties the
 * queue whatever the outcome and runs the callbacks only if nothing is still missing. After a
 * denial they are dropped without being called.
 */
package com.belbeza.exercises.activity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * The permission check shared by {@link BasePermissionActivity} and
 * {@link BasePermissionFragmentActivity}: asks for the dangerous permissions the manifest requests
 * and runs every waiting callback once they are granted.
 */
class PermissionRequest {

    /**
     * onResult compares against this code, so answers to the activity's other permission requests
     * are ignored.
     */
    static final int REQUEST_CODE = 1001;

    /** The dangerous permissions AndroidManifest.xml asks for (the ad SDK needs them). */
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private final Activity activity;
    /** Callbacks waiting for the answer to the request in flight. */
    private final List<BasePermissionActivity.PermissionCallback> pending = new ArrayList<>();

    PermissionRequest(Activity activity) {
        this.activity = activity;
    }

    void start(BasePermissionActivity.PermissionCallback callback) {
        List<String> missing = missing();
        if (missing.isEmpty()) {
            callback.onGranted();
            return;
        }
        pending.add(callback);
        // A non-empty queue before this add means a request is already in flight, so no second
        // dialog starts. For example, with two calls before the answer, the first requests and the
        // second just waits.
        if (pending.size() == 1) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    void onResult(int requestCode) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // Copying and clearing first leaves the queue empty after every answer, granted or denied,
        // so the next start issues a fresh request.
        List<BasePermissionActivity.PermissionCallback> callbacks = new ArrayList<>(pending);
        pending.clear();
        // Rechecks the actual grant state, so a partial grant counts the same as a denial.
        if (missing().isEmpty()) {
            for (BasePermissionActivity.PermissionCallback callback : callbacks) {
                callback.onGranted();
            }
        }
    }

    private List<String> missing() {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }
}
