/*
 * Starts the app. After a network check it copies saved settings (Asr method, map type, vibration)
 * and device details into static Utils fields. It then waits one second and asks a version parser
 * on a worker thread; the reply reaches VersionIDHandler, which opens HomeActivityWithDrawer and
 * closes this screen. Without a network it shows a dialog whose Exit button closes the activity
 * instead. In both cases onCreate then stores the app version in its own preferences file and
 * re-arms the prayer alarms through SalaatBootReceiver and AlarmJobService. The SPLASH_INTERRUPTED
 * flag is set in onPause and read by the delayed task, so leaving the screen early stops the
 * hand-off.
 */
package com.zalleria.Main.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zalleria.Application.ZalleriaApplication;
import com.zalleria.Dialog.AlertDialogMsg;
import com.zalleria.Dialog.UpdateAvaliableMsg;
import com.zalleria.Main.Model.GetCitiesModel;
import com.zalleria.Main.Parser.GetVersionIDParser;
import com.zalleria.R;
import com.zalleria.Utilities.AlarmJobService;
import com.zalleria.Utilities.Utils;
import com.zalleria.Views.AnalyticsWrapper;
import com.zalleria.helper.SalaatBootReceiver;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.GoogleMap;

import java.util.concurrent.atomic.AtomicInteger;

public class SplashScreen extends Activity {
    public SharedPreferences sharedpreference;
    JobScheduler jobScheduler;
    private SharedPreferences asrCalMethodPref;
    private SharedPreferences vibrationPref , iMapTypePreference;
    private Context context;
    private String SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String EXTRA_MESSAGE = "message";
    public static final String PROPERTY_REG_ID = "registration_id";
    private static final String PROPERTY_APP_VERSION = "appVersion";
    /**
     * Request code passed with the Play services error dialog in checkPlayServices, so the result
     * of that dialog can be told apart.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private AtomicInteger msgId = new AtomicInteger();
    /**
     * Progress Dialog
     */
    ProgressDialog pDialog;
    private SharedPreferences prefs;

    public Intent intent;
    /**
     * Time in milliseconds the splash stays before doDelay starts the version request.
     */
    private final int SPLASH_DISPLAY_DURATION = 1000;
    /**
     * Written by onPause and read by the delayed runnable, both on the main thread; once it is
     * true, the version check and the move to the home screen are skipped.
     */
    protected boolean SPLASH_INTERRUPTED = false;
    GetCitiesModel mCityItem = null;

    @Override
    protected void onCreate(Bundle aSavedInstanceState) {
        super.onCreate(aSavedInstanceState);
        setContentView(R.layout.splash_screen);

               // context is the activity here and becomes the application context further down,
               // which is the value onResume hands to analytics.
               context = this;
		    /*Progress dialog*/

            pDialog = new ProgressDialog(this);
            // Setting Message
            pDialog.setMessage("Please wait...");

            // Not cancelable, so Back cannot dismiss it while the request from funcVersionNo is
            // pending.
            pDialog.setCancelable(false);

// Get Screen Resolution
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics( metrics);
        int density = metrics.densityDpi;

        getSharedPreferences("praytimestatus",
                context.MODE_PRIVATE);

        // Settings are loaded and the version check is scheduled only when a network counts as
        // connected; otherwise the screen waits on the Exit dialog.
        if (checkNetwork()) {

            // External cache is used when external storage is mounted or built in; if
            // getExternalCacheDir returns null, ZALLERIA_IMG_PATH keeps its previous value and the
            // internal cache is not tried.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {

                // Mounted to an external device
                if (getExternalCacheDir() != null) {
                    Utils.ZALLERIA_IMG_PATH = getExternalCacheDir().getPath();
                }

            } else {
                // Fall back to the internal cache directory
                if (context.getCacheDir() != null) {
                    Utils.ZALLERIA_IMG_PATH = context.getCacheDir().getPath();
                }
            }

            Utils.OS_LEVEL = android.os.Build.VERSION.SDK_INT;
            Utils.OS_VERSION = System.getProperty("os.version");

            asrCalMethodPref = getSharedPreferences("Al_Asr_Juristic_Method", context.MODE_PRIVATE);
            // A stored 0 turns the Hanafi Asr rule off and any other value turns it on; for
            // example, a saved 1 sets Utils.Alasr_Hanafi_Method to true.
            int asrCalMethodSelectionValue = asrCalMethodPref.getInt(
                    "asrCalMethodSelection", 0); // default index is 0

            if (asrCalMethodSelectionValue == 0) {
               Utils.Alasr_Hanafi_Method = false;
            } else {
                Utils.Alasr_Hanafi_Method = true;
            }
			/*Vibration check*/

            vibrationPref = getSharedPreferences("vibration_status",
                    context.MODE_PRIVATE);
            int vibrationStatus = vibrationPref.getInt("vibrationStatus", 0); // default index is 0

            iMapTypePreference = getSharedPreferences("MapTypeSetting",context.MODE_PRIVATE);
            int iMapTypeStatus = iMapTypePreference.getInt("iCurrentMapTypeSelection",0);
            // Stored values 0 to 3 pick the normal, hybrid, satellite or terrain map; any other
            // value leaves Utils.AppMapType as it was, so a saved 7 keeps the previous type.
            switch (iMapTypeStatus){
                case 0:  Utils.AppMapType =  GoogleMap.MAP_TYPE_NORMAL;
                    break;
                case 1: Utils.AppMapType =  GoogleMap.MAP_TYPE_HYBRID;
                    break;
                case 2: Utils.AppMapType =  GoogleMap.MAP_TYPE_SATELLITE;
                    break;
                case 3: Utils.AppMapType =  GoogleMap.MAP_TYPE_TERRAIN;
                    break;
                default:break;
            }

            // As with the Asr rule, only 0 means off; any non-zero stored value enables vibration.
            if (vibrationStatus == 0) {
                // On App first Time Launch , Alarm is off
                Utils.Vibration = false;
            } else {
                // If value is 1 then its on
                Utils.Vibration = true;
            }

            // Runs last in this branch, so the Utils fields are already set when the delayed chain
            // opens the home screen.
            doDelay();


        } else {

            networkNotfound("Please, check internet connectivity and try again.");


        }
        // From here on context is the application context, which outlives this short-lived
        // activity; getAppVersion reads the package through it.
        context = getApplicationContext();

