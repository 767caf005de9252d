/*
 * Shows the terms-and-conditions web page in a WebView with JavaScript on and pinch zoom but no
 * on-screen zoom buttons. A non-cancelable progress flower is shown before the first load and
 * hidden when a page finishes loading. Links load inside the same WebView instead of being handed
 * to another app, and the back button closes the screen.
 */
package com.zalleria.More.Activities;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.zalleria.R;

public class TermsAndConditionsActivity extends Activity {

	private WebView mTermsAndConditions_Web;
	ACProgressFlower newdialog;
	ImageView btn_back;
	String mURL = "https://app-site.example/TermsConditions.aspx";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.termsandconditions);
		mTermsAndConditions_Web = (WebView) findViewById(R.id.termsandconditions_Webview);
		btn_back = (ImageView) findViewById(R.id.btn_back);
		mTermsAndConditions_Web.getSettings().setJavaScriptEnabled(true);
		mTermsAndConditions_Web.setHorizontalScrollBarEnabled(false);
		mTermsAndConditions_Web.setVerticalScrollBarEnabled(false);
		mTermsAndConditions_Web.getSettings().setBuiltInZoomControls(true);
		mTermsAndConditions_Web.getSettings().setDisplayZoomControls(false);
		mTermsAndConditions_Web.getSettings().setUseWideViewPort(false);

		newdialog = new ACProgressFlower.Builder(TermsAndConditionsActivity.this)
				.direction(100)
				.themeColor(Color.WHITE)
				.fadeColor(Color.DKGRAY).build();
		newdialog.setCancelable(false);

		// Called only once, so later link loads inside the page run without the spinner, while
		// onPageFinished still tries to hide it for each page.
		showDialog();

		mTermsAndConditions_Web.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL here and returning true keeps every followed link inside this
				// WebView.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {

				hideDialog();
			}

		});
		mTermsAndConditions_Web.loadUrl(mURL);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();

			}
		});
	}

	/**
	 * Both helpers check isShowing, so repeated onPageFinished calls and the call in onDestroy do
	 * nothing once the dialog is gone.
	 */
	private void showDialog()
	{
		if(!newdialog.isShowing())
			newdialog.show();
	}

	private void hideDialog()
	{
		if(newdialog.isShowing())
			newdialog.dismiss();
	}

	@Override
	protected void onDestroy() {
		if(newdialog != null)
			hideDialog();
		super.onDestroy();
	}
}
