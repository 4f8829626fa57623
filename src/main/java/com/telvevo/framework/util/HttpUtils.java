/*
 * Runs the app's HTTP calls: execute builds a google-http-client request on the shared
 * NetHttpTransport, adds gzip/deflate Accept-Encoding, the App-Scheme header and, unless disabled,
 * the static JWT Authorization value, then returns the body stream or null. download copies an
 * unauthenticated GET into a file. uploadToOss writes a multipart/form-data POST by hand over
 * HttpURLConnection.
 */
package com.telvevo.framework.util;

import android.text.TextUtils;

import com.telvevo.android.mm.util.LogUtil;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpContent;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestFactory;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.javanet.NetHttpTransport;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

public class HttpUtils {
	private static final HttpTransport HTTP_TRANSPORT = new NetHttpTransport();

	/**
	 * Static, so one value serves every instance and thread; it stays empty until
	 * setAuthorizationCode sets it.
	 */
	private static String AUTH_HEADER_VALUE = "";
	
	public static void setAuthorizationCode(String authCode){
		// A null or empty code clears the value; otherwise a token abc is stored as JWT abc.
		if(TextUtils.isEmpty(authCode)){
			AUTH_HEADER_VALUE = "";
		}else{
			AUTH_HEADER_VALUE = "JWT " + authCode;
		}
	}

	public InputStream execute(String requestMethod, String url, HttpContent content, int cachePolicy)
			throws IOException {
		// This public path always attaches the stored Authorization value; only download skips it.
		return execute(requestMethod, url, content, cachePolicy, true);
	}

	private InputStream execute(String requestMethod, String url, HttpContent content, int cachePolicy, boolean auth)
			throws IOException {
		final HttpRequestFactory requestFactory = HTTP_TRANSPORT.createRequestFactory();
		final HttpRequest request = requestFactory.buildRequest(requestMethod, new GenericUrl(url), content);

		LogUtils.logd("  Request URL: " + url);
		LogUtils.logi("  Request Method: " + request.getRequestMethod());

		request.getHeaders().setAcceptEncoding("gzip,deflate");
		if(auth){
			request.getHeaders().setAuthorization(AUTH_HEADER_VALUE);
		}
		request.getHeaders().set("App-Scheme", "mm");
		// Only policy 3 changes the request, asking for a cached copy up to 2419200 seconds (28
		// days) stale; any other value, such as download's 0, adds no Cache-Control.
		switch (cachePolicy) {
		case 3:
			// serve only from cache, never hit the network
			LogUtils.loge("CACHE_POLICY_DONT_LOAD");
			request.getHeaders().setCacheControl("only-if-cached,max-stale=2419200");
			break;
		}
		request.getHeaders().set("Connection", "close");
		// Failing to connect within 3 s or to read within 10 s ends in an IOException from
		// execute.
		request.setConnectTimeout(3 * 1000);
		request.setReadTimeout(10 * 1000);

		final HttpResponse response = request.execute();
		LogUtils.logi("  Status Code: " + response.getStatusCode());

		InputStream inputStream = null;
		// Statuses that are neither success nor 403 yield null, so callers must check for null
		// before reading.
		if (response.isSuccessStatusCode()) {
			inputStream = response.getContent();
			if ("deflate".equals(response.getContentEncoding())) {
				// HTTP deflate is zlib data: a zlib header, then the deflated body.
				inputStream = new InflaterInputStream(inputStream, new Inflater());
			}
		} else if (response.getStatusCode() == 403) {
			// Because this is an IOException, callers that catch IOException in general also catch
			// it.
			throw new TokenExpireException("token expire.");
		}

		return inputStream;
	}

	public boolean download(String url, File file) throws IOException {
		boolean result = false;

		// A 403 still throws here, while other failures return null and so make the method return
		// false.
		final InputStream is = execute("GET", url, null, 0, false);

		if (is != null) {
			// Both streams are closed, also when a read or write fails.
			try (InputStream in = is; OutputStream os = new FileOutputStream(file)) {
				int n;
				final byte[] buffer = new byte[8192];
				while ((n = is.read(buffer, 0, 8192)) != -1) {
					os.write(buffer, 0, n);
				}
			}

			// Set only after the whole body has been copied; a failed read or write throws
			// instead.
			result = true;
		}

		return result;
	}

	public boolean uploadToOss(String url, Map<String, String> params, List<File> files) {
		boolean ret = false;
		final String delimiter = "--";
		// The boundary wraps the current millisecond time, e.g. SwA123SwA, so each part opens with
		// --SwA123SwA.
		final String boundary = "SwA" + Long.toString(System.currentTimeMillis()) + "SwA";

		try {
			final URL connectUrl = new URL(url);

			final HttpURLConnection con = (HttpURLConnection) connectUrl.openConnection();
			con.setRequestMethod("POST");

			con.setDoInput(true);
			con.setDoOutput(true);

			con.setRequestProperty("Connection", "Keep-Alive");
			con.setRequestProperty("Charsert", "UTF-8");
			con.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			con.connect();

			final OutputStream os = con.getOutputStream();
			// Each entry becomes one part: the delimiter line, a Content-Disposition with its
			// name, a blank line, then the value.
			for (String key : params.keySet()) {
				os.write((delimiter + boundary + "\r\n").getBytes());
				os.write(("Content-Disposition: form-data; name=\"" + key + "\"\r\n").getBytes());
				os.write(("\r\n" + params.get(key) + "\r\n").getBytes());
			}

			for (File file : files) {
				os.write((delimiter + boundary + "\r\n").getBytes());
				// Each file part is named file and takes its filename and Content-Type from the
				// params entries key and Content-Type, which the loop above also sends as plain
				// fields.
				os.write(("Content-Disposition: form-data; name=\"file\"; filename=\"" + params.get("key") + "\""
						+ "\r\n").getBytes());
				os.write(("Content-Type: " + params.get("Content-Type") + "\r\n").getBytes());
				os.write("\r\n".getBytes());

				final InputStream is = new FileInputStream(file);
				LogUtil.d("file.exists()=" + file.exists());
				int len;
				byte[] buffer = new byte[1024];
				while ((len = is.read(buffer)) != -1) {
					os.write(buffer, 0, len);
				}
				is.close();

				os.write("\r\n".getBytes());
			}

			os.write((delimiter + boundary + delimiter + "\r\n").getBytes());
			os.flush();
			os.close();
			int statusCode = con.getResponseCode();

			LogUtil.d("requestUrl:" + url);
			LogUtil.d("statusCode:" + statusCode);
			LogUtil.d("ResponseMessage:" + con.getResponseMessage());

			// Any 2xx or 3xx status counts as success.
			if (statusCode >= 200 && statusCode < 400) {
				ret = true;
			}

			con.disconnect();

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (ProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ret;
	}
}
