/*
 * Registers this device to get notifications from one business, with an optional phone number and
 * email. The screen reads the business id from the "b_id" extra and the device id from the
 * "SplashScreen" preferences. A spinner over three parallel arrays sets the dial code and the
 * short country code. Submit runs only when the terms box is ticked, a phone number or a valid
 * email is given and the network is up. SendDataToServer then sends a Volley GET and turns the XML
 * reply into JSON. Its "boolean" value picks either a confirmation dialog that closes the screen
 * or an "already registered" toast.
 */
package com.zalleria.Business.Activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.zalleria.Application.ZalleriaApplication;
import com.zalleria.Main.Prayers.Helper;
import com.zalleria.More.Activities.TermsAndConditionsActivity;
import com.zalleria.R;
import com.github.pinball83.maskededittext.MaskedEditText;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import org.json.JSONObject;
import org.json.JSONTokener;

public class RegisterForNotificationActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener{
    ImageView btn_back;
    EditText et_country_code, et_email;
    MaskedEditText et_phone;
    Button btn_submit;
    Spinner sp_country;
    SharedPreferences iReg_sharedpreference;
    /**
     * These three arrays are read by spinner position and must keep the same length and order,
     * e.g. position 2 gives "Saudi Arabia", "KSA" and "+966".
     */
    String[] country =
            {"United States Of America","Canada","Saudi Arabia",};
    String[] country_short_code =
            {"USA","CAN","KSA",};

    String[] country_code =
            {"+1","+1","+966",};

    /**
     * Set only by onItemSelected and sent as the countrycode parameter.
     */
    String selected_country_code="";

    CheckBox mAgreeCheckBox;
    TextView mTermsAndCondition;


