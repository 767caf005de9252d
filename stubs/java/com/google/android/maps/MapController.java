// Stand-in for the Google Maps v1 add-on: moves and zooms its MapView.
package com.google.android.maps;

public class MapController {
    private final MapView mapView;

    MapController(MapView mapView) {
        this.mapView = mapView;
    }

    public void animateTo(GeoPoint point) {
        setCenter(point);
    }

    public void setCenter(GeoPoint point) {
        mapView.center = point;
        mapView.invalidate();
    }

    public int setZoom(int zoomLevel) {
        mapView.zoom = Math.max(1, Math.min(MapView.MAX_ZOOM, zoomLevel));
        mapView.invalidate();
        return mapView.zoom;
    }

    /** Picks the closest zoom at which both spans (microdegrees) fit in the view. */
    public void zoomToSpan(int latSpanE6, int lonSpanE6) {
        int w = mapView.getWidth() > 0 ? mapView.getWidth() : 256;
        int h = mapView.getHeight() > 0 ? mapView.getHeight() : 256;
        int z = MapView.MAX_ZOOM;
        while (z > 1 && ((256L << z) * lonSpanE6 / 360e6 > w || (256L << z) * latSpanE6 / 180e6 > h)) {
            z--;
        }
        setZoom(z);
    }
}
