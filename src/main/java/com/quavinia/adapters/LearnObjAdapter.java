/*
 * Supplies a pager with one PagerFragment per LearnObj, using each object's title as the page
 * title. All three overrides index the same list, so count, titles and pages stay aligned.
 */
package com.quavinia.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.quavinia.fragments.PagerFragment;
import com.quavinia.models.LearnObj;

import java.util.List;

public class LearnObjAdapter extends FragmentPagerAdapter {

	private List<LearnObj> learnObjs;

	public LearnObjAdapter(FragmentManager fm, List<LearnObj> comingLearnObjs) {
		super(fm);
		// The list is held by reference, so later changes to it change what the pager reports.
		learnObjs = comingLearnObjs;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return learnObjs.get(position).getTitle();
	}

	@Override
	public int getCount() {
		return learnObjs.size();
	}

	@Override
	public Fragment getItem(int position) {
		return PagerFragment.newInstance(learnObjs.get(position));
	}
}
