/*
 * Lets a screen run work only after the ad SDK's permissions are granted. Subclasses call
 * startPermissionCheck, which hands the callback to a PermissionRequest bound to this activity.
 * The system's answer comes back through onRequestPermissionsResult and is passed on to that same
 * request.
 */
package com.belbeza.exercises.activity;

import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens that show ads: asks for the permissions the ad SDK needs before an ad
 * is loaded. It inflates nothing, so subclasses may call setContentView before super.onCreate.
 */
public class BasePermissionActivity extends AppCompatActivity {

    /** Runs once the permissions are granted. */
    public interface PermissionCallback {
        void onGranted();
    }

    /**
     * There is one request per activity instance, so its waiting callbacks belong to this screen
     * alone.
     */
    private final PermissionRequest permissionRequest = new PermissionRequest(this);

    /** Runs {@code callback} now if the permissions are granted, else after the user grants them. */
    protected void startPermissionCheck(PermissionCallback callback) {
        permissionRequest.start(callback);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request code is passed on, because PermissionRequest rechecks the grant state
        // itself instead of reading grantResults.
        permissionRequest.onResult(requestCode);
    }
}
