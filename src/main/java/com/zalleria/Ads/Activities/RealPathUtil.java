/*
 * Turns a content Uri into a file-system path by reading the MediaStore DATA column, with one
 * method per platform range named by its suffix; none of them chooses between the others. The
 * API19 method handles document Uris by splitting the document id at its colon and looking up the
 * second part as an image row id in external media, and returns the Uri's own path for other Uris.
 * The other two query the given Uri directly, one through a CursorLoader and one through the
 * content resolver.
 */
package com.zalleria.Ads.Activities;

import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;

public class RealPathUtil {
    public static String getRealPathFromURI_API19(Context context, Uri uri){
        // Stays empty when the id does not split into two parts or no image row matches, so those
        // cases return "" rather than null.
        String filePath = "";
        Log.e("uri",uri.getPath());

        String wholeID;

        // Check if the Uri is a document Uri
        if (DocumentsContract.isDocumentUri(context, uri)) {
            wholeID = DocumentsContract.getDocumentId(uri);
            Log.e("wholeID",wholeID);

            // Split at colon, use second item in the array
            String[] splits = wholeID.split(":");
            // For example, an id "image:42" splits into "image" and "42", and 42 is used as the
            // row id; an id that does not split into exactly two parts skips the query.
            if (splits.length == 2) {
                String id = splits[1];
                String[] column = { MediaStore.Images.Media.DATA };

                // where id is equal to
                String sel = MediaStore.Images.Media._ID + "=?";

                // The query always targets external images, whatever the document type, so only
                // image documents can resolve to a path.
                Cursor cursor = context.getContentResolver().
                        query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                column, sel, new String[]{ id }, null);

                int columnIndex = cursor.getColumnIndex(column[0]);

                if (cursor.moveToFirst()) {
                    filePath = cursor.getString(columnIndex);
                }
                cursor.close();
            }
        } else {
            // Non-document Uris return their path component unchanged.
            filePath = uri.getPath();
        }
        return filePath;
    }

    public static String getRealPathFromURI_API11to18(Context context, Uri contentUri) {
        String[] proj = { MediaStore.Images.Media.DATA };
        String result = null;

        CursorLoader cursorLoader = new CursorLoader(
                context,
                contentUri, proj, null, null, null);
        // loadInBackground is called directly here, so the query runs on the calling thread and
        // the result may be null.
        Cursor cursor = cursorLoader.loadInBackground();

        if(cursor != null){
            int column_index =
                    cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            if (cursor.moveToFirst()) {
                result = cursor.getString(column_index);
            }
            cursor.close();
        }
        return result;
    }

    public static String getRealPathFromURI_BelowAPI11(Context context, Uri contentUri){
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
        // getColumnIndexOrThrow throws IllegalArgumentException if the provider's cursor has no
        // DATA column.
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String path = cursor.getString(column_index);
        cursor.close();
        return path;
    }
}
