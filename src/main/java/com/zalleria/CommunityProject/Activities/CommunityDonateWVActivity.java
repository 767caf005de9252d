/*
 * Shows a project's donation page in a WebView instead of a native form, building the page address
 * from the ProjectID and BusinessID Intent extras and titling the screen with ProjectName. A
 * progress dialog is shown before the first load, then hidden when a page finishes and again in
 * onDestroy.
 */
package com.zalleria.CommunityProject.Activities;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.zalleria.R;

public class CommunityDonateWVActivity extends AppCompatActivity {
    ImageView btn_back;
    TextView txt_title;
    WebView iWebView;
    String mURL = "";
    /**
     * All three come from Intent extras; a missing one is null, and String.format writes it into
     * the address as "null".
     */
    String projectId = "",projectName="",businessID="";
    ACProgressFlower newdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_donate_w_v);
        btn_back = findViewById(R.id.btn_back);
        txt_title = findViewById(R.id.community_project_title);iWebView = findViewById(R.id.community_donation_wv);
        projectId=getIntent().getStringExtra("ProjectID");
        projectName=getIntent().getStringExtra("ProjectName");
        businessID = getIntent().getStringExtra("BusinessID");

        // Both ids are put into the query string as given, with no encoding.
        mURL = String.format("https://service.example/Donate.aspx?ProjectId=%s&Businessid=%s",projectId,businessID);
        Log.e("Url-------", "" + mURL);

        iWebView.getSettings().setJavaScriptEnabled(true);

        iWebView.setHorizontalScrollBarEnabled(false);
        iWebView.setVerticalScrollBarEnabled(false);
        iWebView.getSettings().setBuiltInZoomControls(true);
        iWebView.getSettings().setDisplayZoomControls(false);
        // Pinch zoom is allowed without on-screen zoom buttons, and the wide viewport is off.
        iWebView.getSettings().setUseWideViewPort(false);

        newdialog = new ACProgressFlower.Builder(this)
                .direction(100)
                .themeColor(Color.WHITE)
                .fadeColor(Color.DKGRAY).build();
        // Back cannot cancel it; only onPageFinished or onDestroy dismisses it.
        newdialog.setCancelable(false);

        showDialog();
        iWebView.setWebViewClient(new WebViewClient()
        {
            // Every link is loaded in this same WebView, and returning true tells the WebView the
            // app has handled the navigation itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url){
                view.loadUrl(url);
                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs for every finished page, but the dialog is shown only once before the first
                // load, so later navigations show no spinner.
                hideDialog();
            }
        });
        iWebView.loadUrl(mURL);

        txt_title.setText(projectName);

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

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
        // Dismissed before super.onDestroy so the dialog does not outlive the activity's window.
        hideDialog();
        super.onDestroy();
    }

}
