/*
 * BaseTask variant that always fetches over HTTP with a configurable method, body and cache
 * policy, whatever the URI scheme, and takes no cache policy from params. Both start methods only
 * call execute and ignore their arguments.
 */
package com.telvevo.framework.content;

import android.net.Uri;

import com.telvevo.framework.util.HttpRequester;
import com.telvevo.framework.util.Logger;
import com.google.api.client.http.HttpContent;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public abstract class HttpTask<D> extends BaseTask<D> {
	private String method = "GET";
	private HttpContent content;
	private int cachePolicy;

	public HttpTask(String method, String url, HttpContent content, int cachePolicy) {
		this.method = method;
		this.uri = Uri.parse(url);
		this.content = content;
		this.cachePolicy = cachePolicy;
	}

	public HttpTask(String url, int cachePolicy) {
		this("GET", url, null, cachePolicy);
	}

	@Override
	protected D doInBackground(Object... params) {
		if (isCancelled()) {
			return null;
		}

		// prepare still runs before the request, so subclasses can read params first.
		prepare(params);

		try {
			HttpRequester requester = new HttpRequester();
			return parseStream(requester.openStream(method, uri.toString(), content, cachePolicy));
		} catch (IOException e) {
			// IOExceptions, including the TokenExpiredException thrown on a 403, are logged and
			// the task yields null.
			Logger.error("HttpTask: " + e.toString());
		}
		return null;
	}

	public void startRequest(String action) {
		execute();
	}

	public void startUpload(File file, HashMap<String, String> params) {
		execute();
	}
}
