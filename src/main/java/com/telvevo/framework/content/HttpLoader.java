/*
 * Loader that makes one HTTP request in the background and parses the JSON body into responseType
 * with the shared Jackson factory. The method, body and cache policy are fixed at construction.
 * The shorter constructors send a bodyless GET with cache policy 0 unless one is given.
 */
package com.telvevo.framework.content;

import android.content.Context;
import android.net.Uri;

import com.telvevo.framework.util.HttpRequester;
import com.telvevo.framework.util.JsonUtils;
import com.google.api.client.http.HttpContent;
import com.google.api.client.json.JsonObjectParser;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

public class HttpLoader<D> extends BaseLoader<D> {
	private String method = "GET";
	private HttpContent content;
	private int cachePolicy;
	private Type responseType;

	public HttpLoader(Context context, String method, String url, HttpContent content, int cachePolicy, Type responseType) {
		super(context, Uri.parse(url));
		this.method = method;
		this.content = content;
		this.cachePolicy = cachePolicy;
		this.responseType = responseType;
	}

	public HttpLoader(Context context, String url, Type responseType) {
		this(context, "GET", url, null, 0, responseType);
	}

	public HttpLoader(Context context, String url, int cachePolicy, Type responseType) {
		this(context, "GET", url, null, cachePolicy, responseType);
	}

	@SuppressWarnings("unchecked")
	protected D parseStream(InputStream stream) throws Exception {
		// Parses using the platform default charset and closes the stream. The cast to D is
		// unchecked, so a responseType that doesn't match D fails only where the result is used.
		return (D) new JsonObjectParser(JsonUtils.jsonFactory).parseAndClose(stream, Charset.defaultCharset(), responseType);
	}

	@Override
	public D loadInBackground() {
		D data = null;
		HttpRequester requester = new HttpRequester();
		try {
			// Any exception from the request or the parse is printed, and the loader then delivers
			// null.
			data = parseStream(requester.openStream(method, uri.toString(), content, cachePolicy));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

}
