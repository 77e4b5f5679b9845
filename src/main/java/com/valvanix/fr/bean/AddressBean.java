/*
 * Serializable holder for one delivery address with string fields. IsDefault is the only field
 * with a setter, and it is stored as a string, not a boolean.
 */
package com.valvanix.fr.bean;

import java.io.Serializable;

public class AddressBean implements Serializable {
	private String ID;
	private String NickName;
	private String Mobile;
	private String Province;
	private String City;
	private String Address;
	private String IsDefault;

	public String getID() {
		return ID;
	}

	public String getNickName() {
		return NickName;
	}

	public String getMobile() {
		return Mobile;
	}

	public String getProvince() {
		return Province;
	}

	public String getCity() {
		return City;
	}

	public String getAddress() {
		return Address;
	}

	public String getIsDefault() {
		return IsDefault;
	}

	public void setIsDefault(String isDefault) {
		IsDefault = isDefault;
	}
}
