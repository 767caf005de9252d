/*
 * Shows one classified ad in three steps. onCreate builds the request from the Intent's id, the
 * loader's parse callback turns the XML reply into a model, and a Runnable posted to the main
 * looper hands that model to show. read returns null both for a parse failure and for a reply with
 * no Id text. show turns that null into an alert whose text depends on whether the loader reported
 * an error. Otherwise show fills the text views and builds one thumbnail per photo. mClassified,
 * set only in show, is what each thumbnail passes to the pop-up viewer.
 */
package com.zalleria.DashBoardClassified.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Xml;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zalleria.DashBoardClassified.Model.GetClassfiedImageModel;
import com.zalleria.DashBoardClassified.Model.GetClassifiedItemsModel;
import com.zalleria.Dialog.AlertDialogMsg;
import com.zalleria.R;
import com.zalleria.Utilities.HttpLoader;
import com.zalleria.helper.ClassifiedPhotoGalleryActivity;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * One classified ad, fetched by the "id" extra (the trip planner's balloons send "from"="item"). Its
 * photo opens the photo gallery; each thumbnail opens that photo in the pop-up viewer.
 */
public class ClassifiedItemDetailDesp extends Activity {

	/**
	 * %s takes the URL-encoded id extra; a missing extra becomes the text "null" through the
	 * string concatenation, so the request asks for ClassifiedId=null instead of throwing.
	 */
	private static final String URL_CLASSIFIED = "http://service.example/servicenew/NewServiceInfo.asmx/GetClassifiedById?ClassifiedId=%s";
	/**
	 * %s takes one image file name from the reply; the thumbnails, the large photo and the pop-up
	 * viewer all build their addresses with this pattern.
	 */
	private static final String URL_IMAGE = "https://media-bucket.example/CI/%s";

	/**
	 * Set in show before any thumbnail exists, so every thumbnail click sees the loaded ad.
	 */
	private GetClassifiedItemsModel mClassified;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.db_classified_detail_desp);
		((TextView) findViewById(R.id.dashboard_class_TXT_main_title)).setText("Classified");
		final Handler main = new Handler(Looper.getMainLooper());
		new HttpLoader(String.format(URL_CLASSIFIED, URLEncoder.encode("" + getIntent().getStringExtra("id")))) {
			@Override
			public void parse(String response, final String error) {
				// When the loader reports an error the body is not parsed, and null goes on
				// together with the error text.
				final GetClassifiedItemsModel classified = error.length() > 0 ? null : read(response);
				// Views may only be touched on the main thread, so the result is posted to a
				// handler on the main looper.
				main.post(new Runnable() {
					public void run() {
						show(classified, error);
					}
				});
			}
		}.start();
	}

	/** The classified in the reply, or null when the reply holds none or can't be read. */
	private static GetClassifiedItemsModel read(String response) {
		// The id starts empty, and the final check relies on that to detect a reply without an Id
		// element.
		GetClassifiedItemsModel classified = new GetClassifiedItemsModel();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(response));
			// Tag names match exactly and case-sensitively, at any depth; a repeated tag
			// overwrites the earlier value except Image, which appends, so a reply with two Image
			// elements yields two photos in document order.
			for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
				if (type != XmlPullParser.START_TAG) {
					continue;
				}
				String name = parser.getName();
				if (name.equals("Id")) {
					classified.setClassifiedId(parser.nextText());
				} else if (name.equals("Title")) {
					classified.setTitle(parser.nextText());
				} else if (name.equals("Description")) {
					classified.setDescription(parser.nextText());
				} else if (name.equals("Price")) {
					classified.setPrice(parser.nextText());
				} else if (name.equals("Posted")) {
					classified.setPostedOn(parser.nextText());
				} else if (name.equals("Address")) {
					classified.setAddress(parser.nextText());
				} else if (name.equals("CityName")) {
					classified.setCityName(parser.nextText());
				} else if (name.equals("Phone")) {
					classified.setPhone(parser.nextText());
				} else if (name.equals("Email")) {
					classified.setEmail(parser.nextText());
				} else if (name.equals("Image")) {
					GetClassfiedImageModel image = new GetClassfiedImageModel();
					image.setImageUrl(parser.nextText());
					classified.getClassifiedImages().add(image);
				}
			}
		} catch (Exception e) {
			// Any parse error discards the fields read so far, so show never gets a half-filled
			// ad.
			return null;
		}
		// Example: a well-formed reply with no Id element, or an empty one, returns null, and show
		// then displays the no-longer-available alert.
		return classified.getClassifiedId().length() == 0 ? null : classified;
	}

	private void show(GetClassifiedItemsModel classified, String error) {
		// The activity may have closed while the request ran; returning here avoids building views
		// or a dialog for a finishing activity.
		if (isFinishing()) {
			return;
		}
		// A non-empty error text gets the connection message; an empty one means the reply held no
		// usable ad.
		if (classified == null) {
			new AlertDialogMsg(this, error.length() > 0 ? "Please check your internet connection." : "This classified is no longer available.")
					.setPositiveButton("Ok", null).create().show();
			return;
		}
		mClassified = classified;
		((TextView) findViewById(R.id.dashboard_class_TXT_desp_name)).setText(classified.getTitle());
		((TextView) findViewById(R.id.dashboard_class_TXT_cost)).setText(classified.getPrice());
		((TextView) findViewById(R.id.dashboard_class_TXT_posted_on)).setText("Posted on " + classified.getPostedOn());
		((TextView) findViewById(R.id.dashboard_class_TXT_desp)).setText(classified.getDescription());
		((TextView) findViewById(R.id.dashboard_class_TXT_desp_address)).setText(classified.getAddress() + ", " + classified.getCityName());
		((TextView) findViewById(R.id.dashboard_class_TXT_desp_phone_number)).setText(classified.getPhone());
		((TextView) findViewById(R.id.dashboard_class_TXT_email)).setText(classified.getEmail());

		// File names in reply order; the gallery receives this whole list, and each thumbnail
		// indexes into it.
		final ArrayList<String> names = new ArrayList<String>();
		LinearLayout thumbnails = (LinearLayout) findViewById(R.id.dashboard_class_LL_images);
		// Clears earlier thumbnails so that a second call to show doesn't stack a second set.
		thumbnails.removeAllViews();
		ImageLoader imageLoader = ImageLoader.getInstance();
		// The image loader must be initialised before any displayImage call.
		imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		for (int i = 0; i < classified.getClassifiedImages().size(); i++) {
			names.add(classified.getClassifiedImages().get(i).getImageUrl());
			ImageView thumbnail = new ImageView(this);
			// The logo shows until the loader sets the downloaded picture.
			thumbnail.setImageResource(R.drawable.logo_d);
			imageLoader.displayImage(String.format(URL_IMAGE, names.get(i)), thumbnail);
			// Only the first photo also fills the large image view; with no photos that view keeps
			// what the layout gives it.
			if (i == 0) {
				imageLoader.displayImage(String.format(URL_IMAGE, names.get(0)), (ImageView) findViewById(R.id.dashboard_class_IMG_desp));
			}
			// A final copy of i gives each listener its own position; for example, the third
			// thumbnail sends index 2 and the address made from names.get(2).
			final int index = i;
			thumbnail.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					startActivity(new Intent(ClassifiedItemDetailDesp.this, ImagePopUpActivity.class)
							.putExtra("imageUrl", String.format(URL_IMAGE, names.get(index)))
							.putExtra("index", index)
							.putExtra("model", mClassified));
				}
			});
			thumbnails.addView(thumbnail);
		}
		// Attached after the loop so that names is complete, whatever the photo count; with no
		// photos the gallery gets an empty list at position 0.
		findViewById(R.id.dashboard_class_IMG_desp).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(ClassifiedItemDetailDesp.this, ClassifiedPhotoGalleryActivity.class)
						.putExtra("images", names).putExtra("position", 0).putExtra("from", "class"));
			}
		});
	}
}
