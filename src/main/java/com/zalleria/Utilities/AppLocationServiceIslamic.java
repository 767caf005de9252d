/*
 * Finds the device's coordinates through LocationManager. The Context constructor runs
 * checkIfLocationAvailable. That method reads which providers are on and shows a settings dialog
 * when none is. Otherwise, if a location permission is granted, it registers this object for
 * updates from each enabled provider and seeds the coordinates from the last known fix.
 * onLocationChanged then keeps latitude and longitude current, and stopUsingLocation unregisters.
 * Separately, getAddressFromLocation reverse-geocodes a pair of coordinates on its own thread and
 * posts the text to a Handler.
 */
package com.zalleria.Utilities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Html;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.zalleria.Main.Activities.HomeActivityWithDrawer;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class AppLocationServiceIslamic extends Service implements LocationListener {
    //The minimum distance to change Updates in meters
    private static final long MIN_DISTANCE_TO_REQUEST_LOCATION = 1;

    //The minimum time between updates in milliseconds
    private static final long MIN_TIME_FOR_UPDATES = (1000) * 1 * 1; // 1 seconds

    private static final String TAG = "LocationAddress";
    /**
     * Cached coordinates, 0.0 until a fix has been read.
     */
    double latitude;
    double longitude;
    /**
     * The last fix read from getLastKnownLocation; may be null.
     */
    Location location;
    LocationManager locationManager;
    /**
     * The Context used for the system service, the permission checks and the dialog. The
     * no-argument constructor leaves it null.
     */
    private android.content.Context con;
    boolean isGPSOn = false;
    boolean isNetWorkEnabled = false;
    /**
     * True when at least one of the GPS or network providers was on at the last check.
     */
    boolean isLocationEnabled = false;

    /**
     * Android creates a Service through a public no-argument constructor.
     */
    public AppLocationServiceIslamic() {

    }

    public AppLocationServiceIslamic(Context con) {

        this.con = con;
        checkIfLocationAvailable();
    }

    /**
     * Returns the last known fix, or null when providers are off, permission is missing, no fix
     * exists or an exception occurred.
     */
    public Location checkIfLocationAvailable() {
        try {
            locationManager = (LocationManager) con.getSystemService(LOCATION_SERVICE);

            //getting GPS status
            isGPSOn = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            //getting network status
            isNetWorkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // With both providers off, nothing is registered and the user is offered the settings
            // screen.
            if (!isGPSOn && !isNetWorkEnabled) {
                isLocationEnabled = false;
                askToOnLocation();
            } else {
                isLocationEnabled = true;

                // It returns early only when both fine and coarse permission are denied; either
                // grant is enough to continue.
                if (ContextCompat.checkSelfPermission(con, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(con, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return location;

                }

                // Network is read before GPS, so a GPS fix overwrites location. If GPS has no fix,
                // location becomes null but latitude and longitude keep the network values.
                // getLatitude then returns those cached values.
                if (isNetWorkEnabled) {
                    locationManager.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER,
                            MIN_TIME_FOR_UPDATES,
                            MIN_DISTANCE_TO_REQUEST_LOCATION, this);

                    if (locationManager != null) {

                        Log.e("isNetWorkEnabled", "isNetWorkEnabled");
                        location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

                        if (location != null) {
                            Log.e("isNetWorkEnabled", "locationManager != null");
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                        }
                    }


                }

                if (isGPSOn) {
                    Log.e("isGPSOn", "isGPSOn");
                    locationManager.requestLocationUpdates(
                            LocationManager.GPS_PROVIDER,
                            MIN_TIME_FOR_UPDATES,
                            MIN_DISTANCE_TO_REQUEST_LOCATION, this);

                    if (locationManager != null) {

                        location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

                        if (location != null && locationManager != null) {
                            Log.e("isGPSOn", "locationManager!=null");
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();

                        }

                    }
                }

                // Reached only when a provider is on and a permission is granted. It uses this
                // Service's own startActivity rather than con.
                Intent i = new Intent(con, HomeActivityWithDrawer.class);
                startActivity(i);
            }

        } catch (Exception ex) {
            // Any failure, including a SecurityException from the provider calls, is logged, and
            // location is returned as it stood.
            Log.e(TAG, "Location check failed", ex);
        }

        return location;
    }

    /**
     * Stop using GPS listener
     * Calling this function will stop using GPS in your app
     */
    public void stopUsingLocation() {
        // Needs locationManager to be set, which happens only once checkIfLocationAvailable has
        // reached its first line with a usable con.
        locationManager.removeUpdates(AppLocationServiceIslamic.this);
    }

    /**
     * Prefers the stored fix and refreshes the cache from it. Without a fix it returns the cached
     * value, which is 0.0 if none was ever read.
     */
    public double getLatitude() {
        if (location != null) {
            latitude = location.getLatitude();
        }
        return latitude;
    }

    public double getLongitude() {
        if (location != null) {
            longitude = location.getLongitude();
        }
        return longitude;
    }


    /**
     * show() needs con to be a Context that can host a window, such as an Activity.
     */
    public void askToOnLocation() {
        // Creating alert Dialog with two Buttons
        AlertDialog.Builder builder = new AlertDialog.Builder(con);

        builder.setTitle("Settings");

        builder.setMessage("Location is not Enabled.Do you want to go to settings to enable it?");

        builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                con.startActivity(intent);
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.show();


    }

    /**
     * Geocoder lookups block, so the work runs on a new thread. The result reaches the caller
     * through handler on the handler's own thread.
     */
    public static void getAddressFromLocation(final double latitude, final double longitude,
                                              final Context context, final Handler handler) {

        Thread thread = new Thread() {
            @Override
            public void run() {
                Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                String result = null;
                try {
                    // Asks for at most one address.
                    List<Address> list = geocoder.getFromLocation(latitude, longitude, 1);
                    if (list != null && list.size() > 0) {
                        Address address = list.get(0);
                        // sending back second address line (first when it is the only one) and country name
                        result = Html.fromHtml(address.getAddressLine(address.getMaxAddressLineIndex() >= 1 ? 1 : 0) + ", " + address.getCountryName()).toString();
                        Log.e(" location address", "" + result);
                    } else {
                        Log.e(" location address", "No Address returned!");
                    }
                } catch (IOException e) {
                    Log.e(TAG, "Unable connect to Geocoder", e);
                } finally {
                    // The finally block posts a message even after an IOException. what is 1 in
                    // both branches, so the receiver can tell failure only by the text "Unable to
                    // get address".
                    Message msg = Message.obtain();
                    msg.setTarget(handler);
                    if (result != null) {
                        msg.what = 1;
                        Bundle bundle = new Bundle();
                        bundle.putString("address", "" + result);
                        msg.setData(bundle);
                    } else {
                        msg.what = 1;
                        Bundle bundle = new Bundle();
                        result = "Unable to get address";
                        bundle.putString("address", result);
                        msg.setData(bundle);
                    }
                    msg.sendToTarget();
                }
            }
        };
        thread.start();
    }

    @Override
    public void onLocationChanged(Location location) {

        // Only the cached coordinates change here; the location field keeps its earlier fix. While
        // that fix is non-null, getLatitude and getLongitude return its values instead of these.
        if (location != null) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();


        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public boolean isLocationEnabled() {
        return isLocationEnabled;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service does not support binding.
        return null;
    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }


}
