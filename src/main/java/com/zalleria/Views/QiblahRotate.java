/*
 * Draws a compass image rotated so it points from the stored current location toward a fixed
 * coordinate, easing the rotation over successive draws. setDirection turns a heading into a
 * target angle and picks an animation state. Each later onDraw moves the drawn angle one step
 * toward that target and rotates the canvas before the image is painted. The two share
 * iCurrentAngle, iAngleToBeSet and iCurrentAnimationState.
 */
package com.zalleria.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.GeomagneticField;
import android.location.Location;
import android.widget.ImageView;

import com.zalleria.R;
import com.zalleria.Utilities.CurrentLocationData;

public class QiblahRotate extends ImageView {

	private static final short Animation_NONE = 0;

	private static final short Animation_INCREASE = 1;

	private static final short Animation_DECREASE = 2;

	float direction;
	Paint paint;

	/**
	 * Rotation in degrees that is actually drawn; it only reaches iAngleToBeSet through the steps
	 * in onDraw.
	 */
	private float iCurrentAngle;

	private float iAngleToBeSet;

	/**
	 * Set by setDirection and reset to Animation_NONE by onDraw once the target is reached.
	 */
	private short iCurrentAnimationState;

	private float iCurrentSpeed;


	public QiblahRotate(Context context) {
		super(context);

		direction = 0;

		iCurrentAngle = 0;

		iAngleToBeSet = 0;

		iCurrentSpeed = 0;

		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(2);
		paint.setStyle(Paint.Style.STROKE);
		setImageResource(R.drawable.icon_compass_small);
	}


	/*
	 * getHeight(): Return the full height of your view. getWidth(): Return the full width of your view.
	 */


	@Override
	public void onDraw(Canvas canvas) {

		int h = this.getHeight();
		int w = this.getWidth();

		switch (iCurrentAnimationState) {

		case Animation_NONE:
			break;

		case Animation_INCREASE:
			// Each draw covers a twentieth of the remaining gap, so the motion slows near the end:
			// a 40 degree gap gives a 2 degree step, then 1.9, and so on.
			iCurrentSpeed = (iAngleToBeSet - iCurrentAngle) / 20;
			// The floor keeps the angle moving when the gap is tiny, so the snap below is
			// eventually reached.
			if (iCurrentSpeed <= 0.000010) {
				iCurrentSpeed = (float) 0.000010;
			}
			iCurrentAngle += iCurrentSpeed;
			// Snapping to the target keeps the last step from overshooting it.
			if (iCurrentAngle >= iAngleToBeSet) {
				iCurrentAnimationState = Animation_NONE;
				iCurrentAngle = iAngleToBeSet;
			}
			break;

		case Animation_DECREASE:
			iCurrentSpeed = (iCurrentAngle - iAngleToBeSet) / 20;
			if (iCurrentSpeed <= 0.000010) {
				iCurrentSpeed = (float) 0.000010;
			}
			iCurrentAngle -= iCurrentSpeed;
			if (iCurrentAngle <= iAngleToBeSet) {
				iCurrentAnimationState = Animation_NONE;
				iCurrentAngle = iAngleToBeSet;
			}
			break;
		}

		// The canvas is rotated about the view centre before super.onDraw, so the image itself is
		// drawn turned.
		canvas.rotate(iCurrentAngle, (w / 2), (h / 2));
		super.onDraw(canvas);
	}


	public void setDirection(float direction) {
		try {
			Location loc1 = new Location("dummyprovider");
			// A null coordinate string makes parseDouble throw NullPointerException, which the
			// catch below absorbs and leaves every field unchanged.
			loc1.setLatitude(Double.parseDouble(CurrentLocationData.LATITUDE));
			loc1.setLongitude(Double.parseDouble(CurrentLocationData.LONGITUDE));
			Location loc2 = new Location("dummyprovider");
			loc2.setLatitude(21.4167);
			loc2.setLongitude(39.8167);

			GeomagneticField geomagneticField = new GeomagneticField(
					Double.valueOf(loc1.getLatitude()).floatValue(),
					Double.valueOf(loc1.getLongitude()).floatValue(),
					Double.valueOf(1).floatValue(),
					System.currentTimeMillis());
			// Adding the declination (positive east) turns the magnetic heading into a true one. Altitude is
			// passed as 1 metre.
			direction += geomagneticField.getDeclination();

			// keep the bearing between [0, 360]
			float bearing = loc1.bearingTo(loc2);
			// bearingTo gives -180 to 180 degrees, so a bearing of -60 becomes 300.
			if (bearing < 0) {
				bearing = bearing + 360;
			}
			direction -= bearing;

			// With heading 10, declination 2 and bearing 300, direction is -288 and becomes 72
			// here, then -72 after the negation below.
			if (direction < 0) {
				direction = direction + 360;
			}
			// We have to invert the angle
			direction = -(int) direction;
			QiblahRotate.this.direction = direction;
			iAngleToBeSet = direction;

			// Changes of 3 degrees or less leave the animation state unchanged, so small sensor
			// jitter does not start a new rotation.
			if ((iCurrentAngle <= direction) && (direction - iCurrentAngle) > 3
					) {
				iCurrentAnimationState = Animation_INCREASE;
			}
			else if ((iCurrentAngle > direction) && (iCurrentAngle - direction) > 3
					) {
				iCurrentAnimationState = Animation_DECREASE;
			}

			invalidate();
		}
		catch (NullPointerException ex) {
			// returns exception if the location not found yet
		}
	}
}
