package com.zalleria.Utilities;

import android.content.Context;

/** Shrinks a camera photo into the app's cache: the served id.zelory compressor, under the name the app imports. */
public class Compressor extends id.zelory.compressor.Compressor {

    public Compressor(Context context) {
        super(context);
    }
}
