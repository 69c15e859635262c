/*
 * Requests fine and coarse location permission when it opens and finishes as soon as the system
 * reports a result, whether granted or denied. It sets no layout, so only the system permission
 * prompt is seen.
 */
package com.aldenex.wifimaster.ve.ay;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

/**
 * Asks for the location permission the WiFi list needs, then closes.
 */
public class PermissionActivity extends AppCompatActivity {

    /**
     * Not checked in onRequestPermissionsResult, since any result closes the page.
     */
    private static final int REQUEST_LOCATION = 1;

    public static void startSelf(Activity activity) {
        activity.startActivity(new Intent(activity, PermissionActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Finishing on every result, denials included, leaves callers to check the permission
        // again themselves.
        finish();
    }
}
