/*
 * HTTP helpers built on the Google HTTP client and HttpURLConnection. openStream and
 * downloadToFile share sendRequest, which sets an accept-encoding header, an App-Scheme header,
 * JWT authorization from a process-wide token when asked, fixed timeouts and a closing connection.
 * It returns the body stream on success and turns a 403 into TokenExpiredException.
 * uploadMultipart writes a multipart POST body by hand.
 */
package com.telvevo.framework.util;

import android.text.TextUtils;

import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpContent;
import com.google.api.client.http.HttpRequest;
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

public class HttpRequester {

	private static final HttpTransport transport = new NetHttpTransport();
	/**
	 * Static, so one token applies to requests from every instance. setAuthToken stores it with
	 * the JWT scheme prefix, or clears it to empty.
	 */
	private static String authHeader = "";

	public static void setAuthToken(String authToken) {
		if (TextUtils.isEmpty(authToken)) {
			authHeader = "";
		} else {
			authHeader = "JWT " + authToken;
		}
	}

	public InputStream openStream(String method, String url, HttpContent content, int cachePolicy) throws IOException {
		return sendRequest(method, url, content, cachePolicy, true);
	}

	private InputStream sendRequest(String method, String url, HttpContent content, int cachePolicy, boolean auth)
			throws IOException {
		HttpRequest request = transport.createRequestFactory().buildRequest(method, new GenericUrl(url), content);

		Logger.debug("  Request URL: " + url);
		Logger.info("  Request Method: " + request.getRequestMethod());

		request.getHeaders().setAcceptEncoding("gzip,deflate");
		if (auth) {
			request.getHeaders().setAuthorization(authHeader);
		}
		request.getHeaders().set("App-Scheme", "mm");

		// Only policy 3 changes the request: it asks caches to answer without the network and
		// accepts responses up to 28 days stale.
		switch (cachePolicy) {
		case 3:
			Logger.error("CACHE_POLICY_DONT_LOAD");
			request.getHeaders().setCacheControl("only-if-cached,max-stale=2419200");
			break;
		default:
			break;
		}

		request.getHeaders().set("Connection", "close");

		// Timeouts are in milliseconds: 3 seconds to connect and 10 seconds per read.
		request.setConnectTimeout(3000);
		request.setReadTimeout(10000);

		HttpResponse response = request.execute();

		Logger.info("  Status Code: " + response.getStatusCode());

		InputStream stream = null;
		if (response.isSuccessStatusCode()) {
			stream = response.getContent();
			if ("deflate".equals(response.getContentEncoding())) {
				// HTTP deflate is zlib data: a zlib header, then the deflated body.
				stream = new InflaterInputStream(stream, new Inflater());
			}
		} else if (response.getStatusCode() == 403) {
			throw new TokenExpiredException("token expire.");
		}
		return stream;
	}

	public boolean downloadToFile(String url, File file) throws IOException {
		boolean result = false;

		// Sent without the Authorization header. A null stream means no file is written and false
		// is returned.
		InputStream is = sendRequest("GET", url, null, 0, false);
		if (is != null) {
			// Both streams are closed, also when a read or write fails.
			try (InputStream in = is; OutputStream os = new FileOutputStream(file)) {
				int bytesReadCount = 0;
				int start = 0;
				byte[] buffer = new byte[8192];
				// Reads at offset 0 with the full buffer length on each pass and writes exactly
				// the bytes read.
				while ((bytesReadCount = is.read(buffer, start, buffer.length)) != -1) {
					os.write(buffer, start, bytesReadCount);
				}
			}
			result = true;
		}
		return result;
	}

	public boolean uploadMultipart(String requestUrl, Map<String, String> map, List<File> fileList) {

		// The boundary is built from the current time between fixed text, so calls made in
		// different milliseconds get different boundaries.
		String BOUNDARY = "SwA" + Long.toString(System.currentTimeMillis()) + "SwA";

		boolean isSuccess = false;

		try {

			URL url = new URL(requestUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("POST");
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Charsert", "UTF-8");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);

			// 连接
			conn.connect();

			OutputStream os = conn.getOutputStream();

			// Each field is written as a boundary line, a Content-Disposition header, a blank line
			// and the value, all with CRLF line ends. getBytes uses the platform default charset.
			for (String key : map.keySet()) {
				os.write(new StringBuffer("--").append(BOUNDARY).append("\r\n").toString().getBytes());
				os.write(("Content-Disposition: form-data; name=\"" + key + "\"\r\n").getBytes());
				os.write(("\r\n" + map.get(key) + "\r\n").getBytes());
			}

			for (File f : fileList) {
				os.write(new StringBuffer("--").append(BOUNDARY).append("\r\n").toString().getBytes());
				// Every file part takes its filename from the map entry "key" and its type from
				// the entry "Content-Type". Those entries are therefore also sent above as plain
				// fields.
				os.write(("Content-Disposition: form-data; name=\"file\"; filename=\"" + map.get("key") + "\"\r\n").getBytes());
				os.write(("Content-Type: " + map.get("Content-Type") + "\r\n").getBytes());
				os.write("\r\n".getBytes());
				InputStream is = new FileInputStream(f);
				com.telvevo.android.mm.util.Logger.debug("file.exists()=" + f.exists());
				byte[] buffer = new byte[1024];
				int len = 0;
				while ((len = is.read(buffer)) != -1) {
					os.write(buffer, 0, len);
				}
				is.close();
				os.write("\r\n".getBytes());
			}
			// The closing boundary ends with two extra dashes. The response code is read only
			// after the body is flushed and closed.
			os.write(new StringBuffer("--").append(BOUNDARY).append("--").append("\r\n").toString().getBytes());
			os.flush();
			os.close();
			int statusCode = conn.getResponseCode();
			com.telvevo.android.mm.util.Logger.debug("requestUrl:" + requestUrl);
			com.telvevo.android.mm.util.Logger.debug("statusCode:" + statusCode);
			com.telvevo.android.mm.util.Logger.debug("ResponseMessage:" + conn.getResponseMessage());

			// Any 2xx or 3xx status counts as success, while exceptions are printed and give
			// false.
			if (statusCode >= 200 && statusCode < 400) {
				isSuccess = true;
			} else {
				isSuccess = false;
			}

			conn.disconnect();

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (ProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return isSuccess;
	}
}
