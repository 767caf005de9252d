package com.zalleria.helper;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.zalleria.Main.Activities.SearchPlacesActivity;
import com.zalleria.Utilities.AppLocationServiceIslamic;

/**
 * Listens to the device's location providers (AppLocationServiceIslamic) for the location
 * screen and hands it the first fix through setCurrentLocationName.
 */
public class AppLocationService extends AppLocationServiceIslamic {

    private final SearchPlacesActivity activity;

    private boolean fixHandedOn = false;

    public AppLocationService(Context context, SearchPlacesActivity activity) {
        super(context);
        this.activity = activity;
        if (getLatitude() != 0 || getLongitude() != 0) {
            // A fix the device already had; handed on once the screen holds this service.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    handOnFix();
                }
            });
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        super.onLocationChanged(location);
        handOnFix();
    }

    private void handOnFix() {
        if (!fixHandedOn) {
            fixHandedOn = true;
            activity.setCurrentLocationName(getLatitude(), getLongitude());
        }
    }

    public void stopFusedLocationUpdates() {
        stopUsingLocation();
    }
}
