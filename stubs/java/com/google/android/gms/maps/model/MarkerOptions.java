// Stand-in for Google Play services' maps model (com.google.android.gms:play-services-maps): what a
// marker will show.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    LatLng position;
    String title;
    String snippet;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    /** The icon only shapes the Play services app's drawing. */
    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }
}
