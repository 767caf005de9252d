/*
 * Map overlay that draws a translucent filled circle with a blue outline around one fixed
 * GeoPoint. The radius depends on the map's zoom level.
 */
package com.zalleria.Map.helper;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.Log;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

public class CircleOverlay extends Overlay {

	private GeoPoint point;

	private Paint paint1;
	private Paint paint2;

	public CircleOverlay(GeoPoint point) {
		this.point = point;

		paint1 = new Paint();
		// A half-transparent blue outline, 2 px wide; the fill paint below is more transparent.
		paint1.setARGB(128, 105, 150, 211);
		paint1.setStrokeWidth(2);
		paint1.setStrokeCap(Paint.Cap.ROUND);
		paint1.setAntiAlias(true);
		paint1.setDither(false);
		paint1.setStyle(Paint.Style.STROKE);

		paint2 = new Paint();
		paint2.setARGB(64, 203, 208, 215);
	}

	@Override
	public void draw(final Canvas canvas, final MapView mapView, final boolean shadow) {
		// The shadow pass is skipped, so the circle is drawn once per frame.
		if (shadow) {
			return;
		}
		// Converts lat/lng-Point to coordinates on the screen
		Point screenPts = mapView.getProjection().toPixels(point, null);
		Log.e("", "************mapView.getZoomLevel() " + mapView.getZoomLevel());
		// Zoom 14 or lower gives radius 0. Above that the radius is 2^(zoom-10) px, e.g. 32 at
		// zoom 15 and 256 at zoom 18, doubling with each zoom step as the map scale does.
		float radius = mapView.getZoomLevel() <= 14 ? 0 : (float) Math.pow(2, mapView.getZoomLevel() - 10);
		// The fill is drawn before the outline so the border stays on top.
		canvas.drawCircle(screenPts.x, screenPts.y, radius, paint2); // Inside
		canvas.drawCircle(screenPts.x, screenPts.y, radius, paint1); // border

	}

}
