/*
 * Shows the businesses the logged-in customer has subscribed to. onCreate reads the customer id
 * from the "userlogin" preferences and calls getBusinessData. That method shows a progress dialog
 * and starts a worker thread, which runs BusinessSubscribedParser against the subscribed-business
 * feed for that id. The parser reports back through FeaturedDataHandler, which fills
 * mSubscriptionList, binds the adapter and dismisses the dialog. mSubscriptionList is shared
 * between that handler and the item-click listener, which opens BusinessDetailDesp2 for the tapped
 * business.
 */
package com.zalleria.Business.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.zalleria.Business.Adapter.BusinessSubscribedAdapter;
import com.zalleria.Business.Helper.BusinessSubscribedModel;
import com.zalleria.Business.Parser.BusinessSubscribedParser;
import com.zalleria.R;

import java.net.MalformedURLException;
import java.util.ArrayList;

public class BusinessSubscribedListActivity extends Activity {

    boolean dataFound = true;
    ListView subscribed_list;
    ImageView img_home;
    private ProgressDialog progressdialog;
    public SharedPreferences sharedpreference;
    String userid;
    /**
     * Filled only when the handler receives a success message; the adapter wraps this same list,
     * so a list position is also an index into it.
     */
    ArrayList<BusinessSubscribedModel> mSubscriptionList;
    BusinessSubscribedAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_subscribed_list);
        subscribed_list=findViewById(R.id.subscribed_list);
        img_home=findViewById(R.id.img_home);
        sharedpreference = getSharedPreferences("userlogin", Context.MODE_PRIVATE);
        // Falls back to "asd" when no id is stored, and the request is still sent with that value.
        userid = sharedpreference.getString("userid", "asd");
        // The fetch starts before the listeners below are set; results arrive through the main
        // thread's message queue, so they cannot be handled until onCreate has returned.
        getBusinessData();

        img_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        subscribed_list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               Log.e("subscribed_list","click");
                Intent intent=new Intent(BusinessSubscribedListActivity.this,BusinessDetailDesp2.class);
                intent.putExtra("categoryID","1");
                // The position is valid here because the rows shown come from mSubscriptionList
                // itself.
                intent.putExtra("Business_id",mSubscriptionList.get(position).getBusinessId());
                intent.putExtra("from","subscribed_list");
                startActivity(intent);
            }
        });
    }

    public void getBusinessData()
    {
        try {
         // The dialog is dismissed by both branches of FeaturedDataHandler.
         progressdialog = ProgressDialog.show(this, "", "Please wait...", true);
            String feedUrl = String.format("http://api.example/servicenew/ZalleriaNewServiceInfo.asmx/GetListOfSubscribedBusiness?CustomerId=%s",userid);
            Log.e("bizzSubscribed-userid",""+userid);
            Log.e("bizzSubscribed-url",""+feedUrl);
            // The handler is created here on the main thread, so its no-argument constructor binds
            // it to the main Looper and handleMessage runs on the UI thread.
            new mSubscribedDataFetcher(feedUrl, new FeaturedDataHandler()).start();
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    class mSubscribedDataFetcher extends Thread {
        String feedUrl;
        Handler handler;
        public mSubscribedDataFetcher(String feedUrl,Handler handler) throws MalformedURLException {
            Log.e("bizz-fetcher",""+feedUrl);
            this.feedUrl=feedUrl;
            this.handler=handler;
        }

        @Override
        public void run() {
            try {
                // Download and parsing happen on this worker thread; results go only through the
                // handler, and any exception is just printed before the thread ends.
                BusinessSubscribedParser newsParser = new BusinessSubscribedParser(feedUrl,handler);
                newsParser.parser();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            super.run();
        }
    }

    class FeaturedDataHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // 0 means the bundle holds the list under "datafeeds"; any other code only dismisses
            // the dialog.
            if (msg.what == 0) {
                mSubscriptionList = (ArrayList<BusinessSubscribedModel>) msg.getData().getSerializable("datafeeds");
                Log.e("bizz-mSubscribed.size",""+mSubscriptionList.size());
                adapter=new BusinessSubscribedAdapter(BusinessSubscribedListActivity.this,mSubscriptionList);
                subscribed_list.setAdapter(adapter);
                progressdialog.dismiss();


            } else {
                progressdialog.dismiss();
            }
        }
    }
}
