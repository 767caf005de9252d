/*
 * Shows a fixed web page inside an activity, with a text header that shows the current address and
 * a back image that closes the screen. onCreate inflates the layout and calls init, which wires
 * the back image to this activity's onClick, configures the WebView and starts the first load.
 * onResume reports a screen view to the analytics wrapper each time the screen comes to the
 * foreground.
 */
package com.zalleria.Ads.Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalleria.R;
import com.zalleria.Views.AnalyticsWrapper;

@SuppressLint("SetJavaScriptEnabled")
public class AdvertiseActivityNew extends Activity implements View.OnClickListener {
	
	/**
	 * The starting address, written into the address bar and then loaded once at the end of init.
	 */
	private final String iURL = "https://www.adsportal.example/Advertisment.aspx";// URL
		
	
	private WebView iWebView;
	private TextView iAddressBar;
	private ImageView iBackButton;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advertisescreennew);
	
		init();
	}
	
	/**
	 * Sets up the back button, the address bar and the web view
	 */
	private void init() {
		
		
		iBackButton = (ImageView) findViewById(R.id.back_ad);
		iBackButton.setOnClickListener(AdvertiseActivityNew.this);
		
		iAddressBar = (TextView) findViewById(R.id.tv_ad);
		iAddressBar.setText(iURL);
		
		iWebView = (WebView) findViewById(R.id.wv_ad);
		WebSettings webSetting = iWebView.getSettings();
		webSetting.setJavaScriptEnabled(true);
		webSetting.setDomStorageEnabled(true);
		webSetting.setLoadWithOverviewMode(true);
		webSetting.setUseWideViewPort(true); 
		webSetting.setBuiltInZoomControls(true);
		webSetting.setPluginState(WebSettings.PluginState.ON);
		 
		// Links followed inside the page are loaded here rather than handed to another app;
		// returning true marks the load as handled, and the address bar is updated with each
		// followed url.
		iWebView.setWebViewClient(new WebViewClient() {
		    @Override
		    public boolean shouldOverrideUrlLoading(WebView view, String url) {
		        view.loadUrl(url);
		        iAddressBar.setText(url);
		        return true;
		   }
		});
		iWebView.loadUrl(iURL);
	}

	
	@Override
	public void onClick(View v) {
		int viewID = v.getId();
		
		// Only the back image is registered with this listener, so any other id falls through with
		// no effect.
		if (viewID == (R.id.back_ad)) {
			finish();
			return;
		}
		
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
	
		// Runs on every resume, so coming back to this screen from another one is reported again.
		AnalyticsWrapper.getAnalyticsWrapper(getApplicationContext()).sendView("AdvertiseActivityNew");
	
	}


	
}
