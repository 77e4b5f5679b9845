/*
 * Holds an order status string with the list of products in that order.
 */
package com.valvanix.fr.bean;

import java.util.List;

public class SaleOrderBean {
	private String Status;
	private List<ProductBean> ProList;

	public String getStatus() {
		return Status;
	}

	public List<ProductBean> getProList() {
		return ProList;
	}
}
