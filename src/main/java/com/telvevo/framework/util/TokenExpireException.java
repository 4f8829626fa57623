/*
 * IOException subtype that HttpUtils.execute throws when a response has status 403.
 */
package com.telvevo.framework.util;

import java.io.IOException;

public class TokenExpireException extends IOException {
	private static final long serialVersionUID = -8295705074458672294L;

	public TokenExpireException(String msg) {
		super(msg);
	}
}
