/*
 * Drives the classified detail screen, opened with from=item and an id, against the local server,
 * and follows its images into the two viewers it starts. open launches the screen and waits until
 * the name field fills; every test but the last starts there. Robolectric only records started
 * intents. A tapped thumbnail's intent and the main photo's intent are therefore launched by hand
 * as the pop-up and the gallery, so their buttons can be driven. The picture test polls each image
 * view until its bitmap shows the expected photo. The last test uses an unknown id and waits for
 * the alert.
 */
package com.zalleria.DashBoardClassified.Activities;

import static com.zalleria.AppHarness.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalleria.AppHarness;
import com.zalleria.DashBoardClassified.Model.GetClassifiedItemsModel;
import com.zalleria.R;
import com.zalleria.helper.ClassifiedPhotoGalleryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClassifiedItemDetailDespTest {

    @Before
    public void setUp() {
        AppHarness.startServer();
    }

    private static ClassifiedItemDetailDesp open() {
        ClassifiedItemDetailDesp screen = AppHarness.launch(ClassifiedItemDetailDesp.class,
                new Intent().putExtra("from", "item").putExtra("id", "71"));
        // The name fills only after the item has loaded, so an empty name means the fetch is still
        // running; without this wait the assertions would read blank fields.
        AppHarness.waitUntil(() -> text(screen, R.id.dashboard_class_TXT_desp_name).length() > 0);
        return screen;
    }

    @Test
    public void showsTheClassifiedAndAThumbnailOpensThePopUpAtThatPhoto() {
        ClassifiedItemDetailDesp screen = open();
        assertEquals("2015 Toyota Camry", text(screen, R.id.dashboard_class_TXT_desp_name));
        assertEquals("$8,500", text(screen, R.id.dashboard_class_TXT_cost));
        assertEquals("12500 S Ashland Ave, Calumet Park", text(screen, R.id.dashboard_class_TXT_desp_address));
        LinearLayout thumbnails = screen.findViewById(R.id.dashboard_class_LL_images);
        assertEquals(3, thumbnails.getChildCount());

        // Child 1 is the second thumbnail, so the pop-up intent must carry the second image URL
        // and index 1; the index is zero-based.
        thumbnails.getChildAt(1).performClick();
        Intent popUp = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImagePopUpActivity.class.getName(), popUp.getComponent().getClassName());
        assertEquals("https://media-bucket.example/CI/71-2.jpg", popUp.getStringExtra("imageUrl"));
        assertEquals(1, popUp.getIntExtra("index", -1));
        // The pop-up is launched from the very intent the thumbnail started, so it gets the same
        // index and model.
        ImagePopUpActivity viewer = AppHarness.launch(ImagePopUpActivity.class, popUp);
        viewer.findViewById(R.id.btn_next).performClick();
        // One next tap from index 1 gives 2, the last of three images; after a second tap the next
        // button is disabled.
        assertEquals(2, viewer.index);
        viewer.findViewById(R.id.btn_next).performClick();
        assertEquals(false, viewer.findViewById(R.id.btn_next).isEnabled());
        // The model extra carries the whole image list, so index 2 is the third file.
        assertEquals("71-3.jpg", ((GetClassifiedItemsModel) popUp.getSerializableExtra("model")).getClassifiedImages().get(2).getImageUrl());
    }

    @Test
    public void itsPictureShowsTheFirstPhotoAndEachThumbnailItsOwn() {
        ClassifiedItemDetailDesp screen = open();
        LinearLayout thumbnails = screen.findViewById(R.id.dashboard_class_LL_images);
        ImageView[] shown = {screen.findViewById(R.id.dashboard_class_IMG_desp),
                (ImageView) thumbnails.getChildAt(0), (ImageView) thumbnails.getChildAt(1), (ImageView) thumbnails.getChildAt(2)};
        // photo[i] is the photo number expected in shown[i]: the main picture and the first
        // thumbnail both show photo 1, and thumbnails two and three show photos 2 and 3.
        int[] photo = {1, 1, 2, 3};
        for (int i = 0; i < shown.length; i++) {
            ImageView view = shown[i];
            // For photo 1 the red value is 0x40 (64), for photo 2 it is 0x80 (128) and for photo 3
            // it is 0xC0 (192).
            int red = 0x40 * photo[i]; // the stand-in's shade of photo 71-<n>.jpg
            // Images arrive asynchronously, so the wait holds until the view has a bitmap whose
            // top-left pixel has that red value, not merely any bitmap.
            AppHarness.waitUntil(() -> view.getDrawable() instanceof BitmapDrawable
                    && Color.red(((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0)) == red);
        }
    }

    @Test
    public void itsPhotoOpensTheGalleryThatStepsThroughThePhotos() {
        ClassifiedItemDetailDesp screen = open();
        screen.findViewById(R.id.dashboard_class_IMG_desp).performClick();
        Intent gallery = shadowOf(screen).getNextStartedActivity();
        // The gallery receives only the file names, in photo order.
        assertEquals(List.of("71-1.jpg", "71-2.jpg", "71-3.jpg"), gallery.getSerializableExtra("images"));

        ClassifiedPhotoGalleryActivity photos = AppHarness.launch(ClassifiedPhotoGalleryActivity.class, gallery);
        TextView message = photos.findViewById(R.id.description_photo_TXT_msg);
        // The message view is hidden once a photo has loaded; waiting again after the two next
        // taps makes sure the third photo is in before the button is checked.
        AppHarness.waitUntil(() -> message.getVisibility() == View.GONE);
        Button next = photos.findViewById(R.id.description_photo_BTN_next);
        next.performClick();
        next.performClick();
        AppHarness.waitUntil(() -> message.getVisibility() == View.GONE);
        // At the last of the three photos, the next button's background is the disabled icon.
        assertEquals(R.drawable.btn_icon_next_pic_disable, shadowOf(next.getBackground()).getCreatedFromResId());
    }

    @Test
    public void anUnknownClassifiedSaysItIsGone() {
        AppHarness.launch(ClassifiedItemDetailDesp.class, new Intent().putExtra("from", "item").putExtra("id", "999"));
        // The alert appears only after the failed fetch returns, so the test polls for it instead
        // of checking right after launch.
        AppHarness.waitUntil(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("This classified is no longer available.", String.valueOf(
                shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
    }
}