        // Runs on every launch, with or without a network, so the saved app version always matches
        // the installed one.
        storeRegistrationId(context);

        // Arms the prayer alarms (switching them on at the first start); the job renews them.
        sendBroadcast(new Intent("com.android.intent.action.BOOT_COMPLETED").setClass(this, SalaatBootReceiver.class));
        AlarmJobService.refreshJob(this);


    }

    /**
     * On {@value #SPLASH_DISPLAY_DURATION} miliseconds go to home screen
     */
    private void doDelay() {
        // new Handler() binds to the main thread's looper because onCreate runs there, so run()
        // and getVersionId execute on the UI thread after SPLASH_DISPLAY_DURATION.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {


                // Check for interruption
                if (!SPLASH_INTERRUPTED) {
                    // Because this runs on the main thread, the VersionIDHandler created inside
                    // getVersionId is tied to the main looper, and its handleMessage runs on the
                    // UI thread.
                    getVersionId();
                }
            }
        }, SPLASH_DISPLAY_DURATION);
    }

    /**
     * Go to HomeScreen
     */
    private void callHome() {
        final Intent intent = new Intent(SplashScreen.this,HomeActivityWithDrawer.class);

         startActivity(intent);
        // finish() removes the splash from the back stack, so Back on the home screen does not
        // return here; the onPause that follows also sets SPLASH_INTERRUPTED.
        finish();
    }

    private void getVersionId() {
        // The parser runs on its own thread because Android rejects network calls made on the main
        // thread.
        new GetVersionID(new VersionIDHandler()).start();
    }

    class GetVersionID extends Thread {

        String url = "http://service.example/servicenew/NewServiceInfo.asmx/GetversionNumber";

        Handler handler;

        public GetVersionID(Handler handler) {
            this.handler = handler;

        }

        @Override
        public void run() {
            try {
                // The parser is handed the handler, and VersionIDHandler is where the outcome
                // arrives. If anything throws, the stack trace is printed and this method posts
                // nothing itself, so the splash stays open.
                GetVersionIDParser objGetVersionIDParser = new GetVersionIDParser(
                        url, handler);
                objGetVersionIDParser.parser();
            } catch (Exception e) {

                e.printStackTrace();
            }
            super.run();
        }

    }

    class VersionIDHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {

             try {
               // Codes 1, 3 and 0 all lead to callHome; any other what value, or an exception
               // caught by the outer catch, leaves the splash on screen.
               if (msg.what == 1) {

                    callHome();

                }
                 else if (msg.what == 3) {

                    callHome();

                }
               else if (msg.what == 0) {


                   try {
                       // Both branches and the catch call callHome, so comparing the stored and
                       // fetched version ids does not change where the app goes; a null from
                       // Utils.getVersionId throws and also ends in callHome.
                       if (Utils.getVersionId(SplashScreen.this).equalsIgnoreCase
                               (Utils.APP_VERSION_ID)) {

                           callHome();

                       } else {


                           callHome();

                       }
                   } catch (Exception e) {
                       callHome();
                   }
               }
            } catch (Exception e) {


            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen within the first second stops the pending hand-off through the flag,
        // and finish() ends the splash rather than keeping it in the back stack.
        SPLASH_INTERRUPTED = true;
        finish();
    }

    /**
     * It will check wheather network is available or not
     *
     * @return true if the mobile or Wi-Fi network is not disconnected
     */
    public boolean checkNetwork() {
        boolean isAvaliable = false;
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        ConnectivityManager cmwifi = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = cmwifi.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A network counts as connected unless its info is null or its state is DISCONNECTED, so
        // CONNECTING or SUSPENDED also pass; for example, Wi-Fi CONNECTING with no mobile info
        // gives true.
        boolean isMobileConnected = mobileInfo == null || mobileInfo.getState() == NetworkInfo.State.DISCONNECTED ? false : true;
        boolean isWifiConnected = wifiInfo == null || wifiInfo.getState() == NetworkInfo.State.DISCONNECTED ? false : true;

        Toast.makeText(SplashScreen.this, isMobileConnected + " sample " + isWifiConnected, Toast.LENGTH_LONG);

        if (isMobileConnected || isWifiConnected) {
            isAvaliable = true;
        }

        return isAvaliable;

    }

    private void networkNotfound(String message) {
        try {

            // The Exit button finishes the activity; if building or showing the dialog throws, the
            // exception is dropped and the splash remains with no prompt.
            new AlertDialogMsg(SplashScreen.this, message)
                    .setPositiveButton("Exit",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                    finish();
                                }
                            }).create().show();
        } catch (Exception e) {

        }

    }

    private void updateNeeded() {
        try {

            // The single button opens Utils.PLAY_STROE_LINK with ACTION_VIEW and then closes this
            // screen.
            new UpdateAvaliableMsg(SplashScreen.this, Utils.UPDATE_NEEDED)
                    .setPositiveButton("PLAY STORE",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(Utils.PLAY_STROE_LINK));
                                    startActivity(i);

                                    finish();
                                }
                            }).create().show();
        } catch (Exception e) {

        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // context here is the application context set at the end of onCreate; onResume always
        // follows onCreate, so it is not null.
        AnalyticsWrapper
                .getAnalyticsWrapper(context)
                .sendView( "SplashScreen");

    }

    /*==============Google Cloud Messaging============*/

    /*check google play services*/
    private boolean checkPlayServices() {
      // Returns true only for SUCCESS. A user-recoverable error shows Google's resolution dialog,
      // and any other error closes the activity; both failure paths return false.
      int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {

                finish();
            }
            return false;
        }
        return true;
    }
    private String getRegistrationId(Context context) {
        final SharedPreferences prefs = getGCMPreferences(context);
        String registrationId = prefs.getString(PROPERTY_REG_ID, "");
        // A missing key and a stored empty value are treated the same, and both yield an empty
        // string.
        if (registrationId.isEmpty()) {

            return "";
        }
        // A registration ID stored for another app version is not returned
        int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
        int currentVersion = getAppVersion(context);
        // The Integer.MIN_VALUE default makes a missing stored version differ from the installed
        // versionCode, so that case also yields an empty string.
        if (registeredVersion != currentVersion) {

            return "";
        }
        return registrationId;
    }

    private SharedPreferences getGCMPreferences(Context context) {
        // All registration data lives in a private preferences file named after this class's
        // simple name, which getRegistrationId and storeRegistrationId share.
        return getSharedPreferences(SplashScreen.class.getSimpleName(),
                Context.MODE_PRIVATE);
    }

    private void storeRegistrationId(Context context) {
        final SharedPreferences prefs = getGCMPreferences(context);
        int appVersion = getAppVersion(context);

        final SharedPreferences.Editor editor = prefs.edit();

       // Only the app version is written; commit() writes synchronously on the calling thread,
       // here the main thread during onCreate.
       editor.putInt(PROPERTY_APP_VERSION, appVersion);
        editor.commit();
    }

    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            // versionCode is the integer build number from the manifest, which getRegistrationId
            // compares against the stored value.
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // should never happen
            throw new RuntimeException("Could not get package name: " + e);
        }
    }
    /*===============================================*/


    // Requests the version number; the response is not used, only the progress dialog is toggled
    public void funcVersionNo() {


        String url = "http://service.example/servicenew/NewServiceInfo.asmx/GetversionNumber";
        // The tag groups this request in the queue, where Volley can cancel requests by tag.
        String tag_string_req = "string_req";


        Log.e("Dal-Response-url", url);


        // The dialog is shown before the request is queued and is hidden in both the success and
        // the error listener, so it closes whichever one Volley calls.
        showDialog();

        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
               hideDialog();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
            }
        });

        // Adding request to request queue
        ZalleriaApplication.getInstance().addToRequestQueue(strReq, tag_string_req);
    }
    /**
     * Show Progress Dialog
     */
    private void showDialog() {
        // The isShowing check keeps repeated calls from showing the same dialog again.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    /**
     * Hide Progress Dialog
     */
    private void hideDialog() {
        // Guarded the same way, so calling it when nothing is shown does nothing.
        if (pDialog.isShowing())
            pDialog.dismiss();
    }


}
