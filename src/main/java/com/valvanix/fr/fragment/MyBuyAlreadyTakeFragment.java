/*
 * Lists only received orders by setting status before the first request.
 */
package com.valvanix.fr.fragment;

import com.valvanix.fr.util.ConstUtils;

/**
 * 我买到的：已收货
 */
public class MyBuyAlreadyTakeFragment extends MyBuyAllFragment {

	public MyBuyAlreadyTakeFragment() {
		status = String.valueOf(ConstUtils.ORDER_STATUS_ALREADYTAKE);
	}
}
