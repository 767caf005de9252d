/*
 * Balloon popup for CurrentLocationCustomOverlayItem markers. setupView inflates the balloon
 * layout into the parent and keeps references to its title, snippet and close-icon views.
 * setBalloonData then copies the item's title and snippet into those views and hides the close
 * icon, so setupView must run first. The class's Item type parameter is declared, but the
 * superclass is bound to CurrentLocationCustomOverlayItem either way.
 */
package com.zalleria.Map.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.balloon.readystatesoftware.mapviewballoons.BalloonOverlayView;
import com.zalleria.R;
import com.google.android.maps.OverlayItem;

public class CurrentLocationCustomBalloonOverlayView<Item extends OverlayItem> extends
		BalloonOverlayView<CurrentLocationCustomOverlayItem> {

	private TextView title;
	private TextView snippet;
	private ImageView image;

	public CurrentLocationCustomBalloonOverlayView(Context context, int balloonBottomOffset) {

		super(context, balloonBottomOffset);
	}

	@Override
	protected void setupView(Context context, final ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a non-null parent, inflate attaches the layout to the parent and returns the
		// parent, so the findViewById lookups below search the whole attached tree.
		final View v = inflater.inflate(R.layout.business_balloon_overlay, parent);
		title = (TextView) v.findViewById(R.id.balloon_item_title);
		snippet = (TextView) v.findViewById(R.id.balloon_item_snippet);
		image = (ImageView) v.findViewById(R.id.balloon_close);
	}

	@Override
	protected void setBalloonData(final CurrentLocationCustomOverlayItem item, final ViewGroup parent) {

		title.setText(item.getTitle());
		snippet.setText(item.getSnippet());
		// INVISIBLE hides the close icon but keeps its space in the layout, unlike GONE.
		image.setVisibility(View.INVISIBLE);

	}
}
