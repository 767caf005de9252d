/*
 * Second page of a multi-step ad form. It loads countries and master categories in the background
 * at start, then loads states for the chosen country, cities for the chosen state and
 * subcategories for the chosen category. Each parser reports to a Handler on the main thread,
 * which stores the list and dismisses the progress dialog. State, city, category and subcategory
 * are picked in search activities started for result, and onActivityResult copies each pick into
 * the form and the temp_* fields. Saving validates the form, writes a row through DBHelper, joins
 * all stored rows into one string, deletes them and opens the third page.
 */
package com.zalleria.Ads.Activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zalleria.Ads.Database.AdvertizeHelper;
import com.zalleria.Ads.Database.DBHelper;
import com.zalleria.Ads.Model.AdvertisePageOneModel;
import com.zalleria.Ads.Model.AdvertisePageTwoModel;
import com.zalleria.Ads.Model.CitiesModel;
import com.zalleria.Ads.Model.CountriesModel;
import com.zalleria.Ads.Model.StatesModel;
import com.zalleria.Ads.Model.SubCategoriesModel;
import com.zalleria.Ads.Parser.CategoriesListParser;
import com.zalleria.Ads.Parser.CitiesFeedParser;
import com.zalleria.Ads.Parser.CountryFeedParser;
import com.zalleria.Ads.Parser.PostBusinessAddParser;
import com.zalleria.Ads.Parser.StatesFeedParser;
import com.zalleria.Ads.Parser.SubCategoriesParser;
import com.zalleria.Ads.Parser.ValidateBusinessParser;
import com.zalleria.Dashboard.Model.GetHomePageCategoriesModel;
import com.zalleria.Dialog.AlertDialogMsg;
import com.zalleria.R;
import com.zalleria.Utilities.Urls;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Acts as its own click listener for the three info images and the save button; other views get
 * anonymous listeners.
 */
public class AdvertisePageTwo extends AppCompatActivity implements View.OnClickListener {
    /**
     * Error text that hasText puts on a blank EditText.
     */
    private static final String REQUIRED_MSG = "required";
    private String mCategory_id, mCity_id, mState_code, mState_id, mSelectedCityName_Str, mMasterCategory_id;
    private String mNationalType;
    /**
     * mChoosePrice starts empty and is only set by setNumberofPaymentsSpinner, from the label of
     * the radio button that choosePrice selects.
     */
    private String mTobePlaced, mChoosePrice = "";
    private QuickAction mQuickAction;
    /**
     * Selects which radio label setNumberofPaymentsSpinner reads: 0 national, 1 state, 2 local;
     * initializelayout sets it to 0.
     */
    private int choosePrice;
    /**
     * Request codes let onActivityResult tell the four pickers apart; each picker is started with
     * exactly one of them.
     */
    public static int REQUEST_CODE_STATE = 1;
    public static int REQUEST_CODE_CITY = 2;
    public static int REQUEST_CODE_CATEGORY = 3;
    public static int REQUEST_CODE_SUB_CATEGORY = 4;
    private String mNumberofpayments_Str;
    private boolean choosePrice_flag = false;
    private String[] mStatesList;
    private String[] mCountryList;
    private String[] mNumberofpayments;
    private String[] mCategoriesList;
    /**
     * Tables of payment counts; setNumberofPaymentsSpinner copies one of them into
     * mNumberofpayments according to the exact price label.
     */
    private String[] mNumberofpayments30And36And27 = {"1", "2", "3", "4"};
    private String[] mNumberofpayments9 = {"1", "2", "3"};
    private String[] mNumberofpayments75And54And60 = {"1", "2"};
    private String[] mNumberofpayments18 = {"1"};
    private ImageView mTop4_Img, mTop10_Img, mGeneral_Img, mFeatured_Img;
    private Spinner mNumberOfPayments_Spinner, mCountrySpinner, mSubCategorySpinner;
    private ArrayAdapter<String> mPaymentsAdapter;
    private ArrayAdapter<String> mStatesAdapter;
    private ArrayAdapter<String> mCountryAdapter;
    private ArrayAdapter<String> mCategoriesAdapter, mSubCatagoryAdapter;
    private StatesFeedParser mStatesFeedParser;
    /**
     * Codes the handlers compare with msg.what; a message with any other code is ignored.
     */
    private final int FOUND_RESULT = 0;
    private final int NO_RESULT = 1;
    private final int ERROR_WHILE_GETTING_RESULT = 2;
    private final int FOUND_CATEGORIES = 3;
    private final int FOUND_CITIES = 4;
    private final int FOUND_SUB_CATEGARY = 5;
    private final int FOUND_BUSINESS = 6;
    private final int BUSINESS_POST_SUCCESS = 7;
    private final int FOUND_COUNTRIES = 8;
    /**
     * mStatesFound is set when a states list arrives; mCategoryFound is read by SetDataHandler to
     * decide whether to dismiss the dialog.
     */
    private boolean mStatesFound = false;
    private boolean mCategoryFound = false;
    /**
     * Null until FOUND_COUNTRIES arrives; the country spinner position indexes this list directly,
     * so it must stay in the same order as mCountryList.
     */
    private ArrayList<CountriesModel> mAllCountryArry = null;
    /**
     * Replaced with an empty list whenever a country is selected, then filled when that country's
     * states arrive; the state picker receives whatever it holds at click time.
     */
    private ArrayList<StatesModel> mAllstatesArry = null;
    /**
     * Filled from the state picker's result; only its first entry is read.
     */
    public ArrayList<StatesModel> mSingleStatesArry = null;
    private ArrayList<GetHomePageCategoriesModel> mAllCategoriesArray = null,
            mSingleCategoryArray;
    /**
     * Emptied when a state is picked and filled by FOUND_CITIES; mSingleCityArray holds the city
     * picker's result.
     */
    private ArrayList<CitiesModel> mAllCitiesArray = null, mSingleCityArray;
    private ArrayList<String> mCitiesList_array, mSubCategoriesList_array;
    private CitiesFeedParser mCitiesFeedParser;
    /**
     * Starts empty, so the subcategory picker stays closed until subcategories have loaded.
     */
    private ArrayList<SubCategoriesModel> mAllSubCategories = null, mSingleSubCategory;
    private CategoriesListParser mCategoriesParser;
    private CountryFeedParser mCountryFeedParser;
    private SubCategoriesParser mSubCategoriesParser;
    DBHelper dbHelper;
    /**
     * Rows read back from DBHelper; nextPage serialises them and getTempData draws them.
     */
    ArrayList<AdvertizeHelper> get_Temp_List;
    private PostBusinessAddParser mPostBusinessAddParser;
    LinearLayout add_more_layout;
    ScrollView add_more_scroll;
    /**
     * Text fields act as buttons that open the pickers; et_other_category is enabled only while
     * the category is "other".
     */
    EditText et_state, et_city, et_other_category, et_category, et_subcategory, et_biz_zipcode;
    private LinearLayout mainLayout;
    /**
     * A new dialog is shown each time a fetch starts, and the handlers dismiss whichever one this
     * field holds at that moment.
     */
    public ProgressDialog mProgressDialog;
    /**
     * Values collected for the listing; in nextPage only iLinkCountry, iLinkState, iLinkCity and
     * iLinkPrice reach the page-two model.
     */
    private String iLinkCCNumber, iLinkContactMail, iLinkPyment;
    RadioGroup business_filter_RBG_choosecost;
    private String iLinkFirstName, iLinkLastName, iLinkCardHolderName, iLinkUserName;
    private String iLinkCCType, iLinkCVV, iLinkExpDate;
    private String iLinkFax;
    private String iLinkBusinessName, iLinkBusinessAddress, iLinkCountry, iLinkState, iLinkCity, iLinkZip, iLinkMasterCat, iLinkSubCat;
    private String iLinkBusinessPhone;
    private RadioButton mRadio_National, mRadio_State, mRadio_Local;
    private String iLinkBusinessType, iLinkPrice, iLinkAdLocation;
    private ValidateBusinessParser mValidateBusinessParser;
    ImageView btn_back;
    Button btn_save_add_more;
    private TextView mGeneral_Txt, mTermsAndCondition, mTop10_Txt, mTop4_Txt, mFeature_Txt;
    /**
     * Created with the no-argument Handler constructor while the activity is built, so its
     * messages run on the main looper.
     */
    SetDataHandler mSetDataHandler = new SetDataHandler();

