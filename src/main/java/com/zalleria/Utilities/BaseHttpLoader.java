/*
 * Base for loaders that read one fixed URL. The constructor parses the URL once. getInputStream
 * opens an HTTP connection with 30-second connect and read timeouts and returns the response body
 * stream. On any I/O failure it stores a user-facing message in Utils.SERVER_ERROR and rethrows
 * the error wrapped in a RuntimeException. Callers catch that exception and show the stored
 * message.
 */
package com.zalleria.Utilities;

import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.URL;

public abstract class BaseHttpLoader {
  final URL feedUrl;

  protected BaseHttpLoader(String feedUrlString) {
    try {
      feedUrl = new URL(feedUrlString);
    } catch (MalformedURLException e) {
      // A malformed URL fails at construction as an unchecked exception.
      throw new RuntimeException(e);
    }
  }
  protected InputStream getInputStream() {
    try {

      HttpURLConnection urlConnection = (HttpURLConnection) feedUrl
          .openConnection();
      // Connecting and each read are bounded (30 s).
      urlConnection.setConnectTimeout(30000);
      urlConnection.setReadTimeout(30000);

      urlConnection.connect();
            Log.e("feed url", feedUrl+"");

      // For error statuses this call throws instead of returning a stream, for example
      // FileNotFoundException on 404. The caller owns the returned stream and must close it.
      return urlConnection.getInputStream();
    } catch (SocketException se) {
      Utils.SERVER_ERROR ="Unable to connect to the Internet.";
      Log.e("", "Utils.SERVER_ERROR "+Utils.SERVER_ERROR);
      throw new RuntimeException(se);
    } catch (FileNotFoundException e) {
      Utils.SERVER_ERROR = "The server isn't responding. Please try again later. If this continues, please email us at support@company.example. Thank you for your patience!";
      Log.e("", "Utils.SERVER_ERROR "+Utils.SERVER_ERROR);
      throw new RuntimeException(e);
    } catch (IOException e) {
      Utils.SERVER_ERROR = "The server isn't responding. Please try again later. If this continues, please email us at support@company.example. Thank you for your patience!";
      Log.e("", "Utils.SERVER_ERROR "+Utils.SERVER_ERROR);
      throw new RuntimeException(e);
    }


  }
}
