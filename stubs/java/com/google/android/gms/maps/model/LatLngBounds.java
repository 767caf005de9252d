// Stand-in for Google Play services' maps model (com.google.android.gms:play-services-maps): an
// area between two corners; the app only holds one.
package com.google.android.gms.maps.model;

public final class LatLngBounds {
}
