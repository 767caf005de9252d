/*
 * Backs a place search box with Places autocomplete predictions instead of a fixed array. Its
 * Filter queries Places on the filter's worker thread and blocks until the reply arrives. It then
 * hands the predictions to publishResults on the UI thread, which swaps them into mResultList and
 * refreshes the list. Every request carries the same session token given by the screen, and rows
 * show the full prediction text with the matched parts in bold.
 */
package com.zalleria.Main.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Offers the places that match the typed text, asked of Places within the screen's session; the
 * part that matched is shown bold.
 */
public class PlaceAutocompleteAdapterNew extends ArrayAdapter<AutocompletePrediction> implements Filterable {

    private static final String TAG = "PlaceAutocompleteAdapter";
    private static final CharacterStyle STYLE_BOLD = new StyleSpan(Typeface.BOLD);
    private LatLngBounds mBounds;

    private final PlacesClient placesClient;
    private final AutocompleteSessionToken sessionToken;
    /**
     * Holds the predictions on show; getCount and getItem read this list, not ArrayAdapter's own
     * storage, so items added through the base add methods would not appear.
     */
    private List<AutocompletePrediction> mResultList = new ArrayList<>();

    public PlaceAutocompleteAdapterNew(Context context, PlacesClient placesClient,
                                       AutocompleteSessionToken sessionToken) {
        super(context, android.R.layout.simple_list_item_1, android.R.id.text1);
        this.placesClient = placesClient;
        this.sessionToken = sessionToken;
    }

	/**
	 * Replaces any earlier bounds, and stores null as given.
	 */
	public void setBounds(LatLngBounds bounds) {
		mBounds = bounds;
	}

    @Override
    public int getCount() {
        return mResultList.size();
    }

    @Override
    public AutocompletePrediction getItem(int position) {
        return mResultList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        ((TextView) row.findViewById(android.R.id.text1)).setText(getItem(position).getFullText(STYLE_BOLD));
        return row;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // A null constraint skips the query and leaves the result count at 0.
                if (constraint != null) {
                    List<AutocompletePrediction> predictions = getAutocomplete(constraint);
                    results.values = predictions;
                    results.count = predictions.size();
                }
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // With no predictions, the previous list stays in mResultList and the view is only
                // told its data is invalid.
                if (results != null && results.count > 0) {
                    mResultList = (List<AutocompletePrediction>) results.values;
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // The plain text without spans is what the search box receives when a row is
                // picked.
                return ((AutocompletePrediction) resultValue).getFullText(null);
            }
        };
    }

    /** The predictions of the query; waits for them unless they are there already. */
    private List<AutocompletePrediction> getAutocomplete(CharSequence query) {
        FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
                .setSessionToken(sessionToken)
                .setQuery(query.toString())
                .build();
        Task<FindAutocompletePredictionsResponse> task = placesClient.findAutocompletePredictions(request);
        try {
            if (!task.isComplete()) {
                // Tasks.await must not run on the main thread. Here it runs inside
                // performFiltering, on the Filter's worker thread, and gives up after 60 seconds.
                Tasks.await(task, 60, TimeUnit.SECONDS);
            }
            return task.getResult().getAutocompletePredictions();
        } catch (Exception e) {
            Log.e(TAG, "Error getting autocomplete predictions", e);
            return new ArrayList<>();
        }
    }
}
