/*
 * Pairs a badge's int id with a code-and-message status, both read from JSON keys named like the
 * fields.
 */
package com.telvevo.android.mm.model;

import com.google.api.client.util.Key;

public class BadgeInfo {
	@Key
	public int id;
	@Key
	public PairModel status;

}
