/*
 * Serves a fixed list of RecordFragment pages to a pager. A null list counts as zero pages.
 */
package com.obrario.newsdk.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obrario.newsdk.fragment.RecordFragment;

import java.util.List;

public class GamePagerAdapter extends FragmentPagerAdapter {

	private List<RecordFragment> fragments;

	public GamePagerAdapter(FragmentManager fm, List<RecordFragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return this.fragments == null ? 0 : this.fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		// Returns the listed instance itself; position must be below getCount.
		return this.fragments.get(position);
	}

}
