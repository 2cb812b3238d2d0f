/*
 * Serves a FragmentPagerAdapter from a list kept by reference: getItem returns the entry at the
 * page index and getCount the list size, so an index outside the list throws from List.get.
 */
package com.melrerel.bestgunsounds;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages over the fragments that GunSoundsActivity.initialiseViewPager lists, in that order, so
 * page i is tab i.
 */
public class PagerAdapter extends FragmentPagerAdapter {

	private final List<Fragment> fragments;

	public PagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return this.fragments.get(position);
	}

	@Override
	public int getCount() {
		return this.fragments.size();
	}
}
