/*
 * Extends the paginated card list with home page extras: advertisements and featured entries as
 * lists of Featured, a list of notifications, and a Version object.
 */
package com.telvevo.android.mm.model;

import com.google.api.client.util.Key;

public class HomeListModel extends ListModel<Card> {

	private static final long serialVersionUID = 6117627780364855549L;

	@Key("advertisements")
	public ListModel<Featured> advertisements;

	@Key("featured")
	public ListModel<Featured> featureds;

	@Key("notifications")
	public ListModel<Notification> notifications;

	@Key("version")
	public Version version;
}
