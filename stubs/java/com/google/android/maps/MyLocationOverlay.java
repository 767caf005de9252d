// Stand-in for the Google Maps v1 add-on: follows the device's location through LocationManager
// and draws a dot at the last fix.
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

public class MyLocationOverlay extends Overlay implements LocationListener {
    private final LocationManager manager;
    private final MapView mapView;
    private Location last;

    public MyLocationOverlay(Context context, MapView mapView) {
        this.mapView = mapView;
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public synchronized boolean enableMyLocation() {
        try {
            for (String provider : manager.getProviders(true)) {
                manager.requestLocationUpdates(provider, 1000, 0, this, Looper.getMainLooper());
            }
            // Returns true even when no provider is enabled, whereas the library returns true only
            // when at least one provider could be used.
            return true;
        } catch (SecurityException e) {
            return false;
        }
    }

    public synchronized void disableMyLocation() {
        manager.removeUpdates(this);
    }

    public GeoPoint getMyLocation() {
        return last == null ? null : new GeoPoint((int) (last.getLatitude() * 1e6), (int) (last.getLongitude() * 1e6));
    }

    public Location getLastFix() { return last; }

    protected void drawMyLocation(Canvas canvas, MapView mapView, Location lastFix, GeoPoint myLocation, long when) {
        Point p = mapView.getProjection().toPixels(myLocation, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFF1E64C8);
        // A plain 8-pixel dot, whereas the library draws a marker image with an accuracy circle.
        canvas.drawCircle(p.x, p.y, 8, paint);
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        if (last != null && !shadow) {
            drawMyLocation(canvas, mapView, last, getMyLocation(), last.getTime());
        }
    }

    public void onLocationChanged(Location location) {
        last = location;
        mapView.postInvalidate();
    }

    public void onStatusChanged(String provider, int status, Bundle extras) { }

    public void onProviderEnabled(String provider) { }

    public void onProviderDisabled(String provider) { }
}
