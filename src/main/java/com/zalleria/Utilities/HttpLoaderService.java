package com.zalleria.Utilities;

/**
 * Base for the parsers that look at the reply after the request: the body lands in
 * httpResponseMessage (empty on failure), errMsg is "" on success or the failure's message, then
 * handleHttpResponse() runs on this thread.
 */
public abstract class HttpLoaderService extends HttpLoader {

	protected StringBuffer httpResponseMessage = new StringBuffer();

	protected String errMsg = "";

	public HttpLoaderService(String url) {
		super(url);
	}

	@Override
	public final void parse(String response, String error) {
		httpResponseMessage.append(response);
		errMsg = error;
		handleHttpResponse();
	}

	public void handleHttpResponse() {
	}
}
