// Stand-in for PhotoView (com.github.chrisbanes.photoview, not served on Maven Central): the
// zoomable image view of the full-screen image pages, shown here as a plain ImageView that fits
// the image into the page.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
