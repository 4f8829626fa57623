/*
 * Background task that loads one resource by URI and hands it to a subclass parser. http and https
 * URIs are fetched as a GET through HttpRequester and passed to parseStream, file URIs go to
 * parseFile, and any other scheme is logged and yields null. Subclasses set uri and may hook
 * prepare, which runs first on the worker thread, and updateProgress, which receives published
 * progress.
 */
package com.telvevo.framework.content;

import android.net.Uri;
import android.os.AsyncTask;

import com.telvevo.framework.util.HttpRequester;
import com.telvevo.framework.util.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public abstract class BaseTask<D> extends AsyncTask<Object, Integer, D> {
	protected Uri uri;

	@Override
	protected void onProgressUpdate(Integer... values) {
		updateProgress(values);
	}

	@Override
	protected void onPreExecute() {

	}

	@Override
	protected D doInBackground(Object... params) {
		if (isCancelled()) {
			return null;
		}

		prepare(params);

		String scheme = uri.getScheme();

		if ("http".equals(scheme) || "https".equals(scheme)) {
			try {

				HttpRequester requester = new HttpRequester();
				// params[1] must be an Integer cache policy, so a call with fewer than two params
				// throws. An IOException is swallowed and the task yields null.
				return parseStream(requester.openStream("GET", uri.toString(), null, (Integer) params[1]));
			} catch (IOException e) {

			}
		} else if ("file".equals(scheme)) {
			return parseFile(new File(uri.getPath()));
		} else {
			Logger.error("BaseTask - Unknown scheme: " + scheme);
		}

		return null;
	}

	protected void prepare(Object... params) {

	}

	protected void updateProgress(Integer... values) {

	}

	protected abstract D parseStream(InputStream stream) throws IOException;

	protected abstract D parseFile(File file);

	@Override
	protected void onPostExecute(D data) {
		if (isCancelled()) {

		}
	}

	public Uri getUri() {
		return uri;
	}

}
