package com.zalleria.Utilities;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Base for the parsers that read a whole reply at once. start() GETs the URL on this thread and
 * hands the body (read as UTF-8) to parse(body, ""); on any failure parse("", message) runs
 * instead, so the error is never null and "" means the body arrived.
 */
public abstract class HttpLoader extends Thread {

	private final String url;

	public HttpLoader(String url) {
		this.url = url;
	}

	@Override
	public void run() {
		String body = "";
		String error = "";
		try {
			// BaseHttpLoader makes the connection (30 s to connect) and notes failures in
			// Utils.SERVER_ERROR.
			body = readAll(new BaseHttpLoader(url) {
			}.getInputStream());
		} catch (Exception e) {
			error = e.getMessage() == null ? e.toString() : e.getMessage();
		}
		parse(body, error);
	}

	public abstract void parse(String response, String error);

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
