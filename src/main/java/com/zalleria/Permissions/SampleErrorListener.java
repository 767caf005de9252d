/*
 * Logs each Dexter permission-request error under the "Dexter" tag and does nothing else, so the
 * failed request gets no further handling here.
 */
package com.zalleria.Permissions;

import android.util.Log;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

/**
 * Sample implementation of an {@link PermissionRequestErrorListener}.
 */
public class SampleErrorListener implements PermissionRequestErrorListener {

  @Override
  public void onError(DexterError error) {
    Log.e("Dexter", "There was an error: " + error.toString());
  }
}
