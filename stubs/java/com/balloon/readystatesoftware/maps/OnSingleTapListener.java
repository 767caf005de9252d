// Stand-in for the map-balloon library (com.balloon.readystatesoftware, not served by any
// registry): told of a tap on the map that no overlay took.
package com.balloon.readystatesoftware.maps;

import android.view.MotionEvent;

public interface OnSingleTapListener {
    boolean onSingleTap(MotionEvent e);
}
