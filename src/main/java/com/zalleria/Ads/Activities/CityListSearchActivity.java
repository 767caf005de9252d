/*
 * Lets the user pick one city from a list supplied by the launching intent, narrowing the list
 * while they type in a search box. initializeLayout reads the "List" extra into CityAdapter, and
 * each text change runs the adapter's filter, which builds matching copies off the UI thread and
 * installs them in publishResults. A tap on a row adds that city to mSingleCityArry, returns the
 * list under "valueCity" with RESULT_OK and closes the activity. The intent must carry the city
 * list, since the adapter has no other source.
 */
package com.zalleria.Ads.Activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalleria.Ads.Model.CitiesModel;
import com.zalleria.R;
import com.zalleria.helper.AppSettings;

import java.util.ArrayList;

public class CityListSearchActivity extends AppCompatActivity {

    CityAdapter adapter;
    /**
     * Overwritten in initializeLayout by the list from the intent, so the empty list created here
     * is discarded.
     */
    public ArrayList<CitiesModel> mAllcitiesArry=new ArrayList<CitiesModel>();
    /**
     * Receives the tapped city and is returned whole as the result extra; the activity finishes
     * right after the first add.
     */
    public ArrayList<CitiesModel> mSingleCityArry=new ArrayList<CitiesModel>();

    EditText et_searchList;
    ListView categList;
    public static int REQUEST_CODE_CITY = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_list);

        // Starts with the keyboard hidden, so the whole city list is visible until the search box
        // is focused.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        initializeLayout();

        categList.setTextFilterEnabled(true);

        et_searchList.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The filter result arrives later through publishResults, so the following notify
                // only redraws the list that is current at this moment.
                adapter.getFilter().filter(s.toString());                        //get filtered data
                adapter.notifyDataSetChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void initializeLayout(){

        et_searchList= (EditText) findViewById(R.id.et_searchList);
        categList = (ListView) findViewById(R.id.list_search);

        // Expects an ArrayList of cities under "List"; the adapter uses it as is, with no null
        // check.
        mAllcitiesArry= (ArrayList<CitiesModel>) getIntent().getSerializableExtra("List");
        adapter = new CityAdapter(this, mAllcitiesArry);
        categList.setAdapter(adapter);
    }


    /**
     * Shows mDisplayedValues while every search scans mOriginalValues, the full list. Only the
     * displayed list is replaced, so an empty query restores every city.
     */
    public class CityAdapter extends BaseAdapter implements Filterable {

        private ArrayList<CitiesModel> mDisplayedValues;
        // Declare variables
        private Context mContext;
        /**
         * Shares the same object with mDisplayedValues until a non-empty search result replaces
         * the displayed list.
         */
        private ArrayList<CitiesModel> mOriginalValues; // Original Values
        LayoutInflater inflater;
        AppSettings settings;
        int font_pref, lang_pref;
        Typeface type1, type2, type3, type4;
        String searchString = "";
        private Filter mFilter;

        public CityAdapter(Context context, ArrayList<CitiesModel> elements) {
            mOriginalValues = elements;
            mDisplayedValues = elements;
            inflater = LayoutInflater.from(context);
            settings = AppSettings.getInstance(context);

            this.mContext = context;

        }


        @Override
        public int getCount() {
            return mDisplayedValues.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position instead of the city; the click handler reads the city from
            // mDisplayedValues directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            // A recycled row already holds its ViewHolder in the tag, so inflation and view lookup
            // happen only for new rows.
            if (convertView == null) {
                holder = new ViewHolder();

                convertView = inflater.inflate(
                        R.layout.single_list_categ, null);
                holder.txt_categ = (TextView) convertView.findViewById(R.id.txt_states);
                holder.layout12 = (RelativeLayout) convertView.findViewById(R.id.layout12);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            holder.txt_categ.setText(String.valueOf(mDisplayedValues.get(position).getCity_name()));
            // Rebinding the listener on each call ties a recycled row to the city at its present
            // position.
            holder.layout12.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position refers to the displayed list, so after a search this adds the
                    // filtered copy of the city.
                    mSingleCityArry.add(mDisplayedValues.get(position));

                    Intent data=new Intent();
                    // Put as a Serializable ArrayList, so CitiesModel must be serializable, as the
                    // "List" extra already requires.
                    data.putExtra("valueCity",mSingleCityArry);
                    setResult(RESULT_OK,data);
                    finish();
                }
            });



            return convertView;
        }
        private class ViewHolder {

            public TextView txt_categ;
            public RelativeLayout layout12;


        }

        @Override
        public Filter getFilter() {
            // Builds the filter on the first call and returns the same instance on every later
            // call.
            if (mFilter != null) return mFilter;
            return mFilter = new Filter() {

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {

                    // Runs on the UI thread and swaps in the result list, which getCount and
                    // getView then use.
                    mDisplayedValues = (ArrayList<CitiesModel>) results.values; // has
                    // the
                    // filtered
                    // values
                    adapter.notifyDataSetChanged(); // notifies the data
                    // with new
                    // filtered
                    // values
                    categList.invalidate();
                }

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults(); // Holds
                    // the
                    // results
                    // of a
                    // filtering
                    // operation
                    // in
                    // values
                    ArrayList<CitiesModel> FilteredArrList = new ArrayList<CitiesModel>();

                    if (mOriginalValues == null) {
                        mOriginalValues = new ArrayList<CitiesModel>(mDisplayedValues); // saves
                        // the
                        // original
                        // data
                        // in
                        // mOriginalValues
                    }

                    /********
                     *
                     * If constraint(CharSequence that is received) is null
                     * returns the mOriginalValues(Original) values else does
                     * the Filtering and returns FilteredArrList(Filtered)
                     *
                     ********/
                    if (constraint == null || constraint.length() == 0) {

                        // set the Original result to return
                        results.count = mOriginalValues.size();
                        // An empty query returns the original list object, so the displayed and
                        // original lists become the same instance again.
                        results.values = mOriginalValues;
                    } else {
                        // Lower-casing the query and each city name makes matching
                        // case-insensitive: "san" matches "San Jose" and also "Pleasanton", since
                        // the match can fall anywhere in the name.
                        constraint = constraint.toString().toLowerCase();
                        searchString = String.valueOf(constraint);
                        for (int i = 0; i < mOriginalValues.size(); i++) {
                            String data = (mOriginalValues.get(i).getCity_name());
                            if (data.toLowerCase().contains(constraint.toString())) {

                                // Each match is a fresh model with six fields copied, so only
                                // those fields reach the chosen result.
                                CitiesModel match = new CitiesModel();

                                match.setCity_id(mOriginalValues.get(i).getCity_id());
                                match.setCity_name(mOriginalValues.get(i).getCity_name());
                                match.setState_code(mOriginalValues.get(i).getState_code());
                                match.setCountry_code(mOriginalValues.get(i).getCountry_code());
                                match.setLatitude(mOriginalValues.get(i).getLatitude());
                                match.setLongitude(mOriginalValues.get(i).getLongitude());
                                FilteredArrList.add(match);
                            }
                        }
                        // set the Filtered result to return
                        results.count = FilteredArrList.size();
                        results.values = FilteredArrList;
                    }
                    return results;
                }
            };
        }
    }
}
