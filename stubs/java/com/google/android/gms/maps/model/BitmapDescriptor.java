// Stand-in for Google Play services' maps model (com.google.android.gms:play-services-maps): a marker
// image, here the drawable resource it names.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
