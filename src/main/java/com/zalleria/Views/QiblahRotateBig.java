/*
 * Draws a larger compass image rotated toward a fixed coordinate from the stored current location.
 * setDirection computes a target angle, and onDraw then eases the drawn angle toward it one step
 * per draw. Unlike the smaller view, the animation starts only after a two second delay and only
 * for changes over 5 degrees. Unreadable coordinate strings are not caught here.
 */
package com.zalleria.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.GeomagneticField;
import android.location.Location;
import android.os.Handler;
import android.widget.ImageView;

import com.zalleria.R;
import com.zalleria.Utilities.CurrentLocationData;

public class QiblahRotateBig extends ImageView {

	private static final short Animation_NONE = 0;
	private static final short Animation_INCREASE = 1;
	private static final short Animation_DECREASE = 2;
	
	float direction;
	Paint paint;

	/**
	 * Angle drawn now; onDraw moves it toward iAngleToBeSet and never past it.
	 */
	private float iCurrentAngle;
	
	private float iAngleToBeSet;
	
	private short iCurrentAnimationState;
	
	private float iCurrentSpeed;

	public QiblahRotateBig(Context context) {
		super(context);

		direction = 0;

		iCurrentAngle = 0;
		
		iAngleToBeSet = 0;
		
		iCurrentSpeed = 0;

		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(2);
		paint.setStyle(Paint.Style.STROKE);
		setImageResource(R.drawable.icon_compass_big);
	}



	@Override
	public void onDraw(Canvas canvas) {

		int h = this.getHeight();
		int w = this.getWidth();
		
		switch(iCurrentAnimationState){
		
		case Animation_NONE:
			break;
			
		case Animation_INCREASE:
			// The step is a twentieth of the remaining gap: from 0 toward -72 the first step is
			// 3.6 degrees, the next about 3.42.
			iCurrentSpeed = (iAngleToBeSet - iCurrentAngle)/20;
			// The small floor keeps the angle moving, so the end test below is always reached.
			if (iCurrentSpeed <=  0.000010) {
				iCurrentSpeed =  (float) 0.000010;
			}
			iCurrentAngle += iCurrentSpeed;
			// Reaching or passing the target stops the animation and snaps the angle exactly onto
			// it.
			if (iCurrentAngle >= iAngleToBeSet){
				iCurrentAnimationState = Animation_NONE;
				iCurrentAngle = iAngleToBeSet;
			}
			break;
			
		case Animation_DECREASE:
			iCurrentSpeed = (iCurrentAngle - iAngleToBeSet)/20;
			if (iCurrentSpeed <=  0.000010) {
				iCurrentSpeed =  (float) 0.000010;
			}
			iCurrentAngle -= iCurrentSpeed;
			if (iCurrentAngle <= iAngleToBeSet){
				iCurrentAnimationState = Animation_NONE;
				iCurrentAngle = iAngleToBeSet;
			}
			break;
		}
		
		// Rotation about the centre is applied before the image is painted by super.onDraw.
		canvas.rotate(iCurrentAngle, (w / 2), (h / 2));
		super.onDraw(canvas);
	}

	public void setDirection(float direction) {

		Location loc1 = new Location("dummyprovider");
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
		// bearingTo returns -180 to 180, so adding 360 maps a value like -60 to 300.
		if(bearing < 0){
			bearing = bearing + 360;
		}
		direction -= bearing;
		
		
		// Heading 10 plus declination 2, minus bearing 300, gives -288, which this turns into 72
		// before the negation makes it -72.
		if(direction < 0) {
			direction = direction + 360;
		}
		// We have to invert the angle
		direction = -(int) direction;
		this.direction = direction;
		// The target changes at once, but the state change below waits 2000 ms.
		iAngleToBeSet = direction;
		
		if(iCurrentAngle <= direction){
			if((direction - iCurrentAngle) > 5){
				// Handler() binds to the calling thread's Looper, so this must be called from a
				// thread that has one. The new state takes effect on the first draw after the
				// delay.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						
						iCurrentAnimationState = Animation_INCREASE;

					}

				}, 2000);
				
			}
		}else if (iCurrentAngle > direction){
			if((iCurrentAngle - direction) > 5){
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						
						iCurrentAnimationState = Animation_DECREASE;

					}

				}, 2000);
				
			}
		}
		
		// This draw happens before the delayed state change, so it repaints at the current angle
		// without moving it.
		invalidate();
	}
}
