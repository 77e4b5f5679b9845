/*
 * Groups a User with an int catnum and a guid string. If catnum is never set it stays 0, while
 * user and guid stay null.
 */
package com.valvanix.fr.bean;

import java.io.Serializable;

public class Login implements Serializable {
	private static final long serialVersionUID = -4107938984192958845L;

	private User user;
	private int catnum;
	private String guid;

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public int getCatnum() {
		return catnum;
	}

	public void setCatnum(int catnum) {
		this.catnum = catnum;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

}
