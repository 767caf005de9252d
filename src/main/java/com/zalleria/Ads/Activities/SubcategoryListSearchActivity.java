/*
 * Lets the user pick one subcategory from a list passed in through the intent, narrowing it as
 * they type. The "List" extra is wrapped in SubCategoryAdapter and bound to the ListView in
 * initializeLayout, which onCreate calls before registering the text watcher that depends on it.
 * Each text change feeds the whole query to the adapter's Filter; the filtered list it publishes
 * replaces the rows shown. Tapping a row appends its SubCategoriesModel to mSingleCategoryArray,
 * sends that list back under "valueSubCategory" with RESULT_OK and closes the screen.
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

import com.zalleria.Ads.Model.SubCategoriesModel;
import com.zalleria.R;
import com.zalleria.helper.AppSettings;

import java.util.ArrayList;

public class SubcategoryListSearchActivity extends AppCompatActivity {


    public static int REQUEST_CODE_SUB_CATEGORY = 4;
    public ArrayList<SubCategoriesModel> mAllCategoriesArray = new ArrayList<SubCategoriesModel>();
    /**
     * Holds every row tapped on this instance; the full list, not only the latest pick, becomes
     * the result.
     */
    public ArrayList<SubCategoriesModel> mSingleCategoryArray = new ArrayList<SubCategoriesModel>();
    EditText et_searchList;
    SubCategoryAdapter adapter;
    ListView categList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subcategory_list_search);


        // The search box does not open the keyboard on its own when the screen starts.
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
                // The whole current text is sent on every change. Because Filter works in the
                // background, this immediate notify still shows the old rows; publishResults
                // brings in the new ones.
                SubcategoryListSearchActivity.this.adapter.getFilter().filter(
                        s.toString());

                SubcategoryListSearchActivity.this.adapter.notifyDataSetChanged();

            }
        });

    }

    public void initializeLayout() {
        et_searchList = (EditText) findViewById(R.id.et_searchList);
        categList = (ListView) findViewById(R.id.list_search);

        // The caller must put an ArrayList<SubCategoriesModel> under "List"; any other type fails
        // this unchecked cast with ClassCastException.
        mAllCategoriesArray = (ArrayList<SubCategoriesModel>) getIntent().getSerializableExtra("List");


        adapter = new SubCategoryAdapter(this, mAllCategoriesArray);
        categList.setAdapter(adapter);


    }


    public class SubCategoryAdapter extends BaseAdapter implements Filterable {

        private Context mContext;
        private ArrayList<SubCategoriesModel> mOriginalValues; // Original List
        private ArrayList<SubCategoriesModel> mDisplayedValues; // Values to be Displayed
        LayoutInflater inflater;

        Typeface type1, type2, type3, type4;
        int lang_pref, font_pref;
        String searchString = "";
        AppSettings settings;
        private Filter mFilter;

        /**
         * mOriginalValues and mDisplayedValues begin as the very same list. Only mDisplayedValues
         * is replaced by filtering, which keeps mOriginalValues as the complete set searched by
         * every query.
         */
        public SubCategoryAdapter(Context c, ArrayList<SubCategoriesModel> elements) {
            mOriginalValues = elements;
            mDisplayedValues = elements;
            inflater = LayoutInflater.from(c);
            settings = AppSettings.getInstance(c);
            mContext = c;

        }

        public int getCount() {
            // Reflects the filtered list, so the positions given to getView index mDisplayedValues
            // rather than the full input.
            return mDisplayedValues.size();
        }

        public Object getItem(int arg0) {
            // Gives back the position number, not the model; getView and the click handler fetch
            // the model from mDisplayedValues themselves.
            return arg0;
        }

        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            // A row is inflated only when none is offered for reuse; reused rows recover their
            // cached views from the tag set here.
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
                    .get(position).getSub_CategoryName()));

            // Set anew on each bind so a reused row does not keep the position from its previous
            // binding; the model is fetched when the click happens.
            holder.layout12.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    SubCategoriesModel st = mDisplayedValues.get(position);

                    mSingleCategoryArray.add(st);

                    // The accumulated list travels under "valueSubCategory" with RESULT_OK, and
                    // finish() returns to the caller.
                    Intent intent = new Intent();
                    intent.putExtra("valueSubCategory", mSingleCategoryArray);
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
            // One Filter per adapter, made lazily and kept. Android runs its performFiltering off
            // the UI thread and its publishResults on it.
            if (mFilter == null) mFilter = new Filter() {

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint,
                                              FilterResults results) {
                    // performFiltering only puts ArrayList<SubCategoriesModel> in values, which
                    // keeps this cast valid; the following notify makes the list show the new
                    // rows.
                    mDisplayedValues = (ArrayList<SubCategoriesModel>) results.values; // has
                    // the filtered values

                    adapter.notifyDataSetChanged(); // notifies
                    categList.invalidate();

                }

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults(); // Holds the results
                    // of a filtering
                    // operation in values
                    ArrayList<SubCategoriesModel> FilteredArrList = new ArrayList<SubCategoriesModel>();

                    // Reached only when the adapter was constructed with a null list, because the
                    // constructor sets this field otherwise.
                    if (mOriginalValues == null) {
                        mOriginalValues = new ArrayList<SubCategoriesModel>(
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
                        // With nothing typed, the source list object itself comes back, so both
                        // adapter fields end up referring to it.
                        results.values = mOriginalValues;
                    } else {
                        // The query and each name are lowercased and compared as a substring:
                        // "ACC" becomes "acc" and matches "Accessories" and "Soccer". searchString
                        // keeps the lowercased query.
                        constraint = constraint.toString().toLowerCase();
                        searchString = String.valueOf(constraint);
                        for (int i = 0; i < mOriginalValues.size(); i++) {
                            String data = mOriginalValues.get(i).getSub_CategoryName();
                            if (data.toLowerCase().contains(constraint.toString())) {

                                // Matches are fresh SubCategoriesModel objects with six fields
                                // copied, including the three image URLs and the master category
                                // id, so a pick made while filtering returns a copy, not the
                                // original object.
                                SubCategoriesModel match = new SubCategoriesModel();
                                match.setSub_CategoryId(mOriginalValues.get(i).getSub_CategoryId());
                                match.setSub_CategoryName(mOriginalValues.get(i).getSub_CategoryName());
                                match.setSub_Imageurl((mOriginalValues.get(i).getSub_Imageurl()));
                                match.setSub_Imageurl1((mOriginalValues.get(i).getSub_Imageurl1()));
                                match.setSub_Imageurl2((mOriginalValues.get(i).getSub_Imageurl2()));
                                match.setSub_MatsterCategoryId((mOriginalValues.get(i).getSub_MatsterCategoryId()));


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
            return mFilter;
        }

    }

}