    public AdvertisePageTwo() {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertise_page_two);
        // Keeps the soft keyboard hidden when the page opens, since most fields open pickers
        // rather than take typing.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        );
        // Must run before the listeners below, because it binds the et_* fields they are attached
        // to.
        initializelayout();

        // The picker gets the full state list of the current country; this list is empty until
        // that country's states have arrived.
        et_state.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent stateintent = new Intent(AdvertisePageTwo.this, StateListSearchActivity.class);
                stateintent.putExtra("List", mAllstatesArry);
                startActivityForResult(stateintent, REQUEST_CODE_STATE);
            }
        });
        // Gets the cities loaded for the last picked state, or an empty list before any state is
        // chosen.
        et_city.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent cityintent = new Intent(AdvertisePageTwo.this, CityListSearchActivity.class);
                cityintent.putExtra("List", mAllCitiesArray);
                startActivityForResult(cityintent, REQUEST_CODE_CITY);
            }
        });
        // Gets the master categories loaded at start; the list is empty if that load has not
        // finished.
        et_category.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent catintent = new Intent(AdvertisePageTwo.this, CategoryListSearchActivity.class);
                catintent.putExtra("List", mAllCategoriesArray);
                startActivityForResult(catintent, REQUEST_CODE_CATEGORY);
            }
        });
        et_subcategory.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Opens nothing when no subcategories are loaded, or when the first loaded entry
                // is named "Other" (compared ignoring case).
                if (mAllSubCategories.size() > 0) {
                    String s_name = mAllSubCategories.get(0).getSub_CategoryName();
                    if (!s_name.equalsIgnoreCase("Other")) {
                        Intent subcatintent = new Intent(AdvertisePageTwo.this, SubcategoryListSearchActivity.class);
                        subcatintent.putExtra("List", mAllSubCategories);
                        startActivityForResult(subcatintent, REQUEST_CODE_SUB_CATEGORY);
                    }
                }
            }
        });
    }

    /**
     * Checks the fields in order and stops at the first empty one with a toast; other category is
     * checked only while that field is enabled, that is after "other" was picked.
     */
    public void nextPage() {

        if (et_state.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(AdvertisePageTwo.this, "State is empty", Toast.LENGTH_SHORT).show();
        } else if (et_city.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(AdvertisePageTwo.this, "City is empty", Toast.LENGTH_SHORT).show();
        } else if (et_biz_zipcode.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(AdvertisePageTwo.this, "Zip Code is empty", Toast.LENGTH_SHORT).show();
        } else if (et_category.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(AdvertisePageTwo.this, "Category is empty", Toast.LENGTH_SHORT).show();
        } else if (et_other_category.isEnabled() && et_other_category.getText().toString().isEmpty()) {
            Toast.makeText(AdvertisePageTwo.this, "Other Category is empty", Toast.LENGTH_SHORT).show();
        } else {
            // The row is written only once the form is valid. temp_index starts at 1 and goes up
            // by one per saved row. The helper is closed after every operation and is expected
            // to reopen on the next call.
            dbHelper.functionAddAdvertize(temp_index, temp_categ_id, temp_category, temp_sub_categ_id, temp_subcategory, temp_location, temp_price_tag, temp_price);
            dbHelper.close();
            temp_index = temp_index + 1;
            get_Temp_List = dbHelper.getAllAdvertize();
            dbHelper.close();
            // Ends up holding the joined text of every row read back after this insert.
            String commaSepValueBuilder = "";


            // Each saved entry becomes "category,id,subcategory,id,location,tag,price;"
            StringBuilder sb = new StringBuilder();
            // Example: one stored row Food/5/Pizza/12/General Listing/Local/$8 produces
            // "Food,5,Pizza,12,General Listing,Local,$8;".
            for (int i = 0; i < get_Temp_List.size(); i++) {

                sb.append(get_Temp_List.get(i).getCATEGORY()).append(",");
                sb.append(get_Temp_List.get(i).getCATEGORY_ID()).append(",");
                sb.append(get_Temp_List.get(i).getSUBCATEGORY()).append(",");
                sb.append(get_Temp_List.get(i).getSUB_CATEGORY_ID()).append(",");
                sb.append(get_Temp_List.get(i).getLOCATION()).append(",");
                sb.append(get_Temp_List.get(i).getPRICE_TAG()).append(",");
                sb.append(get_Temp_List.get(i).getPRICE()).append(";");


            }

            commaSepValueBuilder = sb.toString();

            // Copies temp_price when any radio button is checked; with none checked iLinkPrice
            // keeps its previous value, "$8" by default.
            if (mRadio_Local.isChecked()) {

                iLinkPrice = temp_price;
            }
            else if (mRadio_National.isChecked()) {

                iLinkPrice = temp_price;
            } else if (mRadio_State.isChecked()) {

                iLinkPrice = temp_price;
            }

            // Cleared first, so exactly one model is passed on even if nextPage runs more than
            // once.
            pageTwoArrayList.clear();
            AdvertisePageTwoModel advertisePageTwoModel = new AdvertisePageTwoModel();
            // Country, state and city are the ids taken from the pickers, while category and
            // subcategory are the displayed names.
            advertisePageTwoModel.setBiz_country(iLinkCountry);
            advertisePageTwoModel.setBiz_state(iLinkState);
            advertisePageTwoModel.setBiz_city(iLinkCity);
            advertisePageTwoModel.setBiz_category(et_category.getText().toString());
            advertisePageTwoModel.setBiz_sub_category(et_subcategory.getText().toString());
            Log.e("SubCategory--->",""+ et_subcategory.getText().toString());
            advertisePageTwoModel.setBiz_category_info(commaSepValueBuilder);
            Log.e("commaSepValueBuilder",""+ commaSepValueBuilder);
            advertisePageTwoModel.setBiz_zipcode(et_biz_zipcode.getText().toString());
            advertisePageTwoModel.setBiz_price(iLinkPrice);
            Log.e("Adv-2-iLinkPrice---->>>",""+ iLinkPrice);

            advertisePageTwoModel.setBiz_other_category(et_other_category.getText().toString());
            Log.e("Other-Category",""+ et_other_category.getText().toString());
            pageTwoArrayList.add(advertisePageTwoModel);

            // Deletes the stored rows before leaving, so the joined string is the only copy passed
            // on and later saves start from an empty table.
            deleteEntry();
            Intent q = new Intent(AdvertisePageTwo.this, AdvertisePageThree.class);
            // Both lists travel as Serializable extras; page three reads them under these two
            // keys.
            q.putExtra("AdvertisePageOneArrayList", pageOneArraylist);
            q.putExtra("AdvertisePageTwoArrayList", pageTwoArrayList);
            startActivity(q);

        }

    }

    /**
     * Reads page one's data, binds views, sets the defaults (Local, $8, General Listing), shows
     * the progress dialog, starts the country and category fetch and registers the price radio
     * listener.
     */
    public void initializelayout() {
        // Holds page one's models, which nextPage forwards unchanged to page three.
        pageOneArraylist = (ArrayList<AdvertisePageOneModel>) getIntent().getSerializableExtra("AdvertisePageOneArrayList");

        mCountrySpinner = (Spinner) findViewById(R.id.home_advertisement_Spiner_Country);
        et_other_category = (EditText) findViewById(R.id.et_other_category);
        // Lists start empty rather than null, so pickers and size checks work before any network
        // result arrives.
        mAllstatesArry = new ArrayList<StatesModel>();
        mSingleStatesArry = new ArrayList<StatesModel>();
        mAllCategoriesArray = new ArrayList<GetHomePageCategoriesModel>();
        mAllCitiesArray = new ArrayList<>();
        mSingleCityArray = new ArrayList<>();
        mAllSubCategories = new ArrayList<SubCategoriesModel>();
        mCitiesList_array = new ArrayList<String>();
        mSubCategoriesList_array = new ArrayList<String>();
        get_Temp_List = new ArrayList<>();
        add_more_scroll = (ScrollView) findViewById(R.id.add_more_scroll);
        add_more_layout = (LinearLayout) findViewById(R.id.add_more_layout);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        mFeatured_Img = (ImageView) findViewById(R.id.home_advertisement_IMG_Featured);
        mTop10_Img = (ImageView) findViewById(R.id.home_advertisement_IMG_Top10);
        mGeneral_Img = (ImageView) findViewById(R.id.home_advertisement_IMG_GeneralListing);


        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();

            }
        });
        // Each DBHelper call in this class is followed by close(), so the helper reopens on the
        // next call.
        dbHelper = new DBHelper(this);
        mNumberOfPayments_Spinner = (Spinner) findViewById(R.id.home_advertisement_Spiner_Numberofpayments);
        mCountrySpinner = (Spinner) findViewById(R.id.home_advertisement_Spiner_Country);
        mSubCategorySpinner = (Spinner) findViewById(R.id.home_advertisement_Spiner_SubCategory);
        mNumberOfPayments_Spinner = (Spinner) findViewById(R.id.home_advertisement_Spiner_Numberofpayments);
        et_state = (EditText) findViewById(R.id.et_state);
        et_city = (EditText) findViewById(R.id.et_city);
        et_category = (EditText) findViewById(R.id.et_category);
        et_subcategory = (EditText) findViewById(R.id.et_subcategory);
        et_biz_zipcode = (EditText) findViewById(R.id.home_advertisement_ETXT_Zipcode);
        mTermsAndCondition = (TextView) findViewById(R.id.register_termsAndConditions);
        mQuickAction = new QuickAction(this);
        // These defaults match the Local option, code "3" and $8, until the radio group reports a
        // change.
        mNationalType = "3";
        mTobePlaced = "3";
        choosePrice_flag = true;
        choosePrice = 0;
        business_filter_RBG_choosecost = (RadioGroup) findViewById(R.id.business_filter_RBG_choosecost);
        mRadio_National = (RadioButton) findViewById(R.id.business_filter_RB_National);
        mRadio_State = (RadioButton) findViewById(R.id.business_filter_RB_State);
        mRadio_Local = (RadioButton) findViewById(R.id.business_filter_RB_Local);
        btn_save_add_more = (Button) findViewById(R.id.btn_save_add_more);
        btn_save_add_more.setOnClickListener(this);
        mFeatured_Img.setOnClickListener(this);
        mTop10_Img.setOnClickListener(this);
        mGeneral_Img.setOnClickListener(this);
        // The checked listener reads these labels back to choose temp_price, so changing the text
        // here changes the price that gets stored.
        mRadio_National.setText("$20");
        mRadio_State.setText("$12");
        mRadio_Local.setText("$8");
        iLinkAdLocation = "General Listing";
        iLinkBusinessType = "Local";
        iLinkPrice = "$8";
        temp_location = "General Listing";
        temp_price_tag = "Local";
        temp_price = "$8";

        // Shown before the fetch starts; it is dismissed when categories arrive or when NO_RESULT
        // or an error is reported.
        mProgressDialog = ProgressDialog.show(AdvertisePageTwo.this, "", "Please Wait....");

        // The AdvertiseHandler is created here on the main thread, so parser messages are handled
        // on the UI thread.
        new mAsyncCountryCategoryFeedFetcher(new AdvertiseHandler()).start();

        //business filter page click listeners
        business_filter_RBG_choosecost.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each branch sets the type code (1, 2 or 3), the business-type tag and temp_price
                // from the button label; for example State with label "$12" gives code "2", tag
                // "State" and price "$12".
                if (checkedId == R.id.business_filter_RB_National) {
                    mNationalType = "1";
                    iLinkBusinessType = "National";
                    temp_price_tag = "National";
                    String price_tag = mRadio_National.getText().toString();
                    // Only "$20", "$12" and "$8" are matched; any other label leaves temp_price at
                    // its previous value.
                    switch (price_tag) {
                        case "$20":
                            temp_price = "$20";
                            break;
                        case "$12":
                            temp_price = "$12";
                            break;
                        case "$8":
                            temp_price = "$8";
                            break;

                    }
                } else if (checkedId == R.id.business_filter_RB_State) {
                    mNationalType = "2";
                    iLinkBusinessType = "State";
                    temp_price_tag = "State";

                    Log.e("price-tag-state", "" + temp_price_tag);

                    String price_tag = mRadio_State.getText().toString();
                    switch (price_tag) {
                        case "$20":
                            temp_price = "$20";
                            break;
                        case "$12":
                            temp_price = "$12";
                            break;
                        case "$8":
                            temp_price = "$8";
                            break;

                    }

                } else if (checkedId == R.id.business_filter_RB_Local) {
                    mNationalType = "3";
                    iLinkBusinessType = "Local";
                    temp_price_tag = "Local";

                    Log.e("price-tag-local", "" + temp_price_tag);
                    String price_tag = mRadio_Local.getText().toString();
                    switch (price_tag) {
                        case "$20":
                            temp_price = "$20";
                            break;
                        case "$12":
                            temp_price = "$12";
                            break;
                        case "$8":
                            temp_price = "$8";
                            break;

                    }

                }
            }
        });
    }

    /**
     * Trims before checking, so "   " counts as empty; a previous error is cleared first and
     * "required" is set only on failure.
     */
    public static boolean hasText(EditText editText) {

        String text = editText.getText().toString().trim();
        editText.setError(null);


        if (text.length() == 0) {
            editText.setError(REQUIRED_MSG);
            return false;
        }

        return true;
    }

    /**
     * Removes every stored row, then closes the helper.
     */
    public void deleteEntry() {
        dbHelper.deleteEntriesFromDB();
        dbHelper.close();
    }

    /**
     * Reads the selected label and copies the matching payment-count table; a label that matches
     * none of the listed prices leaves mNumberofpayments as it was.
     */
    private void setNumberofPaymentsSpinner() {
        if (choosePrice == 0) {
            mChoosePrice = (String) mRadio_National.getText();
        } else if (choosePrice == 1) {
            mChoosePrice = (String) mRadio_State.getText();
        } else if (choosePrice == 2) {
            mChoosePrice = (String) mRadio_Local.getText();
        }
        // The label must contain a slash after its first character; "$900 / Mn" has its slash at
        // index 5, giving "900 " and the three-entry table.
        int index = mChoosePrice.indexOf("/");
        String choosePrice_Str = mChoosePrice.substring(1, index);
        Log.v(getClass().getSimpleName(), "choose text " + mChoosePrice + " choose price index " + choosePrice_Str);
        // These checks are not chained, but the labels are distinct, so at most one table is
        // copied.
        if (mChoosePrice.equalsIgnoreCase("$3000 / Mn") || mChoosePrice.equalsIgnoreCase("$3600 / Mn") || mChoosePrice.equalsIgnoreCase("$2700 / Mn")) {
            mNumberofpayments = new String[mNumberofpayments30And36And27.length];
            System.arraycopy(mNumberofpayments30And36And27, 0, mNumberofpayments, 0, mNumberofpayments30And36And27.length);
        }
        if (mChoosePrice.equalsIgnoreCase("$750 / Mn") || mChoosePrice.equalsIgnoreCase("$540 / Mn") || mChoosePrice.equalsIgnoreCase("$600 / Mn")) {
            mNumberofpayments = new String[mNumberofpayments75And54And60.length];
            System.arraycopy(mNumberofpayments75And54And60, 0, mNumberofpayments, 0, mNumberofpayments75And54And60.length);
        }
        if (mChoosePrice.equalsIgnoreCase("$900 / Mn")) {
            mNumberofpayments = new String[mNumberofpayments9.length];
            System.arraycopy(mNumberofpayments9, 0, mNumberofpayments, 0, mNumberofpayments9.length);
        }
        if (mChoosePrice.equalsIgnoreCase("$180 / Mn")) {
            mNumberofpayments = new String[mNumberofpayments18.length];
            System.arraycopy(mNumberofpayments18, 0, mNumberofpayments, 0, mNumberofpayments18.length);
        }
    }

    @Override
    public void onClick(View view) {
        // Each info image opens a dialog with its own string resource; the save button starts the
        // validate-and-continue flow.
        switch (view.getId()) {
            case R.id.home_advertisement_IMG_Featured:
                alertDialogForInfo(getResources().getString(R.string.featurednew), this);
                break;
            case R.id.home_advertisement_IMG_Top10:
                alertDialogForInfo(getResources().getString(R.string.top10new), this);
                break;
            case R.id.home_advertisement_IMG_GeneralListing:
                alertDialogForInfo(getResources().getString(R.string.general), this);
                break;
            case R.id.btn_save_add_more:
                {
                    // Saving also advances the flow: nextPage validates the form, stores this
                    // row and sends the stored rows on.
                    getCategData();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Builds a plain Dialog from the custom_alert layout, sets the message, and makes the OK
     * button dismiss it.
     */
    public void alertDialogForInfo(String str_info_message, Context mContext_alert) {
        final Dialog dialog = new Dialog(mContext_alert);
        dialog.setContentView(R.layout.custom_alert);
        dialog.setTitle("Zalleria");
        TextView text = (TextView) dialog.findViewById(R.id.text);
        text.setText(str_info_message);

        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * True for null, "" or text made only of whitespace.
     */
    private static boolean isNullOrBlank(String param) {
        return param == null || param.trim().equals("");
    }

    /**
     * Reloads the stored rows and logs their count; nextPage reads them again after its insert, so
     * this read only feeds the log.
     */
    public void getCategData() {
        get_Temp_List.clear();
        get_Temp_List = dbHelper.getAllAdvertize();

        dbHelper.close();
        Log.e("Get_Temp_Lis_Size", "" + get_Temp_List.size());
        nextPage();
    }

    /**
     * The working row: price fields are set by the radio listener, category fields by the pickers;
     * until a category is picked, temp_categ_id is 0 and the names are null.
     */
    String temp_location, temp_price_tag, temp_price, temp_category, temp_subcategory;
    int temp_categ_id, temp_sub_categ_id;
    /**
     * Index written with each new row, starting at 1 and raised after every insert.
     */
    int temp_index = 1;
    /**
     * Replaced in initializelayout by the list received from page one.
     */
    ArrayList<AdvertisePageOneModel> pageOneArraylist = new ArrayList<>();
    ArrayList<AdvertisePageTwoModel> pageTwoArrayList = new ArrayList<>();


    /**
     * Rebuilds add_more_layout with one inflated row per stored entry; each row's remove icon
     * deletes that entry from the database, the list and the layout.
     */
    public void getTempData() {
        get_Temp_List.clear();
        get_Temp_List = dbHelper.getAllAdvertize();

        dbHelper.close();
        Log.e("Get_Temp_Lis_Size", "" + get_Temp_List.size());

        add_more_layout.removeAllViews();
        // Uses the field i as its loop counter.
        for (i = 0; i < get_Temp_List.size(); i++) {

            LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View v = li.inflate(R.layout.temp_list_row_layout,
                    null);

            TextView txt_text_category = (TextView) v.findViewById(R.id.txt_category);
            TextView txt_text_sub_category = (TextView) v.findViewById(R.id.txt_sub_category);
            TextView txt_ad_location = (TextView) v.findViewById(R.id.txt_ad_location);
            TextView txt_price_tag = (TextView) v.findViewById(R.id.txt_price_tag);
            TextView txt_price = (TextView) v.findViewById(R.id.txt_price);
            ImageView remove_data = (ImageView) v.findViewById(R.id.remove_data);
            txt_text_category.setText("Category " + get_Temp_List.get(i).getCATEGORY());
            txt_text_sub_category.setText("Sub Category " + get_Temp_List.get(i).getSUBCATEGORY());
            txt_ad_location.setText("Location " + get_Temp_List.get(i).getLOCATION());
            txt_price_tag.setText("Business Type " + get_Temp_List.get(i).getPRICE_TAG());
            txt_price.setText("Price " + get_Temp_List.get(i).getPRICE());

            // Captured per row so its remove listener deletes the right entry even after earlier
            // removals shift positions in the list.
            final AdvertizeHelper entry = get_Temp_List.get(i);
            remove_data.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View k) {
                    // If the database delete throws, the exception is swallowed and the list and
                    // view keep the row.
                    try {
                        deleteSingleEntry(entry.getID());
                        get_Temp_List.remove(entry);
                        add_more_layout.removeView(v);
                    } catch (Exception e) {
                    }
                }
            });
            v.setClickable(true);
            add_more_layout.addView(v);
        }

    }

    /**
     * Deletes one stored row by its ID, then closes the helper.
     */
    public void deleteSingleEntry(int id) {
        dbHelper.deleteSingleEntryFromDb(id);
        dbHelper.close();
    }

    /**
     * Loop counter shared as a field; getTempData uses it.
     */
    public int i;

    /**
     * Replaces every input filter on the zip field with a single length limit, for example 7 for
     * Canada or 5 elsewhere.
     */
    public void setEditTextMaxLength(int length) {
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(length);
        et_biz_zipcode.setFilters(FilterArray);
    }

    /**
     * The adapter and mAllCountryArry follow the same order, so a spinner position maps straight
     * to a country; setting the adapter also triggers a selection of the first item.
     */
    private void setCountrySpinnerItem() {
        mCountryAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mCountryList);
        mCountryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mCountrySpinner.setAdapter(mCountryAdapter);
        mCountrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Each selection shows a dialog and starts a states fetch; FOUND_RESULT dismisses
                // the dialog.
                mProgressDialog = ProgressDialog.show(AdvertisePageTwo.this, "", "Please Wait....");

                iLinkCountry = mAllCountryArry.get(position).getCountryID();
                mAllstatesArry = new ArrayList<StatesModel>();

                // Integer.valueOf throws NumberFormatException unless the country id is numeric.
                int country_id = Integer.valueOf(mAllCountryArry.get(position).getCountryID());
                new mAsyncStateFeedFetcher(new AdvertiseHandler(), country_id).start();

                Log.e("Country-Name", "" + mAllCountryArry.get(position).getCountryName());
                Log.e("Country-ID", "" + mAllCountryArry.get(position).getCountryID());

                // Clears the dependent fields, so nextPage's checks fail until a new state, city
                // and zip are entered for this country.
                et_state.setText("");
                et_city.setText("");
                et_biz_zipcode.setText("");
                Log.e("CoyntryId--->", "" + mAllCountryArry.get(position).getCountryID());

                // Canada and United Kingdom (trimmed, ignoring case) allow seven zip characters;
                // every other country allows five.
                if (mAllCountryArry.get(position).getCountryName().trim().equalsIgnoreCase("Canada")) {
                    Log.e("Canada---->", "" + mAllCountryArry.get(position).getCountryName());
                    setEditTextMaxLength(7);

                } else if (mAllCountryArry.get(position).getCountryName().trim().equalsIgnoreCase("United Kingdom")) {
                    Log.e("Canada---->", "" + mAllCountryArry.get(position).getCountryName());
                    setEditTextMaxLength(7);
                } else {
                    Log.e("Else---->", "" + mAllCountryArry.get(position).getCountryName());
                    setEditTextMaxLength(5);
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Builds mStatesAdapter over mStatesList with the standard spinner layouts.
     */
    private void setStateSpinnerItem() {
        mStatesAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mStatesList);
        mStatesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

    }

    /**
     * Each result arrives as a serializable list under its own key, and only its first entry is
     * used; data is read only when resultCode is RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_STATE) {
            if (resultCode == RESULT_OK) {
                Log.e("State-Code-resultCode", "" + resultCode);
                mSingleStatesArry = (ArrayList<StatesModel>) data.getSerializableExtra("valueState");
                if (mSingleStatesArry.size() > 0) {
                    et_state.setText(mSingleStatesArry.get(0).getState_name());
                    mState_code = mSingleStatesArry.get(0).getState_code();
                    // A chosen state shows a dialog, empties the city list and fetches cities by
                    // state code, while iLinkState keeps the state id.
                    mProgressDialog = ProgressDialog.show(this, "", "Please Wait....");
                    mAllCitiesArray = new ArrayList<>();
                    iLinkState = mSingleStatesArry.get(0).getState_id();
                    try {
                        new mAsynCityFeedFetcher(Urls.CITIES_BY_STATE, mState_code, new AdvertiseHandler()).start();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                // The city field is enabled and cleared even when the returned list is empty.
                et_city.setEnabled(true);
                et_city.setText("");
            } else {
                Toast.makeText(this, "Select State", Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == REQUEST_CODE_CITY) {
            if (resultCode == RESULT_OK) {
                mSingleCityArray = (ArrayList<CitiesModel>) data.getSerializableExtra("valueCity");
                if (mSingleCityArray.size() > 0) {
                    et_city.setText(mSingleCityArray.get(0).getCity_name());
                    iLinkCity = mSingleCityArray.get(0).getCity_id();
                }
            } else {
                Toast.makeText(this, "Select City", Toast.LENGTH_SHORT).show();
            }

        }
        if (requestCode == REQUEST_CODE_CATEGORY) {
            if (resultCode == RESULT_OK) {
                mSingleCategoryArray = (ArrayList<GetHomePageCategoriesModel>) data.getSerializableExtra("valueCategory");
                if (mSingleCategoryArray.size() > 0) {
                    et_category.setText(mSingleCategoryArray.get(0).getCategoryName());
                    mCategory_id = mSingleCategoryArray.get(0).getCategoryId();

                    // Integer.valueOf requires a numeric category id; the name is kept for the
                    // stored row.
                    temp_categ_id = Integer.valueOf(mSingleCategoryArray.get(0).getCategoryId());
                    temp_category = mSingleCategoryArray.get(0).getCategoryName();


                    // "other" (ignoring case) enables free-text entry and fixes the subcategory to
                    // "Other" with id 0; any other category clears both fields and resets the
                    // subcategory.
                    if (temp_category.equalsIgnoreCase("other")) {

                        et_other_category.setEnabled(true);

                        et_subcategory.setText("Other");
                        et_subcategory.setEnabled(false);
                        Log.e("ET_SUB_CATEGORY", "" + et_subcategory.getText().toString());
                        temp_subcategory = "Other";
                        temp_sub_categ_id = 0;
                    } else {
                        et_other_category.setEnabled(false);
                        et_subcategory.setEnabled(true);
                        et_other_category.setText("");
                        et_subcategory.setText("");
                        temp_subcategory = "";
                        temp_sub_categ_id = 0;


                    }

                    try {
                        // Subcategories are fetched for every picked category, including "other",
                        // and are handled by AdvertiseHandlerForSubCategories.
                        new mAsynSubCategiesFeedFetcher(Urls.SUBCATEGORIES_BY_CATEGORYID, mCategory_id, new AdvertiseHandlerForSubCategories()).start();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (requestCode == REQUEST_CODE_SUB_CATEGORY) {
            if (resultCode == RESULT_OK) {
                mSingleSubCategory = (ArrayList<SubCategoriesModel>) data.getSerializableExtra("valueSubCategory");
                if (mSingleSubCategory.size() > 0) {
                    et_subcategory.setText(mSingleSubCategory.get(0).getSub_CategoryName());
                    // The subcategory id must be numeric; the name and id become part of the next
                    // stored row.
                    temp_sub_categ_id = Integer.valueOf(mSingleSubCategory.get(0).getSub_CategoryId());
                    temp_subcategory = mSingleSubCategory.get(0).getSub_CategoryName();
                }

            }
        }
    }


    /**
     * Receives an empty message after states load and dismisses the current dialog once categories
     * have also loaded.
     */
    class SetDataHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (mCategoryFound) {
                mProgressDialog.dismiss();
            }
        }
    }

    /**
     * The constructor builds both parsers on the calling thread with the given handler; run then
     * parses categories and then countries on this worker thread.
     */
    public class mAsyncCountryCategoryFeedFetcher extends Thread {
        Handler handler;

        public mAsyncCountryCategoryFeedFetcher(Handler handler) {
            this.handler = handler;

            String statesUrl = Urls.STATES_URL;
            mCountryFeedParser = new CountryFeedParser("http://ads-service.example/servicenew/ServiceInfo.asmx/GetCountrys", handler);
            mCategoriesParser = new CategoriesListParser("http://ads-service.example/servicenew/ServiceInfo.asmx/GetMastercategores", handler);

        }

        @Override
        public void run() {
            try {
                mCategoriesParser.parser();
                mCountryFeedParser.parser();
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.run();
        }
    }

    /**
     * Runs on the main thread and branches on msg.what; each branch stores the list it receives
     * and usually dismisses the current dialog.
     */
    class AdvertiseHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == FOUND_RESULT) {
                mStatesFound = true;
                mAllstatesArry = (ArrayList<StatesModel>) msg.getData().getSerializable("statesFeeds");
                // Slot 0 holds the "Select state" entry, so entry i matches mAllstatesArry entry
                // i-1; three states give a four-entry array.
                mStatesList = new String[mAllstatesArry.size() + 1];
                for (int i = 0; i < mAllstatesArry.size() + 1; i++) {
                    if (i == 0) {
                        mStatesList[0] = "Select state";
                    } else {
                        mStatesList[i] = mAllstatesArry.get(i - 1).getState_name();
                    }
                    Log.d("0", mStatesList[i]);
                }

                mSetDataHandler.sendEmptyMessage(0);
                try {
                    // Guarded because the dialog may already be gone; any exception while
                    // dismissing is ignored.
                    if (mProgressDialog != null) {
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    }
                } catch (Exception e) {
                }

            } else if (msg.what == FOUND_COUNTRIES) {
                mAllCountryArry = (ArrayList<CountriesModel>) msg.getData().getSerializable("countriesFeeds");
                // Countries have no placeholder slot, so spinner position equals list index.
                mCountryList = new String[mAllCountryArry.size()];
                for (int i = 0; i < mAllCountryArry.size(); i++) {
                    mCountryList[i] = mAllCountryArry.get(i).getCountryName();
                }
                setCountrySpinnerItem();
            } else if (msg.what == FOUND_CATEGORIES) {
                mCategoryFound = true;
                // Stored for the category picker; the dialog from initializelayout is dismissed
                // here.
                mAllCategoriesArray = (ArrayList<GetHomePageCategoriesModel>) msg.getData().getSerializable("categoriesfeed");
                mCategoriesList = new String[mAllCategoriesArray.size() + 1];
                mProgressDialog.dismiss();

            } else if (msg.what == FOUND_CITIES) {
                // Stored for the city picker opened by et_city.
                mAllCitiesArray = (ArrayList<CitiesModel>) msg.getData().getSerializable("citiesFeeds");
                Log.e("mAllCitiesArray-size", "" + mAllCitiesArray.size());

                Log.v(getClass().getSimpleName(), " cities sizze " + mAllCitiesArray.size());
                mProgressDialog.dismiss();
            } else if (msg.what == FOUND_SUB_CATEGARY) {
                mAllSubCategories = (ArrayList<SubCategoriesModel>) msg.getData().getSerializable("subcategoriesfeed");
                mProgressDialog.dismiss();
                Log.v(getClass().getSimpleName(), " mAllSubCategories sizze " + mAllSubCategories.size());

            } else if (msg.what == FOUND_BUSINESS) {
            } else if (msg.what == BUSINESS_POST_SUCCESS) {

                mProgressDialog.dismiss();

                // Only a flag equal to "True" (ignoring case) shows the server message, and
                // tapping ok there closes this activity.
                String msg_flag = (String) msg.getData().getSerializable("businesspost_responce_flag");
                String msg_txt = (String) msg.getData().getSerializable("businesspost_responce_messsage");
                Log.v(getClass().getSimpleName(), "Server responce flag " + msg_flag + " responce message " + msg_txt);
                if (msg_flag.equalsIgnoreCase("True")) {
                    new AlertDialogMsg(AdvertisePageTwo.this, msg_txt)
                            .setPositiveButton("ok", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();

                                }
                            })
                            .create()
                            .show();
                }
            } else if (msg.what == NO_RESULT) {
                // After "No Data Found" is acknowledged, the subcategory list is cleared, which
                // keeps the subcategory picker closed.
                mProgressDialog.dismiss();
                new AlertDialogMsg(AdvertisePageTwo.this, "No Data Found")
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                mAllSubCategories.clear();


                            }
                        })
                        .create()
                        .show();
            } else if (msg.what == ERROR_WHILE_GETTING_RESULT) {
                // Connection or server errors only dismiss the dialog and inform the user; nothing
                // is retried.
                mProgressDialog.dismiss();
                new AlertDialogMsg(AdvertisePageTwo.this, "Error While connecting to the server or server not responding. please try again.")
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {


                            }
                        })
                        .create()
                        .show();
            }
        }
    }

    /**
     * Builds the cities URL from a format template with the UTF-8 encoded state code; the parser
     * goes into a shared field, so it always refers to the latest fetch.
     */
    public class mAsynCityFeedFetcher extends Thread {
        Handler handler;

        public mAsynCityFeedFetcher(String url_str, String state_code, Handler handler) throws UnsupportedEncodingException {
            this.handler = handler;
            // URLEncoder escapes the code for a query string, for example a space becomes "+".
            String cities_url = String.format(url_str, URLEncoder.encode(state_code, "UTF-8"), handler);
            Log.v(getClass().getSimpleName(), "cities url " + cities_url);
            mCitiesFeedParser = new CitiesFeedParser(cities_url, handler);
        }

        @Override
        public void run() {
            try {
                // Parsing runs on this worker thread; results reach the main thread only through
                // the handler.
                mCitiesFeedParser.parser();
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.run();
        }
    }

    /**
     * Same pattern as the city fetcher, keyed by category id, with the parser stored in
     * mSubCategoriesParser.
     */
    public class mAsynSubCategiesFeedFetcher extends Thread {
        Handler handler;

        public mAsynSubCategiesFeedFetcher(String url_str, String category_code, Handler handler) throws UnsupportedEncodingException {
            this.handler = handler;
            String sub_categories_url = String.format(url_str, URLEncoder.encode(category_code, "UTF-8"), handler);
            Log.v(getClass().getSimpleName(), "sub_categories_url " + sub_categories_url);
            mSubCategoriesParser = new SubCategoriesParser(sub_categories_url, handler);
        }

        @Override
        public void run() {
            try {
                mSubCategoriesParser.parser();
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.run();
        }
    }

    /**
     * Handles the subcategory fetch started from a category pick; it differs from AdvertiseHandler
     * in how it treats an empty result.
     */
    class AdvertiseHandlerForSubCategories extends Handler {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == FOUND_SUB_CATEGARY) {
                mAllSubCategories = (ArrayList<SubCategoriesModel>) msg.getData().getSerializable("subcategoriesfeed");
                mProgressDialog.dismiss();
                Log.v(getClass().getSimpleName(), " mAllSubCategories sizze " + mAllSubCategories.size());

            } else if (msg.what == NO_RESULT) {
                // With no subcategories found, the field is locked and the id is reset to 0, so
                // the stored row carries no subcategory id.
                mProgressDialog.dismiss();
                Toast.makeText(AdvertisePageTwo.this, "No Sub Category found for this category", Toast.LENGTH_SHORT).show();
                et_subcategory.setEnabled(false);
                temp_sub_categ_id = 0;

            } else if (msg.what == ERROR_WHILE_GETTING_RESULT) {
                mProgressDialog.dismiss();
                new AlertDialogMsg(AdvertisePageTwo.this, "Error While connecting to the server or server not responding. please try again.")
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {


                            }
                        })
                        .create()
                        .show();
            }
        }
    }

    /**
     * Builds the states URL for one country id; UTF-8 is always supported, so the catch is not
     * reached in practice.
     */
    public class mAsyncStateFeedFetcher extends Thread {
        Handler handler;

        public mAsyncStateFeedFetcher(Handler handler, int country_id) {
            this.handler = handler;
            try {

                String country_state_id = String.format("http://ads-service.example/servicenew/ServiceInfo.asmx/GetStateByCountryId?countryid=%s", URLEncoder.encode(String.valueOf(country_id), "UTF-8"));
                mStatesFeedParser = new StatesFeedParser(country_state_id, handler);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void run() {
            try {
                // Parses on this worker thread and reports through the handler passed in from the
                // country spinner.
                mStatesFeedParser.parser();
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.run();
        }
    }
}
