/*
 * Orders beans by sort letter ascending. A "#" bean comes after every other bean, and two "#"
 * beans compare equal.
 */
package com.valvanix.fr.util;

import com.valvanix.fr.bean.ModelidBean;

import java.util.Comparator;

/**
 * 按拼音首字母排序，"#" 排在最后
 */
public class PinyinComparator implements Comparator<ModelidBean> {

	@Override
	public int compare(ModelidBean o1, ModelidBean o2) {
		if (o1.getSortLetters().equals("#") && !o2.getSortLetters().equals("#")) {
			return 1;
		} else if (!o1.getSortLetters().equals("#") && o2.getSortLetters().equals("#")) {
			return -1;
		} else {
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}
}
