/*
 * Keeps the device's latest location and the first reverse-geocoded address for it. Getters fall
 * back to 0.0 or "" until these exist. startLocationUpdates picks the network provider when it is
 * enabled, otherwise GPS, and registers the shared listener with a 3,000 ms minimum interval and a
 * 1 m minimum distance. It also seeds the state from the last known fix. Each new fix replaces
 * lastLocation and is geocoded, and a failed lookup keeps the previous address.
 */
package app.config.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import app.config.ActivityStackManager;

import java.util.List;
import java.util.Locale;

public class LocationHelper {

    // 上次定位
    private Location lastLocation;
    // 最后一次地址
    private Address lastAddress;

    private static class LocationHelperHolder {
        private static final LocationHelper INSTANCE = new LocationHelper();
    }

    public static LocationHelper getInstance() {
        return LocationHelperHolder.INSTANCE;
    }

    private LocationHelper() {
    }

    /**
     * Starting again with this same listener object replaces the earlier request on that
     * LocationManager rather than adding a second one.
     */
    public LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            //保存位置
            lastLocation = location;
            // 更新位置后解析地址
            resolveAddress(lastLocation);
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {

        }
    };
    /**
     * 地址行
     */
    public String getAddressLine() {
        // getAddressLine(0) and the other Address getters can still return null when the address
        // lacks that part.
        if (lastAddress != null) {
            return lastAddress.getAddressLine(0);
        }
        return "";
    }

    /**
     * This requestLocationUpdates overload delivers updates on the calling thread's Looper, so the
     * calling thread must have one. Geocoding in the listener then runs on that thread.
     */
    public void startLocationUpdates() {
        LocationManager locationManager = (LocationManager) ActivityStackManager.getApplication().getSystemService(Context.LOCATION_SERVICE);
        String locationProvider;
        List<String> providers = locationManager.getProviders(true);
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            locationProvider = LocationManager.NETWORK_PROVIDER;
        } else {
            // GPS is chosen even when it is not among the enabled providers.
            locationProvider = LocationManager.GPS_PROVIDER;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Both fine and coarse permission are required. Without them the method returns
            // without registering or reading anything.
            if (ContextCompat.checkSelfPermission(ActivityStackManager.getApplication(), Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(ActivityStackManager.getApplication(), Manifest.permission.ACCESS_COARSE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                //监听位置变化，3秒一次，距离1米
                locationManager.requestLocationUpdates(locationProvider, 3000, 1, locationListener);
                // getLastKnownLocation can return null, which overwrites any earlier lastLocation;
                // resolveAddress skips a null location.
                lastLocation = locationManager.getLastKnownLocation(locationProvider);
                resolveAddress(lastLocation);
            }
        } else {
            // Below API 23 permissions are granted at install, so no runtime check is made.
            locationManager.requestLocationUpdates(locationProvider, 3000, 1, locationListener);
            lastLocation = locationManager.getLastKnownLocation(locationProvider);
            resolveAddress(lastLocation);
        }
    }

    public String getAdminArea() {
        if (lastAddress != null) {
            return lastAddress.getAdminArea();
        }
        return "";
    }

    /**
     * 0.0 is returned both when there is no fix and at a real longitude of 0, and callers cannot
     * tell these apart.
     */
    public Double getLongitude() {
        if (lastLocation != null) {
            return lastLocation.getLongitude();
        }
        return 0.0;
    }

    public String getLocality() {
        if (lastAddress != null) {
            return lastAddress.getLocality();
        }
        return "";
    }

    public Double getLatitude() {
        if (lastLocation != null) {
            return lastLocation.getLatitude();
        }
        return 0.0;
    }

    /**
     * 解析地址
     */
    private void resolveAddress(Location location) {
        // Asks for one result in the default locale. Geocoder does network I/O and throws
        // IOException when no backend answers, which is caught here.
        List<Address> addresses = null;
        try {
            if (location != null) {
                Geocoder geocoder = new Geocoder(ActivityStackManager.getApplication(), Locale.getDefault());
                addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty or failed result keeps the old address, which may then describe an earlier
        // position than lastLocation.
        if (addresses != null && !addresses.isEmpty()) {
            lastAddress = addresses.get(0);
        }
    }
}
