/*
 * Edits and reads the query part of a URL as plain text, with no percent-decoding; setQueryParam
 * and removeQueryParam find a key only directly after '?' or '&'.
 */
package com.telvevo.android.mm.util;

import java.util.HashMap;
import java.util.Map;

public class UrlUtils {

	private static String extractQuery(String url) {
		String query = null;
		url = url.trim();
		// The query is the text between the first '?' and any second '?'; a URL with no '?' yields
		// null.
		String[] parts = url.split("[?]");

		if (url.length() > 1 && parts.length > 1 && parts[1] != null) {
			query = parts[1];
		}
		return query;
	}

	public static Map<String, String> parseQueryParams(String url) {
		Map<String, String> queryMap = new HashMap<String, String>();
		String query = extractQuery(url);
		if (query != null) {
			String[] parts = query.split("[&]");
			for (String part : parts) {
				// E.g. "x=1&y&x=3" gives x=3 and y="": a later duplicate overwrites an earlier
				// one, and "a=b=c" keeps only b.
				String[] buf = part.split("[=]");
				if (buf.length > 1) {
					queryMap.put(buf[0], buf[1]);
				}
				else if(!"".equals(buf[0])){
					queryMap.put(buf[0], "");
				}
			}
		}
		return queryMap;
	}
	
	/**
	 * E.g. "u?a=1&b=2" with a=9 gives "u?a=9&b=2", and "u" gives "u?a=9".
	 */
	public static String setQueryParam(String origUrl, String key, String newValue){
		String retUrl = "";
		if(origUrl.indexOf("&"+key+"=") == -1 && origUrl.indexOf("?"+key+"=") == -1){
			if(origUrl.indexOf("?") == -1){
				retUrl = origUrl + "?" + key + "=" + newValue;
			}
			else{
				retUrl = origUrl + "&" + key + "=" + newValue;
			}
		}
		else{
			int keyIdx = 0; 
			String keyStr = "";
			// A '?' match wins over an '&' one, and only the first occurrence changes.
			if(origUrl.indexOf("?"+key+"=") > -1){
				keyIdx = origUrl.indexOf("?"+key+"=");
				keyStr = "?" + key + "=";
			}
			else{
				keyIdx = origUrl.indexOf("&"+key+"=");
				keyStr = "&" + key + "=";
			}
			
			String before = origUrl.substring(0, keyIdx);
			String after = origUrl.substring(keyIdx + keyStr.length());
			
			// The old value runs to the next '&' or to the end of the string.
			if(after.indexOf("&") == -1){
				retUrl= before + keyStr + newValue;
			}
			else{
				retUrl = before + keyStr + newValue + after.substring(after.indexOf("&"));
			}
		}
		return retUrl;
	}
	
	public static String removeQueryParam(String origUrl, String key){
		String keyStr = "";
		int keyIdx = 0;
		String retUrl = "";
		if(origUrl.indexOf("&"+key+"=") == -1 && origUrl.indexOf("?"+key+"=") == -1){			
				retUrl = origUrl;
		}
		else{
			if(origUrl.indexOf("?"+key+"=") > -1){
				keyIdx = origUrl.indexOf("?"+key+"=");
				keyStr = "?" + key + "=";
			}
			else{
				keyIdx = origUrl.indexOf("&"+key+"=");
				keyStr = "&" + key + "=";
			}
			String before = origUrl.substring(0, keyIdx);
			String after = origUrl.substring(keyIdx + keyStr.length());
			// With no later parameter, the pair and its separator are dropped, e.g. "u?b=2&a=1"
			// without a gives "u?b=2".
			if(after.indexOf("&") == -1){
				retUrl = before;
			}
			else{
				// The next parameter takes the removed one's separator, so "u?a=1&b=2" without a
				// gives "u?b=2".
				retUrl = before + keyStr.charAt(0) + after.substring(after.indexOf("&") + 1);
			}
		}
		return retUrl;
	}
}