    /**
     * mReg_ID becomes "0" when no device registration id has been stored.
     */
    String business_ID = "",mReg_ID="";
    private String TAG = "RegisterForNotificationActivity";
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_for_notification);
        initializelayout();

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns without a message; the checkbox listener below also toggles the button's
                // clickability.
                if (!mAgreeCheckBox.isChecked()) {
                    return;
                }
                // Rejects only when the phone is empty and the email is invalid, so a phone number
                // alone passes and the email is sent as typed, possibly empty.
                if(et_phone.getUnmaskedText().toString().equalsIgnoreCase("")&& !isValidEmailAddress(et_email.getText().toString()))
                {
                    Toast.makeText(getApplicationContext(),"Enter correct email or Phone",Toast.LENGTH_SHORT).show();
                }
                else
                {
                    if (Helper.checkNetworkConnectivities(getApplicationContext())) {
                        SendDataToServer(RegisterForNotificationActivity.this);
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(),"Check Internet Connectivity",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        mAgreeCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAgreeCheckBox.isChecked()) {
                    // Clickability and background change together so the button looks disabled
                    // whenever agreement is unticked.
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
                startActivity(new Intent(RegisterForNotificationActivity.this, TermsAndConditionsActivity.class));
            }
        });

    }

    public void initializelayout()
    {
        business_ID=getIntent().getStringExtra("b_id");
        sp_country = (Spinner) findViewById(R.id.register_Spinner_Country);
        // Each selection rewrites the dial code field and selected_country_code.
        sp_country.setOnItemSelectedListener(this);

        //Creating the ArrayAdapter instance having the country list
        ArrayAdapter aa = new ArrayAdapter(this,android.R.layout.simple_spinner_item,country);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //Setting the ArrayAdapter data on the Spinner
        sp_country.setAdapter(aa);

        iReg_sharedpreference = getSharedPreferences("SplashScreen", Context.MODE_PRIVATE);
        mReg_ID = iReg_sharedpreference.getString("registration_id", "0");

        btn_back = (ImageView) findViewById(R.id.btn_back);
        et_country_code = (EditText) findViewById(R.id.et_country_code);
        et_phone = (MaskedEditText) findViewById(R.id.maskedEditTextPhone);
        // Limits typed input in the masked phone field to digits.
        et_phone.setKeyListener(DigitsKeyListener.getInstance());
        et_email = (EditText) findViewById(R.id.et_email);
        btn_submit= (Button) findViewById(R.id.btn_submit);

        mAgreeCheckBox = (CheckBox) findViewById(R.id.register_checkBox_agree);
        mTermsAndCondition = (TextView) findViewById(R.id.register_termsAndConditions);


        // One dialog is built here and reused by showDialog and hideDialog for every submit.
        pDialog = new ProgressDialog(RegisterForNotificationActivity.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);

    }
    /**
     * Returns false for null or empty text before running the pattern; isValidEmailAddress below
     * checks only for null and leaves empty text to the pattern, which does not match it.
     */
    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }
    public boolean isValidEmailAddress(CharSequence email) {
        if (email == null) {
            return false;
        } else {
            return android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
        }
    }

    public void SendDataToServer(final Context context) {
        String s="";
        // With no phone number the phone parameter is sent empty.
        if(et_phone.getUnmaskedText().toString().equalsIgnoreCase(""))
        {
            s="";
        }
        else
        {
            String countryCode = et_country_code.getText().toString();
            // Drops the first character, the "+", so "+966" with digits 5551234 gives
            // "9665551234".
            if (!countryCode.isEmpty())
                countryCode=countryCode.substring(1);
            s=countryCode+et_phone.getUnmaskedText().toString();
        }


        // Only the email is URI-encoded; the device id, business id, phone and short code are
        // inserted as they are.
        String url = String.format("https://api.example/servicenew/ZalleriaNewServiceInfo.asmx/GuestDeviceRegistrations?DeviceId=%s&DeviceType=%s&BusinessId=%s&phone=%s&email=%s&countrycode=%s",mReg_ID,"android",business_ID,s,Uri.encode(et_email.getText().toString()),selected_country_code);
        Log.e("Response-url-sub",""+url);

        // Shown before queueing and hidden by both the success and the error listener.
        showDialog();

        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());
                Log.e("Response----------", ""+response.toString());

                // The code expects the converted JSON to have a "boolean" object whose element
                // text is under the "content" key.
                XmlToJson xmlToJson = new XmlToJson.Builder(response).build();

                String  jsonResponse = xmlToJson.toString();

                Log.e("Json-Object", ""+jsonResponse);

                JSONObject jsonObj = null;
                try {
                    jsonObj = (JSONObject) new JSONTokener(jsonResponse).nextValue();
                    JSONObject record = jsonObj.getJSONObject("boolean");

                    // Any text other than "true", ignoring case, counts as false and leads to the
                    // "already registered" toast; a non-string "content" throws and is caught
                    // below.
                    Boolean message = Boolean.parseBoolean((String) record.get("content"));

                    if (message) {
                        final Dialog dialog = new Dialog(context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.custom_alert_dialog_for_register);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        Button btn_ok = dialog.findViewById(R.id.btn_ok);
                        btn_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Closes the activity as the confirmation is dismissed.
                                finish();
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(),"Device is already registered",Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(),"Registration failed, please try again",Toast.LENGTH_SHORT).show();
                }
                // Runs after either branch, so the progress dialog closes while the confirmation
                // dialog stays up.
                hideDialog();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP errors only log and close the progress dialog; the user gets no
                // message.
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                Log.e("Response-getMessage", ""+error.getMessage());
                Log.e("Response-getLocalizeMsg", ""+error.getLocalizedMessage());
                hideDialog();
            }
        });

        // Adding request to request queue
        ZalleriaApplication.getInstance().addToRequestQueue(strReq, "string_req");
    }

    private void showDialog() {
        // The guard keeps a second submit from showing the dialog again while one request is
        // pending.
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }
    //Performing action when ItemSelected from spinner, Overriding onItemSelected method
    @Override
    public void onItemSelected(AdapterView<?> parent, android.view.View v, int position, long id) {
        // The position indexes the parallel arrays declared at the top of the class.
        selected_country_code=country_short_code[position];
        et_country_code.setText(country_code[position]);
    }
    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
