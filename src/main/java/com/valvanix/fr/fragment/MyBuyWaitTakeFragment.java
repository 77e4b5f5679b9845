/*
 * Reuses the all-orders list of bought items, restricted to orders in the wait-take status.
 */
package com.valvanix.fr.fragment;

import com.valvanix.fr.util.ConstUtils;

/**
 * 我买到的：待收货
 */
public class MyBuyWaitTakeFragment extends MyBuyAllFragment {

	public MyBuyWaitTakeFragment() {
		status = String.valueOf(ConstUtils.ORDER_STATUS_WAITTAKE);
	}
}
