/*
 * Shows the donation causes as a grid of icon cells and keeps the single chosen cause in the
 * static Helper.clicked_url and Helper.clicked_categ fields. A tap writes both fields and redraws
 * the grid. Every cell then compares its own SValue against Helper.clicked_url to pick the chosen
 * or plain background.
 */
package com.zalleria.Hasanat.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zalleria.Hasanat.Model.SadakaCategoriesModel;
import com.zalleria.Main.Prayers.Helper;
import com.zalleria.R;

import java.util.ArrayList;

/** The causes grid: a tap chooses the cause (Helper.clicked_url, clicked_categ) and marks it. */
public class SadakaGridAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList<SadakaCategoriesModel> mList;
	private final ImageLoader imageLoader = ImageLoader.getInstance();

	public SadakaGridAdapter(Context context, ArrayList<SadakaCategoriesModel> list) {
		this.context = context;
		this.mList = list;
		// ImageLoader is a process-wide singleton; init runs for each new adapter with the default
		// configuration built from this context.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.single_grid_hasanat_row, parent, false);
		}
		final SadakaCategoriesModel model = mList.get(position);
		((TextView) convertView.findViewById(R.id.business_icon_row_TXT_name)).setText(model.getSDisplay());
		imageLoader.displayImage(model.getSIcon(), (ImageView) convertView.findViewById(R.id.business_icon_row_IMG_data));
		// The background and the click listener are set on every call, not only on inflation,
		// because a recycled cell may have shown another cause. Two causes with the same SValue
		// would both show as chosen.
		convertView.setBackgroundResource(model.getSValue().equals(Helper.clicked_url)
				? R.color.cause_chosen : R.color.cause_plain);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Helper.clicked_url = model.getSValue();
				Helper.clicked_categ = model.getSDisplay();
				// Redraws all cells so the previously chosen one falls back to the plain colour.
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
}
