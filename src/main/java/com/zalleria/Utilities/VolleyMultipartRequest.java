/*
 * getBody builds the whole body in memory on every call: the text parts from getParams, then the
 * file parts from getByteData (which a subclass overrides), then the closing boundary. The
 * boundary is fixed when the object is made. getBodyContentType and getBody both use it, so the
 * header and the body agree. The reply is passed on unparsed, along with cache headers read from
 * it.
 */
package com.zalleria.Utilities;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A multipart/form-data POST: getParams() gives the text parts, getByteData() the file parts; the
 * listener gets the raw reply.
 */
public class VolleyMultipartRequest extends Request<NetworkResponse> {

    /**
     * Time-based and final, so one request object always uses the same boundary in its header and
     * its body.
     */
    private final String boundary = "apiclient-" + System.currentTimeMillis();
    private final Response.Listener<NetworkResponse> mListener;

    public VolleyMultipartRequest(int method, String url, Response.Listener<NetworkResponse> listener,
                                  Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.mListener = listener;
    }

    /** The file parts by part name; none by default. */
    protected Map<String, DataPart> getByteData() throws AuthFailureError {
        // Returns null rather than an empty map. getBody checks for null and then writes no file
        // parts.
        return null;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data;boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Volley's default getParams returns null, and the check skips text parts in that case.
        Map<String, String> params = getParams();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Each text part is a boundary line, a header, a blank line, the value and CRLF. A
                // null value is written as an empty part rather than skipped.
                write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"\r\n\r\n" + (entry.getValue() == null ? "" : entry.getValue()) + "\r\n");
            }
        }
        Map<String, DataPart> data = getByteData();
        if (data != null) {
            for (Map.Entry<String, DataPart> entry : data.entrySet()) {
                // File parts carry a filename and a generic binary content type. The bytes follow
                // unchanged, and a CRLF ends the part.
                write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"; filename=\"" + entry.getValue().getFileName()
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                out.write(entry.getValue().getContent(), 0, entry.getValue().getContent().length);
                write(out, "\r\n");
            }
        }
        // The closing boundary ends with "--", and it is written even when there are no parts.
        write(out, "--" + boundary + "--\r\n");
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) {
        // Encoded as UTF-8, so non-ASCII names and values become multi-byte.
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        out.write(bytes, 0, bytes.length);
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        mListener.onResponse(response);
    }
}
