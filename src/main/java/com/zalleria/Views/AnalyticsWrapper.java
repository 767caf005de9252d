/*
 * Lazy singleton: the first getAnalyticsWrapper call creates the one instance, and later calls
 * return it whatever context they pass.
 */
package com.zalleria.Views;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/** Sends the screens the user opens to the analytics service. */
public class AnalyticsWrapper {

    private static AnalyticsWrapper analyticsWrapper;

    private final FirebaseAnalytics firebaseAnalytics;

    private AnalyticsWrapper(Context context) {
        // Uses the application context, so the singleton does not hold on to the activity that
        // created it.
        firebaseAnalytics = FirebaseAnalytics.getInstance(context.getApplicationContext());
    }

    /**
     * synchronized, so two threads cannot each create an instance.
     */
    public static synchronized AnalyticsWrapper getAnalyticsWrapper(Context context) {
        if (analyticsWrapper == null) {
            analyticsWrapper = new AnalyticsWrapper(context);
        }
        return analyticsWrapper;
    }

    public void sendView(String screenName) {
        Bundle bundle = new Bundle();
        // Logged as a "screen_view" event, with the name under "screen_name".
        bundle.putString("screen_name", screenName);
        firebaseAnalytics.logEvent("screen_view", bundle);
    }
}
