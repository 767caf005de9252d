/*
 * Stores the running Application and its context in static fields, both set in onCreate. It lends
 * out one Volley queue, created on first use, which screens such as BusinessWriteReviewScreen
 * reach through getInstance().
 */
package com.zalleria.Application;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The application: keeps the application context for the classes that have none and the one
 * Volley request queue of the app.
 */
public class ZalleriaApplication extends Application {

    public static final String TAG = ZalleriaApplication.class.getSimpleName();

    public static Context context;

    /**
     * Null until onCreate has run, so getInstance() returns null before then.
     */
    private static ZalleriaApplication mInstance;

    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        context = getApplicationContext();
    }

    public static synchronized ZalleriaApplication getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        // Created on first use with the application context, then reused for every later request.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // A null or empty tag falls back to TAG, so every queued request carries a tag.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }
}
