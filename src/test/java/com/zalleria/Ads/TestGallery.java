package com.zalleria.Ads;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** The device's photo gallery in tests: MediaStore's images (authority "media"), PNG files of the sizes asked for. */
public class TestGallery extends ContentProvider {

    /**
     * The list holds the files in the order they were added; position plus one is the photo's id,
     * both in its Uri and in path(n).
     */
    private static final List<File> IMAGES = new ArrayList<>();

    /** Empties the gallery and puts it in place of MediaStore. */
    public static void install() {
        IMAGES.clear();
        // Registering under "media" replaces the provider that MediaStore Uris resolve to for the
        // rest of the test.
        Robolectric.setupContentProvider(TestGallery.class, "media");
    }

    /** Adds a photo of that size; returns its content Uri. */
    public static Uri add(int width, int height) throws IOException {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery");
        dir.mkdirs();
        // The nanoTime in the name keeps files from separate calls and tests from overwriting each
        // other in the shared cache folder.
        File file = new File(dir, "photo" + System.nanoTime() + ".png");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The red channel is 40 times the number of photos already added, modulo 256, so photos
        // differ: the first is red 0, the second 40, the third 80.
        bitmap.eraseColor(Color.rgb(40 * IMAGES.size() % 256, 120, 200));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        IMAGES.add(file);
        // The size is read after the add, so the first photo gets id 1, the second id 2, and so
        // on.
        Uri uri = Uri.parse("content://media/external/images/media/" + IMAGES.size());
        return uri;
    }

    /** The file path of the n-th photo added (from 1). */
    public static String path(int n) {
        return IMAGES.get(n - 1).getAbsolutePath();
    }

    /** MediaStore's getBitmap decoding the gallery's file (Robolectric's own answers a fixed 100 x 100). */
    @Implements(MediaStore.Images.Media.class)
    public static class ShadowMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // Reads the photo through the resolver, so the decode goes through openFile below and
            // returns the stored pixels at their real size.
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // When no projection is given, the cursor offers the _id and _data columns.
        String[] columns = projection != null ? projection : new String[] {"_id", "_data"};
        MatrixCursor cursor = new MatrixCursor(columns);
        for (int i = 1; i <= IMAGES.size(); i++) {
            // The collection Uri, whose last segment is "media", lists every photo. An item Uri
            // such as .../media/2 lists only photo 2, and an unknown id gives an empty cursor.
            if (uri.getLastPathSegment().equals("media") || uri.getLastPathSegment().equals(String.valueOf(i))) {
                Object[] row = new Object[columns.length];
                for (int c = 0; c < columns.length; c++) {
                    // The _data column gets the file path, and every other requested column gets
                    // the numeric id.
                    row[c] = columns[c].equals("_data") ? path(i) : (Object) i;
                }
                cursor.addRow(row);
            }
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The last segment must be a number between 1 and the photo count. Otherwise parseInt
        // throws NumberFormatException, or the list lookup throws IndexOutOfBoundsException.
        return ParcelFileDescriptor.open(IMAGES.get(Integer.parseInt(uri.getLastPathSegment()) - 1),
                ParcelFileDescriptor.MODE_READ_ONLY);
    }

    /** Asked for an image, it gives none: the platform's image decoder then reads the photo as a stream, which Robolectric decodes. */
    @Override
    public android.content.res.AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, android.os.Bundle opts)
            throws FileNotFoundException {
        // Refusing typed image descriptors makes callers fall back to openFile's plain stream;
        // requests for other types go to the default behaviour.
        if (mimeTypeFilter.startsWith("image/")) {
            throw new FileNotFoundException("stream only");
        }
        return super.openTypedAssetFile(uri, mimeTypeFilter, opts);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // Every Uri reports PNG, because add only ever writes PNG files.
        return "image/png";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The gallery is read-only for the app: insert creates nothing, and delete and update
        // change no rows.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
