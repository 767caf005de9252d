/*
 * Shows extra information about one business: a title, a description and a zoomable image. init
 * reads the "ID" extra and shows a non-cancelable progress dialog. It then starts
 * BussinessMoreInfoParser with the Urls.GetMoreInfo template filled with the encoded id. The
 * parser replies through iMoreInfoHandler: code 100 fills the views and starts the image download,
 * and code 200 only closes the dialog. onResume reports a screen view to analytics each time the
 * screen comes forward.
 */
package com.zalleria.Business.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalleria.Business.Parser.BussinessMoreInfoParser;
import com.zalleria.R;
import com.zalleria.Utilities.Urls;
import com.zalleria.Views.AnalyticsWrapper;
import com.zalleria.Views.ScaleImageView;
import com.zalleria.Views.TouchImageView;
import com.zalleria.helper.ImageDownloaderZoomNew;

import java.net.URLEncoder;

public class BussinessMoreInfoActivity extends Activity implements View.OnClickListener {

    private ImageView iBackButton;

    private TouchImageView iPageMenue;
    private TextView iPageTitle, iPageDisc;
    private ScaleImageView mImg_Photo;
    private ProgressDialog iProgressDialog;
    /**
     * "0" marks a missing value; the handler closes the screen when both the title and the content
     * path are still "0".
     */
    private String iTitle = "0", iDescription = "0";
    private String iContenturl = "0";
    private String iBusiness_Id = "0";
    private String iFileType = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bussinessmoreinfo);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsWrapper.getAnalyticsWrapper(getApplicationContext()).sendView("BusinessMoreInformation");
    }



    private void init() {
        // Expects the starting Intent to carry extras with an "ID" string.
        iBusiness_Id = (String) getIntent().getExtras().get("ID");
        Log.d("0", iBusiness_Id);
        iBackButton = (ImageView) findViewById(R.id.bmi_back);
        iBackButton.setOnClickListener(this);
        iPageTitle = (TextView) findViewById(R.id.bmi_title);
        iPageDisc = (TextView) findViewById(R.id.bmi_dis);
        mImg_Photo = (ScaleImageView) findViewById(R.id.bmi_iv);
        try {
            iProgressDialog = new ProgressDialog(BussinessMoreInfoActivity.this, ProgressDialog.THEME_HOLO_DARK);
            iProgressDialog.setCancelable(false);
            iProgressDialog.setMessage("Wait");
            iProgressDialog.show();
            // Encoding keeps the id from breaking the query, e.g. "a b&c" becomes "a+b%26c"; the
            // UTF-8 lookup is why this sits inside the try.
            String feedUrl = String.format(Urls.GetMoreInfo, URLEncoder.encode(iBusiness_Id, "UTF-8"));
            Log.d("0", "More Info Link : " + feedUrl);
            BussinessMoreInfoParser iMoreInfoParser = new BussinessMoreInfoParser(feedUrl, iMoreInfoHandler);
            iMoreInfoParser.start();
        } catch (Exception e) {

        }

    }

    /**
     * Built as a field during construction on the main thread, so its messages are handled on the
     * UI thread.
     */
    Handler iMoreInfoHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                iTitle = msg.getData().getString("Title");
                iDescription = msg.getData().getString("Description");
                iContenturl = msg.getData().getString("Contenturl");
                // The id from the response replaces the one taken from the Intent.
                iBusiness_Id = msg.getData().getString("Business_Id");
                iFileType = msg.getData().getString("FileType");
                iPageTitle.setText(iTitle);
                iPageDisc.setText(iDescription);
                // The image address is the image base followed by the returned content path, e.g.
                // a path "x.jpg" is appended directly to Urls.GetMoreInfo_Image.
                String ContentUrl = Urls.GetMoreInfo_Image + iContenturl;
                ImageDownloaderZoomNew imageDownloader = new ImageDownloaderZoomNew();
                imageDownloader.download(ContentUrl, mImg_Photo, "show", "big", iPageTitle);
                iProgressDialog.dismiss();
                // The views are filled before this check, so a reply without data is shown briefly
                // before the toast and finish.
                if (iTitle.equalsIgnoreCase("0") && iContenturl.equalsIgnoreCase("0")) {
                    Toast.makeText(getApplicationContext(), "No Data !", Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else if (msg.what == 200) {
                iProgressDialog.dismiss();
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the back button registers this listener.
            case R.id.bmi_back:
                finish();

        }
    }

}
