// Stand-in for Google Play services' GoogleMap (com.google.android.gms:play-services-maps): the
// map is drawn by the Play services app, which these machines lack. Only what the app uses.
package com.google.android.gms.maps;

public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;
}
