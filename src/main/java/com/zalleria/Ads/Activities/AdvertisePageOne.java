/*
 * Collects an advertiser's contact and business details, a logo and business photos, then passes
 * them in one model to AdvertisePageTwo. onCreate calls initializelayout to bind views, then wires
 * the buttons: the browse buttons check permissions and open AddPhotoDialog, and the camera or
 * picker results come back through onActivityResult. That method fills dataT, maps its first five
 * entries to picUri1..picUri5 and rebuilds the thumbnail cells in mainLayout. The verification
 * button stores generatedCode and codeEmail before a network request emails the code, and continue
 * only proceeds when the typed code and current email match those stored values. The field file
 * carries the camera target from launch to result, and the static Utils.numberofimages tracks the
 * image count.
 */
package com.zalleria.Ads.Activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.zalleria.Ads.Model.AdvertisePageOneModel;
import com.zalleria.Application.ZalleriaApplication;
import com.zalleria.Dialog.AddPhotoDialog;
import com.zalleria.R;
import com.zalleria.Utilities.Compressor;
import com.zalleria.Utilities.Utils;
import com.zalleria.Views.CustomGallery;
import com.github.pinball83.maskededittext.MaskedEditText;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import pub.devrel.easypermissions.EasyPermissions;

public class AdvertisePageOne extends AppCompatActivity {

	/**
	 * Error text that hasText puts on a field that is empty after trimming.
	 */
	private static final String REQUIRED_MSG = "required";
	/**
	 * PICK_IMAGE_REQUEST is the single logo pick and PICK_MULTIPLE_IMAGES the multi-image pick;
	 * onActivityResult tells them apart from the two camera codes below, so all four values must
	 * stay distinct.
	 */
	static final int PICK_MULTIPLE_IMAGES = 200, PICK_IMAGE_REQUEST = 1;
	private LinearLayout mainLayout;
	Button btn_continue;
	TextView btn_browse_logo, btn_browse_biz_images,btn_verificationCode;
	ImageView imgSinglePick;
	ImageView btn_back;
	/**
	 * Business images chosen so far, in arrival order, from both camera shots and multi-picks;
	 * positions 0 to 4 feed picUri1..picUri5 and every entry gets a thumbnail cell.
	 */
	ArrayList<CustomGallery> dataT = new ArrayList<CustomGallery>();
	private static final int REQUEST_PICTURE_CLICK = 1210;
	private static final int REQUEST_PICTURE_MULTIPLE_CLICK = 1211;
	Context context;
	String filePath;
	ImageLoader imageLoader;
	ArrayList<AdvertisePageOneModel> advertisePageOneArrayList;
	/**
	 * Camera output file, created before the camera starts and read back in onActivityResult
	 * because the capture result carries no image data.
	 */
	File file;
	/**
	 * picUri holds the latest picked or captured image; picUri1..picUri5 mirror dataT positions 0
	 * to 4 and are what continue copies into the model.
	 */
	Uri picUri, picUri1, picUri2, picUri3, picUri4, picUri5;
	private EditText mET__BusinessVerificationCode,mETBusinessName, mETEmail, mETConfirmEmail,
			mETFirstName, mETLastName, mETBusinessAddress, mETBillingAddress;
	private MaskedEditText mETPhoneNumber, mETFax;
	/**
	 * Set together with codeEmail when a code is requested; continue requires the typed code to
	 * equal it, so requesting a new code invalidates the previous one.
	 */
	String generatedCode="";
	/**
	 * Email the code was sent to; if the user edits the email afterwards, continue rejects the old
	 * code.
	 */
	String codeEmail="";
	/**
	 * Absolute path of the latest compressed camera image.
	 */
	String selectedImagePath = "";
	Uri fileUri;
	private String iLinkMasterCat;
	private String iLinkSubCat;
	private String iLinkCity;
	private String iLinkPrice;
	private String iLinkFirstName;
	private String iLinkLastName;
	private String iLinkBusinessType;
	private String iLinkBusinessName;
	private String iLinkBusinessPhone;
	private String iLinkBusinessAddress;
	private String iLinkState;
	private String iLinkCountry;
	private String iLinkZip;
	private String iLinkContactMail;
	private String iLinkBillingAddress;

	private String iLinkAdLocation;
	private String iLinkCardHolderName;
	private String iLinkCCNumber;
	private String iLinkCCType;
	private String iLinkCVV;
	private String iLinkExpDate;
	private String iLinkPyment;
    private String iLinkFax;
	private ProgressDialog pDialog;

