/*
 * Collects card, billing and promo-code input and sends it with the two model lists received as
 * Intent extras as one multipart POST, including up to six images read from file paths.
 * initializelayout loads the extras and views and builds the card-type spinner. onCreate then
 * wires the submit, promo-code, agreement and expiry-date listeners. The promo-code watcher
 * toggles between card mode and promo mode by calling fieldsDisabled or fieldsEnabled, and
 * isDisabled, iLinkCCType and the fields' enabled state decide what submit validates and what
 * getParams sends. SalesPersonHandler and mAsyncSalesPersonFeedFetcher pair a background parser
 * thread with a Handler that receives its result codes.
 */
package com.zalleria.Ads.Activities;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.zalleria.Ads.Model.AdvertisePageOneModel;
import com.zalleria.Ads.Model.AdvertisePageTwoModel;
import com.zalleria.Ads.Model.SalesPersonModel;
import com.zalleria.Ads.Parser.SalesPersonParser;
import com.zalleria.Dialog.AlertDialogMsg;
import com.zalleria.Main.Activities.HomeActivityWithDrawer;
import com.zalleria.More.Activities.TermsAndConditionsActivity;
import com.zalleria.R;
import com.zalleria.Utilities.DataPart;
import com.zalleria.Utilities.Urls;
import com.zalleria.Utilities.Utils;
import com.zalleria.Utilities.VolleyMultipartRequest;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The views and model lists are kept as fields because the anonymous listeners and the request's
 * getParams and getByteData read them at the moment they run, not when they are created.
 */
public class AdvertisePageThree extends AppCompatActivity {
    ImageView btn_back;
    Button btn_submit;
    EditText et_cardholdername,et_ccnumber,et_expdate,et_cvv2Code,et_billingAddress,et_PromoCode;
    CheckBox billingAddress_chk;
    /**
     * iLinkCCType is the chosen card type: the spinner listener sets it, fieldsDisabled replaces
     * it with a fixed value, and fieldsEnabled restores it. Submit rejects it when it is empty,
     * and getParams sends it as txtccType. iLinkPyment is only logged.
     */
    public String iLinkCCType,iLinkPyment;
    public ArrayAdapter<String> mCCtypeAdapter;
    public ArrayAdapter<String> mPaymentsAdapter;
    private ProgressDialog pDialog;
    public String[] mNumberofpayments;
    public String mNumberofpayments_Str;
    /**
     * Set to 0 in initializelayout; setNumberofPaymentsSpinner maps 0, 1 and 2 to a price label.
     */
    int choosePrice;
    String mChoosePrice ="";
    /**
     * Each array lists the payment counts for a group of price labels, for example four choices
     * for "$3000 / Yr" and one for "$180 / Yr".
     */
    public String[] mNumberofpayments30And36And27 = { "1","2","3","4" };
    public String[] mNumberofpayments9 = { "1","2","3" };
    public String[] mNumberofpayments75And54And60 = { "1","2" };
    public String[] mNumberofpayments18 = { "1" };
    public String[] mCCTypeList = {"Visa","MasterCard","American Express"};
    ArrayList<AdvertisePageOneModel> pageOneArraylist = new ArrayList<>();
    ArrayList<AdvertisePageTwoModel> pageTwoArrayList = new ArrayList<>();
    public ProgressDialog mProgressDialog;
    String lastInput = "";

    private CheckBox mAgreeCheckBox;
    public TextView mTermsAndCondition;
    DatePickerDialog datePickerObject;
    /**
     * calendar holds the last picked expiry date and is where the picker opens.
     * currentDateCalendar is the setup time and is the lower bound checked in onDateSet.
     */
    Calendar calendar;
    DatePickerDialog.OnDateSetListener dateDialog;
    /**
     * The picked date in yyyy-MM-dd form, while the field itself shows MM/yy.
     */
    String dbdateformat;
    private static final String REQUIRED_MSG = "required";
    public String iLinkSalesPerson;
    Calendar currentDateCalendar;

