/*
 * Gives a FragmentActivity base the same wiring as BasePermissionActivity. startPermissionCheck
 * queues the callback in this screen's own PermissionRequest, and the permission result is
 * forwarded to it so the callbacks run if everything is now granted.
 */
package com.belbeza.exercises.activity;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

/**
 * {@link BasePermissionActivity}'s permission check for screens that are a FragmentActivity.
 */
public class BasePermissionFragmentActivity extends FragmentActivity {

    private final PermissionRequest permissionRequest = new PermissionRequest(this);

    /** Runs {@code callback} now if the permissions are granted, else after the user grants them. */
    protected void startPermissionCheck(BasePermissionActivity.PermissionCallback callback) {
        permissionRequest.start(callback);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forward, callbacks queued behind the dialog would never run.
        permissionRequest.onResult(requestCode);
    }
}
