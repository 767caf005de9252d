/*
 * Zooms the image with a pinch between 1x and 4x. Each touch event goes to a ScaleGestureDetector.
 * Its listener clamps the running scale, then scales the shared image matrix about the pinch focus
 * by the ratio of the new scale to the old one and applies it. Matrix scale type is what lets the
 * matrix take effect.
 */
package com.zalleria.Views;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/** An ImageView the user zooms with two fingers (1x to 4x). */
public class TouchImageView extends ImageView {
    private final Matrix matrix = new Matrix();
    private float scale = 1f;
    private final ScaleGestureDetector detector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // Example: at scale 3.5 with factor 1.5 the product is 5.25, which clamps to 4.
                // The matrix then scales by 4 / 3.5 ≈ 1.14. At a limit the ratio is 1 and nothing
                // moves.
                float next = Math.max(1f, Math.min(4f, scale * d.getScaleFactor()));
                matrix.postScale(next / scale, next / scale, d.getFocusX(), d.getFocusY());
                scale = next;
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        // Claiming every event keeps the rest of the gesture coming to this view.
        return true;
    }
}
