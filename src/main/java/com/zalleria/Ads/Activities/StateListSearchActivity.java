/*
 * Presents a searchable list of states received through the intent and returns the one the user
 * taps. initializeLayout reads the "List" extra, wraps it in StateAdapter and binds it to the
 * ListView, and it has to run before the text watcher is added because the watcher uses that
 * adapter. Each edit of the search box runs the adapter's Filter, which matches names
 * case-insensitively and then swaps the displayed list. A tap adds the row's StatesModel to
 * mSingleStatesArry, returns that list under "valueState" and finishes.
 */
package com.zalleria.Ads.Activities;

import android.app.Activity;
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

import com.zalleria.Ads.Model.StatesModel;
import com.zalleria.R;
import com.zalleria.helper.AppSettings;

import java.util.ArrayList;

public class StateListSearchActivity extends AppCompatActivity {


    public static int REQUEST_CODE_STATE = 1;
    public ArrayList<StatesModel> mAllstatesArry = new ArrayList<StatesModel>();
    /**
     * Grows by one entry per tapped row, and the whole list is sent back to the caller rather than
     * the single model.
     */
    public ArrayList<StatesModel> mSingleStatesArry = new ArrayList<StatesModel>();
    EditText et_searchList;
    StateAdapter adapter;
    ListView categList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_list);


        // Keeps the soft keyboard closed when the screen opens, even though the search box is
        // present.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        initializeLayout();

        categList.setTextFilterEnabled(true);
        et_searchList.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Filtering is asynchronous, so the notify just below redraws with the previous
                // rows; the new rows appear when publishResults notifies again.
                StateListSearchActivity.this.adapter.getFilter().filter(
                        s.toString());

                StateListSearchActivity.this.adapter.notifyDataSetChanged();

            }
        });


    }

    public void initializeLayout() {
        et_searchList = (EditText) findViewById(R.id.et_searchList);
        categList = (ListView) findViewById(R.id.list_search);

        // Unchecked cast: a value of another type under "List" makes this throw
        // ClassCastException.
        mAllstatesArry = (ArrayList<StatesModel>) getIntent().getSerializableExtra("List");


        adapter = new StateAdapter(this, mAllstatesArry);
        categList.setAdapter(adapter);


    }

    public class StateAdapter extends BaseAdapter implements Filterable {

        private Context mContext;
        private ArrayList<StatesModel> mOriginalValues; // Original List
        private ArrayList<StatesModel> mDisplayedValues; // Values to be Displayed
        LayoutInflater inflater;

        Typeface type1, type2, type3, type4;
        int lang_pref, font_pref;
        String searchString = "";
        AppSettings settings;
        private Filter filter;

        /**
         * Both fields start as the same list object passed in. publishResults only reassigns
         * mDisplayedValues, so mOriginalValues stays the full source that every query searches.
         */
        public StateAdapter(Context c, ArrayList<StatesModel> elements) {
            mOriginalValues = elements;
            mDisplayedValues = elements;
            inflater = LayoutInflater.from(c);
            settings = AppSettings.getInstance(c);
            mContext = c;

        }

        public int getCount() {
            return mDisplayedValues.size();
        }

        /**
         * Returns the position itself, not a StatesModel; rows and clicks read the model straight
         * from mDisplayedValues.
         */
        public Object getItem(int arg0) {
            return arg0;
        }

        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            // Inflates a row only when the ListView has none to recycle; a recycled row brings its
            // ViewHolder back through the view tag, so the view lookups run once per inflated row.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.single_list_categ,
                        null);
                holder.txt_categ = (TextView) convertView
                        .findViewById(R.id.txt_states);
                holder.layout12 = (RelativeLayout) convertView
                        .findViewById(R.id.layout12);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.txt_categ.setText(String.valueOf(mDisplayedValues
                    .get(position).getState_name()));


            // Replaced on every bind because a recycled row would otherwise keep the position of
            // the row it showed before.
            holder.layout12.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatesModel st = mDisplayedValues.get(position);


                    mSingleStatesArry.add(st);


                    // The result carries the accumulated list with RESULT_OK; finish() then hands
                    // control back to the starting activity.
                    Intent intent = new Intent();
                    intent.putExtra("valueState", mSingleStatesArry);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            });

            return convertView;
        }

        private class ViewHolder {
            public TextView txt_categ;
            public RelativeLayout layout12;

        }

        public Filter getFilter() {
            // Built on first use and reused for every keystroke. Android's Filter runs
            // performFiltering on a worker thread and publishResults on the UI thread.
            if (filter == null) filter = new Filter() {

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint,
                                              FilterResults results) {
                    // The cast holds because performFiltering only stores ArrayList<StatesModel>
                    // in values; after the swap, getCount and getView use the new rows.
                    mDisplayedValues = (ArrayList<StatesModel>) results.values; // has
                    // the filtered values

                    adapter.notifyDataSetChanged(); // notifies
                    categList.invalidate();

                }

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults(); // Holds the results
                    // of a filtering
                    // operation in values
                    ArrayList<StatesModel> FilteredArrList = new ArrayList<StatesModel>();

                    // The constructor already assigns this field, so this snapshot is taken only
                    // when the list passed in was null.
                    if (mOriginalValues == null) {
                        mOriginalValues = new ArrayList<StatesModel>(
                                mDisplayedValues); // saves the original data in
                        // mOriginalValues
                    }

                    /********
                     *
                     * If constraint(CharSequence that is received) is null returns
                     * the mOriginalValues(Original) values else does the Filtering
                     * and returns FilteredArrList(Filtered)
                     *
                     ********/
                    if (constraint == null || constraint.length() == 0) {

                        // set the Original result to return
                        results.count = mOriginalValues.size();
                        // An empty or null query returns the source list object itself, so after
                        // clearing the box both adapter fields point at one list again.
                        results.values = mOriginalValues;
                    } else {
                        // Both sides are lowercased and matched as a substring anywhere in the
                        // name: "KA" becomes "ka" and keeps "Karnataka" and "Alaska" but drops
                        // "Texas".
                        constraint = constraint.toString().toLowerCase();
                        searchString = String.valueOf(constraint);
                        for (int i = 0; i < mOriginalValues.size(); i++) {
                            String data = mOriginalValues.get(i).getState_name();
                            if (data.toLowerCase().contains(constraint.toString())) {

                                // Each match is a new StatesModel with five fields copied, so a
                                // row tapped during a search returns a copy, not the object from
                                // the extra.
                                StatesModel match = new StatesModel();
                                match.setState_id(mOriginalValues.get(i).getState_id());
                                match.setState_name(mOriginalValues.get(i).getState_name());
                                match.setState_code(mOriginalValues.get(i).getState_code());
                                match.setCountry_code(mOriginalValues.get(i).getCountry_code());
                                match.setSelect_state(mOriginalValues.get(i).getSelect_state());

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
            return filter;
        }

    }
}
