// Stand-in for the map-balloon library: a MapView that hands a tap no overlay took to its
// OnSingleTapListener.
package com.balloon.readystatesoftware.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.maps.MapView;

public class TapControlledMapView extends MapView {
    private OnSingleTapListener singleTapListener;

    public TapControlledMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSingleTapListener(OnSingleTapListener singleTapListener) {
        this.singleTapListener = singleTapListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_UP && !dispatchTap(e) && singleTapListener != null) {
            singleTapListener.onSingleTap(e);
        }
        return true;
    }
}
