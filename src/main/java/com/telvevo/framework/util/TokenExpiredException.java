/*
 * IOException that HttpRequester throws on a 403 response, so callers that catch IOException also
 * catch it.
 */
package com.telvevo.framework.util;

import java.io.IOException;

public class TokenExpiredException extends IOException {
	private static final long serialVersionUID = -8295705074458672294L;

	public TokenExpiredException(String detailMessage) {
		super(detailMessage);
	}

}
