/*
 * Collects donor, card and amount details for one community project named by the launching Intent
 * (ProjectID, ProjectName) and posts them as a form to a donation web service. initializeUI wires
 * every view listener. The donation checkbox and the Donate button both work out finalAmount from
 * the entered amount and the card number's first digit. isForDalaeelo, set by the checkbox, tells
 * the Donate click whether to keep the checkbox's total. DonateNowService queues the request on
 * the application-wide Volley queue, shows pDialog while it runs, and turns the XML reply into
 * JSON to decide which message the user sees.
 */
package com.zalleria.CommunityProject.Activities;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.zalleria.Application.ZalleriaApplication;
import com.zalleria.Main.Prayers.Helper;
import com.zalleria.More.Activities.TermsAndConditionsActivity;
import com.zalleria.R;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CommunityDonateActivity extends AppCompatActivity {

    /**
     * Used only as the VolleyLog tag in the request's error listener.
     */
    private String TAG = CommunityDonateActivity.class.getSimpleName();

    ImageView btn_back;
    /**
     * Assigned near the end of initializeUI; the expiry field's click handler reads it only when
     * tapped, by which time it is set.
     */
    DatePickerDialog.OnDateSetListener dateDialog;
    /**
     * calendar holds the picked expiry date and is reused as the picker's starting date;
     * currentDateCalendar is fixed when the screen is created and is the lower bound onDateSet
     * checks against.
     */
    Calendar currentDateCalendar,calendar;
    DatePickerDialog datePickerObject;

    EditText et_firstName,et_lastName, et_email,et_ccNumber,
            et_expdate,et_CVV2Code,et_amount;
    TextView communityProjectTitle;
    Button btn_donate;
    /**
     * Overwritten from the Intent extras in initializeUI, and getStringExtra gives null when an
     * extra is absent, so these defaults do not survive a missing extra.
     */
    String projectId="",projectName="";
    private ProgressDialog pDialog;
    /**
     * Mirrors mAgreeCheckBox and is sent to the service as the text "true" or "false".
     */
    boolean allowReceipt=false;
    CheckBox mAgreeCheckBox,donation_chkBox;
    TextView mTermsAndCondition,txt_donate;
    /**
     * Sent as the Amount when above zero; it keeps the last computed value across clicks and stays
     * 0.00 until a calculation runs.
     */
    double finalAmount=0.00;
    /**
     * True after a checkbox click that passed validation with the box checked; it makes the Donate
     * click keep the checkbox's total instead of recomputing.
     */
    boolean isForDalaeelo=false;
    /**
     * The picked expiry as yyyy-MM-dd, set only in onDateSet.
     */
    String dbdateformat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_donate);

        initializeUI();
    }

    public void initializeUI()
    {

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        btn_back = findViewById(R.id.btn_back);
        communityProjectTitle = findViewById(R.id.community_project_title);

        et_firstName = findViewById(R.id.et_firstName);
        et_lastName = findViewById(R.id.et_lastName);
        et_email = findViewById(R.id.et_email);
        et_ccNumber = findViewById(R.id.et_ccNumber);
        et_expdate = findViewById(R.id.et_ExpDate);
        // The expiry field takes no typing; a tap opens a date picker, so its text only ever comes
        // from onDateSet in MM/yy form.
        et_expdate.setFocusable(false);
        et_expdate.setClickable(true);
        et_CVV2Code = findViewById(R.id.et_CVV2Code);
        et_amount = findViewById(R.id.et_amount);
        btn_donate = findViewById(R.id.btn_donate);
        mAgreeCheckBox=findViewById(R.id.register_chkBox_agree);
        donation_chkBox=findViewById(R.id.donation_chkBox);
        txt_donate = findViewById(R.id.txt_donate1);
        mTermsAndCondition=findViewById(R.id.register_termsAndConditions);

        projectId = getIntent().getStringExtra("ProjectID");
        // Logs the id; it is null here if the extra was not supplied.
        Log.e("Project-ID", "" + projectId);

        projectName = getIntent().getStringExtra("ProjectName");

        communityProjectTitle.setText(projectName);

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        // Not cancelable, so Back cannot dismiss it while a request runs; the response and error
        // listeners close it through hideDialog.
        pDialog.setCancelable(false);

        calendar = Calendar.getInstance();
        currentDateCalendar = Calendar.getInstance();
        datePickerObject = new DatePickerDialog(this, dateDialog, calendar
                .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        // The earliest selectable date is set to ten seconds before this moment.
        datePickerObject.getDatePicker().setMinDate(System.currentTimeMillis() - 10000);

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mAgreeCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAgreeCheckBox.isChecked()){
                    allowReceipt=true;
                }else{
                    allowReceipt=false;
                }
            }
        });

        donation_chkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs first so et_amount is non-empty before it is parsed; on failure
                // a toast shows and isForDalaeelo and finalAmount keep their old values.
                if (isValidate())
                {
                    if (donation_chkBox.isChecked()){
                        isForDalaeelo=true;
                        // Worked example: amount 100 gives admin 6 and a final of 106.10 with the
                        // flat 0.10; adminAmount is then recomputed as 6.10, and the label reads
                        // "100 + 6.1 = 106.1" because the "##.##" pattern drops the trailing zero.
                        double adminAmount=0.06 * Double.valueOf(et_amount.getText().toString());
                        finalAmount =Double.valueOf(et_amount.getText().toString())+ adminAmount + 0.10;
                        Log.e("Zalleria-Amount",""+ finalAmount);
                        adminAmount= finalAmount -Double.valueOf(et_amount.getText().toString());
                        txt_donate.setText(et_amount.getText().toString()+" + "+ new DecimalFormat("##.##").format(adminAmount)+" = "+finalAmount);
                    }else{
                        isForDalaeelo=false;
                         // The card fee is chosen by the first digit: 4 or 5 add 1.8%, 6 adds
                         // 2.4%, 3 adds 3.1%, each plus 0.10, so 100 on a card starting with 6
                         // gives 102.50; any other first digit leaves finalAmount as it was.
                         if (et_ccNumber.getText().toString().startsWith("4")){

                            double monthlyAmt=0.018 * Double.valueOf(et_amount.getText().toString());

                            finalAmount =Double.valueOf(et_amount.getText().toString())+monthlyAmt+0.10;
                            Log.e("Zalleria-VISA",""+finalAmount);

                        }else if (et_ccNumber.getText().toString().startsWith("5")){

                            double monthlyAmt=0.018 * Double.valueOf(et_amount.getText().toString());

                            finalAmount =Double.valueOf(et_amount.getText().toString())+monthlyAmt+0.10;
                            Log.e("Zalleria-MASTER",""+finalAmount);

                        }else if (et_ccNumber.getText().toString().startsWith("6")){

                            double monthlyAmt=0.024 * Double.valueOf(et_amount.getText().toString());

                            finalAmount =Double.valueOf(et_amount.getText().toString())+monthlyAmt+0.10;
                            Log.e("Zalleria-DISCOVER",""+finalAmount);

                        }else if (et_ccNumber.getText().toString().startsWith("3")){

                            double monthlyAmt=0.031 * Double.valueOf(et_amount.getText().toString());

                            finalAmount =Double.valueOf(et_amount.getText().toString())+monthlyAmt+0.10;
                            Log.e("Zalleria-AMEX",""+finalAmount);
                        }
                        // In this branch the label shows only a caption, no figures.
                        txt_donate.setText("Actual amount + charges = Total");
                    }
                }
            }
        });

        mTermsAndCondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CommunityDonateActivity.this, TermsAndConditionsActivity.class));
            }
        });

        et_expdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap, opening at the last date held in calendar.
                new DatePickerDialog(CommunityDonateActivity.this, dateDialog, calendar
                        .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        dateDialog = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // calendar keeps the time of day from when it was created, so the check compares
                // whole instants with currentDateCalendar; an earlier date only shows a toast and
                // leaves the field as it was.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                if (calendar.getTime().before(currentDateCalendar.getTime())) {
                    Toast.makeText(CommunityDonateActivity.this,
                            "Date should be greater than current date", Toast.LENGTH_SHORT).show();
                } else {
                    dbdateformat= (String) DateFormat.format("yyyy-MM-dd", calendar.getTime());
                    // This MM/yy text is what DonateNowService sends as ExpiryDate.
                    et_expdate.setText(DateFormat.format("MM/yy", calendar.getTime()));
                }
            }
        };

        btn_donate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValidate())
                {
                    // With the checkbox total in use it is kept; otherwise the card rules are
                    // applied again so the total matches the current card number and amount even
                    // if the checkbox was never touched.
                    if (!isForDalaeelo){
                        if (et_ccNumber.getText().toString().startsWith("4")){

                            double monthlyAmt=0.018 * Double.valueOf(et_amount.getText().toString());

                            finalAmount =Double.valueOf(et_amount.getText().toString())+monthlyAmt+0.10;
                            Log.e("Zalleria-VISA",""+finalAmount);

                        }else if (et_ccNumber.getText().toString().startsWith("5")){

                            double monthlyAmt=0.018 * Double.valueOf(et_amount.getText().toString());

                            finalAmount =Double.valueOf(et_amount.getText().toString())+monthlyAmt+0.10;
                            Log.e("Zalleria-MASTER",""+finalAmount);

                        }else if (et_ccNumber.getText().toString().startsWith("6")){

                            double monthlyAmt=0.024 * Double.valueOf(et_amount.getText().toString());

                            finalAmount =Double.valueOf(et_amount.getText().toString())+monthlyAmt+0.10;
                            Log.e("Zalleria-DISCOVER",""+finalAmount);

                        }else if (et_ccNumber.getText().toString().startsWith("3")){

                            double monthlyAmt=0.031 * Double.valueOf(et_amount.getText().toString());

                            finalAmount =Double.valueOf(et_amount.getText().toString())+monthlyAmt+0.10;
                            Log.e("Zalleria-AMEX",""+finalAmount);
                        }
                    }
                    // Reached only when validation passes.
                    DonateNowService();
                }
            }
        });
    }


    /**
     * Checks run from the bottom of the form upward and each failure overwrites msg, so the single
     * toast names the topmost failing field: an empty first name and an empty amount give "Please
     * enter first name."
     */
    public boolean isValidate() {
        boolean isStatus = true;
        String msg = "";

        if (et_amount.getText().toString().isEmpty()) {
            msg = "Please enter amount";
            isStatus = false;
        }

        if (et_CVV2Code.getText().toString().isEmpty()) {
            msg = "Please enter CVV2 code.";
            isStatus = false;
        }

        if (et_expdate.getText().toString().isEmpty()) {
            msg = "Please enter Expiry date.";
            isStatus = false;
        }

        // Only the length is checked here; an empty number also fails this test, but the
        // empty-number check below replaces its message.
        if (et_ccNumber.getText().toString().length()<13) {
            msg = "Please enter valid CC number.";
            isStatus = false;
        }

        if (et_ccNumber.getText().toString().isEmpty()) {
            msg = "Please enter CC number.";
            isStatus = false;
        }

        if (!Helper.isValidEmail(et_email.getText().toString())){
            msg = "Please enter valid email address";
            isStatus = false;
        }
        // An empty email also fails the format check above; this later message replaces that one.
        if (et_email.getText().toString().isEmpty()) {
            msg = "Please enter email.";
            isStatus = false;
        }

        if (et_lastName.getText().toString().isEmpty()) {
            msg = "Please enter last name.";
            isStatus = false;
        }

        if (et_firstName.getText().toString().isEmpty()) {
            msg = "Please enter first name.";
            isStatus = false;
        }
        if (isStatus == false) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
        return isStatus;
    }

    public void DonateNowService() {
        String tag_json_obj = "string_req";

        String Url = "https://service.example/servicenew/ServiceInfo.asmx/Donate";
        // the card's details go in the POST body, not the address
        final Map<String, String> params = new HashMap<String, String>();
        // Name joins first and last name with one space, Phone is always empty and Type is fixed
        // to "Project"; the Amount below is formatted with Locale.US, so 101.9 is sent as "101.90"
        // with a dot whatever the device locale.
        params.put("Name", et_firstName.getText().toString()+" "+et_lastName.getText().toString());
        params.put("Email", et_email.getText().toString());
        params.put("Phone", "");
        params.put("Type", "Project");
        params.put("TypeId", ""+projectId);
        // the total with the charges when the Donate click worked one out, else the amount entered
        params.put("Amount", finalAmount > 0 ? String.format(Locale.US, "%.2f", finalAmount) : et_amount.getText().toString());
        params.put("CardNumber", et_ccNumber.getText().toString());
        params.put("ExpiryDate", et_expdate.getText().toString());
        params.put("CVV", et_CVV2Code.getText().toString());
        // Sent as the text "true" or "false".
        params.put("IsAllowReceipt", ""+allowReceipt);

        // Shown before the request is queued; both the response and error listeners hide it.
        showDialog();

            StringRequest postRequest = new StringRequest(Request.Method.POST, Url,new Response.Listener<String>()
            {
                @Override
                public void onResponse(String response) {
                  Log.e("Response----------", "" + response.toString());

                    // The reply is XML; after conversion the code expects a root "string" object
                    // whose text sits under the "content" key, and if either is missing a
                    // JSONException leads to the "Unable to confirm" toast.
                    XmlToJson xmlToJson = new XmlToJson.Builder(response).build();
                    String json_object = xmlToJson.toString();
                    Log.e("Json-Object",""+json_object);

                    try {
                        JSONObject jsonArray = (JSONObject) new JSONTokener(json_object).nextValue();

                        JSONObject obj = jsonArray.getJSONObject("string");

                        String check = (String) obj.get("content");
                        Log.e("Content---->",""+check);

                        // The success text is matched whole, ignoring case, and the activity
                        // closes 500 ms later; a reply containing "Exception" shows "Invalid
                        // Details", and any other reply text is shown as it stands.
                        if (check.equalsIgnoreCase("Donation has been done successfully.")) {
                            Toast.makeText(getApplicationContext(), "Donation has been done successfully.", Toast.LENGTH_SHORT).show();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 500);
                        }else if(check.contains("Exception")){
                            Toast.makeText(getApplicationContext(), "Invalid Details", Toast.LENGTH_SHORT).show();
                           }
                        else
                            {
                            Toast.makeText(getApplicationContext(), check, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Unable to confirm donation status.", Toast.LENGTH_SHORT).show();
                    }
                    // Runs after the success case, the other replies and a JSON failure alike.
                    hideDialog();
                }
            }, new Response.ErrorListener()

        {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Log.e("Response-getMessage", "" + error.getMessage());
                Log.e("Response-getLocalizeMsg", "" + error.getLocalizedMessage());
                // Network or server failures end here with a toast; the form stays filled so the
                // user can tap Donate again.
                Toast.makeText(getApplicationContext(), "Donation failed. Please try again.", Toast.LENGTH_SHORT).show();
                hideDialog();
            }
        }
                ) {
            @Override
            protected Map<String, String> getParams() {
                // Volley form-encodes this map as the POST body.
                return params;
            }
        };

        // The initial timeout is given as 0 ms, with Volley's default retry count and backoff
        // multiplier.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        ZalleriaApplication.getInstance().addToRequestQueue(postRequest, tag_json_obj);
    }

    private void showDialog() {
        // The guard stops a second show when the dialog is already up.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        // The guard skips dismissing a dialog that is not showing.
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

}
