/*
 * Gathers static helpers used across screens: toasts, e-mail checks, the launcher badge, network
 * and location-service checks, and a settings prompt. getLocationInfo fetches a geocoding reply
 * for an address, and getLatLong writes its first result into the static CurrentLocationData
 * fields. getTimeZoneFromLatLong looks up a time-zone offset on a background thread and stores it
 * in AppSettings. The static clicked_url and clicked_categ hold the cause chosen in
 * SadakaGridAdapter.
 */
package com.zalleria.Main.Prayers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.widget.Toast;

import com.zalleria.Qiblah.Activites.TimeZoneModel;
import com.zalleria.Qiblah.Activites.TimeZoneParser;
import com.zalleria.Utilities.CurrentLocationData;
import com.zalleria.helper.AppSettings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/** Location and network helpers shared by the screens. */
public class Helper {

    /** The cause chosen in the "Choose a Cause" grid: its donation page and its name. */
    public static String clicked_url = "";
    public static String clicked_categ = "";

    private static final String GEOCODE_URL = "https://maps.google.com/maps/api/geocode/json?key=YOUR_API_KEY&address=%s&sensor=false";

    private static final String TIME_ZONE_URL = "http://api.geonames.org/timezone?lat=%s&lng=%s&username=YOUR_GEONAMES_USERNAME&style=full";

    public static void popToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static boolean isValidEmail(CharSequence target) {
        // Null or empty input is rejected before the pattern runs.
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /** Shows the count on the launcher icon through the launchers' badge broadcast. */
    public static void setBadge(Context context, int count) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Returns without sending when the package has no launcher entry, since the broadcast
        // needs its class name.
        if (launch == null || launch.getComponent() == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launch.getComponent().getClassName());
        context.sendBroadcast(intent);
    }

    public static boolean checkNetworkConnectivities(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo gives null, which counts as not connected.
        return info != null && info.isConnected();
    }

    /** True when the GPS or the network location provider is on. */
    public static boolean checkforLocationServices(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /** Offers the location settings when location services are off. */
    public static void getLocationServicesDialog(final Activity activity) {
        new AlertDialog.Builder(activity).setTitle("Settings")
                .setMessage("Location is not Enabled.Do you want to go to settings to enable it?")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("Cancel", null).show();
    }

    /**
     * Looks up the time zone of the place in the background and keeps its offset as the time
     * zone of place 0.
     */
    public static void getTimeZoneFromLatLong(double latitude, double longitude, final Context context, Activity activity) {
        // The handler runs on the main looper, so the AppSettings write happens on the UI thread
        // after the parser posts its message. Only a message with what 0 is read; any other code
        // leaves the stored offset unchanged.
        final Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    TimeZoneModel model = (TimeZoneModel) msg.getData().getSerializable("data");
                    AppSettings.getInstance(context).setTimeZoneFor(0, model.getOffset());
                }
            }
        };
        // %s prints each double in Java's default form, so 21.4225 becomes "21.4225".
        final String url = String.format(TIME_ZONE_URL, latitude, longitude);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The parser's network request runs on this new thread, keeping it off the main
                // thread.
                new TimeZoneParser(url, handler).parser();
            }
        }).start();
    }

    /** Forward geocoding of an address; blocking. An empty object when it fails. */
    public static JSONObject getLocationInfo(String address) {
        // Blocks on the network, so it must be called off the main thread. The address is
        // URL-encoded first, so "Dearborn, MI" becomes "Dearborn%2C+MI".
        try (InputStream in = new URL(String.format(GEOCODE_URL, URLEncoder.encode(address, "UTF-8"))).openStream();
             Scanner scanner = new Scanner(in, "UTF-8")) {
            // The \\A delimiter makes the whole reply one token, so next returns the entire body.
            return new JSONObject(scanner.useDelimiter("\\A").next());
        } catch (IOException | JSONException e) {
            // An empty object makes getLatLong fail at "results" and leave the location unchanged.
            return new JSONObject();
        }
    }

    /**
     * Takes the first result of a geocoding reply as the location: its coordinates, address,
     * city, state and country.
     */
    public static void getLatLong(JSONObject json) {
        try {
            JSONObject result = json.getJSONArray("results").getJSONObject(0);
            JSONObject location = result.getJSONObject("geometry").getJSONObject("location");
            String city = "", state = "", stateCode = "", country = "", countryCode = "";
            JSONArray components = result.getJSONArray("address_components");
            // Only the first type of each component is checked. A later component of the same type
            // overwrites an earlier one, and a type that never appears leaves its value empty.
            for (int i = 0; i < components.length(); i++) {
                JSONObject component = components.getJSONObject(i);
                String type = component.getJSONArray("types").getString(0);
                if (type.equals("locality")) {
                    city = component.getString("long_name");
                } else if (type.equals("administrative_area_level_1")) {
                    state = component.getString("long_name");
                    stateCode = component.getString("short_name");
                } else if (type.equals("country")) {
                    country = component.getString("long_name");
                    countryCode = component.getString("short_name");
                }
            }
            // Nothing is written until the loop has read every component, so a malformed component
            // leaves the globals as they were.
            CurrentLocationData.LATITUDE_DUMP = CurrentLocationData.LATITUDE = Double.toString(location.getDouble("lat"));
            CurrentLocationData.LONGITUDE_DUMP = CurrentLocationData.LONGITUDE = Double.toString(location.getDouble("lng"));
            CurrentLocationData.ADDRESS_LINE = result.getString("formatted_address");
            CurrentLocationData.CURRENT_CITY = CurrentLocationData.CURRENT_CITY_DUMP = city;
            CurrentLocationData.CURRENT_STATE = state;
            CurrentLocationData.CURRENT_STATE_SHORT_NAME = stateCode;
            CurrentLocationData.CURRENT_COUNTRY = country;
            CurrentLocationData.CURRENT_COUNTRY_SHORT_NAME = threeLetterCode(countryCode);
            // The previous place text is kept in LOCATION_OLD before LOCATION_NEW becomes city and
            // state code, such as "Dearborn, MI". IS_CURRENT_LOCATION is then cleared and
            // GET_LOCATION set, which HomeActivityWithDrawer reads to skip the place search.
            CurrentLocationData.LOCATION_OLD = CurrentLocationData.LOCATION_NEW;
            CurrentLocationData.LOCATION_NEW = city + ", " + stateCode;
            CurrentLocationData.IS_CURRENT_LOCATION = false;
            CurrentLocationData.GET_LOCATION = true;
        } catch (JSONException e) {
            Log.e("Helper", "geocoding reply without a result", e);
        }
    }

    /** The servers know the United States, Canada, Britain and Trinidad by three letters. */
    private static String threeLetterCode(String code) {
        // For example, "gb" becomes "GBR"; any other code, such as "FR", is returned unchanged.
        switch (code.toUpperCase()) {
            case "US": return "USA";
            case "CA": return "CAN";
            case "GB": return "GBR";
            case "TT": return "TTO";
            default: return code;
        }
    }
}
