// Stand-in for the Places SDK for Android (com.google.android.libraries.places:places): Google's
// server can't be had, so the client answers autocomplete and place details from the place
// table in stubs/server/data.xml, the same places the web-service stand-in geocodes.
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

public final class Places {

    private static final String PLACE_TABLE = "stubs/server/data.xml";

    private static String apiKey;

    private Places() {
    }

    public static synchronized boolean isInitialized() {
        return apiKey != null;
    }

    /**
     * The locale is ignored here, whereas the library uses it for the language of its results.
     */
    public static synchronized void initialize(Context context, String key, Locale locale) {
        apiKey = key;
    }

    /**
     * Returns a client whether or not initialize ran, while the library throws
     * IllegalStateException when it has not.
     */
    public static PlacesClient createClient(Context context) {
        return new PlacesClient() {
            @Override
            public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(
                    FindAutocompletePredictionsRequest request) {
                String query = request.getQuery();
                List<AutocompletePrediction> predictions = new ArrayList<>();
                for (Element place : places()) {
                    String address = place.getAttribute("address");
                    if (!query.isEmpty() && address.regionMatches(true, 0, query, 0, query.length())) {
                        predictions.add(new AutocompletePrediction(place.getAttribute("id"), address, query.length()));
                    }
                }
                // The task is already complete when returned, while the library's task completes
                // only after a server round trip.
                return Tasks.forResult(new FindAutocompletePredictionsResponse(predictions));
            }

            @Override
            public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
                for (Element place : places()) {
                    if (place.getAttribute("id").equals(request.getPlaceId())) {
                        List<Place.Field> fields = request.getPlaceFields();
                        String address = fields.contains(Place.Field.ADDRESS) ? place.getAttribute("address") : null;
                        LatLng latLng = fields.contains(Place.Field.LAT_LNG)
                                ? new LatLng(Double.parseDouble(place.getAttribute("lat")),
                                        Double.parseDouble(place.getAttribute("lng")))
                                : null;
                        // ID and NAME are left out even when requested, unlike the library, which
                        // fills each requested field.
                        return Tasks.forResult(new FetchPlaceResponse(new Place(address, latLng)));
                    }
                }
                return Tasks.forException(new ApiException(
                        new Status(CommonStatusCodes.ERROR, "NOT_FOUND: " + request.getPlaceId())));
            }
        };
    }

    private static List<Element> places() {
        List<Element> places = new ArrayList<>();
        try {
            NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new File(PLACE_TABLE)).getElementsByTagName("place");
            for (int i = 0; i < nodes.getLength(); i++) {
                places.add((Element) nodes.item(i));
            }
        } catch (Exception e) {
            throw new IllegalStateException("place table " + PLACE_TABLE + " unreadable", e);
        }
        return places;
    }
}
