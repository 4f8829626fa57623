package com.telvevo.android.mm.model;

import com.google.api.client.util.Key;

import java.io.Serializable;

/**
 * 用户对象. Passed between screens as a Serializable extra, so nested types must stay
 * Serializable too.
 */
public class User implements Serializable {

	private static final long serialVersionUID = 4372113861021907725L;

	@Key("id")
	public long id;

	@Key("username")
	public String username;

	/**
	 * Sent by sign-in, sign-up and token refresh only.
	 */
	@Key("token")
	public String token;

	@Key("phone_number")
	public String phoneNumber;

	/**
	 * Empty until the payment account is opened.
	 */
	@Key("payment_account_number")
	public String paymentAccountNumber;

	@Key("ebank_card_number")
	public String ebankCardNumber;

	@Key("nickname")
	public String nickname;

	@Key("email")
	public String email;

	@Key("name")
	public String name;

	@Key("id_card_number")
	public String idCardNumber;

	/** m or f */
	@Key("gender")
	public String gender;

	/** 邀请人id, 1 when nobody invited the user */
	@Key("from_id")
	public long fromId;

	@Key("from_user")
	public User fromUser;

	@Key("invite_code")
	public String inviteCode;

	@Key("risk_level")
	public int riskLevel;

	/** code 2 is a staff account */
	@Key("type")
	public PairModel type;

	@Key("images")
	public ListModel<Image> images;

	@Key("image_urls")
	public String imageUrls;

	public void setImageUrls(String imageUrls) {
		this.imageUrls = imageUrls;
	}
}
