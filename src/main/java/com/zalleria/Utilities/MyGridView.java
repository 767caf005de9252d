/*
 * A GridView that measures itself tall enough for all its rows, so it can sit inside a scrolling
 * parent without scrolling itself. Only the code-created constructor applies three columns,
 * spacing and styling; the XML constructors keep the layout's attributes. onTouch consumes move
 * events only where it is set as the touch listener.
 */
package com.zalleria.Utilities;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;

public class MyGridView extends GridView implements View.OnTouchListener {

    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context) {
        super(context);
        setNumColumns(3);
        setVerticalSpacing(10);
        setHorizontalSpacing(10);
        setPadding(-10, -8, -10, -8);

        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.FILL_PARENT);
        setLayoutParams(layoutParams);
        // Caching bitmaps
        setScrollingCacheEnabled(false);
        setAnimationCacheEnabled(false);

        setSmoothScrollbarEnabled(true);
        setBackgroundColor(Color.WHITE);

        setPersistentDrawingCache(GridView.PERSISTENT_SCROLLING_CACHE);

        setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        this.smoothScrollToPosition(0);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with an effectively unbounded height so every row is laid out
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns true only for ACTION_MOVE, marking drag events as handled.
        return (event.getAction() == MotionEvent.ACTION_MOVE);
    }
}
