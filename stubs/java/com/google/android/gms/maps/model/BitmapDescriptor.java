// Stand-in for Google Play services' maps model (com.google.android.gms:play-services-maps): a marker
// image, which only the Play services app's drawing shows.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
