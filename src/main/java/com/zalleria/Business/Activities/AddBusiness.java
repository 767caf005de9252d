/*
 * Collects a new business listing through the main form and four dialogs (working hours, listing
 * tier, address and contact, payment methods), then submits it to the directory web service.
 * Category, country, state and city choices come from AsyncTasks that fetch lists and fill
 * spinners, and a selection in one spinner starts the fetch for the next level. On save,
 * FinalValidation checks the inputs, GetPaymentData and GetDataFromViews copy the views into
 * fields and build an encoded query URL, and SendBD posts it. The response id then drives a chain
 * of tasks that run one after another: SendWH sends the working hours, AsynPostLogoImage uploads
 * the first picked image as the logo, and AsynPostImage uploads each picked image in turn. All
 * state lives in activity fields that listeners write on the main thread and the tasks read.
 */
package com.zalleria.Business.Activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.zalleria.DashBoardClassified.Activities.UploadImage;
import com.zalleria.Dialog.AddPhotoDialog;
import com.zalleria.More.Activities.MoreOptionList;
import com.zalleria.R;
import com.zalleria.Views.AnalyticsWrapper;
import com.zalleria.helper.MediaHelper;

import java.io.File;
import java.io.FileInputStream;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Holds the whole form as plain fields, so the dialogs' listeners, FinalValidation and the
 * AsyncTasks all read and write the same fields. A new input must be read in GetDataFromViews and
 * also given a slot in the URL template.
 */
public class AddBusiness extends Activity {
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult. The gallery
     * pick uses REQUEST_PICTURE_GALLERY, and the REQUEST_PICTURE_CLICK branch reads the file
     * behind imageUri.
     */
    private static final int REQUEST_PICTURE_CLICK = 1;
    private static final int REQUEST_PICTURE_GALLERY = 2;
    private static final int PICK_IMAGE = 100;
    Calendar myCalendar;
    SendBusinessData sendBData, businessData;
    ReadWorkingHoursData readdata;
    /**
     * Filled from the submission response in SendBD.onPostExecute. business_id is then sent with
     * the working hours and names the uploaded logo file, so neither of those requests can start
     * before SendBD finishes.
     */
    String business_id = "", name = "";
    boolean resultval = false;
    /**
     * Written only by the switch listener that GetIsNaionalValue registers, as the text National
     * or Local.
     */
    String Listing_IsNational = "";
    /**
     * Holds one of the four literal names that GetCheckedText assigns, or empty. GetlistingValue
     * turns it into the number 1 to 4 sent as business_Isfeatured.
     */
    String Listing_Business_Isfeatured = "";
    TextView txt_workingHours, listingUp;
    /**
     * Set by the category and subcategory spinner listeners. GetDataFromViews sends ICategoryId as
     * category_MasterId and ISubCategoryId as category_Id.
     */
    String ICategoryId = "", ISubCategoryId = "";
    Dialog WorkingHoursDialog, ListingUpDialog, PaymentMethodDialog, AddressDialog;
    String Business_Title, Business_Description, Business_Address, Business_Payment_Options, Business_Image, Business_ValidFrom, Business_validTo, Category_Id, Category_MasterId, GiveToCountry, FinalPayment;
    /**
     * Query template with 31 %s slots. GetDataFromViews fills them by position with String.format,
     * so the argument order there must follow the parameter order here exactly; a swapped pair
     * puts values under the wrong names without any error.
     */
    String pathToImage, SendBD_URL = "https://api.example/servicenew/DirectoryNewServiceInfo.asmx/AddNewBusiness?business_Title=%s&business_Description=%s&business_Address=%s&business_Payment_Options=%s&business_Image=%s&business_Isfeatured=%s&business_Rating=%s&business_ValidFrom=%s&business_validTo=%s&customer_Id=%s&category_Id=%s&category_MasterId=%s&isNational=%s&giveToCountry=%s&password=%s&address1=%s&address2=%s&cityID=%s&cityName=%s&countryName=%s&stateID=%s&stateName=%s&zIP=%s&phone=%s&fax=%s&email=%s&webUrl=%s&fB=%s&twitter=%s&phoneCode=%s&userId=%s";
    int Customer_Id;
    Button btn_listingDone, btn_addressSave, btn_Save_business;
    Spinner spinner_category, spinner_subcategory, spinner_Country, spinner_State, spinner_City;
    EditText edt_BTitle, edt_BDescription, edt_Phonecode, edt_ZipCode, edt_AddressLine1, edt_AddressLine2, edt_phone1, edt_phone2, edt_FAX, edt_mail, edt_site, edt_FBURL, edt_TWURL, edt_PW, edt_ClosingReason;
    CheckBox chk_general, chk_top4, chk_top9, chk_featured, chk_Local, chk_National;
    /**
     * The id and name lists of each level are parallel: index n of CategoriesId_List belongs to
     * index n of CategoriesName_List, and the spinner position selects both. OpenClose, IDaystate
     * and Daystate hold 14 entries each, two per day, starting with Sunday.
     */
    ArrayList<String> CategoriesId_List, CategoriesName_List, SubCategoriesId_List, SubCategoriesName_List, cityId_List, countryId_List, stateyId_List, CityName_List, countryName_List, stateName_List, OpenClose, IDaystate, Daystate;
    /**
     * Set from the state and city spinner selections and empty until a selection is made.
     * GetDataFromViews turns an empty iCityID into city id 0.
     */
    String iCountryName, iStateName, iStateID, iCityName, iCityID, WHours;
    private GetCategories getCategoriesObj;
    GetCountry getCountry;
    Bitmap ResizedBm, OrignalBitmap;
    private GetsubCategorie getSubCategoriesObj;
    private GetCountryData getCountryData;
    private GetCity getCity;
    private GetStateData getStateData;
    private ArrayAdapter<String> getCategoriesAdapter, getSubCategoriesAdapter, spinner_Country_Adapter, spinner_State_Adapter,
            spinner_City_Adapter;
    private ProgressDialog pDialog;
    ProgressDialog IProgressDialog;
    private String selectedImagePath = "";
    ImageView img_Logo;
    /**
     * ListingupType mirrors the tier chosen in the listing dialog as 1 to 4, or 0 when none is
     * checked.
     */
    int UserId, ListingupType, CityID, StateID;
    Button Sun_From, Sun_To, Mon_From, Mon_To, Tue_From, Tue_To, Wed_From, Wed_To, Thr_From, Thr_To, Fri_From, Fri_To, Sat_From, Sat_To;
    TimePickerDialog mTimePicker, mTimePicker1;
    SimpleDateFormat sdf;
    String mClassifiedId;
    /**
     * Ten booleans in the fixed order of the payment check boxes read in GetPaymentData. A box's
     * position plus one is the code sent for it.
     */
    ArrayList<Boolean> Payments_Values;
    StringBuilder str;
    // Image upload
    private ArrayList<String> myImagPath;
    /**
     * Paths to upload after submission, in pick order. Deleting a picture removes its path here,
     * and index 0 becomes the logo as well as the first gallery image.
     */
    ArrayList<String> MyImgsPath;
    /**
     * Picture rows in the order they were added. Entries are never removed, so a row's tag stays a
     * valid index into this list.
     */
    private ArrayList<View> myViewAdd;
    private LinearLayout mLinPictures;
    /**
     * Tag for the next picture row. It counts every row ever added, deleted ones included.
     */
    int mImgPostion = 0;
    String stringResp;
    /**
     * Codes 1 to 10 of the checked payment methods, rebuilt by each GetPaymentData call.
     */
    ArrayList<String> arr_PayemtSelected;
    private ArrayList<String> uploadImgPath;
    CheckBox CH_sun_open, CH_sun_close, CH_Fri_open, CH_Fri_close, CH_Tue_open, CH_Tue_close, CH_Wed_open, CH_Wed_close, CH_Thr_open, CH_Thr_close, CH_Mon_open, CH_Mon_close, CH_Sat_open, CH_Sat_close;
    TextView txt_setAddress, txt_PaymentMethod, txt_Photo;
    private Uri imageUri;
    CheckBox Check_VISA, Check_MasterCard, Check_AmExpress, Check_DiscoverCard, Check_Amazon, Check_Paypal, Check_MoneyOrder, Check_Cashier, Check_P_Check, Check_Cash;
    /**
     * Template with three slots, filled in SendBD.onPostExecute with the working hours string, the
     * new business id and the closing reason.
     */
    String SendWorkingHours_URL, SendBusniss_url, SendWH_Url = "http://api.example/servicenew/DirectoryNewServiceInfo.asmx/InsertBusinessHours?Hours=%s&businessId=%s&specificClosing=%s";
    private int mPostImagePosition = 0;
    /**
     * Index into MyImgsPath of the gallery image being uploaded. It starts at 0, and AsynPostImage
     * advances it after each upload.
     */
    int Myprocesscounter = 0;
    String specificClosing;

