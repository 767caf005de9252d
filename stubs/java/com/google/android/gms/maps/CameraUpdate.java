// Stand-in for Google Play services' maps (com.google.android.gms:play-services-maps): a camera move,
// which only the Play services app's drawing follows.
package com.google.android.gms.maps;

public final class CameraUpdate {

    CameraUpdate() {
    }
}
