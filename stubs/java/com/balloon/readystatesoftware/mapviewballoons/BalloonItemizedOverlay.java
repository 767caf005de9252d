// Stand-in for the map-balloon library: an ItemizedOverlay that opens a balloon over a tapped
// marker (placed in the MapView above the marker) and reports a tap on the balloon to
// onBalloonTap.
package com.balloon.readystatesoftware.mapviewballoons;

import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

public abstract class BalloonItemizedOverlay<Item extends OverlayItem> extends ItemizedOverlay<Item> {
    private final MapView mapView;
    private BalloonOverlayView<Item> balloonView;
    private int balloonBottomOffset = 10;
    private int currentIndex = -1;

    public BalloonItemizedOverlay(Drawable defaultMarker, MapView mapView) {
        super(defaultMarker);
        this.mapView = mapView;
    }

    public MapView getMapView() { return mapView; }

    public void setBalloonBottomOffset(int pixels) { balloonBottomOffset = pixels; }

    public int getBalloonBottomOffset() { return balloonBottomOffset; }

    protected boolean onBalloonTap(int index, Item item) {
        return false;
    }

    protected BalloonOverlayView<Item> createBalloonOverlayView() {
        return new BalloonOverlayView<Item>(mapView.getContext(), balloonBottomOffset);
    }

    @Override
    protected final boolean onTap(int index) {
        hideAllBalloons();
        currentIndex = index;
        Item item = getItem(index);
        if (balloonView == null) {
            balloonView = createBalloonOverlayView();
            balloonView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (currentIndex >= 0) {
                        onBalloonTap(currentIndex, getItem(currentIndex));
                    }
                }
            });
        }
        balloonView.setData(item);
        Point p = mapView.getProjection().toPixels(item.getPoint(), null);
        balloonView.measure(0, 0);
        // The balloon is placed with FrameLayout margins computed once from the marker's screen
        // point, unlike the library, which anchors it to the marker's GeoPoint with
        // MapView.LayoutParams at bottom centre.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = Math.max(0, p.x - balloonView.getMeasuredWidth() / 2);
        lp.topMargin = Math.max(0, p.y - balloonView.getMeasuredHeight());
        if (balloonView.getParent() == null) {
            mapView.addView(balloonView, lp);
        } else {
            balloonView.setLayoutParams(lp);
        }
        balloonView.setVisibility(View.VISIBLE);
        return true;
    }

    public void hideBalloon() {
        if (balloonView != null) {
            balloonView.setVisibility(View.GONE);
        }
        currentIndex = -1;
    }

    /** Hides the balloon of every balloon overlay on this map. */
    public void hideAllBalloons() {
        for (Overlay o : mapView.getOverlays()) {
            if (o instanceof BalloonItemizedOverlay) {
                ((BalloonItemizedOverlay<?>) o).hideBalloon();
            }
        }
        hideBalloon();
    }
}
