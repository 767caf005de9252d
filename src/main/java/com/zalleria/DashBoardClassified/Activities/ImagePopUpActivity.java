/*
 * Shows a full-screen image and lets the user step through a classified item's image list with
 * previous and next buttons. The starting image URL, its position and the item model all arrive as
 * intent extras. The shared field index tracks the position, and each button moves it by one. The
 * base address plus the chosen image's file name gives the URL to load. Each button re-enables the
 * other button when it moves.
 */
package com.zalleria.DashBoardClassified.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.zalleria.DashBoardClassified.Model.GetClassifiedItemsModel;
import com.zalleria.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class ImagePopUpActivity extends Activity {
    String url;
    ImageLoader imageLoader;
    ImageButton btn_previous, btn_next;
    public GetClassifiedItemsModel mGetClassifiedByIdModel;
    ImageView mPupImg;
    DisplayImageOptions options;
    /**
     * Position in the model's image list of the image on screen; both click handlers read and
     * change it.
     */
    int index;
    String imgStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pop_up);
        Log.e("Activity", "ImagePopUpActivity");

        // The loader must be initialised before displayImage is first called below.
        initImageLoader();
        url = getIntent().getStringExtra("imageUrl");
        // Defaults to 0 when the extra is absent, so the first image counts as current.
        index = getIntent().getIntExtra("index", 0);

        // Both button handlers read the image list from this model.
        mGetClassifiedByIdModel = (GetClassifiedItemsModel) getIntent().getSerializableExtra("model");
        mPupImg = (ImageView) findViewById(R.id.pup_image);
        btn_previous = (ImageButton) findViewById(R.id.btn_previous);
        btn_next = (ImageButton) findViewById(R.id.btn_next);

        // The first image comes straight from the passed URL, not from the model's list.
        imageLoader.displayImage(url, mPupImg, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                // Puts the logo in the view while the download runs.
                mPupImg.setImageResource(R.drawable.logo_d);
                super.onLoadingStarted(imageUri, view);
            }
        });
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 3 images the last valid index is 2, so next advances from 0 or 1 only; at
                // index 2 a click falls to the else branch.
                if (index < mGetClassifiedByIdModel.getClassifiedImages().size() - 1) {
                    // After moving forward there is always an earlier image, so previous can be
                    // used again.
                    btn_previous.setEnabled(true);
                    Log.e("index++++before", index + "");
                    index++;
                    imgStr = String.format("https://media-bucket.example/CI/%s",
                            mGetClassifiedByIdModel.getClassifiedImages().get(index).getImageUrl());
                    Log.e("index++++after", index + "");
                    imageLoader.displayImage(imgStr, mPupImg, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            mPupImg.setImageResource(R.drawable.logo_d);
                            super.onLoadingStarted(imageUri, view);
                        }
                    });
                } else {
                    // Next is disabled on the click that finds no further image.
                    btn_next.setEnabled(false);
                }
            }
        });

        btn_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only indexes above 0 can step back; at 0 the click disables the button.
                if (index > 0) {
                    btn_next.setEnabled(true);
                    Log.e("index---before--", index + "");
                    index--;
                    imgStr = String.format("https://media-bucket.example/CI/%s",
                            mGetClassifiedByIdModel.getClassifiedImages().get(index).getImageUrl());
                    Log.e("index---after--", index + "");
                    imageLoader.displayImage(imgStr, mPupImg, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            mPupImg.setImageResource(R.drawable.logo_d);
                            super.onLoadingStarted(imageUri, view);
                        }
                    });
                } else {
                    btn_previous.setEnabled(false);
                }
            }
        });
    }

    /**
     * Builds display options with memory and disk caching and the logo for empty, failed and
     * loading states. It also sets up the shared loader.
     */
    private void initImageLoader() {
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .showImageForEmptyUri(R.drawable.logo_d)
                .showImageOnFail(R.drawable.logo_d)
                .showImageOnLoading(R.drawable.logo_d).build();
        // A single loader instance is shared across the app; init gives it the default
        // configuration for this context.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
    }

}