	/**
	 * Both browse buttons pass this same request code to EasyPermissions, so a permission result
	 * does not say which button asked.
	 */
	private static final int RC_READ_PHONE_STATE_PERM = 124;


	/**
	 * Tag for the Volley debug logs in getVerificationCodeService.
	 */
	private String TAG = "BusinessDetailDesp2";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advertise_page_one);
		// Keeps the soft keyboard hidden when the form first opens.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Created before the listeners are set; continue clears it before adding, so it holds at
		// most one model.
		advertisePageOneArrayList = new ArrayList<AdvertisePageOneModel>();
		/**
		 * Initialize components
		 */
		initializelayout();

		/**
		 * Action listener for browse image
		 */


		btn_browse_logo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {


				// The dialog opens only when every permission in the API-dependent list is held;
				// otherwise permissions are requested and the user has to tap again after
				// granting.
				if (hasCameraPermission()) {
					imageFunctionsForLogo();
				} else {
					String[] perms ;
					// From Android 13 (TIRAMISU) READ_MEDIA_IMAGES replaces the storage pair; this
					// list must match the one checked in hasCameraPermission, or the check can
					// keep failing after the grant.
					if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
						 perms = new String[]{android.Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA};
					}else{
						 perms = new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
								android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
								android.Manifest.permission.CAMERA};

					}

					EasyPermissions.requestPermissions(AdvertisePageOne.this, getString(R.string.rational_camera_internal_storage),
							RC_READ_PHONE_STATE_PERM, perms);
				}
			}
		});

		// Same permission flow as the logo button, but it leads to imageFunctionsForImages, whose
		// results are appended to dataT.
		btn_browse_biz_images.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (hasCameraPermission()) {
					imageFunctionsForImages();
				} else {
					String[] perms ;
					if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
						perms = new String[]{android.Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA};
					}else{
						perms = new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
								Manifest.permission.WRITE_EXTERNAL_STORAGE,
								Manifest.permission.CAMERA};

					}

					EasyPermissions.requestPermissions(AdvertisePageOne.this, getString(R.string.rational_camera_internal_storage),
							RC_READ_PHONE_STATE_PERM, perms);
				}
			}
		});

		/**
		 * Action listener for next button
		 */
		btn_continue.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Checks run in order and only the first failure shows a toast; hasText also marks
				// the failing field with an error.
				if (!hasText(mETFirstName)) {
					Toast.makeText(AdvertisePageOne.this, "First Name is empty",
							Toast.LENGTH_SHORT).show();

				} else if (!hasText(mETLastName)) {
					Toast.makeText(AdvertisePageOne.this, "Last Name is empty",
							Toast.LENGTH_SHORT).show();

				}

				else if (!hasText(mETBusinessName)) {
					Toast.makeText(AdvertisePageOne.this, "Business Name is empty",
						Toast.LENGTH_SHORT).show();

				}

				else if (mETPhoneNumber.getUnmaskedText().toString().isEmpty() || mETPhoneNumber.getUnmaskedText().toString()==null) {
					Toast.makeText(AdvertisePageOne.this, "Phone Number is empty",
							Toast.LENGTH_SHORT).show();

				}


				else if (!(mETFax.getUnmaskedText().toString().isEmpty()) && (mETFax.getUnmaskedText().length()<10)) {
					Toast.makeText(AdvertisePageOne.this, "Fax length should be 10 digits",
							Toast.LENGTH_SHORT).show();

				}

				else if (mETPhoneNumber.getUnmaskedText().length()<10) {
					Toast.makeText(AdvertisePageOne.this, "Phone length should be 10 digits",
							Toast.LENGTH_SHORT).show();

				}

				else if (!hasText(mETEmail)) {
					Toast.makeText(AdvertisePageOne.this, "Email is empty",
							Toast.LENGTH_SHORT).show();

				}

				else if (!isValidEmail(mETEmail.getText().toString())) {
					Toast.makeText(AdvertisePageOne.this, "Enter valid Email",
							Toast.LENGTH_SHORT).show();

				}

				else if(!hasText(mETConfirmEmail)){
					Toast.makeText(AdvertisePageOne.this, "Confirmation Email is empty",
							Toast.LENGTH_SHORT).show();

				}
				else if (!mETEmail.getText().toString()
						.equalsIgnoreCase(mETConfirmEmail.getText().toString())) {

					Toast.makeText(
							AdvertisePageOne.this,
							"Email and confirmation email should be same",
							Toast.LENGTH_SHORT).show();
				} else if (mET__BusinessVerificationCode.getText().toString().equalsIgnoreCase(generatedCode) && !(mET__BusinessVerificationCode.getText().toString().isEmpty()) && mETEmail.getText().toString().equalsIgnoreCase(codeEmail)) {

					// This branch is reached only when the typed code equals generatedCode
					// (ignoring case), is non-empty and the email still equals codeEmail. The
					// business address is checked only after that, so a wrong code is reported
					// before an empty address.
					if (!hasText(mETBusinessAddress)) {
						Toast.makeText(AdvertisePageOne.this,
								"Business Address is empty", Toast.LENGTH_SHORT)
								.show();

					} else {

						/**
						 * Clear arraylist to prevent duplicate data and accept
						 * only the latest data.
						 */
						advertisePageOneArrayList.clear();

						// A fresh model is built on each press from the current field values.
						AdvertisePageOneModel ad = new AdvertisePageOneModel();
						ad.setFirstName(mETFirstName.getText().toString());
						ad.setLastName(mETLastName.getText().toString());
						ad.setBusinessPhone(String.valueOf(mETPhoneNumber.getUnmaskedText()));
						Log.e("Phone: ","" + mETPhoneNumber.getUnmaskedText());
						
						ad.setBusinessFax(String.valueOf(mETFax.getUnmaskedText()));
						Log.e("Fax: ","" + mETFax.getUnmaskedText());
						ad.setBusinessEmail(mETEmail.getText().toString());
						ad.setBusinessConfirmationEmail(mETConfirmEmail
								.getText().toString());
						ad.setBusinessName(mETBusinessName.getText().toString());
						ad.setBusinessAddresss(mETBusinessAddress.getText()
								.toString());
						// Holds the logo path from the gallery pick or from the compressed camera
						// file; it stays null when no logo was chosen, and the model then gets
						// null.
						ad.setBusinessLogo(filePath);

						/**
						 * Only set the images that are still selected.
						 */
						if (picUri1 != null) {
							ad.setBusinessImage1(String.valueOf(picUri1));
						}

						if (picUri2 != null) {
							ad.setBusinessImage2(String.valueOf(picUri2));
						}

						if (picUri3 != null) {
							ad.setBusinessImage3(String.valueOf(picUri3));
						}

						if (picUri4 != null) {
							ad.setBusinessImage4(String.valueOf(picUri4));
						}

						if (picUri5 != null) {
							ad.setBusinessImage5(String.valueOf(picUri5));
						}
						// The list goes through putExtra's Serializable overload, so the model
						// must be serializable for startActivity to succeed.
						advertisePageOneArrayList.add(ad);

						Intent intent = new Intent(AdvertisePageOne.this,
								AdvertisePageTwo.class);
						intent.putExtra("AdvertisePageOneArrayList",
								advertisePageOneArrayList);
						// This activity is not finished, so going back returns to the filled-in
						// form.
						startActivity(intent);

					}
				} else {

					// Also shown when no code has been requested yet or the email changed after
					// the request.
					Toast.makeText(AdvertisePageOne.this, "Paste correct verification code",
							Toast.LENGTH_SHORT).show();

				}

			}
		});


		btn_verificationCode.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// These are the same name and email checks as continue, without business name,
				// phone or address; all of them must pass before a code is sent.
				if (mETFirstName.getText().toString().equalsIgnoreCase("")) {

					Toast.makeText(AdvertisePageOne.this, "Enter First name",
							Toast.LENGTH_SHORT).show();

				} else if (mETLastName.getText().toString().equalsIgnoreCase("")) {

					Toast.makeText(AdvertisePageOne.this, "Enter last name",
							Toast.LENGTH_SHORT).show();

				} else if (mETEmail.getText().toString().equalsIgnoreCase("")) {

					Toast.makeText(AdvertisePageOne.this, "Enter Email",
							Toast.LENGTH_SHORT).show();

				}

				else if (!isValidEmail(mETEmail.getText().toString())) {
					Toast.makeText(AdvertisePageOne.this, "Enter valid Email",
							Toast.LENGTH_SHORT).show();

				}
				else if(mETConfirmEmail.getText().toString().equalsIgnoreCase("")){
					Toast.makeText(AdvertisePageOne.this, "Enter Confirmation Email ",
							Toast.LENGTH_SHORT).show();

				}
				else if (!mETEmail.getText().toString()
						.equalsIgnoreCase(mETConfirmEmail.getText().toString())) {

					Toast.makeText(
							AdvertisePageOne.this,
							"Email and confirmation email should be same",
							Toast.LENGTH_SHORT).show();
				} else {

					// Each tap creates a new code, stored as a decimal string before the request
					// so the later comparison uses the value that was emailed.
					generatedCode = String.valueOf(generateRandomeCode());
					codeEmail = mETEmail.getText().toString();
					// The request runs asynchronously; the stored code stays set even if the
					// request fails.
					getVerificationCodeService();
				}

			}
		});


	}

	/**
	 * Null or empty input returns false; otherwise the whole string must match Android's
	 * EMAIL_ADDRESS pattern.
	 */
	private static boolean isValidEmail(String email) {
		return !TextUtils.isEmpty(email)
				&& Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	/**
	 * Returns true only if every permission in the API-dependent list is granted, including
	 * CAMERA.
	 */
	private boolean hasCameraPermission() {
		String[] perms;
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			Log.e("TIRAMISU: ", "***");
			perms = new String[]{android.Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA};
		} else {
			Log.e("Not-TIRAMISU: ", "***");
			perms = new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
					Manifest.permission.WRITE_EXTERNAL_STORAGE,
					android.Manifest.permission.CAMERA};
		}
		return EasyPermissions.hasPermissions(this, perms);
	}

		/**
		 * Same API split as hasCameraPermission but without CAMERA.
		 */
		private boolean hasGalleryPermission(){
		String[] perms;
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			perms = new String[]{android.Manifest.permission.READ_MEDIA_IMAGES};
		} else {
			perms = new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
					android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
		}
		return EasyPermissions.hasPermissions(this, perms);

	}


	/**
	 * Function to pick image functions
	 */
	public void imageFunctionsForImages() {
		// Camera captures into a file and returns REQUEST_PICTURE_MULTIPLE_CLICK; Photo Library
		// starts the multi-pick action, whose result returns paths in the "all_path" extra.
		new AddPhotoDialog(this)
				.setPositiveButton("Camera", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						// Any exception while preparing or starting the camera ends in the toast,
						// and nothing else changes.
						try {
							cameraFunctionForImages();

						} catch (Exception e) {
							Toast.makeText(AdvertisePageOne.this,
									"SD card not found", 1).show();
						}
					}
				})
				.setNeutralButton("Photo Library", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Log.e("browse-Logo", "-1-");

						Intent intent = new Intent(
								"luminous.ACTION_MULTIPLE_PICK");


						// setPackage limits the multi-pick action to an activity inside this app.
						intent.setPackage(getPackageName());
						startActivityForResult(intent, PICK_MULTIPLE_IMAGES);



					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create().show();
	}

	/**
	 * Function to pick image functions
	 */
	public void imageFunctionsForLogo() {
		// Camera returns REQUEST_PICTURE_CLICK; Photo Library uses ACTION_PICK on MediaStore
		// images, and onActivityResult applies the 77 x 77 size check to that result.
		new AddPhotoDialog(this)
				.setPositiveButton("Camera", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						try {
							cameraFunctionForLogo();

						} catch (Exception e) {
							Toast.makeText(AdvertisePageOne.this,
									"SD card not found", 1).show();
						}
					}
				})
				.setNeutralButton("Photo Library", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(
									Intent.ACTION_PICK,
									android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							startActivityForResult(intent, PICK_IMAGE_REQUEST);
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create().show();

	}

	/**
	 * Runs only when some app can handle the capture intent; the new temp file becomes the
	 * camera's output target.
	 */
	public void cameraFunctionForImages() {

		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
			// Create the File where the photo should go

			try {
				file = createImageFile();

			} catch (IOException ex) {
				// Error occurred while creating the File

			}
			// Continue only if the File was successfully created
			if (file != null) {
				// The authority must match the FileProvider declared in the manifest, or
				// getUriForFile throws an IllegalArgumentException.
				fileUri = FileProvider.getUriForFile(this,
						"com.zalleria",
						file
				);

				// EXTRA_OUTPUT makes the camera write the full image into the file, which is why
				// onActivityResult reads the field file instead of the result intent.
				takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
				startActivityForResult(takePictureIntent,
						REQUEST_PICTURE_MULTIPLE_CLICK);
			}
		}

	}

	/**
	 * The name is "JPEG_" plus a seconds-resolution timestamp; createTempFile adds a unique part,
	 * so two shots in the same second still get distinct files.
	 */
	private File createImageFile() throws IOException {
		// Create an image file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		String imageFileName = "JPEG_" + timeStamp + "_";
		// App-specific external Pictures directory; files there are removed when the app is
		// uninstalled.
		File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		File image = File.createTempFile(
				imageFileName,  /* prefix */
				".jpg",         /* suffix */
				storageDir      /* directory */
		);


		return image;
	}

	/**
	 * Function to launch camera function
	 */
	public void cameraFunctionForLogo() {
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
			// Create the File where the photo should go
			try {
				file = createImageFile();
			} catch (IOException ex) {
				// Error occurred while creating the File

			}
			// Continue only if the File was successfully created
			if (file != null) {
				fileUri=FileProvider.getUriForFile(this,
						"com.zalleria",
						file
				);

				takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,fileUri  );
				startActivityForResult(takePictureIntent, REQUEST_PICTURE_CLICK);
			}
		}

	}

	/**
	 * Function to check for required text field using assistance variable
	 * REQUIRED_MSG
	 */
	public static boolean hasText(EditText editText) {
		String text = editText.getText().toString().trim();
		// Clearing first removes an error left from an earlier failed attempt once the field is
		// filled.
		editText.setError(null);
		// length 0 means there is no text
		if (text.length() == 0) {
			editText.setError(REQUIRED_MSG);
			return false;
		}
		return true;
	}

	/**
	 * Initialize components
	 */
	public void initializelayout() {
		context = getApplicationContext();
		btn_browse_logo = (TextView) findViewById(R.id.btn_browse_logo);
		btn_browse_biz_images = (TextView) findViewById(R.id.btn_browse_biz_images);
		imgSinglePick = (ImageView) findViewById(R.id.imgSinglePick);
		mainLayout = (LinearLayout) findViewById(R.id._linearLayout);
		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_continue = (Button) findViewById(R.id.btn_continue);

		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				AdvertisePageOne.this.finish();
			}
		});

		/*** Init the universl loader image */
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheOnDisc().imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// Configures the app-wide ImageLoader singleton used for the thumbnails; RGB_565 uses 2
		// bytes per pixel instead of 4 for ARGB_8888.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this).defaultDisplayImageOptions(options)
				.memoryCache(new WeakMemoryCache()).build();
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(config);
		// Non-cancelable progress dialog that stays up while the verification request runs;
		// showDialog and hideDialog toggle it.
		pDialog = new ProgressDialog(this);
		// Showing progress dialog before making http request
		pDialog.setMessage("Please wait...");
		pDialog.setCancelable(false);


		mETBusinessName = (EditText)findViewById(R.id.home_advertisement_ETXT_BusinessName);
		mETPhoneNumber = (MaskedEditText)findViewById(R.id.home_advertisement_ETXT_BusinessPhone);
		mETFax = (MaskedEditText)findViewById(R.id.home_advertisement_ETXT_BusinessFax);
		mETEmail = (EditText)findViewById(R.id.home_advertisement_ETXT_BusinessEmail);
		mETConfirmEmail = (EditText)findViewById(R.id.home_advertisement_ETXT_BusinessEmailConfirm);
		mETBusinessAddress = (EditText)findViewById(R.id.home_advertisement_ETXT_BusinessAddress);
		mETFirstName = (EditText)findViewById(R.id.home_advertisement_ETXT_FirstName);
		mETLastName = (EditText)findViewById(R.id.home_advertisement_ETXT_LastName);
		mETBillingAddress = (EditText)findViewById(R.id.home_advertisement_ETXT_billingaddress);
		mET__BusinessVerificationCode = (EditText) findViewById(R.id.home_advertisement_ETXT_BusinessVerificationCode);
		btn_verificationCode = (TextView)findViewById(R.id.btn_verificationCode);


	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		/**
		 * Pick a single logo image and check its size
		 */
		if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK) {

			// Content URI of the chosen image from the picker result.
			picUri = data.getData();
			Log.e("picUri-single", ""+picUri);
			Bitmap bitmap = null;
			try {
				// Decodes the full bitmap only to read its size; only exactly 77 x 77 is accepted,
				// so 78 x 77 shows the toast and leaves the logo unchanged.
				bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), picUri);

				int w= bitmap.getWidth();
				int h = bitmap.getHeight();
				if(w == 77 && h == 77) {
					Log.e("Perfect Size","------->>>>");
					// Turns the content URI into a file path through the MediaStore DATA column;
					// see getPath.
					filePath = getPath(picUri);
					Log.e("Logo-Path",""+filePath);
					imgSinglePick.setImageURI(picUri);
					imgSinglePick.setVisibility(View.VISIBLE);
				}else{
					Toast.makeText(AdvertisePageOne.this,
							"Logo should be 77 x 77",Toast.LENGTH_SHORT).show();
					Log.e("Image should be 77x 77","------>>>");
				}

			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		/**
		 * Handle camera captures and multiple image picks
		 */
		else {

			// Any exception in the camera branches returns silently, so a failed compression or
			// decode leaves the views and dataT unchanged.
			try {
				if (requestCode == REQUEST_PICTURE_CLICK
						&& resultCode == RESULT_OK) {

					// file briefly points at the compressed copy to get its URI and path, then is
					// restored so the EXIF read below uses the original capture.
					File actualImage = file;
					file = new Compressor(AdvertisePageOne.this).compressToFile(file);


					Bitmap b;

					File imgFile = file;
					picUri = Uri.fromFile(imgFile);
					String filePath = file.getAbsolutePath();
					selectedImagePath = file.getAbsolutePath();
					file = actualImage;
					// Decodes the compressed file with a sample size chosen from its byte length
					// by getMyOption.
					b = BitmapFactory.decodeFile(filePath, getMyOption(filePath));

					try {
						ExifInterface exif = new ExifInterface(
								file.getAbsolutePath()
						);
						int orientation = exif.getAttributeInt(
								ExifInterface.TAG_ORIENTATION,
								ExifInterface.ORIENTATION_UNDEFINED
						);

						Matrix matrix = new Matrix();

						// EXIF orientation codes 6, 3 and 8 mean rotate 90, 180 and 270 degrees;
						// any other value leaves the matrix as identity, so createBitmap copies
						// the image unrotated.
						if (orientation == 6) {
							matrix.postRotate(90);

						} else if (orientation == 3) {
							matrix.postRotate(180);

						} else if (orientation == 8) {
							matrix.postRotate(270);

						}
						b = Bitmap.createBitmap(b, 0, 0, b.getWidth(),
								b.getHeight(), matrix, true);

						// The this qualifier is needed because a local filePath shadows the field;
						// a camera logo is stored as the compressed file's path.
						AdvertisePageOne.this.filePath = selectedImagePath;
						imgSinglePick.setImageBitmap(b);
						imgSinglePick.setVisibility(View.VISIBLE);

					} catch (IOException e) {
						e.printStackTrace();
					}
					new BitmapDrawable(b);
					// Returning here skips the gallery rebuild, so a logo capture never touches
					// dataT or the thumbnails.
					return;

				} else if (requestCode == REQUEST_PICTURE_MULTIPLE_CLICK
						&& resultCode == RESULT_OK) {

					// Same compression, decode and rotation as the logo branch, but the result is
					// appended to dataT instead.
					File actualImage = file;
					file = new Compressor(AdvertisePageOne.this).compressToFile(file);
					Bitmap b;

					File imgFile = file;
					picUri = Uri.fromFile(imgFile);
					String filePath = file.getAbsolutePath();
					selectedImagePath = file.getAbsolutePath();
					file = actualImage;
					b = BitmapFactory.decodeFile(filePath, getMyOption(filePath));

					try {
						ExifInterface exif = new ExifInterface(
								file.getAbsolutePath()
						);
						int orientation = exif.getAttributeInt(
								ExifInterface.TAG_ORIENTATION,
								ExifInterface.ORIENTATION_UNDEFINED
						);

						Matrix matrix = new Matrix();

						if (orientation == 6) {
							matrix.postRotate(90);

						} else if (orientation == 3) {
							matrix.postRotate(180);

						} else if (orientation == 8) {
							matrix.postRotate(270);

						}
						b = Bitmap.createBitmap(b, 0, 0, b.getWidth(),
								b.getHeight(), matrix, true);
					// The item's ID is the list size before adding; the item is added only if the
					// EXIF read succeeds, since this is inside the try.
					CustomGallery item = new CustomGallery();
					item.ID = dataT.size();
					item.sdcardPath = selectedImagePath;
					dataT.add(item);

					} catch (IOException e) {
						e.printStackTrace();
					}
					// Unlike the logo branch, this falls through to the slot mapping and thumbnail
					// rebuild below.
					new BitmapDrawable(b);

				} else if (requestCode != PICK_MULTIPLE_IMAGES
						|| resultCode != RESULT_OK) {
					// Cancelled results, unknown request codes and a non-OK multi-pick all stop
					// here.
					return;
				}
			} catch (Exception e) {
				return;
			}

			Log.e("Datat-size-before",""+dataT.size());

			// The "all_path" extra is read only for a multi-pick; after a camera capture the empty
			// array adds nothing.
			String[] all_path = requestCode == PICK_MULTIPLE_IMAGES ? data.getStringArrayExtra("all_path") : new String[0];

			// IDs restart at 0 for each batch, so they can repeat earlier items' IDs; the slot
			// mapping below uses list position, not ID.
			int i=0;
			for (String string : all_path) {
				CustomGallery item = new CustomGallery();

				item.ID=i;
				item.sdcardPath = string;

				dataT.add(item);
				i++;
			}

			// With dataT empty, Utils.numberofimages is reset to 0.
			if(dataT.size()==0)
				Utils.numberofimages=0;

			Log.e("Datat-size-after",""+dataT.size());

			// Slots are cleared and refilled from the first five entries; with seven images,
			// picUri1..picUri5 come from positions 0 to 4, and positions 5 and 6 are only
			// displayed.
			picUri1 = picUri2 = picUri3 = picUri4 = picUri5 = null;
			for (int j = 0; j < dataT.size(); j++) {

				Log.e("DataT-i---", ""+j);

				switch (j) {
					case 0:

						picUri1 = Uri.parse(dataT.get(0).sdcardPath);
						Log.e("sdcard-path-1", ""+picUri1);
						break;

					case 1:

						picUri2 = Uri.parse(dataT.get(1).sdcardPath);
						Log.e("sdcard-path-2", ""+picUri2);
						break;

					case 2:

						picUri3 = Uri.parse(dataT.get(2).sdcardPath);
						Log.e("sdcard-path-3", ""+picUri3);
						break;

					case 3:

						picUri4 = Uri.parse(dataT.get(3).sdcardPath);
						Log.e("sdcard-path-4", ""+picUri4);
						break;

					case 4:

						picUri5 = Uri.parse(dataT.get(4).sdcardPath);
						Log.e("sdcard-path-5", ""+picUri5);
						break;
				}

			}

			// After add img to dataT
			// clear all img from view and again add with same loop to
			// display in view.
			mainLayout.removeAllViews();

			// Rebuilds one cell per entry; each image's tag records its position at build time,
			// and the remove handler maps that tag to a slot.
			for (int j = 0; j < dataT.size(); j++) {

				LayoutInflater inflater = (LayoutInflater) getBaseContext()
						.getSystemService(
								Context.LAYOUT_INFLATER_SERVICE);

				final View cell = inflater.inflate(R.layout.cell, null);
				final ImageView imageView = (ImageView) cell
						.findViewById(R.id._image);
				final ImageView btn_remove = (ImageView) cell
						.findViewById(R.id.btn_remove);
				final CustomGallery item = dataT.get(j);

				imageView.setTag(j);
				imageLoader.displayImage("file://"
								+ dataT.get(j).sdcardPath, imageView,
						new SimpleImageLoadingListener() {

							@Override
							public void onLoadingStarted(String imageUri,
														 View view) {
								imageView
										.setImageResource(R.drawable.ic_launcher);
								super.onLoadingStarted(imageUri, view);
							}
						});

				btn_remove
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// Tags are not renumbered after a removal: if entry 0 is removed,
								// the next cell still carries tag 1 until the next rebuild. A tag
								// of 5 or more clears no slot.
								try {
									if(Utils.numberofimages>0)
										Utils.numberofimages--;
									mainLayout.removeView(cell);
									dataT.remove(item);
									Log.e("Index--->",""+(Integer) imageView.getTag());
									switch((Integer) imageView.getTag()) {
										case 0:

											// The slot is cleared before get(0); if continue has
											// not been pressed yet the list is empty, get(0)
											// throws, and the catch below swallows it.
											picUri1 = null;
											advertisePageOneArrayList.get(0).setBusinessImage1(null);

											break;

										case 1:

											picUri2 = null;
											advertisePageOneArrayList.get(0).setBusinessImage2(null);

											break;

										case 2:

											picUri3 = null;
											advertisePageOneArrayList.get(0).setBusinessImage3(null);

											break;

										case 3:

											picUri4 = null;
											advertisePageOneArrayList.get(0).setBusinessImage4(null);

											break;

										case 4:

											picUri5 = null;
											advertisePageOneArrayList.get(0).setBusinessImage5(null);

											break;
									}

								}catch (IndexOutOfBoundsException e){

								}

							}
						});

				mainLayout.addView(cell);

			}

		}
	}

	/**
	 * Get real path from URI
	 */

	private String getPath(Uri uri) {
		String[] projection = {MediaStore.Images.Media.DATA};

		CursorLoader loader = new CursorLoader(getApplicationContext(), uri, projection, null, null, null);
		Cursor cursor = loader.loadInBackground();
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		String result = cursor.getString(column_index);
		cursor.close();
		return result;
	}


	/**
	 * Picks inSampleSize from the file length: over 3000000 bytes gives 11, for example 2500000
	 * gives 8, and 600000 gives 2. BitmapFactory rounds down to a power of two (11 becomes 8, 6
	 * becomes 4, 3 becomes 2) and treats 0 as 1. Any exception returns null, and decodeFile then
	 * decodes at full size.
	 */
	private Options getMyOption(String filepatch) {
		try {
			File f = new File(filepatch);
			FileInputStream stream2 = new FileInputStream(f);
			Log.e(""," Photo file length " + stream2.available());
			Options options = new Options();
			if(stream2.available() >3000000)
				options.inSampleSize = 11;
			else
			if(stream2.available() >=2000000 && stream2.available() < 3000000)
				options.inSampleSize = 8;
			else if(stream2.available() >=1000000 && stream2.available() < 2000000)
				options.inSampleSize = 6;
			else if(stream2.available() >=800000 && stream2.available() < 1000000)
				options.inSampleSize = 4;
			else if(stream2.available() >=700000 && stream2.available() < 800000)
				options.inSampleSize = 3;
			else if(stream2.available() >=500000 && stream2.available() < 700000)
				options.inSampleSize = 2;
			else
				options.inSampleSize = 0;
			stream2.close();
			return options;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Sends first name, last name, email and the stored code as query parameters in a GET request
	 * queued through the application's Volley queue. On success a toast asks the user to check
	 * their email; on error the failure is only logged. Both paths dismiss the progress dialog.
	 */
	public void getVerificationCodeService(){
		String tag_string_req = "string_req";
		// Uri.encode escapes the user text, so a "+" or "&" in an email cannot break the query;
		// the code is digits only and is inserted as is.
		String url = String.format("https://service.example/servicenew/NewServiceInfo.asmx/SendEmailVerificationCode?txtfirst=%1$s&txtlast=%2$s&txtBusinessEmail=%3$s&randomcode=%4$s&",Uri.encode(mETFirstName.getText().toString()),Uri.encode(mETLastName.getText().toString()),Uri.encode(mETEmail.getText().toString()),generatedCode);
		showDialog();
		StringRequest strReq = new StringRequest(Request.Method.GET,
				url, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Log.d(TAG, response.toString());

				Log.e("Response----------", ""+response.toString());
				Toast.makeText(AdvertisePageOne.this,"Check email for verification code", Toast.LENGTH_SHORT).show();
				hideDialog();
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				VolleyLog.d(TAG, "Error: " + error.getMessage());
				Log.e("Response-getMessage", ""+error.getMessage());
				Log.e("Response-getLocalizeMsg", ""+error.getLocalizedMessage());
				hideDialog();
			}

		});
		ZalleriaApplication.getInstance().addToRequestQueue(strReq, tag_string_req);
	}

	/**
	 * nextInt(20000) gives 0 to 19999; adding 10000 gives 10000 to 29999, always five digits.
	 */
	public int generateRandomeCode(){
		SecureRandom rand = new SecureRandom();
		return rand.nextInt(20000)+10000;
	}

	/**
	 * Sets Utils.numberofimages to the current dataT size when returning to this screen, for
	 * example 3 after three images were added.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if(dataT.size()<1){
			Utils.numberofimages=0;
		}else if(dataT.size()>0){
			Utils.numberofimages=dataT.size();
		}
	}

	/**
	 * The isShowing check prevents a second show call while the dialog is already up.
	 */
	private void showDialog() {
		if (!pDialog.isShowing())
			pDialog.show();
	}

	/**
	 * The isShowing check makes this safe to call from both the success and error callbacks.
	 */
	private void hideDialog() {
		if (pDialog.isShowing())
			pDialog.dismiss();
	}
}
