// Stand-in for the Google Maps v1 add-on. The real view draws Google's map tiles; this one keeps
// the center, zoom and overlays, projects points in Web Mercator, draws the overlays on a plain
// background and offers a tap to the overlays, topmost first.
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    static final int MAX_ZOOM = 21;
    GeoPoint center = new GeoPoint(0, 0);
    int zoom = 1;
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private final MapController controller = new MapController(this);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(0xFFE8EEF2);
    }

    /**
     * The API key is ignored, whereas the library's view needs it to load map tiles.
     */
    public MapView(Context context, String apiKey) {
        this(context, (AttributeSet) null);
    }

    public MapController getController() { return controller; }

    public List<Overlay> getOverlays() { return overlays; }

    public int getZoomLevel() { return zoom; }

    public GeoPoint getMapCenter() { return center; }

    private static double worldX(double lonE6, int z) {
        return (lonE6 / 1e6 + 180) / 360 * (256L << z);
    }

    private static double worldY(double latE6, int z) {
        double s = Math.sin(Math.toRadians(latE6 / 1e6));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * (256L << z);
    }

    public Projection getProjection() {
        final double cx = worldX(center.getLongitudeE6(), zoom), cy = worldY(center.getLatitudeE6(), zoom);
        final int z = zoom, w = getWidth(), h = getHeight();
        return new Projection() {
            public Point toPixels(GeoPoint in, Point out) {
                Point p = out != null ? out : new Point();
                p.set((int) Math.round(worldX(in.getLongitudeE6(), z) - cx + w / 2.0),
                        (int) Math.round(worldY(in.getLatitudeE6(), z) - cy + h / 2.0));
                return p;
            }

            public GeoPoint fromPixels(int x, int y) {
                double size = 256L << z;
                double lon = (cx + x - w / 2.0) / size * 360 - 180;
                double n = Math.PI * (1 - 2 * (cy + y - h / 2.0) / size);
                double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
                return new GeoPoint((int) (lat * 1e6), (int) (lon * 1e6));
            }
        };
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Overlays get only the pass with shadow false, whereas the library calls each overlay
        // once with true and then with false.
        for (Overlay o : new ArrayList<Overlay>(overlays)) {
            o.draw(canvas, this, false);
        }
    }

    /** Offers a tap at (x, y) to the overlays, topmost first; true when one took it. */
    protected boolean dispatchTap(MotionEvent e) {
        GeoPoint p = getProjection().fromPixels((int) e.getX(), (int) e.getY());
        for (int i = overlays.size() - 1; i >= 0; i--) {
            if (overlays.get(i).onTap(p, this)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Only a finger lift counts, as a tap at the lift point, wherever the finger went down;
        // the library's view also pans on a drag.
        if (e.getAction() == MotionEvent.ACTION_UP) {
            dispatchTap(e);
        }
        return true;
    }
}
