/*
 * Lists only orders awaiting payment by setting status before the first request.
 */
package com.valvanix.fr.fragment;

import com.valvanix.fr.util.ConstUtils;

/**
 * 我买到的：待付款
 */
public class MyBuyWaitPayFragment extends MyBuyAllFragment {

	public MyBuyWaitPayFragment() {
		status = String.valueOf(ConstUtils.ORDER_STATUS_WAITPAY);
	}
}
