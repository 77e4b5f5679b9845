/*
 * Serializable user profile. LoginActivity parses the UserGet reply straight into it with Gson, so
 * the field names must match that reply's keys.
 */
package com.valvanix.fr.bean;

import java.io.Serializable;

public class User implements Serializable {
	private String UserName;
	private String Img;
	private String GroupName;
	private String Sex;
	private String Birthday;
	private String Mobile;
	private String BirthdayModify;

	public String getUserName() {
		return UserName;
	}

	public String getImg() {
		return Img;
	}

	public String getGroupName() {
		return GroupName;
	}

	public String getSex() {
		return Sex;
	}

	public String getBirthday() {
		return Birthday;
	}

	public String getMobile() {
		return Mobile;
	}

	public String getBirthdayModify() {
		return BirthdayModify;
	}
}