    /**
     * These codes are compared with msg.what in SalesPersonHandler to choose a branch.
     */
    private final int FOUND_SALES_PERSON = 55;
    private final int FOUND_RESULT = 0;
    private final int NO_RESULT = 1;
    private final int ERROR_WHILE_GETTING_RESULT = 2;
    private SalesPersonParser mSalesPersonParser;
    private ArrayList<SalesPersonModel> mSalesPersonList = null;
    private String[] mSalesArray;
    private ArrayAdapter<String> mSalesPersonAdapter;
    public Spinner spinner_cctype;
    /**
     * True while the promo code field has text; it decides which checks the submit button runs.
     */
    boolean isDisabled = false;
    /**
     * Created on the first upload, then stopped and cleared in onDestroy.
     */
    private RequestQueue mRequestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertise_page_three);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Must run before the listeners below, because it assigns the views they are attached to.
        initializelayout();

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent before the terms are accepted.
                if (!mAgreeCheckBox.isChecked()) {
                    return;
                }

                // Card mode: the checks run in order, and the first one that fails shows a toast
                // and stops the upload. hasText also puts an error mark on the empty field. The
                // expiry field is only tested for emptiness, because only the date picker fills
                // it.
                if (!isDisabled) {

                    if (iLinkCCType.equalsIgnoreCase("")) {
                        Toast.makeText(AdvertisePageThree.this, "CC Type is empty", Toast.LENGTH_SHORT).show();

                    } else if (!hasText(et_cardholdername)) {
                        Toast.makeText(AdvertisePageThree.this, "Card holder name is empty", Toast.LENGTH_SHORT).show();

                    } else if (!hasText(et_ccnumber)) {
                        Toast.makeText(AdvertisePageThree.this, "CC number is empty", Toast.LENGTH_SHORT).show();

                    } else if (et_expdate.getText().toString().isEmpty()) {
                        Toast.makeText(AdvertisePageThree.this, "Exp date is empty", Toast.LENGTH_SHORT).show();

                    } else if (!hasText(et_cvv2Code)) {
                        Toast.makeText(AdvertisePageThree.this, "Cvv2 code is empty", Toast.LENGTH_SHORT).show();

                    } else if (!hasText(et_billingAddress)) {
                        Toast.makeText(AdvertisePageThree.this, "Billing Address is empty", Toast.LENGTH_SHORT).show();

                    } else {

                        uploadDataWithImage();

                    }

                } else if (isDisabled) {

                    if (!hasText(et_billingAddress)) {
                        Toast.makeText(AdvertisePageThree.this, "Billing Address is empty", Toast.LENGTH_SHORT).show();

                    } else {

                        uploadDataWithImage();

                    }

                }
            }
        });

        et_PromoCode.addTextChangedListener(new TextWatcher() {
            // For example, typing the first character switches to promo mode and deleting the last
            // one switches back. Every change that leaves text calls fieldsDisabled again, which
            // clears the already empty card fields once more.
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.length() > 0) {
                    Log.e("Length > 0", "*******");
                    fieldsDisabled();

                } else {
                    Log.e("Length 0", "*******");
                    fieldsEnabled();
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mAgreeCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles clickability and the background to match the box. The submit handler
                // also checks isChecked, so both gates apply.
                if (mAgreeCheckBox.isChecked()) {

                    btn_submit.setClickable(true);
                    btn_submit.setBackgroundResource(R.drawable.btn_icon_submit_long);

                } else {
                    btn_submit.setClickable(false);
                    btn_submit.setBackgroundResource(R.drawable.btn_icon_submit_long_disable);
                }
            }
        });
        mTermsAndCondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(AdvertisePageThree.this, TermsAndConditionsActivity.class));

            }
        });

        // dateDialog is read when the field is tapped, so assigning it further down in onCreate is
        // still in time.
        et_expdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens at the calendar's current value, which is the last picked date
                // or the setup time.
                new DatePickerDialog(AdvertisePageThree.this, dateDialog, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        dateDialog = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // calendar is changed before the check, so a rejected date still becomes the
                // picker's starting date the next time it opens. The month is zero-based, and the
                // MM pattern shows it one higher: month 0 is shown as "01".
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // A date earlier than the setup moment shows a toast and leaves the field and
                // dbdateformat unchanged.
                if (calendar.getTime().before(currentDateCalendar.getTime())) {
                    Toast.makeText(AdvertisePageThree.this, "Date should be greater than current date", Toast.LENGTH_SHORT).show();
                    return;

                } else {
                    dbdateformat = (String) DateFormat.format("yyyy-MM-dd", calendar.getTime());
                    et_expdate.setText((String) DateFormat.format("MM/yy", calendar.getTime()));
                }
            }
        };
    }
    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers. Clearing the field makes the next upload build
        // a new queue.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
            mRequestQueue = null;
        }
        super.onDestroy();
    }
    public void initializelayout(){
        // Both calendars start at the current time.
        calendar = Calendar.getInstance();
        currentDateCalendar = Calendar.getInstance();
        datePickerObject = new DatePickerDialog(this, dateDialog, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerObject.getDatePicker().setMinDate(System.currentTimeMillis() - 10000);
        pageOneArraylist = (ArrayList<AdvertisePageOneModel>) getIntent().getSerializableExtra("AdvertisePageOneArrayList");
        pageTwoArrayList = (ArrayList<AdvertisePageTwoModel>) getIntent().getSerializableExtra("AdvertisePageTwoArrayList");
        Log.e("PriceTag-12",""+pageTwoArrayList.get(0).getBiz_category_info());
        Log.e("PriceTag-Size",""+pageTwoArrayList.size());
        spinner_cctype = findViewById(R.id.home_advertisement_Spiner_CCType);
        btn_back = findViewById(R.id.btn_back);
        btn_submit = findViewById(R.id.home_advertisement_BTN_submit);
        et_cardholdername = findViewById(R.id.home_advertisement_ETXT_Cardholdername);
        et_ccnumber = findViewById(R.id.home_advertisement_ETXT_CCNumber);
        et_expdate = findViewById(R.id.home_advertisement_ETXT_ExpDate);
        // Not focusable, so a tap opens the date picker instead of the keyboard, and only the
        // picker writes the text.
        et_expdate.setFocusable(false);
        et_expdate.setClickable(true);
        et_cvv2Code = findViewById(R.id.home_advertisement_ETXT_CVV2Code);
        et_billingAddress = findViewById(R.id.home_advertisement_ETXT_billingaddress);

        mAgreeCheckBox = findViewById(R.id.register_checkBox_agree);
        mTermsAndCondition = findViewById(R.id.register_termsAndConditions);

        billingAddress_chk = findViewById(R.id.chkBilling);
        et_PromoCode = findViewById(R.id.et_PromoCode);

        billingAddress_chk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking the box copies the first page-one entry's business address into the
                // billing field, and unchecking it clears the field. Only the button background
                // changes, not its clickability.
                if (billingAddress_chk.isChecked()) {
                    Log.e("","");
                    if (pageOneArraylist.size()>0) {

                        et_billingAddress.setText(pageOneArraylist.get(0).BusinessAddresss);
                    }
                    btn_submit.setBackgroundResource(R.drawable.btn_icon_submit_long);
                } else {
                    et_billingAddress.setText("");
                    btn_submit.setBackgroundResource(R.drawable.btn_icon_submit_long_disable);
                }
            }
        });
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        // Not cancelable, so it stays up until the response or error listener hides it.
        pDialog.setCancelable(false);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Always 0, so setNumberofPaymentsSpinner takes the "$3000 / Yr" branch.
        choosePrice =Integer.parseInt("0");
        setNumberofPaymentsSpinner();
    }
    /**
     * Clears and disables the card inputs and the spinner. getParams checks isEnabled on each
     * field and sends fixed values for the disabled ones.
     */
    public void fieldsDisabled(){

        et_cardholdername.setEnabled(false);
        et_cardholdername.setText("");
        et_ccnumber.setEnabled(false);
        et_ccnumber.setText("");
        et_expdate.setClickable(false);
        et_expdate.setEnabled(false);
        et_expdate.setText("");
        et_cvv2Code.setEnabled(false);
        et_cvv2Code.setText("");
        spinner_cctype.setEnabled(false);
        // This fixed value is what is sent as txtccType while the card fields are off.
        iLinkCCType = "asd";
        isDisabled = true;
    }       //if text length > 0, disable all textviews

    /**
     * The text fields stay empty when re-enabled, because fieldsDisabled cleared them.
     */
    public void fieldsEnabled(){

        et_cardholdername.setEnabled(true);
        et_ccnumber.setEnabled(true);
        et_expdate.setClickable(true);
        et_expdate.setEnabled(true);
        et_cvv2Code.setEnabled(true);
        spinner_cctype.setEnabled(true);
        // Restores the card type currently shown by the spinner.
        iLinkCCType = (String) spinner_cctype.getSelectedItem();
        isDisabled = false;
    }        //if text length = 0, enable all textviews

    private void uploadDataWithImage() {

        // The dialog is shown before the request is queued. Both the success and the error
        // listener hide it.
        showDialog();

        //our custom volley request
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, AppConfig.URL_Advertisement,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        try {


                            String errormessageresult;

                            Log.e("Response---Advertise",""+new String(response.data));
                            // The response bytes are decoded with the platform default charset. A
                            // reply that is not JSON, or that has no "result" key, throws a
                            // JSONException.
                            JSONObject jsonObject = new JSONObject(new String(response.data));
                            errormessageresult = jsonObject.getString("result");
                            Log.e("Advertise-Response",""+errormessageresult);
                            // The image counter and the move to home happen only when the reply
                            // parses as JSON with a "result" key. On a parse failure, a message is
                            // shown and the dialog is hidden.
                            Utils.numberofimages = 0;
                            Toast.makeText(getApplicationContext(), errormessageresult, Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(AdvertisePageThree.this, HomeActivityWithDrawer.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Could not read the server response. Please check your advertisement status before submitting again.", Toast.LENGTH_LONG).show();
                        }
                        hideDialog();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or server error, the error's message is shown, the dialog
                        // is hidden and the screen stays open, so the user can submit again.
                        Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                        hideDialog();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Builds the form fields from the first page-one entry (contact and business
                // details), the first page-two entry (location, price and categories), the card
                // fields, the billing address and the promo code. The key names are the ones the
                // server endpoint reads.
                Map<String, String> params = new HashMap<>();

                params.put("txtfirst", pageOneArraylist.get(0).getFirstName());                   /*firstname*/
                Log.e("Adv-FirstName",""+pageOneArraylist.get(0).getFirstName());
                params.put("txtlast", pageOneArraylist.get(0).getLastName());                     /*lastname*/
                Log.e("Adv-LastName",""+pageOneArraylist.get(0).getLastName());
                params.put("txtphone", pageOneArraylist.get(0).getBusinessPhone());               /*businessphone*/
                Log.e("Adv-BusinessPhone",""+pageOneArraylist.get(0).getBusinessPhone());
                params.put("txtfax", pageOneArraylist.get(0).getBusinessFax());                   /*businessfax*/
                Log.e("Adv-Fax",""+pageOneArraylist.get(0).getBusinessFax());
                params.put("txtBusinessEmail", pageOneArraylist.get(0).getBusinessEmail());       /*businessemail*/
                Log.e("Adv-Email",""+pageOneArraylist.get(0).getBusinessEmail());
                params.put("txtBtitle", pageOneArraylist.get(0).getBusinessName());               /*businessname*/
                Log.e("Adv-BusinessName",""+pageOneArraylist.get(0).getBusinessName());
                params.put("txtAddress1", pageOneArraylist.get(0).getBusinessAddresss());         /*businessaddress*/
                Log.e("Adv-BusinessAddress",""+pageOneArraylist.get(0).getBusinessAddresss());

                params.put("ddlcountries", pageTwoArrayList.get(0).getBiz_country());                /*companycountry*/
                Log.e("Adv-country",""+pageTwoArrayList.get(0).getBiz_country());
                params.put("ddlStates", pageTwoArrayList.get(0).getBiz_state());                    /*companystate*/
                Log.e("Adv-State",""+pageTwoArrayList.get(0).getBiz_state());
                params.put("ddlCities", pageTwoArrayList.get(0).getBiz_city());                    /*companycity*/
                Log.e("Adv-City",""+pageTwoArrayList.get(0).getBiz_city());
                params.put("txtzip", pageTwoArrayList.get(0).getBiz_zipcode());                   /*companyzip*/
                Log.e("Adv-Zipcode",""+pageTwoArrayList.get(0).getBiz_zipcode());
                params.put("txtPrice", pageTwoArrayList.get(0).getBiz_price());                    /*businesscategoryfinal_price*/
                Log.e("Adv-Price",""+pageTwoArrayList.get(0).getBiz_price());

                // The payment count is always sent as "0"; iLinkPyment is only logged.
                params.put("ddlPayment", "0");               /*payment*/
                Log.e("Adv-Payment",""+iLinkPyment);
                params.put("txtccType", iLinkCCType);                   /*cctype*/
                Log.e("Adv-CCtype",""+iLinkCCType);
                // Each card field is sent as typed only while it is enabled. Otherwise a fixed
                // value is sent: a single space for the name, number and date, and "1" for the
                // CVV. The enabled state follows the promo code field.
                if (et_cardholdername.isEnabled()) {
                    params.put("txtholderName", et_cardholdername.getText().toString());                    /*cc_name*/
                    Log.e("Adv-CardHolderName",""+et_cardholdername.getText().toString());

                } else {
                    params.put("txtholderName", " ");    /*cc_name*/
                    Log.e("Adv-CardHolderName","disabled");

                }
                if (et_ccnumber.isEnabled()) {
                    params.put("txtccNumber", et_ccnumber.getText().toString());                    /*cc_number*/
                    Log.e("Adv-CCNumber","entered");

                } else {
                    params.put("txtccNumber", " ");    /*cc_number*/
                    Log.e("Adv-CCNumber","disabled");

                }
                if (et_cvv2Code.isEnabled()) {
                    params.put("txtCvv", et_cvv2Code.getText().toString());                    /*cc_code*/
                    Log.e("Adv-cvv2","entered");

                } else {
                    params.put("txtCvv", "1");                    /*cc_code*/
                    Log.e("Adv-cvv2","disabled");

                }
                if (et_expdate.isEnabled()) {
                    params.put("txtDate", et_expdate.getText().toString());                    /*date*/
                    Log.e("Adv-ExpDate",""+et_expdate.getText().toString());

                } else {
                    params.put("txtDate", " ");                    /*date*/
                    Log.e("Adv-ExpDate","disabled");

                }
                params.put("txtBillingAddress", et_billingAddress.getText().toString());  /*billingaddress*/
                Log.e("Adv-BillingAddress",""+et_billingAddress.getText().toString());
                // txtBillingAddress2 is always sent empty, although the log line prints the first
                // billing address.
                params.put("txtBillingAddress2","");  /*billingaddress2*/
                Log.e("Adv-billingAddress2",""+et_billingAddress.getText().toString());
                // The promo code text is sent as ddlSalePerson, and it is empty in card mode.
                params.put("ddlSalePerson", et_PromoCode.getText().toString());
                Log.e("Adv-SalesPerson",""+et_PromoCode.getText().toString());
                params.put("txtCustomCat", pageTwoArrayList.get(0).getBiz_other_category());   /*othercategory*/
                Log.e("Adv-otherCategory",""+pageTwoArrayList.get(0).getBiz_other_category());
                params.put("hdcatlist", pageTwoArrayList.get(0).getBiz_category_info());         /*businesscategory*/
                Log.e("Adv-BizCategoryinfo",""+pageTwoArrayList.get(0).getBiz_category_info());


                return params;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                // Each non-null path is decoded, resized to 400 pixels wide and PNG-encoded under
                // a fixed key: LogoFile, then Pic1File to Pic5File. Null paths are skipped, so the
                // request carries between zero and six file parts.
                Map<String, DataPart> params = new HashMap<>();

                if (pageOneArraylist.get(0).getBusinessLogo()!=null) {
                    Bitmap myBitmap = BitmapFactory.decodeFile(pageOneArraylist.get(0).getBusinessLogo());
                    // The log call computes the same bytes again, so the logo is resized and
                    // compressed twice.
                    Log.e("Adv-send",""+getFileDataFromDrawable(getResizedBitmap(myBitmap,400)));
                    params.put("LogoFile", new DataPart("logoFile.png", getFileDataFromDrawable(getResizedBitmap(myBitmap,400))));

                }

                if (pageOneArraylist.get(0).getBusinessImage1()!=null) {
                    Log.e("Adv-picture--1", "===");
                    Bitmap b = BitmapFactory.decodeFile(pageOneArraylist.get(0).getBusinessImage1());
                    params.put("Pic1File", new DataPart("Pic1File.png", getFileDataFromDrawable(getResizedBitmap(b,400))));
                }
                if (pageOneArraylist.get(0).getBusinessImage2()!=null) {
                    Log.e("Adv-picture--2", "===");
                    Bitmap b = BitmapFactory.decodeFile(pageOneArraylist.get(0).getBusinessImage2());
                    params.put("Pic2File", new DataPart("Pic2File.png", getFileDataFromDrawable(getResizedBitmap(b,400))));
                }
                if (pageOneArraylist.get(0).getBusinessImage3()!=null) {
                    Log.e("Adv-picture--3", "===");

                    Bitmap b = BitmapFactory.decodeFile(pageOneArraylist.get(0).getBusinessImage3());
                    params.put("Pic3File", new DataPart("Pic3File.png", getFileDataFromDrawable(getResizedBitmap(b,400))));
                }
                if (pageOneArraylist.get(0).getBusinessImage4()!=null) {
                    Log.e("Adv-picture--4", "===");
                    Bitmap b = BitmapFactory.decodeFile(pageOneArraylist.get(0).getBusinessImage4());
                    params.put("Pic4File", new DataPart("Pic4File.png", getFileDataFromDrawable(getResizedBitmap(b,400))));
                }
                if (pageOneArraylist.get(0).getBusinessImage5()!=null) {
                    Log.e("Adv-picture--5", "===");
                    Bitmap b = BitmapFactory.decodeFile(pageOneArraylist.get(0).getBusinessImage5());
                    params.put("Pic5File", new DataPart("Pic5File.png", getFileDataFromDrawable(getResizedBitmap(b,400))));
                }

                return params;
            }
        };

        // The DefaultRetryPolicy arguments are the initial timeout in milliseconds, the maximum
        // retries and the backoff multiplier. Here that is a 0 ms initial timeout with Volley's
        // default retry count and multiplier.
        volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        //adding the request to volley
        if (mRequestQueue == null) {
            // The queue is created on the first upload and reused afterwards, until onDestroy
            // clears it.
            mRequestQueue = Volley.newRequestQueue(this);
        }
        mRequestQueue.add(volleyMultipartRequest);
    }
    /**
     * Scales each axis on its own, so the aspect ratio is not kept. For example, 200x100 to
     * 400x400 scales width by 2 and height by 4.
     */
    public static Bitmap getScaledBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale((float)newWidth / (float)width, (float)newHeight / (float)height);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
    }

    /**
     * Sets the width to newSize and derives the height from the width/height ratio. For example,
     * 1200x800 gives scale 1.5 and a height of 400/1.5 = 266.67, truncated to 266, so the result
     * is 400x266. 600x900 gives scale 0.667 and a result of 400x600.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newSize) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scale = ((float) width) / height;
        if (scale > 0) {
            height = (int) (newSize / scale);
            width = newSize;

        } else {
            width = (int) (newSize * scale);
            height = newSize;
        }

        Bitmap resizedBitmap = Bitmap.createScaledBitmap(bm, width, height, true);

        return resizedBitmap;
    }

    public byte[] getFileDataFromDrawable(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so Bitmap.compress ignores the quality value 80 here.
        bitmap.compress(Bitmap.CompressFormat.PNG, 80, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    private void showDialog() {
        // The isShowing guards stop a repeated show or dismiss from the upload path.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
    /**
     * Trims the text first, so "   " counts as empty, gets the "required" error mark and returns
     * false. The error is cleared first, so a field that has been filled loses an earlier mark.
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
     * Maps choosePrice to a price label, chooses the payment-count array for that label and builds
     * its adapter. It then builds the card-type adapter, attaches it to spinner_cctype and keeps
     * iLinkCCType in step with the spinner.
     */
    private void setNumberofPaymentsSpinner() {

        if (choosePrice == 0) {
            mChoosePrice = "$3000 / Yr";
        } else if (choosePrice == 1) {
            mChoosePrice = "$750 / Yr";
        } else if (choosePrice == 2) {
            mChoosePrice = "$900 / Yr";
        }
        // For "$3000 / Yr", the "/" is at index 6, so substring(1, 6) gives "3000 " with a
        // trailing space. The value is only logged.
        int choosePriceindex =mChoosePrice.indexOf("/");
        String mChoosePriceString =mChoosePrice.substring(1,choosePriceindex);
        Log.v(getClass().getSimpleName(),"choose text " + mChoosePrice + " choose price index " + mChoosePriceString);

        // Each group compares the label with several price labels. The groups do not overlap, so
        // at most one block sets mNumberofpayments.
        if (mChoosePrice.equalsIgnoreCase("$3000 / Yr") || mChoosePrice.equalsIgnoreCase("$3600 / Yr") || mChoosePrice.equalsIgnoreCase("$2700 / Yr")) {

            mNumberofpayments = new String[mNumberofpayments30And36And27.length];
            System.arraycopy(mNumberofpayments30And36And27, 0, mNumberofpayments, 0, mNumberofpayments30And36And27.length);
        }
        if (mChoosePrice.equalsIgnoreCase("$750 / Yr") || mChoosePrice.equalsIgnoreCase("$540 / Yr") || mChoosePrice.equalsIgnoreCase("$600 / Yr")) {

            mNumberofpayments = new String[mNumberofpayments75And54And60.length];
            System.arraycopy(mNumberofpayments75And54And60, 0, mNumberofpayments, 0, mNumberofpayments75And54And60.length);
        }

        if (mChoosePrice.equalsIgnoreCase("$900 / Yr")) {

            mNumberofpayments = new String[mNumberofpayments9.length];
            System.arraycopy(mNumberofpayments9, 0, mNumberofpayments, 0, mNumberofpayments9.length);
        }

        if (mChoosePrice.equalsIgnoreCase("$180 / Yr")) {

            mNumberofpayments = new String[mNumberofpayments18.length];
            System.arraycopy(mNumberofpayments18, 0, mNumberofpayments, 0, mNumberofpayments18.length);
        }

        mPaymentsAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, mNumberofpayments);
        mPaymentsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mCCtypeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, mCCTypeList);
        mCCtypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_cctype.setAdapter(mCCtypeAdapter);
        spinner_cctype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes mCCTypeList directly, because the adapter was built from that
                // same array in the same order.
                iLinkCCType =mCCTypeList[i];
                Log.e("iLinkCCType--",""+iLinkCCType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Handles the result codes posted for the sales-person fetch. On FOUND_SALES_PERSON it reads
     * the list under the "subcategoriesfeed" key and fills mSalesArray with the names in order. On
     * NO_RESULT or an error code it dismisses mProgressDialog and shows an alert whose OK button
     * only closes it.
     */
    class SalesPersonHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == FOUND_SALES_PERSON) {
                Bundle mBundle = msg.getData();
                mSalesPersonList = (ArrayList<SalesPersonModel>) mBundle.getSerializable("subcategoriesfeed");
                Log.
                        e("SalesPersonList-size",""+mSalesPersonList.size());
                mSalesArray = new String[mSalesPersonList.size()];
                mProgressDialog.dismiss();
                for (int i = 0; i < mSalesPersonList.size(); i++) {

                    mSalesArray[i] = mSalesPersonList.get(i).getSalesPersonName();

                }
                mProgressDialog.dismiss();

            } else if (msg.what == NO_RESULT) {
                mProgressDialog.dismiss();
                new AlertDialogMsg(AdvertisePageThree.this, "No Data Found").setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create().show();

            } else if (msg.what == ERROR_WHILE_GETTING_RESULT) {

                mProgressDialog.dismiss();
                new AlertDialogMsg(AdvertisePageThree.this, "Error While connecting to the server or server not responding. please try again.").setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create().show();

            }
        }
    }



    /**
     * The constructor builds the parser with the sales-person URL and the given Handler, so the
     * parser can post its result codes back. run() then does the fetch and parse on this thread
     * and prints any exception.
     */
    public class mAsyncSalesPersonFeedFetcher extends Thread {

        Handler handler;

        public mAsyncSalesPersonFeedFetcher(Handler handler) {

            this.handler = handler;
            String url = Urls.SALESPERSON_URL;
            mSalesPersonParser = new SalesPersonParser(url, handler);
        }

        @Override
        public void run() {

            try {

                mSalesPersonParser.parser();

            } catch (Exception e) {

                e.printStackTrace();

            }

            // The thread was created without a Runnable target, so Thread.run() does nothing here.
            super.run();
        }
    }

}