    // SharedPreferences
    SharedPreferences GetUserIdPref;
    /**
     * User id read from the userlogin preferences. GetDataFromViews parses it and sends it as both
     * customer_Id and userId.
     */
    String iUserID;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_busin_activity);
        // Must run first: it finds the main layout's views and allocates the lists that the
        // listeners below and the dialogs' handlers use.
        initilaization();
        setDatePickerForValidation();
        // The four dialogs are built once here and afterwards are only shown and dismissed. Their
        // check boxes and fields therefore keep their values between openings and are read
        // directly at save time.
        CreateWorkingHouDialog();
        CreateListingUpDialog();
        CreateAddressDialog();
        CreatePaymentMethodDialog();
        // The user id is read once here, so it holds whatever was stored when the screen opened.
        GetUserIdPref = getSharedPreferences("userlogin", Context.MODE_PRIVATE);
        iUserID = GetUserIdPref.getString("userid", "");
        // Created even without a network, but only the task started inside the check below uses
        // it.
        getCategoriesObj = new GetCategories("http://api.example/servicenew/DirectoryNewServiceInfo.asmx/GetMastercategores");
        // Both initial fetches need the network. Without it, the category and country spinners get
        // no adapter and stay without items, so the dependent subcategory, state and city loads
        // have nothing to start from.
        if (isNetworkConnected()) {
            new GetCategoriesaa().execute();
            getCountryData = new GetCountryData("http://api.example/servicenew/DirectoryNewServiceInfo.asmx/GetCountrys");
            new GetCountry().execute();
        } else {
            Toast.makeText(getApplicationContext(), "please check your internet connection !! ", Toast.LENGTH_LONG).show();
        }
        // Runs before GetCategoriesaa has finished, so it logs the empty list made in
        // initilaization.
        Log.w("CategoriesName_Listtttt", CategoriesName_List + " ");
        // The logo view stays hidden; gallery picks are shown as rows in the picture strip
        // instead.
        img_Logo.setVisibility(View.GONE);
        txt_PaymentMethod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                PaymentMethodDialog.show();
            }
        });
        txt_setAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                AddressDialog.show();
            }
        });
        txt_Photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Only the Photo Library button starts an activity. Its result comes back to
                // onActivityResult as REQUEST_PICTURE_GALLERY.
                new AddPhotoDialog(AddBusiness.this)
                        .setNeutralButton("Photo Library", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                Intent i = new Intent(Intent.ACTION_PICK);
                                i.setType("image/*");
                                startActivityForResult(i, REQUEST_PICTURE_GALLERY);
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                            }
                        })
                        .create().show();
            }
        });
        listingUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ListingUpDialog.show();
            }
        });
        txt_workingHours.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                WorkingHoursDialog.show();
            }
        });
        spinner_category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // position indexes the id and name lists that GetCategoriesaa installed together
                // with this spinner's adapter, so both lists line up with the spinner's entries.
                Toast.makeText(getApplicationContext(), " Category name " + CategoriesName_List.get(position) + "cat id " + CategoriesId_List.get(position), Toast.LENGTH_LONG).show();
                ICategoryId = CategoriesId_List.get(position);

                // The subcategory loader is assigned before the task is created because
                // GetSubCategoriesaa copies getSubCategoriesObj when it is constructed. Each new
                // category selection replaces the subcategory list and adapter once its task
                // completes.
                getSubCategoriesObj = new GetsubCategorie("http://api.example/servicenew/DirectoryNewServiceInfo.asmx/GetSubCategories?CategoryId=" + CategoriesId_List.get(position));
                if (isNetworkConnected()) {
                    new GetSubCategoriesaa().execute();
                } else {
                    Toast.makeText(getApplicationContext(), "please check your internet connection !! ", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        spinner_subcategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Same pairing by position as the category spinner: GetSubCategoriesaa replaces
                // SubCategoriesId_List together with the adapter's name list.
                ISubCategoryId = SubCategoriesId_List.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        btn_Save_business.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All checks and the whole submission chain start from here.
                FinalValidation();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A captured photo is converted from imageUri to a file, decoded with a sample size from
        // getMyOption and shown in img_Logo. Unlike the gallery branch, this branch adds nothing
        // to the upload list.
        if (requestCode == REQUEST_PICTURE_CLICK) {
            if (resultCode == RESULT_OK) {
                File file = MediaHelper.convertImageUriToFile(imageUri, AddBusiness.this);
                Log.e("Photo path", file.getAbsolutePath());
                selectedImagePath = file.getAbsolutePath();
                BitmapFactory.Options options = getMyOption(selectedImagePath);
                Bitmap bMapRotate = BitmapFactory.decodeFile(selectedImagePath, options);
                img_Logo.setImageBitmap(bMapRotate);
            }
        } else if (requestCode == REQUEST_PICTURE_GALLERY) {
            // A cancelled pick returns a result other than RESULT_OK and leaves the lists and the
            // picture strip unchanged.
            if (resultCode == RESULT_OK) {
                // Resolves the picked content Uri to a file path through the MediaStore DATA
                // column. Both the thumbnail decode and the later upload use that path.
                Uri selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(selectedImage,
                        filePathColumn, null, null, null);
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                selectedImagePath = cursor.getString(columnIndex);
                // The path is added here and setUploadPicture then records the same string for the
                // row. The delete handler relies on that match to remove the path from MyImgsPath
                // by value.
                MyImgsPath.add(selectedImagePath);
                // Decoding with a sample size keeps a large photo from being decoded at full
                // resolution just for a thumbnail.
                BitmapFactory.Options options = getMyOption(selectedImagePath);
                Bitmap bMapRotate = BitmapFactory.decodeFile(selectedImagePath, options);
                setUploadPicture(new BitmapDrawable(bMapRotate));
                cursor.close();
                Log.w("selectedImagePath", selectedImagePath);
                Log.w("selectedImagePath", MyImgsPath + "");
            }
        }

    }

    /**
     * Prepares a date listener that writes the picked year, month and day into myCalendar. The
     * month it receives is zero-based, which matches Calendar.MONTH.
     */
    private void setDatePickerForValidation() {

        myCalendar = Calendar.getInstance();
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            }

        };
    }

    /**
     * Wires a 24-hour time picker to every From and To button of the working hours dialog. The
     * chosen time becomes the button's text, which the dialog's save handler later reads as openat
     * and closeat.
     */
    private void SetCalenderTobtns() {

        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        // Sunday's two pickers are built once and reused, so they open at the time the dialog was
        // created. The other days build a new picker on each click, and it opens at the current
        // time.
        mTimePicker1 = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                // Hour and minute are joined without padding: 9 and 5 give 9:5, and 18 and 30 give
                // 18:30.
                Sun_From.setText(selectedHour + ":" + selectedMinute);
            }
        }, hour, minute, true);
        Sun_From.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTimePicker1.setTitle("Select Time");
                mTimePicker1.show();

            }
        });
        Calendar mcurrentTime1 = Calendar.getInstance();
        int hour1 = mcurrentTime1.get(Calendar.HOUR_OF_DAY);
        int minute1 = mcurrentTime1.get(Calendar.MINUTE);
        mTimePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                Sun_To.setText(selectedHour + ":" + selectedMinute);
            }
        }, hour1, minute1, true);
        Sun_To.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();

            }
        });
        /*****
         Monday
         *****/
        Mon_From.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each remaining day follows this pattern: a fresh picker on every click writes
                // into the button that was clicked.
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(AddBusiness.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        Mon_From.setText(selectedHour + ":" + selectedMinute);
                    }
                }, hour, minute, true);
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();

            }
        });
        Mon_To.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(AddBusiness.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        Mon_To.setText(selectedHour + ":" + selectedMinute);
                    }
                }, hour, minute, true);
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();

            }
        });
        /*****
         Tues
         *****/
        Tue_From.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(AddBusiness.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        Tue_From.setText(selectedHour + ":" + selectedMinute);
                    }
                }, hour, minute, true);
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();

            }
        });
        Tue_To.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(AddBusiness.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        Tue_To.setText(selectedHour + ":" + selectedMinute);
                    }
                }, hour, minute, true);
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();
            }
        });

        /*****
         Wed
         *****/
        Wed_From.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(AddBusiness.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        Wed_From.setText(selectedHour + ":" + selectedMinute);
                    }
                }, hour, minute, true);
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();

            }
        });
        Wed_To.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(AddBusiness.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        Wed_To.setText(selectedHour + ":" + selectedMinute);
                    }
                }, hour, minute, true);
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();

            }
        });
        /*****
         Thr
         *****/
        Thr_From.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(AddBusiness.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        Thr_From.setText(selectedHour + ":" + selectedMinute);
                    }
                }, hour, minute, true);
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();

            }
        });
        Thr_To.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(AddBusiness.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        Thr_To.setText(selectedHour + ":" + selectedMinute);
                    }
                }, hour, minute, true);
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();

            }
        });
        /*****
         Fri
         *****/
        Fri_From.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(AddBusiness.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        Fri_From.setText(selectedHour + ":" + selectedMinute);
                    }
                }, hour, minute, true);
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();

            }
        });
        Fri_To.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(AddBusiness.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        Fri_To.setText(selectedHour + ":" + selectedMinute);
                    }
                }, hour, minute, true);
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();

            }
        });
        // Saturday's From and To buttons are the ones FinalValidation tests when it checks for
        // working hours.
        Sat_From.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(AddBusiness.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        Sat_From.setText(selectedHour + ":" + selectedMinute);
                    }
                }, hour, minute, true);
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();

            }
        });
        Sat_To.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(AddBusiness.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        Sat_To.setText(selectedHour + ":" + selectedMinute);
                    }
                }, hour, minute, true);
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();

            }
        });
    }

    /**
     * Makes the open-24-hours box and the closed box of one day exclusive. While either is
     * checked, that day's time buttons are disabled, and any change of either box clears both
     * times.
     */
    private void HandleDayRow(final CheckBox Ch_Open, final CheckBox Ch_Close, final Button OpenAt, final Button CloseAt) {
        Ch_Open.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (Ch_Open.isChecked()) {
                    // The other box is unchecked first. If it was checked, its own listener runs
                    // now and re-enables the buttons, and the lines that follow disable them
                    // again. Setting a box to the state it already has fires no listener.
                    Ch_Close.setChecked(false);
                    OpenAt.setEnabled(false);
                    OpenAt.setText("");
                    CloseAt.setEnabled(false);
                    CloseAt.setText("");
                } else if (!Ch_Open.isChecked()) {
                    // Unchecking also clears the times, so a day that is opened again needs both
                    // times picked anew.
                    Ch_Close.setEnabled(true);
                    OpenAt.setEnabled(true);
                    OpenAt.setText("");
                    CloseAt.setEnabled(true);
                    CloseAt.setText("");
                }
            }
        });
        // Mirror of the open box's listener, with the roles swapped.
        Ch_Close.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (Ch_Close.isChecked()) {
                    Ch_Open.setChecked(false);
                    OpenAt.setEnabled(false);
                    OpenAt.setText("");
                    CloseAt.setEnabled(false);
                    CloseAt.setText("");
                } else if (!Ch_Close.isChecked()) {
                    Ch_Open.setEnabled(true);
                    OpenAt.setEnabled(true);
                    OpenAt.setText("");
                    CloseAt.setEnabled(true);
                    CloseAt.setText("");
                }
            }
        });
    }

    /**
     * Registers a switch listener that records National or Local and sets resultval, then returns
     * resultval as it is at call time. A later toggle changes only the fields, not the value
     * already returned.
     */
    private boolean GetIsNaionalValue(Switch toggle1) {
        toggle1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {

                    Listing_IsNational = "National";
                    resultval = true;
                } else {
                    Listing_IsNational = "Local";
                    resultval = false;
                }
            }
        });
        return resultval;
    }

    /**
     * Reads the listing tier boxes into the name that GetlistingValue later maps and into
     * ListingupType, with the same numbering: featured 1, top4 2, top9 3, general 4.
     */
    private void GetCheckedText() {
        /*******************listing up********************/
        if (chk_featured.isChecked() == true) {
            // Featured is tested first, then top4, top9 and general. If several boxes were
            // checked, the earliest in that order wins; Check normally leaves at most one checked.
            Listing_Business_Isfeatured = "chk_featured";
            ListingupType = 1;
        } else if (chk_top4.isChecked() == true) {
            Listing_Business_Isfeatured = "chk_top4";
            ListingupType = 2;
        } else if (chk_top9.isChecked() == true) {
            Listing_Business_Isfeatured = "chk_top9";
            ListingupType = 3;
        } else if (chk_general.isChecked() == true) {
            Listing_Business_Isfeatured = "chk_general";
            ListingupType = 4;
        } else {
            // No tier chosen gives an empty name and 0. FinalValidation separately refuses to
            // submit when none of the four boxes is checked.
            Listing_Business_Isfeatured = "";
            ListingupType = 0;
        }
    }

    /**
     * Registers the Local and National listeners and returns Isnationl as they last set it. Each
     * call replaces the listeners with equivalent ones, so calling it again from GetDataFromViews
     * only reads the current value.
     */
    private boolean GetIsNational() {
        chk_Local.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking Local unchecks National and records false. Unchecking Local records
                // true, which is also what happens when checking National unchecks Local.
                if (isChecked)
                // Case 1
                {
                    chk_National.setChecked(false);
                    Isnationl = false;
                } else {
                    Isnationl = true;
                }
            }
        });
        chk_National.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking National directly records nothing, so Isnationl keeps its last value
                // until Local changes.
                if (isChecked)
                // Case 2
                {
                    Isnationl = true;
                    chk_Local.setChecked(false);
                }
            }
        });
        // Before either box has been touched this is false, the field's default.
        return Isnationl;
    }

    /**
     * Backing field for GetIsNational, written only by the two check box listeners.
     */
    boolean Isnationl;
    int Business_Isfeatured;
    float Business_Rating = 0.0F;
    boolean IsNational;
    /**
     * Copies of the form inputs, made by GetDataFromViews just before the URL is built.
     * initilaization first sets them to empty strings.
     */
    String CityName, CountryName, StateName, ZIP, Bus_Phone, Fax, TollFree, Email, WebUrl, FB, Twitter, PhoneCode, password, Address1, Address2;

    /**
     * Copies every input into the fields and builds SendBusniss_url, which SendBD posts. It
     * expects GetPaymentData to have run first so FinalPayment is current, and it reads views from
     * the address dialog as well as the main form.
     */
    private void GetDataFromViews() {
        Business_Title = edt_BTitle.getText().toString();
        Business_Description = edt_BDescription.getText().toString();
        Business_Address = edt_AddressLine1.getText().toString();
        // FinalPayment is the comma list built by GetPaymentData, for example 1,6.
        Business_Payment_Options = FinalPayment.toString();
        Business_Image = "  ";
        // A name such as chk_top4 becomes 2; an empty name becomes 0.
        Business_Isfeatured = GetlistingValue(Listing_Business_Isfeatured);
        Business_ValidFrom = "1/1/2016";
        Business_validTo = "1/1/2016";
        Customer_Id = 0;
        // The subcategory is sent as the category, and the top-level category as the master.
        Category_Id = ISubCategoryId;
        Category_MasterId = ICategoryId;
        // Re-registers the Local and National listeners and returns the flag they last set.
        // String.format later writes it as true or false.
        IsNational = GetIsNational();
        GiveToCountry = "";
        password = edt_PW.getText().toString();
        Address1 = edt_AddressLine1.getText().toString();
        Address2 = edt_AddressLine2.getText().toString();
        // An empty city id, as when no city was selected, becomes 0 instead of being parsed.
        CityID = TextUtils.isEmpty(iCityID) ? 0 : Integer.parseInt(iCityID.toString());
        CityName = iCityName;
        CountryName = iCountryName;
        StateID = Integer.parseInt(iStateID.toString());
        StateName = iStateName;
        ZIP = edt_ZipCode.getText().toString();
        Bus_Phone = edt_phone1.getText().toString();
        Fax = edt_FAX.getText().toString();
        TollFree = edt_phone1.getText().toString();
        Email = edt_mail.getText().toString();
        WebUrl = edt_site.getText().toString();
        FB = edt_FBURL.getText().toString();
        Twitter = edt_TWURL.getText().toString();
        PhoneCode = edt_Phonecode.getText().toString();
        UserId = Integer.parseInt(iUserID);
        specificClosing = edt_ClosingReason.getText().toString();
        // This concatenated form is replaced by the encoded one below before any task reads the
        // field.
        SendBusniss_url = "http://api.example/servicenew/DirectoryNewServiceInfo.asmx/AddNewBusiness?business_Title=" + Business_Title + "&business_Description=" + Business_Description + "&business_Address=" + Business_Address + "&business_Payment_Options=" + Business_Payment_Options + "&business_Image="
                + Business_Image + "&business_Isfeatured=" + Business_Isfeatured + "&business_Rating=-1&business_ValidFrom=" + Business_ValidFrom + "&business_validTo=" + Business_validTo + "&customer_Id=" + Customer_Id + "&category_Id=" + Category_Id + "&category_MasterId="
                + Category_MasterId + "&isNational=" + IsNational + "&giveToCountry=" + GiveToCountry + "&password=" + password + "&address1=&address2=" + Address2 + "&cityID=" + CityID + "&cityName=" + CityName + "&countryName=" + CountryName + "&stateID=" + StateID + "&stateName=" + StateName
                + "&zIP=" + ZIP + "&phone=" + Bus_Phone + "&fax=" + Fax + "&email=" + Email + "&webUrl=" + WebUrl + "&fB=" + FB + "&twitter=" + Twitter + "&phoneCode=" + PhoneCode + "&userId=" + UserId;
        // Each value is form-encoded before it goes into its slot, so spaces become + and reserved
        // characters are escaped: the title Corner Cafe & Bar becomes Corner+Cafe+%26+Bar, which
        // stops the & from splitting the query. The rating slot gets 0, and customer_Id and userId
        // both get UserId.
        SendBusniss_url = String.format(SendBD_URL, URLEncoder.encode("" + Business_Title), URLEncoder.encode("" + Business_Description), URLEncoder.encode("" + Business_Address),
                URLEncoder.encode("" + FinalPayment), URLEncoder.encode("" + Business_Image), URLEncoder.encode("" + Business_Isfeatured), URLEncoder.encode("0"), URLEncoder.encode("" + Business_ValidFrom),
                URLEncoder.encode("" + Business_validTo), URLEncoder.encode("" + UserId), URLEncoder.encode("" + Category_Id), URLEncoder.encode("" + Category_MasterId), URLEncoder.encode("" + IsNational),
                URLEncoder.encode("" + GiveToCountry), URLEncoder.encode("" + password), URLEncoder.encode("" + Address1), URLEncoder.encode("" + Address2), URLEncoder.encode("" + CityID),
                URLEncoder.encode("" + CityName), URLEncoder.encode("" + CountryName), URLEncoder.encode("" + StateID), URLEncoder.encode("" + StateName), URLEncoder.encode("" + ZIP),
                URLEncoder.encode("" + Bus_Phone), URLEncoder.encode("" + Fax), URLEncoder.encode("" + Email), URLEncoder.encode("" + WebUrl), URLEncoder.encode("" + FB),
                URLEncoder.encode("" + Twitter), URLEncoder.encode("" + PhoneCode), URLEncoder.encode("" + UserId));
    }

    /**
     * Reads the ten payment boxes into codes 1 to 10 in box order and joins the checked codes with
     * commas into FinalPayment. For example, with the first and sixth boxes checked,
     * Payments_Values is true at indexes 0 and 5, arr_PayemtSelected becomes [1, 6], str becomes
     * 1,6, and cutting the trailing comma gives 1,6.
     */
    private void GetPaymentData() {
        // Both lists are cleared first because this runs on every payment save and again at final
        // submission; without the clear, codes would be appended twice.
        arr_PayemtSelected.clear();
        Payments_Values.clear();
        Payments_Values.add(Check_VISA.isChecked());
        Payments_Values.add(Check_MasterCard.isChecked());
        Payments_Values.add(Check_AmExpress.isChecked());
        Payments_Values.add(Check_DiscoverCard.isChecked());
        Payments_Values.add(Check_Amazon.isChecked());
        Payments_Values.add(Check_Paypal.isChecked());
        Payments_Values.add(Check_MoneyOrder.isChecked());
        Payments_Values.add(Check_Cashier.isChecked());
        Payments_Values.add(Check_P_Check.isChecked());
        Payments_Values.add(Check_Cash.isChecked());
        Log.w("Payments_Values", Payments_Values.toString());
        str = new StringBuilder();
        // Index i maps to code i + 1, so a code depends only on the box's position in the adds
        // above. Reordering those adds changes what the server receives.
        for (int i = 0; i < Payments_Values.size(); i++) {
            if (Payments_Values.get(i)) {
                arr_PayemtSelected.add("" + (i + 1));
            }
            Log.w("arr_PayemtSelected", arr_PayemtSelected.toString());
        }
        for (int i = 0; i < arr_PayemtSelected.size(); i++) {
            str.append(arr_PayemtSelected.get(i).toString());
            str.append(",");
            Log.w("Cont", "Count");
        }
        Log.w("str", "str" + str);
        FinalPayment = str.toString();
        Log.w("arr_PayemtSelected22", FinalPayment);
        // With nothing checked, the builder is empty and FinalPayment stays empty; the length test
        // keeps charAt from running on an empty string.
        if (FinalPayment.length() > 0 && FinalPayment.charAt(FinalPayment.length() - 1) == ',') {
            FinalPayment = FinalPayment.substring(0, FinalPayment.length() - 1);
        }
        Log.w("FinalPayment", FinalPayment + "");
    }

    /**
     * Checks the inputs in order and shows a toast for the first missing one without submitting
     * anything. Only when every check passes does it collect the data and start SendBD. Payment
     * methods and the address spinners are not checked here.
     */
    private void FinalValidation() {
        if (TextUtils.isEmpty(edt_BTitle.getText().toString())) {
            Toast.makeText(getApplicationContext(), "Please Enter title !!  ", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(edt_BDescription.getText().toString())) {
            Toast.makeText(getApplicationContext(), "Please Enter Description !!  ", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(edt_AddressLine1.getText().toString())) {
            Toast.makeText(getApplicationContext(), "Please Enter Address !!  ", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(edt_ZipCode.getText().toString())) {
            Toast.makeText(getApplicationContext(), "Please Enter ZIP code !!  ", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(edt_phone1.getText().toString())) {
            Toast.makeText(getApplicationContext(), "Please Enter phone number !!  ", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(Sat_From.getText().toString()) && TextUtils.isEmpty(Sat_To.getText().toString()) && CH_Sat_open.isChecked() == false && CH_Sat_close.isChecked() == false) {
            // Reached when the Saturday row is empty: both Saturday times are blank and neither
            // Saturday box is checked. No other day is tested for working hours.
            Toast.makeText(getApplicationContext(), "Please enter working hours !! ", Toast.LENGTH_LONG).show();
        } else if (chk_Local.isChecked() == false && chk_National.isChecked() == false) {
            // Reached when neither Local nor National is checked. The next branch gives the same
            // message when no tier is checked, so both choices are required.
            Toast.makeText(getApplicationContext(), "Please choose your listing up type !!", Toast.LENGTH_LONG).show();
        } else if (chk_featured.isChecked() == false && chk_top4.isChecked() == false && chk_top9.isChecked() == false && chk_general.isChecked() == false) {
            Toast.makeText(getApplicationContext(), "Please choose your listing up type !!", Toast.LENGTH_LONG).show();
        } else {
            // GetPaymentData must run before GetDataFromViews because the URL reads FinalPayment.
            GetPaymentData();
            GetDataFromViews();
            GetDataFromViews();
            // Without a network the fields are filled but nothing is sent; pressing save again
            // rebuilds everything.
            if (isNetworkConnected()) {
                new SendBD().execute();
            } else {
                Toast.makeText(getApplicationContext(), "please check your internet connection !! ", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Gives every string and number field a starting value and allocates the lists before any
     * listener can use them. Only views of the main layout are looked up here; the Create…Dialog
     * methods find the views inside the dialogs, so they must run before anything touches the
     * dialog fields.
     */
    private void initilaization() {
        specificClosing = "";
        WHours = "";
        FinalPayment = "";
        Business_Title = "";
        Business_Description = "";
        Business_Address = "";
        Business_Payment_Options = "";
        Business_Image = "";
        Business_Isfeatured = 0;
        Business_ValidFrom = "";
        Business_validTo = "";
        Customer_Id = 0;
        Category_Id = "";
        Category_MasterId = "";
        IsNational = false;
        GiveToCountry = "";
        password = "";
        Address1 = "";
        Address2 = "";
        CityID = 0;
        CityName = "";
        CountryName = "";
        StateID = 0;
        StateName = "";
        ZIP = "";
        Bus_Phone = "";
        Fax = "";
        TollFree = "";
        Email = "";
        WebUrl = "";
        FB = "";
        Twitter = "";
        PhoneCode = "";
        // The picture strip that setUploadPicture adds rows to.
        mLinPictures = (LinearLayout) findViewById(R.id.AddBus_post_LL_picture);
        btn_Save_business = (Button) findViewById(R.id.btn_Save_business);
        Payments_Values = new ArrayList<Boolean>();
        arr_PayemtSelected = new ArrayList<String>();
        PhoneCode = "";
        MyImgsPath = new ArrayList<String>();

        /*******Multiimages ***********/
        myViewAdd = new ArrayList<View>();
        myImagPath = new ArrayList<String>();
        uploadImgPath = new ArrayList<String>();
        // The country, state and city lists start empty. The loading tasks later replace them
        // rather than fill them.
        countryId_List = new ArrayList<String>();
        countryName_List = new ArrayList<String>();
        stateyId_List = new ArrayList<String>();
        stateName_List = new ArrayList<String>();
        cityId_List = new ArrayList<String>();
        CityName_List = new ArrayList<String>();
        iCityID = "";
        iCityName = "";
        iCountryName = "";
        iStateID = "";
        iStateName = "";
        // Working hours lists, refilled on each save of the hours dialog.
        OpenClose = new ArrayList<String>();
        IDaystate = new ArrayList<String>();
        Daystate = new ArrayList<String>();
        ListingupType = 0;
        listingUp = (TextView) findViewById(R.id.listingUp);
        img_Logo = (ImageView) findViewById(R.id.img_Logo);
        txt_workingHours = (TextView) findViewById(R.id.txt_workingHours);
        txt_Photo = (TextView) findViewById(R.id.txt_Photo);
        txt_PaymentMethod = (TextView) findViewById(R.id.txt_PaymentMethod);
        txt_setAddress = (TextView) findViewById(R.id.txt_setAddress);
        spinner_category = (Spinner) findViewById(R.id.spinner_category);
        spinner_subcategory = (Spinner) findViewById(R.id.spinner_subcategory);
        edt_BTitle = (EditText) findViewById(R.id.edt_BTitle);
        edt_BDescription = (EditText) findViewById(R.id.edt_BDescription);
        edt_Phonecode = (EditText) findViewById(R.id.edt_Phonecode);
        CategoriesId_List = new ArrayList<String>();
        CategoriesName_List = new ArrayList<String>();
        SubCategoriesId_List = new ArrayList<String>();
        SubCategoriesName_List = new ArrayList<String>();
    }

    /**
     * Makes the four tier boxes act like a radio group: checking one unchecks the other three.
     * Those unchecks fire the other listeners with false, which they ignore, so nothing cascades;
     * unchecking the checked box leaves none selected.
     */
    private void Check(final CheckBox chk_featured, final CheckBox chk_top4, final CheckBox chk_top9, final CheckBox chk_general) {
        chk_featured.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                // Case 1
                {
                    chk_top4.setChecked(false);
                    chk_top9.setChecked(false);
                    chk_general.setChecked(false);
                }
            }
        });
        chk_top4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                // Case 2
                {
                    chk_featured.setChecked(false);
                    chk_top9.setChecked(false);
                    chk_general.setChecked(false);
                }
            }
        });
        chk_top9.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                // Case 3
                {
                    chk_top4.setChecked(false);
                    chk_featured.setChecked(false);
                    chk_general.setChecked(false);
                }
            }
        });
        chk_general.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                // Case 4
                {
                    chk_top4.setChecked(false);
                    chk_top9.setChecked(false);
                    chk_featured.setChecked(false);
                }
            }
        });
    }

    /**
     * Builds the working hours dialog once. It looks up each day's two boxes and two time buttons,
     * ties each day's row together with HandleDayRow and attaches the time pickers. Its run button
     * turns the 14 buttons and 14 boxes into the WHours string.
     */
    private void CreateWorkingHouDialog() {
        WorkingHoursDialog = new Dialog(this);
        WorkingHoursDialog.getWindow();
        WorkingHoursDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WorkingHoursDialog.setContentView(R.layout.activity_set__working_hours);
        // The closing reason field lives in this dialog and is sent as specificClosing with the
        // working hours.
        edt_ClosingReason = (EditText) WorkingHoursDialog.findViewById(R.id.edt_iClosingReason);
        // Sunday
        CH_sun_open = (CheckBox) WorkingHoursDialog.findViewById(R.id.iCH_sun_open);
        CH_sun_close = (CheckBox) WorkingHoursDialog.findViewById(R.id.iCH_sun_close);
        Sun_From = (Button) WorkingHoursDialog.findViewById(R.id.iSun_From);
        Sun_To = (Button) WorkingHoursDialog.findViewById(R.id.iSun_To);


        // Monday
        CH_Mon_open = (CheckBox) WorkingHoursDialog.findViewById(R.id.iCH_Monda_open);
        CH_Mon_close = (CheckBox) WorkingHoursDialog.findViewById(R.id.iCH_Monda_close);
        Mon_From = (Button) WorkingHoursDialog.findViewById(R.id.iMon_From);
        Mon_To = (Button) WorkingHoursDialog.findViewById(R.id.iMon_To);
        // Tues
        CH_Tue_open = (CheckBox) WorkingHoursDialog.findViewById(R.id.iCH_Tue_open);
        CH_Tue_close = (CheckBox) WorkingHoursDialog.findViewById(R.id.iCH_Tue_close);
        Tue_From = (Button) WorkingHoursDialog.findViewById(R.id.iTue_From);
        Tue_To = (Button) WorkingHoursDialog.findViewById(R.id.iTue_To);
        // wednes
        CH_Wed_open = (CheckBox) WorkingHoursDialog.findViewById(R.id.iCH_Wed_open);
        CH_Wed_close = (CheckBox) WorkingHoursDialog.findViewById(R.id.iCH_Wed_close);
        Wed_From = (Button) WorkingHoursDialog.findViewById(R.id.iWed_From);
        Wed_To = (Button) WorkingHoursDialog.findViewById(R.id.iWed_To);
        // Thrsday
        CH_Thr_open = (CheckBox) WorkingHoursDialog.findViewById(R.id.iCH_Thur_open);
        CH_Thr_close = (CheckBox) WorkingHoursDialog.findViewById(R.id.iCH_Thur_close);
        Thr_From = (Button) WorkingHoursDialog.findViewById(R.id.iThr_From);
        Thr_To = (Button) WorkingHoursDialog.findViewById(R.id.iThr_To);
        // Friday
        CH_Fri_open = (CheckBox) WorkingHoursDialog.findViewById(R.id.iCH_Fri_open);
        CH_Fri_close = (CheckBox) WorkingHoursDialog.findViewById(R.id.iCH_Fri_Close);
        Fri_From = (Button) WorkingHoursDialog.findViewById(R.id.iFri_From);
        Fri_To = (Button) WorkingHoursDialog.findViewById(R.id.iFri_To);
        // Saturday
        CH_Sat_open = (CheckBox) WorkingHoursDialog.findViewById(R.id.iCH_Sat_open);
        CH_Sat_close = (CheckBox) WorkingHoursDialog.findViewById(R.id.iCH_Sat_close);
        Sat_From = (Button) WorkingHoursDialog.findViewById(R.id.iSat_From);
        Sat_To = (Button) WorkingHoursDialog.findViewById(R.id.iSat_To);
        Button runButton = (Button) WorkingHoursDialog.findViewById(R.id.irun);
        // HandleDayRow needs the views found above, and SetCalenderTobtns uses the same button
        // fields, so both run after the lookups.
        HandleDayRow(CH_sun_open, CH_sun_close, Sun_From, Sun_To);
        HandleDayRow(CH_Mon_open, CH_Mon_close, Mon_From, Mon_To);
        HandleDayRow(CH_Tue_open, CH_Tue_close, Tue_From, Tue_To);
        HandleDayRow(CH_Wed_open, CH_Wed_close, Wed_From, Wed_To);
        HandleDayRow(CH_Thr_open, CH_Thr_close, Thr_From, Thr_To);
        HandleDayRow(CH_Fri_open, CH_Fri_close, Fri_From, Fri_To);
        HandleDayRow(CH_Sat_open, CH_Sat_close, Sat_From, Sat_To);
        SetCalenderTobtns();
        runButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // All three lists are cleared on every press, so a second save replaces the
                // earlier values instead of appending 14 more.
                OpenClose.clear();
                IDaystate.clear();
                Daystate.clear();
                //OpenClose Arr
                OpenClose.add(Sun_From.getText().toString());
                OpenClose.add(Sun_To.getText().toString());
                OpenClose.add(Mon_From.getText().toString());
                OpenClose.add(Mon_To.getText().toString());
                OpenClose.add(Tue_From.getText().toString());
                OpenClose.add(Tue_To.getText().toString());
                OpenClose.add(Wed_From.getText().toString());
                OpenClose.add(Wed_To.getText().toString());
                OpenClose.add(Thr_From.getText().toString());
                OpenClose.add(Thr_To.getText().toString());
                OpenClose.add(Fri_From.getText().toString());
                OpenClose.add(Fri_To.getText().toString());
                OpenClose.add(Sat_From.getText().toString());
                OpenClose.add(Sat_To.getText().toString());
                // IDaystate Arr
                IDaystate.add("" + CH_sun_open.isChecked());
                IDaystate.add("" + CH_sun_close.isChecked());
                IDaystate.add("" + CH_Mon_open.isChecked());
                IDaystate.add("" + CH_Mon_close.isChecked());
                IDaystate.add("" + CH_Tue_open.isChecked());
                IDaystate.add("" + CH_Tue_close.isChecked());
                IDaystate.add("" + CH_Wed_open.isChecked());
                IDaystate.add("" + CH_Wed_close.isChecked());
                IDaystate.add("" + CH_Thr_open.isChecked());
                IDaystate.add("" + CH_Thr_close.isChecked());
                IDaystate.add("" + CH_Fri_open.isChecked());
                IDaystate.add("" + CH_Fri_close.isChecked());
                IDaystate.add("" + CH_Sat_open.isChecked());
                IDaystate.add("" + CH_Sat_close.isChecked());
                Log.w("IDayfffstate", "IDaystate" + IDaystate);
                // Turns the true/false text of each box into 1 or 0 and keeps the index. For day
                // d, counted from Sunday as 0, Daystate at 2d is the open box and at 2d + 1 the
                // closed box.
                for (int i = 0; i < IDaystate.size(); i++) {
                    if (IDaystate.get(i).toString().equals("true")) {
                        Daystate.add("1");
                    } else {
                        Daystate.add("0");
                    }
                    Log.w("Daystate", "Daystate" + Daystate);
                }
                // Builds one segment per day, joined by commas, with fields separated by slashes.
                // Sunday with only the open box checked gives
                // day=Sunday/open24=1/close24=0/openat=/closeat=, because checking the box cleared
                // both times. A Monday from 9:0 to 17:30 gives
                // day=Monday/open24=0/close24=0/openat=9:0/closeat=17:30.
                WHours = "day=Sunday/open24=" + Daystate.get(0) + "/close24=" + Daystate.get(1) + "/openat=" + OpenClose.get(0) + "/closeat=" + OpenClose.get(1) +
                        "," +
                        "day=Monday/open24=" + Daystate.get(2) + "/close24=" + Daystate.get(3) + "/openat=" + OpenClose.get(2) + "/closeat=" + OpenClose.get(3) +
                        "," +
                        "day=Tuesday/open24=" + Daystate.get(4) + "/close24=" + Daystate.get(5) + "/openat=" + OpenClose.get(4) + "/closeat=" + OpenClose.get(5) +
                        "," +
                        "day=Wednesday/open24=" + Daystate.get(6) + "/close24=" + Daystate.get(7) + "/openat=" + OpenClose.get(6) + "/closeat=" + OpenClose.get(7) +
                        "," +
                        "day=Thursday/open24=" + Daystate.get(8) + "/close24=" + Daystate.get(9) + "/openat=" + OpenClose.get(8) + "/closeat=" + OpenClose.get(9) +
                        "," +
                        "day=Friday/open24=" + Daystate.get(10) + "/close24=" + Daystate.get(11) + "/openat=" + OpenClose.get(10) + "/closeat=" + OpenClose.get(11) +
                        "," +
                        "day=Saturday/open24=" + Daystate.get(12) + "/close24=" + Daystate.get(13) + "/openat=" + OpenClose.get(12) + "/closeat=" + OpenClose.get(13);
                Log.w("OpenClose", "OpenClose" + OpenClose);
                Log.w("WHours", "WHours" + WHours);
                // WHours is built only here. If the dialog is never saved, it keeps the empty
                // string from initilaization, and that is what SendBD.onPostExecute sends.
                WorkingHoursDialog.dismiss();
            }
        });


    }

    /**
     * Builds the listing dialog once, with the Local/National pair and the four tier boxes. The
     * done button stores the tier through GetCheckedText.
     */
    private void CreateListingUpDialog() {
        ListingUpDialog = new Dialog(this);
        ListingUpDialog.getWindow();
        ListingUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ListingUpDialog.setContentView(R.layout.activity_listing_up);
        // all checks Boxes
        chk_Local = (CheckBox) ListingUpDialog.findViewById(R.id.chk_Local);
        chk_National = (CheckBox) ListingUpDialog.findViewById(R.id.chk_National);
        // Must follow the two lookups above, because GetIsNational attaches listeners to chk_Local
        // and chk_National.
        GetIsNational();
        chk_featured = (CheckBox) ListingUpDialog.findViewById(R.id.chk_featured);
        chk_top4 = (CheckBox) ListingUpDialog.findViewById(R.id.chk_top4);
        chk_top9 = (CheckBox) ListingUpDialog.findViewById(R.id.chk_top9);
        chk_general = (CheckBox) ListingUpDialog.findViewById(R.id.chk_general);
        btn_listingDone = (Button) ListingUpDialog.findViewById(R.id.btn_listingDone);
        Check(chk_featured, chk_top4, chk_top9, chk_general);
        btn_listingDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tier is read only when this button is pressed; the Local/National flag is
                // read later, at submission.
                GetCheckedText();
                ListingUpDialog.dismiss();
            }
        });
    }

    /**
     * Builds the payment dialog with the ten method boxes, in the order GetPaymentData reads them.
     */
    private void CreatePaymentMethodDialog() {
        PaymentMethodDialog = new Dialog(this);
        PaymentMethodDialog.getWindow();
        PaymentMethodDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        PaymentMethodDialog.setContentView(R.layout.activity_payment);
        // Not cancelable, so it closes only through the save button, which recomputes FinalPayment
        // before dismissing.
        PaymentMethodDialog.setCancelable(false);
        Check_VISA = (CheckBox) PaymentMethodDialog.findViewById(R.id.Check_VISA);
        Check_MasterCard = (CheckBox) PaymentMethodDialog.findViewById(R.id.Check_MasterCard);
        Check_AmExpress = (CheckBox) PaymentMethodDialog.findViewById(R.id.Check_AmExpress);
        Check_DiscoverCard = (CheckBox) PaymentMethodDialog.findViewById(R.id.Check_DiscoverCard);
        Check_Amazon = (CheckBox) PaymentMethodDialog.findViewById(R.id.Check_Amazon);
        Check_Paypal = (CheckBox) PaymentMethodDialog.findViewById(R.id.Check_Paypal);
        Check_MoneyOrder = (CheckBox) PaymentMethodDialog.findViewById(R.id.Check_MoneyOrder);
        Check_Cashier = (CheckBox) PaymentMethodDialog.findViewById(R.id.Check_Cashier);
        Check_P_Check = (CheckBox) PaymentMethodDialog.findViewById(R.id.Check_P_Check);
        Check_Cash = (CheckBox) PaymentMethodDialog.findViewById(R.id.Check_Cash);
        Button btn_PaymentSave = (Button) PaymentMethodDialog.findViewById(R.id.btn_PaymentSave);
        btn_PaymentSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetPaymentData();
                PaymentMethodDialog.dismiss();
                // Shows the chosen codes, for example [1, 6].
                Toast.makeText(getApplicationContext(), "" + arr_PayemtSelected, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Builds the address dialog. It owns the address, contact and password fields and the country,
     * state and city spinners, which FinalValidation and GetDataFromViews read directly.
     */
    private void CreateAddressDialog() {
        AddressDialog = new Dialog(this);
        AddressDialog.getWindow();
        AddressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        AddressDialog.setContentView(R.layout.activity_address__details);
        // init
        spinner_Country = (Spinner) AddressDialog.findViewById(R.id.spinner_Country);
        spinner_State = (Spinner) AddressDialog.findViewById(R.id.spinner_State);
        spinner_City = (Spinner) AddressDialog.findViewById(R.id.spinner_City);
        edt_AddressLine1 = (EditText) AddressDialog.findViewById(R.id.edt_AddressLine1);
        edt_AddressLine2 = (EditText) AddressDialog.findViewById(R.id.edt_AddressLine2);
        edt_ZipCode = (EditText) AddressDialog.findViewById(R.id.edt_ZipCode);
        edt_phone1 = (EditText) AddressDialog.findViewById(R.id.edt_phone1);
        edt_FAX = (EditText) AddressDialog.findViewById(R.id.edt_FAX);
        edt_mail = (EditText) AddressDialog.findViewById(R.id.edt_mail);
        edt_PW = (EditText) AddressDialog.findViewById(R.id.edt_PW);
        edt_site = (EditText) AddressDialog.findViewById(R.id.edt_site);
        edt_FBURL = (EditText) AddressDialog.findViewById(R.id.edt_FBURL);
        edt_TWURL = (EditText) AddressDialog.findViewById(R.id.edt_TWURL);
        btn_addressSave = (Button) AddressDialog.findViewById(R.id.btn_addressSave);
        btn_addressSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save only closes the dialog. The values stay in the views and are read at
                // submission.
                AddressDialog.dismiss();
            }
        });
        // Runs before the country spinner has an adapter. GetCountry sets the selection again once
        // the country list arrives.
        spinner_Country.setSelection(241);
        spinner_Country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // A country selection builds a new state loader for that country id and starts its
                // task. The loader is assigned before the task is created because GetStateDataa
                // copies it at construction.
                getStateData = new GetStateData("http://api.example/servicenew/DirectoryNewServiceInfo.asmx/GetStateByCountryId?countryid=" + countryId_List.get(position));
                iCountryName = countryName_List.get(position);
                Toast.makeText(getApplicationContext(), " Category name " + iCountryName, Toast.LENGTH_LONG).show();
                new GetStateDataa().execute();

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        spinner_State.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // A state selection starts the city load and records the state id and name; the id
                // becomes stateID in the submission.
                getCity = new GetCity("http://api.example/servicenew/DirectoryNewServiceInfo.asmx/GetCitiesByStateId?stateid=" + stateyId_List.get(position));
                new GetCityDataa().execute();
                iStateID = stateyId_List.get(position);
                iStateName = stateName_List.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        spinner_City.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // The city id and name are stored as text; GetDataFromViews turns an empty id into
                // 0.
                iCityID = cityId_List.get(position);
                iCityName = CityName_List.get(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    // Picks a sample size from the file length so large photos are decoded smaller
    private BitmapFactory.Options getMyOption(String selectedImagePath) {
        FileInputStream in = null;
        try {
            File file = new File(selectedImagePath);
            in = new FileInputStream(file);
            Log.e("", " Photo file length " + in.available());
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Thresholds are byte counts of the file's available length, tested from largest down.
            // A 2,500,000-byte photo gets 8 and decodes at one eighth of its width and height.
            // BitmapFactory rounds a sample size down to a power of two, so 8 stays 8 while 11
            // decodes as 8 and 6 as 4.
            if (in.available() > 3000000) {
                options.inSampleSize = 11;
            } else if (in.available() >= 2000000 && in.available() < 3000000) {
                options.inSampleSize = 8;
            } else if (in.available() >= 1000000 && in.available() < 2000000) {
                options.inSampleSize = 6;
            } else if (in.available() >= 800000 && in.available() < 1000000) {
                options.inSampleSize = 4;
            } else if (in.available() >= 700000 && in.available() < 800000) {
                options.inSampleSize = 3;
            } else if (in.available() >= 500000 && in.available() < 700000) {
                options.inSampleSize = 2;
            } else {
                // Files under 500,000 bytes get 0, which BitmapFactory treats like 1, meaning full
                // size.
                options.inSampleSize = 0;
            }
            return options;
        } catch (Exception e) {
            // Any failure, such as a missing file, returns null, and decodeFile with null options
            // decodes at full size.
            return null;
        } finally {
            // The stream is opened only to read the length and is closed on every path, success or
            // failure.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Adds one thumbnail row with a delete icon to the picture strip and records it under the tag
     * mImgPostion. myViewAdd and myImagPath are indexed by that tag, while MyImgsPath holds only
     * the paths still to upload.
     */
    private void setUploadPicture(BitmapDrawable rowViews) {
        LayoutInflater li = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = li.inflate(R.layout.db_classified_pic_list_row, null);
        ImageView ivIconImage = (ImageView) rowView.findViewById(R.id.classified_icon_row_IMG_data);
        ImageView ivIconDelete = (ImageView) rowView.findViewById(R.id.classified_icon_row_IMG_del);
        ivIconImage.setImageDrawable(rowViews);
        ivIconDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The tag is the row's index in both myViewAdd and myImagPath.
                mLinPictures.removeView(myViewAdd.get((Integer) v.getTag()));
                // Removes the path from the upload list by value, so the string stored in
                // myImagPath must equal the one onActivityResult added to MyImgsPath.
                MyImgsPath.remove(myImagPath.get(Integer.parseInt(v.getTag().toString())));
                myImagPath.remove(Integer.parseInt(v.getTag().toString()));
                // A remove placeholder takes the deleted path's slot instead of shrinking the
                // list, so later tags stay valid. With tags 0, 1 and 2 for paths a, b and c,
                // deleting row 1 leaves myImagPath as a, remove, c, and tag 2 still finds c.
                myImagPath.add(Integer.parseInt(v.getTag().toString()), "remove");
            }
        });
        // The tag is taken before mImgPostion is incremented below, so the first row gets 0.
        ivIconDelete.setTag(mImgPostion);
        rowView.setClickable(true);
        mLinPictures.addView(rowView);
        myViewAdd.add(rowView);
        myImagPath.add(selectedImagePath);
        mImgPostion += 1;
    }

    /**
     * Reports only whether the system has an active network, not whether the service can be
     * reached.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports a screen view each time the activity comes to the foreground.
        AnalyticsWrapper.getAnalyticsWrapper(getApplicationContext()).sendView("AddBusinessScreen");
    }

    /**
     * Loads the top-level categories behind a blocking progress dialog, then fills the category
     * spinner. Its lists replace CategoriesId_List and CategoriesName_List.
     */
    private class GetCategoriesaa extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(AddBusiness.this);
            pDialog.setMessage("Please wait ...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs off the main thread. The loop then spins while the loader's parsingComplete
            // flag is true.
            getCategoriesObj.fetchCategoriesXML();
            while (getCategoriesObj.parsingComplete) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The id and name lists come from the same loader, so their indexes line up with the
            // adapter built on the name list.
            CategoriesId_List = getCategoriesObj.getCategoriesId_List();
            CategoriesName_List = getCategoriesObj.getCategoriesName_List();
            Log.w("CategoriesId_List", CategoriesId_List + "");
            Log.w("CategoriesName_List", CategoriesName_List + "");
            getCategoriesAdapter = new ArrayAdapter<String>(AddBusiness.this, android.R.layout.simple_spinner_item, CategoriesName_List);
            spinner_category.setAdapter(getCategoriesAdapter);
            // The dialog was created in onPreExecute, so it is dismissed here once the spinner is
            // filled.
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
        }
    }

    /**
     * Loads the countries without a progress dialog and fills the country spinner. The selection
     * it sets starts the state load through the country spinner's listener.
     */
    private class GetCountry extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            getCountryData.fetchCategoriesXML();
            while (getCountryData.parsingComplete) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            countryId_List = getCountryData.getCountryID_List();
            countryName_List = getCountryData.getCountryName_List();
            Log.w("CategoriesId_List", countryId_List + "");
            Log.w("CategoriesName_List", countryName_List + "");
            spinner_Country_Adapter = new ArrayAdapter<String>(AddBusiness.this, android.R.layout.simple_spinner_item, countryName_List);
            spinner_Country.setAdapter(spinner_Country_Adapter);
            // Selects the entry whose text matches this string exactly, including the double
            // space.
            spinner_Country.setSelection(spinner_Country_Adapter.getPosition("United States Of  America"));


        }
    }

    /**
     * Posts the business built in SendBusniss_url, then uses the returned id to start the working
     * hours request and leaves the screen. The later tasks run after finish() and keep reading
     * this activity's fields.
     */
    private class SendBD extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(AddBusiness.this);
            pDialog.setMessage("Please wait ...");
            pDialog.setCancelable(false);
            pDialog.show();
            Log.e("", "Sending START 1");
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.w("idehhhh", "Start ");
            // A new sender is made for each submission, from the URL built by GetDataFromViews.
            sendBData = new SendBusinessData(SendBusniss_url);
            sendBData.post = true;
            sendBData.fetchSendBus_XML();
            Log.w("idehhh", "End ");
            while (sendBData.parsingComplete) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The returned id is kept both as business_id, for the hours and the logo, and as
            // mClassifiedId, for the gallery file names.
            business_id = sendBData.getBusinessId();
            mClassifiedId = business_id;
            Log.w("id", business_id + "");
            name = sendBData.getStatus();
            Log.w("name", name + "");
            // The hours string, the id and the closing reason are each form-encoded into the three
            // slots of SendWH_Url.
            SendWorkingHours_URL = String.format(SendWH_Url, URLEncoder.encode("" + WHours), URLEncoder.encode(business_id), URLEncoder.encode("" + specificClosing));
            Log.w("data22", SendWorkingHours_URL + "");
            // SendWH starts before this activity finishes; its onPostExecute starts the image
            // uploads later.
            new SendWH().execute();
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            Toast.makeText(getApplicationContext(), "Thank you for adding your business in the directory !!", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(getApplicationContext(), MoreOptionList.class);
            // finish() runs before startActivity, so pressing back from the options list does not
            // return to this form.
            finish();
            startActivity(intent);
        }
    }

    // Uploads the gallery images one after another
    private class AsynPostImage extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.e("", "Sending START 3");
        }

        @Override
        protected String doInBackground(String... uri) {
            // Uploads the file at the given path to the gallery handler. A failure is logged and
            // yields null, and onPostExecute still moves on to the next image.
            try {
                File[] f = new File[myImagPath.size()];
                String strfile = uri[0];
                Log.w("strfile", "" + strfile);
                File file = new File(strfile);
                UploadImage uploader = new UploadImage();
                // The upload name is the counter followed by the business id: for business 57,
                // image 0 is sent as 057 and image 1 as 157.
                String mResult = uploader.postClassified("http://api.example/AddcsimagesGallery.ashx", file, Myprocesscounter + mClassifiedId);
                return mResult;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String mResult) {
            super.onPostExecute(mResult);
            Log.e("", "mResult " + mResult);
            // Advances to the next path and starts a new task for it, so images go up one at a
            // time in MyImgsPath order. The chain stops after the last index.
            Myprocesscounter = Myprocesscounter + 1;
            if (Myprocesscounter < MyImgsPath.size()) {
                new AsynPostImage().execute(MyImgsPath.get(Myprocesscounter));
            }

            Log.e("", "Sending Done 3");
        }
    }

    /**
     * Uploads one image as the business logo, then starts the gallery chain.
     */
    private class AsynPostLogoImage extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.e("", "Sending START 3");
        }

        @Override
        protected String doInBackground(String... uri) {
            try {
                File[] f = new File[myImagPath.size()];
                String strfile = uri[0];
                Log.w("strfile", "" + strfile);
                File file = new File(strfile);
                UploadImage uploader = new UploadImage();
                // The logo is named after the business id, for example 57.jpg.
                String mResult = uploader.postClassified("http://api.example/AddcsimagesNew.ashx", file, business_id + ".jpg");
                return mResult;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }


        @Override
        protected void onPostExecute(String mResult) {
            super.onPostExecute(mResult);
            Log.e("", "Sending Done 3");
            // Starts the gallery chain with MyImgsPath.get(0) while Myprocesscounter is still 0,
            // so the first picked image is also sent as gallery image 0.
            new AsynPostImage().execute(MyImgsPath.get(0));
        }
    }

    /**
     * Sends the working hours for the new business, then starts the logo upload if any images were
     * picked.
     */
    private class SendWH extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.e("", "Sending START 2");
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.w("idehhhh", "Start2 ");
            readdata = new ReadWorkingHoursData(SendWorkingHours_URL);
            readdata.fetchWorkingHoursXML();
            // Runs off the main thread and spins while the reader's parsingComplete flag is true.
            while (readdata.parsingComplete) {


            }
            Log.w("idehhh2", "End 2");
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            stringResp = readdata.getResponsestring();
            Log.e("", "Sending END 2");
            Log.w("stringResp", stringResp);
            // With no images picked, the chain ends here.
            if (MyImgsPath.size() > 0) {
                new AsynPostLogoImage().execute(MyImgsPath.get(0));
            } else {
                Log.w("Doneeee", "Doneee");
            }
        }
    }

    /**
     * Loads the cities of the selected state and replaces cityId_List, CityName_List and the city
     * adapter together.
     */
    private class GetCityDataa extends AsyncTask<Void, Void, Void> {
        // the loader of this selection; a later selection makes a new one
        private final GetCity loader = getCity;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Works on the loader copied when the task was created, so a state chosen while this
            // task runs does not change which cities it installs.
            loader.fetchCityXML();
            while (loader.parsingComplete) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            cityId_List = loader.getCityID_List();
            CityName_List = loader.getCityName_List();
            spinner_City_Adapter = new ArrayAdapter<String>(AddBusiness.this, android.R.layout.simple_spinner_item, CityName_List);
            spinner_City.setAdapter(spinner_City_Adapter);

        }
    }

    /**
     * Loads the states of the selected country and replaces the state lists and adapter together.
     * A state selection then starts GetCityDataa.
     */
    private class GetStateDataa extends AsyncTask<Void, Void, Void> {
        // the loader of this selection; a later selection makes a new one
        private final GetStateData loader = getStateData;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            loader.fetchstateXML();
            while (loader.parsingComplete) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            stateyId_List = loader.getStateID_List();
            stateName_List = loader.getStateName_List();
            spinner_State_Adapter = new ArrayAdapter<String>(AddBusiness.this, android.R.layout.simple_spinner_item, stateName_List);
            spinner_State.setAdapter(spinner_State_Adapter);

        }
    }

    /**
     * Loads the subcategories of the selected category into the subcategory spinner and its id
     * list.
     */
    private class GetSubCategoriesaa extends AsyncTask<Void, Void, Void> {
        // the loader of this selection; a later selection makes a new one
        private final GetsubCategorie loader = getSubCategoriesObj;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            loader.fetchSubCategoriesXML();
            while (loader.parsingComplete) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            SubCategoriesId_List = loader.getSubCategoriesId_List();
            SubCategoriesName_List = loader.getSubCategoriesName_List();
            Log.w("SubCategoriesId_List", SubCategoriesId_List + "");
            Log.w("SubCategoriesName_List", SubCategoriesName_List + "");
            getSubCategoriesAdapter = new ArrayAdapter<String>(AddBusiness.this, android.R.layout.simple_spinner_item, SubCategoriesName_List);
            spinner_subcategory.setAdapter(getSubCategoriesAdapter);
        }
    }

    /**
     * Maps the tier name from GetCheckedText to the number sent as business_Isfeatured:
     * chk_featured 1, chk_top4 2, chk_top9 3, chk_general 4. Any other value, including the empty
     * string, gives 0.
     */
    private int GetlistingValue(String listng_name) {
        int result = 0;

        // Compares references, and the names compared are the same string literals that
        // GetCheckedText assigns.
        if (listng_name == "chk_featured") {
            result = 1;
        } else if (listng_name == "chk_top4") {
            result = 2;
        } else if (listng_name == "chk_top9") {
            result = 3;
        } else if (listng_name == "chk_general") {
            result = 4;
        }
        return result;
    }
}
