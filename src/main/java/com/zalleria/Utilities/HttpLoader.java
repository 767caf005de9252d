package com.zalleria.Utilities;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Base for the parsers that read a whole reply at once. start() GETs the URL (after post(), POSTs
 * its query as a form body) on this thread and hands the body (read as UTF-8) to parse(body, "");
 * on any failure parse("", message) runs instead, so the error is never null and "" means the
 * body arrived.
 */
public abstract class HttpLoader extends Thread {

	private final String url;
	private boolean post;

	public HttpLoader(String url) {
		this.url = url;
	}

	/** Sends the URL's query as a form body by POST instead, for a request that carries a password. */
	public HttpLoader post() {
		post = true;
		return this;
	}

	@Override
	public void run() {
		String body = "";
		String error = "";
		try {
			// For a GET, BaseHttpLoader makes the connection (30 s to connect) and notes failures in
			// Utils.SERVER_ERROR.
			body = readAll(post ? postQuery() : new BaseHttpLoader(url) {
			}.getInputStream());
		} catch (Exception e) {
			error = e.getMessage() == null ? e.toString() : e.getMessage();
		}
		parse(body, error);
	}

	public abstract void parse(String response, String error);

	private InputStream postQuery() throws IOException {
		int query = url.indexOf('?');
		HttpURLConnection conn = (HttpURLConnection) new URL(url.substring(0, query)).openConnection();
		conn.setConnectTimeout(30000);
		conn.setReadTimeout(30000);
		postForm(conn, url.substring(query + 1));
		return conn.getInputStream();
	}

	/** POSTs the form (name=value pairs, already URL-encoded) on the connection, its timeouts set. */
	public static void postForm(HttpURLConnection conn, String form) throws IOException {
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = conn.getOutputStream();
		out.write(form.getBytes("UTF-8"));
		out.close();
	}

	private static String readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1; ) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
