/*
 * Shows a grid of donation causes loaded from a remote feed and opens the chosen cause's link in a
 * browser. onCreate builds a spinner dialog and wires the views, then getParserData shows the
 * spinner and starts a worker thread that runs HasanatCatParser with a FeedParserHandler. The
 * handler hides the spinner and, by message code, fills the grid or shows an alert. The continue
 * button reads the selection from static fields on Helper, logs an analytics event and launches
 * the link. The spinner must be built before getParserData runs, because showDialog uses it.
 */
package com.zalleria.Hasanat.Activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.zalleria.Dialog.AlertDialogMsg;
import com.zalleria.Hasanat.Adapters.SadakaGridAdapter;
import com.zalleria.Hasanat.Model.SadakaCategoriesModel;
import com.zalleria.Hasanat.Parser.HasanatCatParser;
import com.zalleria.Main.Prayers.Helper;
import com.zalleria.R;
import com.zalleria.Utilities.Urls;
import com.zalleria.Utilities.Utils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.net.MalformedURLException;
import java.util.ArrayList;

public class SadakaNewActivity extends AppCompatActivity {

    GridView grid;
    ImageView btn_back;
    Button btn_continue;
    ArrayList<SadakaCategoriesModel> mDataModelList;
    ACProgressFlower newdialog;
    String url_mobile_banner=" ";

    String noDataMsg = "No Categories found";
    SadakaGridAdapter sadakaGridAdapter;

 private FirebaseAnalytics mFirebaseAnalytics;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sadaka_new);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        newdialog = new ACProgressFlower.Builder(this)
                .direction(100)
                .themeColor(Color.WHITE)
                .fadeColor(Color.DKGRAY).build();
        // The spinner cannot be dismissed by the user; it stays up until handleMessage calls
        // hideDialog.
        newdialog.setCancelable(false);

        grid = (GridView) findViewById(R.id.grid);
        btn_back=(ImageView)findViewById(R.id.btn_back);
        btn_continue=(Button) findViewById(R.id.btn_continue);


        // getParserData already catches every exception inside its own body, so this catch only
        // satisfies the declared checked exception.
        try {
            getParserData();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btn_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Send analytics data to firebase

                Bundle bundle = new Bundle();
                // The selected category and URL are read from static fields on Helper, not from
                // this activity, so the selection is kept outside this screen's own state.
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, Helper.clicked_categ);
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, Helper.clicked_categ);
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Choose a Cause");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

                String clicked_url = Helper.clicked_url;
                Log.e("Url----->>>>","");
                Log.e("Url----->>>>",""+clicked_url);

                try{
                    // equals runs before the null test, so a null URL throws a
                    // NullPointerException here; the catch below then shows the same "Choose a
                    // Cause" toast.
                    if(clicked_url.equals("")||clicked_url==null||clicked_url.isEmpty()){
                        Toast.makeText(SadakaNewActivity.this, "Choose a Cause", Toast.LENGTH_SHORT).show();
                    }else {
                        //open url in browser.
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(clicked_url));
                        // If no installed app can handle the URI, startActivity throws and the
                        // catch below shows the toast instead.
                        startActivity(i);
                    }
                } catch (Exception e){
                    Toast.makeText(SadakaNewActivity.this, "Choose a Cause", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }


    public void getParserData () throws MalformedURLException {
        try {

            showDialog();
            // String.format with no arguments returns the URL unchanged, as long as it holds no %
            // format specifiers.
            String apiUrl = String.format(Urls.GetSadakaCategories);
            Log.e("BusinessMoreUrl", "" + apiUrl);

            // The handler is created on the main thread, so it binds to the main looper and
            // handleMessage can touch views even though the parser runs on the worker thread.
            mAsyncClassifiedsFeedFetcher mAsyncFeedFetcher = new mAsyncClassifiedsFeedFetcher(apiUrl, new FeedParserHandler());
            mAsyncFeedFetcher.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Builds a new adapter around the current list on each call, replacing whatever the grid
     * showed before.
     */
    public void setListData() {
        sadakaGridAdapter = new SadakaGridAdapter(this, mDataModelList);
        grid.setAdapter(sadakaGridAdapter);

    }


    /**
     * Class defined to fetch the feeds
     */
    class mAsyncClassifiedsFeedFetcher extends Thread {
        String feedUrl;
        Handler handler;

        public mAsyncClassifiedsFeedFetcher(String feedUrl, Handler handler) throws MalformedURLException {
            Log.i("", "mUrl********* " + feedUrl);

            this.feedUrl = feedUrl;
            this.handler = handler;
        }

        /**
         * Parsing runs on this worker thread. If the parser throws before it posts a message, the
         * exception is only printed, and the spinner is never hidden.
         */
        public void run() {
            try {

                HasanatCatParser feedParser = new HasanatCatParser(feedUrl, handler);
                feedParser.parser();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // No Runnable was passed to this Thread, so super.run() does nothing.
            super.run();
        }

    }

    class FeedParserHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {

            // The spinner is hidden first for every message, including codes that none of the
            // branches below handle.
            hideDialog();

            // Code 0 carries the category list under "datafeeds", code 1 means no categories and
            // code 2 means a server error; any other code only hides the spinner.
            if (msg.what == 0) {
                mDataModelList = null;
                mDataModelList = (ArrayList<SadakaCategoriesModel>) msg.getData().getSerializable("datafeeds");
                setListData();
            } else if (msg.what == 1) {
                // The ok listener is empty, so pressing it does nothing beyond what the dialog
                // does by default.
                new AlertDialogMsg(SadakaNewActivity.this, noDataMsg).setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create().show();

            } else if (msg.what == 2) {
                //Error in server
                String serverMsg = Utils.SERVER_ERROR;

                new AlertDialogMsg(SadakaNewActivity.this, serverMsg).setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create().show();
            }
        }
    }





    //Method to show dialog
    private void showDialog() {
        // The isShowing checks make repeated show and hide calls harmless.
        if (!newdialog.isShowing())
            newdialog.show();
    }

    //Method to hide dialog
    private void hideDialog() {
        if (newdialog.isShowing())
            newdialog.dismiss();
    }






}
