// Stand-in for the Google Maps v1 add-on: an overlay of marker items drawn with one marker, a tap
// on a marker goes to onTap(index).
package com.google.android.maps;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
    private final Drawable marker;
    private final ArrayList<Item> items = new ArrayList<Item>();

    public ItemizedOverlay(Drawable defaultMarker) {
        marker = defaultMarker;
    }

    protected static Drawable boundCenterBottom(Drawable d) {
        d.setBounds(-d.getIntrinsicWidth() / 2, -d.getIntrinsicHeight(), d.getIntrinsicWidth() - d.getIntrinsicWidth() / 2, 0);
        return d;
    }

    protected static Drawable boundCenter(Drawable d) {
        d.setBounds(-d.getIntrinsicWidth() / 2, -d.getIntrinsicHeight() / 2, d.getIntrinsicWidth() - d.getIntrinsicWidth() / 2, d.getIntrinsicHeight() - d.getIntrinsicHeight() / 2);
        return d;
    }

    protected abstract Item createItem(int i);

    public abstract int size();

    protected final void populate() {
        items.clear();
        for (int i = 0; i < size(); i++) {
            items.add(createItem(i));
        }
    }

    public final Item getItem(int position) {
        return items.get(position);
    }

    protected boolean onTap(int index) {
        return false;
    }

    private Rect hitBox(Point p) {
        Rect b = marker != null && !marker.getBounds().isEmpty() ? marker.getBounds() : new Rect(-16, -32, 16, 0);
        return new Rect(p.x + b.left, p.y + b.top, p.x + b.right, p.y + b.bottom);
    }

    @Override
    public boolean onTap(GeoPoint p, MapView mapView) {
        Projection pr = mapView.getProjection();
        Point tap = pr.toPixels(p, null);
        for (int i = items.size() - 1; i >= 0; i--) {
            Rect box = hitBox(pr.toPixels(items.get(i).getPoint(), null));
            box.inset(-8, -8); // a finger's slop around the marker
            if (box.contains(tap.x, tap.y)) {
                return onTap(i);
            }
        }
        return false;
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        if (marker == null || shadow) {
            return;
        }
        Rect b = new Rect(marker.getBounds());
        Projection pr = mapView.getProjection();
        for (Item item : items) {
            marker.setBounds(b); // the box comes from the marker's own bounds, not the last item's
            marker.setBounds(hitBox(pr.toPixels(item.getPoint(), null)));
            marker.draw(canvas);
        }
        marker.setBounds(b);
    }
}
