/*
 * Shows a donation page in an embedded WebView using the URL from the intent's "url" extra. A
 * non-cancelable progress dialog is shown before loading and dismissed when a page finishes
 * loading. Every navigation stays inside the same WebView, the back image closes the activity, and
 * onResume reports a screen view to analytics.
 */
package com.zalleria.Masjid.Activities;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.zalleria.R;
import com.zalleria.Views.AnalyticsWrapper;

public class Masjid_Donation_Screen extends Activity implements View.OnClickListener {
    private TextView iURL;
    private WebView iWebView;
    /**
     * Built in init; showDialog, hideDialog and onDestroy all check isShowing first, so repeated
     * calls do nothing.
     */
    ACProgressFlower newdialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.masjid_donation_screen);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsWrapper.getAnalyticsWrapper(getApplicationContext()).sendView("MasjidDonationScreen");
    }

    private void init() {
        // Requires the launching intent to carry extras; the "url" value is cast to String.
        String str = (String) getIntent().getExtras().get("url");
        Log.e("mURL------------->>>>", str + "");
        iBackButton = (ImageView) findViewById(R.id.masjid_donation_back);
        iBackButton.setOnClickListener(this);
        iWebView = (WebView) findViewById(R.id.masjid_donation_wv);
        iWebView.getSettings().setJavaScriptEnabled(true);
        iWebView.setHorizontalScrollBarEnabled(false);
        iWebView.setVerticalScrollBarEnabled(false);
        iWebView.getSettings().setBuiltInZoomControls(true);
        iWebView.getSettings().setDisplayZoomControls(false);
        iWebView.getSettings().setUseWideViewPort(false);
        newdialog = new ACProgressFlower.Builder(this)
                .direction(100)
                .themeColor(Color.WHITE)
                .fadeColor(Color.DKGRAY).build();
        // Because the dialog can't be cancelled, only onPageFinished or onDestroy removes it.
        newdialog.setCancelable(false);

        showDialog();
        iWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                hideDialog();
            }
        });
        iWebView.loadUrl(str);
    }

    private void showDialog() {
        if (!newdialog.isShowing())
            newdialog.show();
    }

    private void hideDialog() {
        if (newdialog.isShowing())
            newdialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog before the activity is destroyed so it isn't left attached to a
        // window that is going away.
        hideDialog();
        super.onDestroy();
    }

    private ImageView iBackButton;

    @Override
    public void onClick(View v) {
        // Only the back image is registered with this listener, so only its id is handled.
        switch (v.getId()) {
            case R.id.masjid_donation_back:
                finish();
                break;
        }
    }
}
