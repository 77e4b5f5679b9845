/*
 * Adds, subtracts and multiplies doubles through BigDecimal values built from each double's
 * decimal string, so 0.1 + 0.2 gives 0.3 instead of 0.30000000000000004.
 */
package com.valvanix.fr.util;

import java.math.BigDecimal;

/**
 * 精确的加减乘运算
 */
public class Arith {

	public static double add(double v1, double v2) {
		// Double.toString keeps the short decimal form; new BigDecimal(double) would carry the
		// binary rounding error.
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.add(b2).doubleValue();
	}

	public static double sub(double v1, double v2) {
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.subtract(b2).doubleValue();
	}

	public static double mul(double v1, double v2) {
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.multiply(b2).doubleValue();
	}
}
