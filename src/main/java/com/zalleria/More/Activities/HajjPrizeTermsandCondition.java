/*
 * Shows a terms page bundled in the app's assets inside a WebView, with a back image that closes
 * the activity. JavaScript and DOM storage are switched on before the first load.
 */
package com.zalleria.More.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.zalleria.R;

public class HajjPrizeTermsandCondition extends Activity implements View.OnClickListener {

	private ImageView iBackButton;

	private WebView iWV;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hajjprizetermsandcondition_layout);
		init();
	}

	private void init() {
		iBackButton = (ImageView) findViewById(R.id.termsback);
		iBackButton.setOnClickListener(this);
		iWV = (WebView) findViewById(R.id.hajj_webview);
		iWV.getSettings().setJavaScriptEnabled(true);
		iWV.getSettings().setDomStorageEnabled(true);
		// Together with the wide viewport on the next line, overview mode starts the page zoomed
		// out to fit the screen width.
		iWV.getSettings().setLoadWithOverviewMode(true);
		iWV.getSettings().setUseWideViewPort(true);
		iWV.getSettings().setBuiltInZoomControls(false);
		iWV.getSettings().setPluginState(WebSettings.PluginState.ON);
		// Keep link navigation inside this WebView
		iWV.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		// The page is read from the app's assets folder, so no network is needed to show it.
		iWV.loadUrl("file:///android_asset/htnc/index.html");
	}

	@Override
	public void onClick(View v) {
		// Only a click whose view id matches the back image finishes the activity; any other view
		// registered with this listener is ignored.
		if (v.getId() == iBackButton.getId()) {
			finish();
		}
	}
}
