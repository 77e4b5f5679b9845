/*
 * Lists only orders awaiting shipment by setting status before the first request.
 */
package com.valvanix.fr.fragment;

import com.valvanix.fr.util.ConstUtils;

/**
 * 我买到的：待发货
 */
public class MyBuyWaitSendFragment extends MyBuyAllFragment {

	public MyBuyWaitSendFragment() {
		status = String.valueOf(ConstUtils.ORDER_STATUS_WAITSEND);
	}
}
