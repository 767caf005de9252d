/*
 * Writes the multipart body by hand: a boundary line with part headers, the file's raw bytes, then
 * the closing boundary. The reply is read only after the request body is closed. Any failure
 * propagates as an exception once the finally block has closed every stream and disconnected.
 */
package com.zalleria.DashBoardClassified.Activities;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/** Posts one image file as multipart/form-data under the given file name; returns the reply. */
public class UploadImage {

    public String postClassified(String url, File file, String fileName) throws Exception {
        // The boundary includes the current time so that it is unlikely to occur inside the image
        // bytes; a match would end the part early.
        String boundary = "----zalleria" + System.currentTimeMillis();
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        con.setDoOutput(true);
        con.setConnectTimeout(30000);
        con.setReadTimeout(30000);
        con.setRequestMethod("POST");
        con.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        DataOutputStream out = null;
        InputStream in = null;
        BufferedReader reader = null;
        try {
            out = new DataOutputStream(con.getOutputStream());
            // fileName goes into the header as is, so it must not contain a double quote or line
            // break; the part is always labelled image/jpeg, whatever the file holds.
            out.writeBytes("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                    + fileName + "\"\r\nContent-Type: image/jpeg\r\n\r\n");
            in = new FileInputStream(file);
            byte[] buf = new byte[8192];
            // Copies in 8192-byte chunks until read returns -1 at end of file.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            // Closing out finishes the request body; getInputStream then waits for the reply.
            in.close();
            out.writeBytes("\r\n--" + boundary + "--\r\n");
            out.close();
            reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
            StringBuilder body = new StringBuilder();
            // Each line gets a newline appended, so a two-line reply "a", "b" returns "a\nb\n"
            // even if the last line had none.
            for (String line; (line = reader.readLine()) != null; ) {
                body.append(line).append('\n');
            }
            reader.close();
            return body.toString();
        } finally {
            // These close again after the normal path; the helper skips nulls and ignores errors,
            // so a second close does no harm.
            closeQuietly(in);
            closeQuietly(out);
            closeQuietly(reader);
            con.disconnect();
        }
    }

    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Exception ignored) {
        }
    }
}
