package com.zalleria.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads an image off the main thread into an ImageView; the message view says that it loads (then
 * shows what it showed before), and says so when it fails.
 */
public class ImageDownloaderZoomNew {

	/**
	 * mode and size name the use ("show", "big": the full-size viewer); the whole image is loaded
	 * either way.
	 */
	public void download(final String url, final ImageView imageView, String mode, String size,
			final TextView msg) {
		// what the view showed before this load (an earlier load still running counts as nothing)
		final CharSequence before = "Loading image ...".contentEquals(msg.getText()) ? "" : msg.getText();
		msg.setVisibility(View.VISIBLE);
		msg.setText("Loading image ...");
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					InputStream in = new URL(url).openStream();
					bitmap = BitmapFactory.decodeStream(in);
					in.close();
				} catch (Exception e) {
					Log.e("ImageDownloaderZoomNew", "" + e);
				}
				final Bitmap result = bitmap;
				main.post(new Runnable() {
					@Override
					public void run() {
						if (result == null) {
							msg.setText("Image not available");
						} else {
							imageView.setImageBitmap(result);
							msg.setText(before);
							msg.setVisibility(before.length() > 0 ? View.VISIBLE : View.GONE);
						}
					}
				});
			}
		}.start();
	}
}
