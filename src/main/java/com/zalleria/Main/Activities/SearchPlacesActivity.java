/*
 * Lets the user choose a location either by picking a Places autocomplete suggestion or by taking
 * the device's current position, then publishes it and closes with result code 100. On the search
 * path, a suggestion click fetches the place's coordinates and address and writes them to
 * AppSettings slot 0. updateLocation then geocodes the address over Volley, passes the JSON to
 * Helper.getLatLong, broadcasts ACTION_UPDATENOTIFICATION and finishes. On the current-location
 * path, the menu item runs locationTask, which obtains the fine-location permission through
 * EasyPermissions and creates an AppLocationService; setCurrentLocationName stores that service's
 * coordinates and starts AsynGoogleGeoCodeApi, which reverse-geocodes them on a background thread
 * into the static CurrentLocationData fields before the same broadcast and finish. The Volley
 * queue and the last created activity are kept in static fields shared across instances.
 */
package com.zalleria.Main.Activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.zalleria.Application.ZalleriaApplication;
import com.zalleria.Main.Adapters.PlaceAutocompleteAdapterNew;
import com.zalleria.Main.Prayers.Helper;
import com.zalleria.R;
import com.zalleria.Utilities.CurrentLocationData;
import com.zalleria.helper.AppLocationService;
import com.zalleria.helper.AppSettings;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class SearchPlacesActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks{

    Toolbar toolbar;
    PlacesClient placesClient;
    AppSettings settings;

    AutocompleteSessionToken autocompleteSessionToken;
    private  Context cxt;

    PlaceAutocompleteAdapterNew mAdapter ;

    AutoCompleteTextView autoCompleteTextView ;

    private static final int AUTOCOMPLETE_REQUEST_CODE = 150;
    private InputMethodManager imm;

    /**
     * Action of the local broadcast sent after each completed location change, by updateLocation,
     * AsynGoogleGeoCodeApi and AsyncTaskRunner1 alike; receivers must register for this exact
     * string.
     */
    static final String ACTION_UPDATENOTIFICATION = "updateFavorite";

    AppLocationService appLocationService;
    /**
     * Static, so one queue serves every instance; updateLocation creates it lazily from the
     * application context rather than from an activity.
     */
    private static RequestQueue requestQueue;
    private static final int RC_LOCATION_CONTACTS_PERM = 124;

    private static final int RC_SETTINGS_SCREEN = 125;
    public static final String TAG = "SampleActivityBase";


    /**
     * Holds the most recently created instance, assigned in each onCreate; onDestroy does not
     * clear it.
     */
    private static SearchPlacesActivity activityInstance;

    /**
     * Starts empty and onCreate appends two string resources to it, so it holds the key only after
     * onCreate has run.
     */
    String PLACES_API_KEY = "" ;

    /**
     * Builds the toolbar, initializes the Places SDK, and wires the autocomplete field to an
     * adapter that shares this activity's Places client and session token.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_places);

        cxt=getApplicationContext();


        activityInstance = this;

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title is hidden and the back drawable acts as the home button, which
        // onOptionsItemSelected handles with finish().
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.back);
        setSupportActionBar(toolbar);


        PLACES_API_KEY += getResources().getString(R.string.plc1) + getResources().getString(R.string.plc2);

        // Initialize the SDK
        if (!Places.isInitialized()) {
            // Initialization happens once per process; later instances skip it and keep the key
            // and Locale.US from the first call.
            Places.initialize(getApplicationContext(), PLACES_API_KEY, Locale.US);
        }

        autoCompleteTextView = findViewById(R.id.auto_complete);
        // mAutocompleteClickListener is set by a field initializer, which Java runs before
        // onCreate, so it is already non-null here.
        autoCompleteTextView.setOnItemClickListener(mAutocompleteClickListener);


        // One session token per activity instance, handed to the adapter for its prediction
        // queries; the fetchPlace request built on a click is created without it.
        autocompleteSessionToken = AutocompleteSessionToken.newInstance();
        placesClient = Places.createClient(getApplicationContext());

        settings = AppSettings.getInstance(getApplicationContext());


        imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

        mAdapter = new PlaceAutocompleteAdapterNew(this, placesClient,
                autocompleteSessionToken);

        // From here the text view asks the adapter for predictions as the user types; each item
        // exposes the place ID that onItemClick reads.
        autoCompleteTextView.setAdapter(mAdapter);

    }



    @Override
    public void onDestroy(){
        super.onDestroy();

    }




    /**
     * Autocomplete item click listener for the place suggestions.
     */
    private AdapterView.OnItemClickListener mAutocompleteClickListener
            = new AdapterView.OnItemClickListener() {
        // Resolves the clicked prediction into coordinates and an address, saves them and
        // continues into updateLocation; position indexes the adapter's current prediction list.
        @Override
        public  void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            /*
             Retrieve the place ID of the selected item from the Adapter and fetch
             the place details for it.
              */

            final String placeId = mAdapter.getItem(position).getPlaceId();


            // Only these four fields are fetched; getLatLng and getAddress in onSuccess return
            // null for any field left out of this list.
            List<Place.Field> placeFields = Arrays.asList(Place.Field.ID, Place.Field.NAME,
                    Place.Field.ADDRESS , Place.Field.LAT_LNG);

            // When the prediction has no place ID the request stays null and the click does
            // nothing, with no message shown.
            FetchPlaceRequest request = null;
            if (placeId != null) {
                request = FetchPlaceRequest.builder(placeId, placeFields).build();

            }

            if(request != null) {

                // Play services Task listeners added without an executor run on the main thread,
                // so the callbacks below can touch the UI and settings directly.
                placesClient.fetchPlace(request).addOnSuccessListener(new OnSuccessListener<FetchPlaceResponse>() {

                    @Override
                    public void onSuccess(FetchPlaceResponse response) {
                        Place place = response.getPlace();
                        LatLng queriedLocation = place.getLatLng();


                        Log.e("Address----->", "" + place.getAddress());
                        Log.e("Latitude----->", "" + queriedLocation.latitude);
                        Log.e("Longitude----->", "" + queriedLocation.longitude);

                        // Slot 0 of AppSettings is written before the geocode request starts, so
                        // these values stay saved even if updateLocation's request later fails.
                        settings.setLatFor(0, queriedLocation.latitude);
                        settings.setLngFor(0, queriedLocation.longitude);
                        settings.setAddress(0, String.valueOf(place.getAddress()));
                        updateLocation(String.valueOf(place.getAddress()));
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception exception) {
                        // Only ApiException failures produce a toast; any other exception leaves
                        // the screen unchanged with nothing logged.
                        if (exception instanceof ApiException) {
                            Log.e("Ins-Exception", "" + exception.getMessage());
                            Log.e("Ins-Exception", "" + exception.getMessage());
                            Toast.makeText(SearchPlacesActivity.this, "Some Thing went wrong, Try again later", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }




        }
    };

    /**
     * Geocodes the address text through the Geocoding web service while a non-cancelable progress
     * dialog covers the screen. On success the JSON goes to Helper.getLatLong, the update
     * broadcast is sent and the activity finishes with result 100; on error the dialog is
     * dismissed and the activity stays open for another search.
     */
    private  void  updateLocation(String cityNameGiven)
    {
        Log.e( "==Germany---->1" , "abc==========" + cityNameGiven);



        final ProgressDialog progressDialog = ProgressDialog.show(SearchPlacesActivity.this, "", "Please wait...", true);

        progressDialog.show();
        String url = "https://maps.google.com/maps/api/geocode/json?key=YOUR_API_KEY&address=" + Uri.encode(cityNameGiven) + "&sensor=false";

        // The address is percent-encoded, e.g. "New York, NY" becomes "New%20York%2C%20NY".
        url = url.replaceAll(" ", "%20");

        Log.e("Ins-url-geocode" , ""+url);

        // Volley delivers both listeners on the main thread, which is why they can dismiss the
        // dialog and finish the activity directly.
        JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>()
                {
                    @Override
                    public void onResponse(JSONObject response) {

                        progressDialog.dismiss();


                        // Called before the broadcast, so whatever it stores from the response is
                        // in place when receivers react.
                        Helper.getLatLong( response );

                        Intent intent = new Intent();
                        intent.setAction(ACTION_UPDATENOTIFICATION);
                        intent.putExtra("data", "data_value"); // optional
                        // ZalleriaApplication.context is used, so the broadcast does not depend on
                        // the activity that is about to finish.
                        LocalBroadcastManager.getInstance(ZalleriaApplication.context).sendBroadcast(intent);

                        finishActivity();

                        Log.e( "==Germany---->1" , "==========" );



                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Only the dialog is dismissed; no result is set, and the coordinates
                        // written in onSuccess remain in AppSettings.
                        progressDialog.dismiss();

                        Log.e( "==Germany--2" , "==========" + error.toString() );


                    }
                }
        );
        // Reuses one request queue across calls.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ZalleriaApplication.context);
        }
        requestQueue.add(postRequest);
    }

    /**
     * Result code 100 with an empty Intent marks a completed location change for a caller that
     * started this screen for a result; the home button calls finish() without setResult, which
     * leaves the default RESULT_CANCELED.
     */
    private  void  finishActivity()
    {

        Log.e("CurrentLocationSearch", "" + "finishActivity");
        setResult(100, new Intent());
        finish();


    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_places, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // android.R.id.home is the toolbar navigation icon set in onCreate.
        if(id == android.R.id.home)
        {
            finish();
            return true;
        }

        if (id== R.id.action_current_location)
        {
            Log.e("CurrentLocationSearch", "" + "clicked");
            // Asks for the location permission when it is missing; with it, replaces any existing
            // AppLocationService with a new one built on this activity.
            locationTask();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }



    /**
     * Three outcomes: without fine-location permission it shows a toast and lets locationTask
     * request it; with permission and location services on, it starts a tracker only if a stored
     * coordinate is unset; with services off it shows the location-services dialog.
     */
    public void getLocationPermission(Context context)
    {


        if (ActivityCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED ) {

            Helper.popToast( getApplicationContext(), "Fetching Location, Please Wait.." );

            locationTask();


        }else {
            if ( Helper.checkforLocationServices(context) )
            {

                // The stored coordinates are compared as text, so only the exact string "0" in
                // either field counts as unset and starts a new tracker.
                if ((CurrentLocationData.LATITUDE.equals("0") || CurrentLocationData.LONGITUDE.equals("0"))) {
                    getLocationFromGPSTracker(context);

                }



            }else

            {

                Helper.getLocationServicesDialog(SearchPlacesActivity.this);
            }

        }

    }
    /**
     * With the permission it starts a tracker at once. Without it, EasyPermissions asks with the
     * rationale string, and after a grant for RC_LOCATION_CONTACTS_PERM the annotation makes the
     * library call this method again, so the tracker starts without a second tap.
     */
    @AfterPermissionGranted(RC_LOCATION_CONTACTS_PERM)
    public void locationTask() {
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION};
        if (EasyPermissions.hasPermissions(getApplicationContext(), perms)) {


            // Have permissions, do the thing!
            getLocationFromGPSTracker(SearchPlacesActivity.this);


        } else {
            // Ask for one permission
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_location_contacts),
                    RC_LOCATION_CONTACTS_PERM, perms);
        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding is required: without it neither the @AfterPermissionGranted rerun nor the
        // granted and denied callbacks below would fire.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    /**
     * Only logs; the follow-up work after a grant comes from the annotation on locationTask.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.d(TAG, "onPermissionsGranted:" + requestCode + ":" + perms.size());

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.d(TAG, "onPermissionsDenied:" + requestCode + ":" + perms.size());

        // (Optional) Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
        // This will display a dialog directing them to enable the permission in app settings.


        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {

            // Shown only after a permanent denial, when the system no longer displays the request;
            // an ordinary denial does nothing here, and tapping the menu item asks again.
            new AppSettingsDialog.Builder(this).build().show();
        }
    }


    /**
     * Finishes without setResult, so a caller waiting for a result receives RESULT_CANCELED rather
     * than 100.
     */
    public void killActivity() {

        finish();
    }

    /**
     * Does nothing while appLocationService is null. The latitude and longitude parameters are not
     * read; the coordinates come from the service and are saved to AppSettings slot 0 and
     * CurrentLocationData. They are also passed to Helper.getTimeZoneFromLatLong and
     * reverse-geocoded by AsynGoogleGeoCodeApi, which finishes the activity.
     */
    public void setCurrentLocationName(double latitude , double longitude) {


        if (appLocationService != null) {

            Log.e("CurrentLocationSearch", "" + "appLocationService");

            double latitude1 =   appLocationService.getLatitude();

            Log.e("Daleeloooo-latitude", "-from location service-" + latitude1);


            double longitude1 = appLocationService.getLongitude();
            Log.e("Daleeloooo-longitude", "-from location service-" + longitude1);

            Helper.getTimeZoneFromLatLong( latitude1 , longitude1 ,cxt, this );



            settings.setLatFor(0, latitude1);
            settings.setLngFor(0, longitude1);

            // The chained assignment gives both fields the same text, e.g. 40.7128 becomes
            // "40.7128" in both LATITUDE and LATITUDE_DUMP.
            CurrentLocationData.LATITUDE_DUMP = CurrentLocationData.LATITUDE = Double.toString(latitude1);

            CurrentLocationData.LONGITUDE_DUMP = CurrentLocationData.LONGITUDE = Double.toString(longitude1);


            // The network call runs in doInBackground off the main thread; onPostExecute then
            // broadcasts and finishes.
            new AsynGoogleGeoCodeApi(latitude1,longitude1).execute();


            appLocationService.stopFusedLocationUpdates();




        }
    }


    /**
     * Each call stops and replaces appLocationService. The newest instance is later stopped by
     * setCurrentLocationName and AsynGoogleGeoCodeApi.
     */
    public void getLocationFromGPSTracker(Context context){

        Log.e("CurrentLocationSearch", "" + "getLocationFromGPSTracker");

        if (appLocationService != null) {
            appLocationService.stopFusedLocationUpdates();
            appLocationService.stopUsingLocation();
        }

        appLocationService = new AppLocationService( context, SearchPlacesActivity.this );

    }





    /**
     * Reverse-geocodes synchronously on the calling thread, so it has to run off the main thread,
     * as it does from AsynGoogleGeoCodeApi. It returns false when the status is "OK" and the
     * fields were copied into CurrentLocationData. It returns true for any other status or a
     * JSONException, and in those cases CurrentLocationData is left untouched.
     */
    public boolean getCurrentLocationViaJSON(double lat, double lon) {
        JSONObject json = getLocationInformationFromLatitudeAndLongitude(lat, lon);


        // The fetch never returns null; on any failure it returns an empty object, which prints
        // "{}" here and then makes getString("status") throw, ending in the catch with true.
        Log.e("April--JSON string =>", "" + json.toString());

        String complete_address = "";

        String mCity = "";
        String mState = "";
        String mCountry = "";
        String mCountryCode = "";
        String mDistrict = "";
        List<Integer> list = new ArrayList<Integer>();
        boolean retValue = true;
        try {
            String Status = json.getString("status").toString();
            Log.i("status", Status);
            if(Status.equalsIgnoreCase("OK"))
            {
                retValue = false;
                // The returned array is discarded, but the call throws when "results" is missing,
                // jumping to the catch before anything is stored.
                json.getJSONArray("results");

                // Collect the indexes of results that contain a locality component
                for(int i = 0; i < ((JSONArray)json.get("results")).length(); ++i) {
                    JSONObject result = ((JSONArray)json.get("results")).getJSONObject(i);
                    for(int j = 0; j < result.getJSONArray("address_components").length(); ++j) {

                        String Type = result.getJSONArray("address_components").getJSONObject(j).getJSONArray("types").getString(0);
                        if(Type.contains("locality")){
                            list.add(i);
                        }
                    }
                }
                // Falls back to the first result when no result has a locality component. For
                // example, results [route only, locality] give list [1] and n = 1, while [route
                // only] gives n = 0. An empty results array makes getJSONObject(0) throw, so the
                // method returns true.
                int n = 0;
                if(list.size() > 0 )
                {
                    n  = list.get(0);
                }

                JSONObject result = ((JSONArray)json.get("results")).getJSONObject(n);


                    Log.e("April-length-response" , ""+result.getJSONArray( "address_components" ).length());

                    for (int i = 0; i < result.getJSONArray( "address_components" ).length(); i++) {

                        String Type =  result.getJSONArray("address_components").getJSONObject(i).getJSONArray("types").getString(0);

                        Log.e("April-complete-address" , ""+         result.getString( "formatted_address" ));

                        // Reassigned with the same value for every component; it stays empty when
                        // the chosen result has no components.
                        complete_address =  result.getString( "formatted_address" );


                        Log.e("April--types", "" + Type);


                        if (Type.equalsIgnoreCase("postal_code")) {

                            result.getJSONArray("address_components").getJSONObject(i).getString("long_name");
                        }
                        else if (Type.equalsIgnoreCase("locality") ||(Type.equalsIgnoreCase("colloquial_area"))){

                            mCity = result.getJSONArray("address_components").getJSONObject(i).getString("long_name");
                            Log.e("April--mCity-12", " " + mCity);

                            mState = result.getJSONArray("address_components").getJSONObject(i).getString("short_name");
                            Log.e("April--mState-12", " " + mState);
                        }

                        else if (Type.equalsIgnoreCase("administrative_area_level_2")) {

                            mDistrict = result.getJSONArray("address_components").getJSONObject(i).getString("long_name");
                            Log.e("April--mDistrict", "" + mDistrict);
                        } else if (Type.equalsIgnoreCase("administrative_area_level_1")) {

                            mState = result.getJSONArray("address_components").getJSONObject(i).getString("short_name");
                            Log.e("April--mState", " " + mState);
                        }
                        else if (Type.equalsIgnoreCase("country")) {

                            mCountry = result.getJSONArray("address_components").getJSONObject(i).getString("long_name");

                            mCountryCode = result.getJSONArray("address_components").getJSONObject(i).getString("short_name");
                            Log.e("April--mCountry", " " + mCountry);
                            Log.e("April--mCountryCode", " " + mCountryCode);
                        }
                    }


                CurrentLocationData.CURRENT_CITY = mCity;
                CurrentLocationData.CURRENT_CITY_DUMP = mCity;

                CurrentLocationData.ADDRESS_LINE = complete_address;


                CurrentLocationData.CURRENT_COUNTRY= mCountry;

                CurrentLocationData.IS_CURRENT_LOCATION = true;
                CurrentLocationData.GET_LOCATION = true;

                // Keeps the previous label before LOCATION_NEW is rebuilt below, so the pair holds
                // the old and the new location.
                CurrentLocationData.LOCATION_OLD = CurrentLocationData.LOCATION_NEW;




                // Four two-letter codes are widened to three-letter forms; any other code is kept
                // as returned, e.g. "DE" stays "DE" while "ca" becomes "CAN".
                if (mCountryCode.equalsIgnoreCase("us")) {
                    mCountryCode = "USA";
                }
                if (mCountryCode.equalsIgnoreCase("ca")) {
                    mCountryCode = "CAN";
                }

                if (mCountryCode.equalsIgnoreCase("gb")) {
                    mCountryCode = "GBR";
                }
                if (mCountryCode.equalsIgnoreCase("tt")) {
                    mCountryCode = "TTO";
                }

                CurrentLocationData.CURRENT_COUNTRY_SHORT_NAME = mCountryCode;



                CurrentLocationData.CURRENT_STATE = mState;

                // Example: components locality "Toronto", administrative_area_level_1 with short
                // name "ON" and country "Canada"/"CA" give "Toronto, ON" and country code "CAN".
                CurrentLocationData.LOCATION_NEW = mCity + ", " + mState;

                CurrentLocationData.CURRENT_STATE_SHORT_NAME = mState;



                Log.i("JSON Geo Locatoin =>",  "testing");
                return retValue;
            }
        } catch (JSONException e) {
            Log.e("testing", "Failed to load JSON");
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Performs a blocking GET on the calling thread with Apache DefaultHttpClient and reads the
     * body character by character as UTF-8. Network and protocol exceptions are swallowed, leaving
     * the buffer empty, and a parse failure keeps the initial empty object. Callers therefore get
     * a non-null object that is empty whenever something failed. Coordinates are joined with
     * Java's double formatting, e.g. 40.7128 and -74.006 give "latlng=40.7128,-74.006".
     */
    public static JSONObject getLocationInformationFromLatitudeAndLongitude(
            double lat, double lon) {
        JSONObject jsonObj = new JSONObject();
        String check_url =" https://maps.google.com/maps/api/geocode/json?latlng="+lat+","+lon+"&key=YOUR_API_KEY";
        HttpGet httpGET = new HttpGet("https://maps.google.com/maps/api/geocode/json?latlng="+lat+","+lon+"&key=YOUR_API_KEY");

        Log.e("April--check_url",""+check_url);
        HttpClient client = new DefaultHttpClient();
        StringBuilder sb = new StringBuilder();

        try {
            // read details from geocoding API
            HttpResponse response = client.execute(httpGET);
            HttpEntity entity = response.getEntity();
            InputStream stream = entity.getContent();
            InputStreamReader reader = new InputStreamReader(stream, "UTF-8");
            int nextChar;

            while ((nextChar = reader.read()) != -1) {
                sb.append((char) nextChar);
            }
        } catch (ClientProtocolException e) {

        } catch (IOException e) {
        }
        // parse the response text into a JSON object
        try {
            jsonObj = new JSONObject(sb.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObj;
    }



    /**
     * Runs the reverse geocoding for setCurrentLocationName on a background thread. onPostExecute
     * runs on the main thread, where it broadcasts, releases the location service when present and
     * finishes. It does so whether or not the lookup succeeded, since the result of
     * getCurrentLocationViaJSON is discarded.
     */
    class AsynGoogleGeoCodeApi extends AsyncTask<String, String, String> {


        ProgressDialog progressDialog;

        int position;

        private String resp;

        double lati, longi;

        public AsynGoogleGeoCodeApi(double latiIn, double longiIn) {
            this.lati = latiIn;
            this.longi = longiIn;
        }

        @Override
        protected String doInBackground(String... arg0) {


            getCurrentLocationViaJSON(lati, longi);
            return null;
        }

        protected void onPreExecute() {

        }

        @Override
        protected void onProgressUpdate(String... text) {

        }

        @Override
        protected void onPostExecute(String result) {


            Intent intent = new Intent();
            intent.setAction(SearchPlacesActivity.ACTION_UPDATENOTIFICATION);
            intent.putExtra("data", "data_value"); // optional
            LocalBroadcastManager.getInstance(ZalleriaApplication.context).sendBroadcast(intent);

            if (appLocationService != null) {
                appLocationService.stopFusedLocationUpdates();
                appLocationService.stopUsingLocation();
            }


            Log.e("Finsish", "SearchPlaces===================" );

            finishActivity();
        }

    }



    /**
     * Forward-geocodes a city name on a background thread through Helper.getLocationInfo and
     * Helper.getLatLong. The progress dialog is created in onPreExecute and dismissed in
     * onPostExecute, both on the main thread, which AsyncTask runs in that order around
     * doInBackground. After that the update broadcast is sent and the activity finishes with
     * result 100.
     */
    class AsyncTaskRunner1 extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;

        int position;double lat, lng;

        private String resp;
        String cityName ="";


        public AsyncTaskRunner1(String cityNameTest ) {

            this.cityName = cityNameTest;

            Log.e("Daleeloooo" , "address--"+ cityNameTest );

        }

        @Override
        protected String doInBackground(String... arg0) {

            JSONObject json = Helper.getLocationInfo( cityName );


            Helper.getLatLong( json );

            return null;
        }

        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(SearchPlacesActivity.this, "", "Please wait...", true);

        }

        @Override
        protected void onProgressUpdate(String... text) {

        }

        @Override
        protected void onPostExecute(String result) {
            // result is the value returned from doInBackground



            progressDialog.dismiss();


            Intent intent = new Intent();
            intent.setAction(ACTION_UPDATENOTIFICATION);
            intent.putExtra("data", "data_value"); // optional
            LocalBroadcastManager.getInstance(ZalleriaApplication.context).sendBroadcast(intent);
            finishActivity();

        }

    }








    /**
     * Returns the instance last assigned in onCreate, or null if none has been created in this
     * process; that instance may already be finished.
     */
    public static SearchPlacesActivity getSearchPlacesActivityInstance() {
        return activityInstance;
    }
}
