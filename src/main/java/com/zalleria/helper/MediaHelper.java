package com.zalleria.helper;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class MediaHelper
{

    /**
     * Resolves a MediaStore image URI to the file path in its DATA column, or returns null when
     * the query finds no row.
     */
    public static File convertImageUriToFile( Uri imageUri, Activity activity )  {
        Cursor cursor = null;

        try {

            /*********** Which columns values want to get *******/
            String[] proj =
                    {
                            MediaStore.Images.Media.DATA,
                            MediaStore.Images.Media._ID,
                            MediaStore.Images.ImageColumns.ORIENTATION
                    };

            cursor = activity.getContentResolver().query(
                    imageUri,         //  Get data for specific image URI
                    proj,             //  Which columns to return
                    null,             //  WHERE clause; which rows to return (all rows)
                    null,             //  WHERE clause selection arguments (none)
                    null              //  Order-by clause (default order)

            );

            //  Get Query Data

            int columnIndexData = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // getColumnIndexOrThrow throws IllegalArgumentException if the provider lacks a
            // requested column, rather than returning -1.
            int columnNumber=cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.ORIENTATION);

            if (!cursor.moveToFirst()) {
                return null;
            }

            cursor.getString(columnNumber);

            // Only the first row is used, even if the URI matches several.
            File file=new File(cursor.getString(columnIndexData));

            return file;

        } //  End of Try

        finally {

            // The finally block runs on every path, including the early null return.
            if (cursor != null)
            {
                cursor.close();
            }

        }

    }
}
