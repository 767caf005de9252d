// Stand-in for the map-balloon library: the balloon shown above a tapped marker. Subclasses fill
// it in setupView and bind an item in setBalloonData; by default it shows the title and snippet.
package com.balloon.readystatesoftware.mapviewballoons;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.maps.OverlayItem;

public class BalloonOverlayView<Item extends OverlayItem> extends FrameLayout {
    private final LinearLayout layout;
    private TextView title, snippet;

    public BalloonOverlayView(Context context, int balloonBottomOffset) {
        super(context);
        setPadding(10, 0, 10, balloonBottomOffset);
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFFFFFFFF);
        setupView(context, layout);
        addView(layout);
    }

    protected void setupView(Context context, ViewGroup parent) {
        title = new TextView(context);
        snippet = new TextView(context);
        title.setTextColor(0xFF000000);
        snippet.setTextColor(0xFF444444);
        parent.addView(title);
        parent.addView(snippet);
    }

    protected void setBalloonData(Item item, ViewGroup parent) {
        title.setText(item.getTitle());
        snippet.setText(item.getSnippet());
    }

    public void setData(Item item) {
        layout.setVisibility(VISIBLE);
        setBalloonData(item, layout);
    }
}
