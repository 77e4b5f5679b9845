/*
 * Gives a ViewPager its pages from the fragment list passed in. Page i is fragments.get(i), and
 * the page count is the list size. The superclass is written fully qualified because this class
 * has the same simple name.
 */
package com.valvanix.fr.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

/**
 * ViewPager 的 Fragment 适配器
 */
public class FragmentPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
	private ArrayList<Fragment> fragments;

	public FragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
