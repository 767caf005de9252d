/*
 * Shows one photo at a time from a list of image names passed in the launching intent, stepping
 * through it with next and previous buttons. initializeUI reads the "images" and "position"
 * extras, shows the starting photo and sets each button's look, while onClick moves mPosition and
 * restyles the buttons. setImage shares mPosition and imageArray with both and loads the photo
 * only when the "from" extra is "class".
 */
package com.zalleria.helper;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalleria.R;

import java.util.ArrayList;

public class ClassifiedPhotoGalleryActivity extends Activity implements View.OnClickListener{

	/**
	 * Image names read from the "images" extra; null when that extra is absent.
	 */
	private ArrayList<String> imageArray;
	/**
	 * Index into imageArray of the photo shown; kept between 0 and size-1 by onClick.
	 */
	private int mPosition;
	private Button mBtn_next,mBtn_prev;
	private TextView mTxt_msg;
	private ImageView mImg_Photo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.description_photo);   

		initializeUI();
	}

	private void initializeUI() {

		mBtn_next = (Button) findViewById(R.id.description_photo_BTN_next);
		mBtn_prev = (Button) findViewById(R.id.description_photo_BTN_prev);
		mTxt_msg = (TextView) findViewById(R.id.description_photo_TXT_msg);
		mImg_Photo = (ImageView) findViewById(R.id.description_IMG_photo);
		
		try {
			
			imageArray=(ArrayList<String>) getIntent().getSerializableExtra("images");
			mPosition=getIntent().getIntExtra("position", 0);

			// With a missing "images" extra, imageArray is null and this call throws, so control
			// goes to the catch below.
			Log.e("", "********* imageArray " + imageArray.size() + "  mPosition  " + mPosition);

			if(imageArray.size()>0)
			{
				setImage();
				// Listeners are attached only when there are at least two images, so with a single
				// image the buttons never react.
				if(imageArray.size()>1)
				{
					// The ends are shown only through a disabled-looking background, not by
					// disabling the button.
					if(mPosition==imageArray.size()-1) mBtn_next.setBackgroundResource(R.drawable.btn_icon_next_pic_disable);
					if(mPosition==0) mBtn_prev.setBackgroundResource(R.drawable.btn_icon_previous_pic_disable);
					
					mBtn_next.setOnClickListener(this);
					mBtn_prev.setOnClickListener(this);
				}
				else
				{
					mBtn_next.setBackgroundResource(R.drawable.btn_icon_next_pic_disable);
					mBtn_prev.setBackgroundResource(R.drawable.btn_icon_previous_pic_disable);
				}
			}
			else
			{
				mBtn_next.setBackgroundResource(R.drawable.btn_icon_next_pic_disable);
				mBtn_prev.setBackgroundResource(R.drawable.btn_icon_previous_pic_disable);
			}
		} catch (Exception e) {
			// missing or unreadable extras: disable both navigation buttons
			mBtn_next.setBackgroundResource(R.drawable.btn_icon_next_pic_disable);
			mBtn_prev.setBackgroundResource(R.drawable.btn_icon_previous_pic_disable);
		}
	}


	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.description_photo_BTN_next:

			mPosition++;
			// Buttons at the ends still receive clicks, so the step is undone past the end: with 3
			// images at position 2, next gives 3, which fails this test and returns to 2.
			if(mPosition<imageArray.size())
			{
				if(mPosition==imageArray.size()-1) mBtn_next.setBackgroundResource(R.drawable.btn_icon_next_pic_disable);
				else mBtn_next.setBackgroundResource(R.drawable.btn_icon_next_pic);
				mBtn_prev.setBackgroundResource(R.drawable.btn_icon_previous_pic);

				setImage();
			}
			else{
				mPosition--;
			}

			break;
		case R.id.description_photo_BTN_prev:
			
			mPosition--;
			// The same undo as above keeps position 0 from going to -1 when prev is pressed.
			if(mPosition>=0)
			{
				if(mPosition==0) mBtn_prev.setBackgroundResource(R.drawable.btn_icon_previous_pic_disable);
				else mBtn_prev.setBackgroundResource(R.drawable.btn_icon_previous_pic);
				mBtn_next.setBackgroundResource(R.drawable.btn_icon_next_pic);
				setImage();
			}
			else mPosition++;
			break;
		default:
			break;
		}		
	}

	private void setImage() {

		// The match ignores case, so "Class" also loads a photo; any other value leaves the
		// current image unchanged.
		if (getIntent().getStringExtra("from").equalsIgnoreCase("class")) {
			
			String imgStr  = String.format("https://photos.example/CI/%s", imageArray.get(mPosition));
			imgStr = String.format("%s", imgStr);
			
			Log.e("", "*********************** imgStr " + imgStr);
			
			// The downloader is also given mTxt_msg, which it can use to show a message alongside
			// the photo.
			new ImageDownloaderZoomNew().download(imgStr, mImg_Photo, "show", "big", mTxt_msg);
			
		}

	}

}
