/*
 * Binds an array of strings to list rows, each showing one string in a TextView of the
 * list_item_home_list layout with the Arabic font. getView uses the view-holder pattern: a freshly
 * inflated row stores its looked-up TextView in its tag, so a recycled row skips the lookup and
 * the font setup and only has its text replaced.
 */
package com.quavinia.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quavinia.R;

public class HomeListDetailsAdapter extends ArrayAdapter<Object> {

	private final Activity context;
	/**
	 * The same array is given to the superclass, so the row count matches the indexes getView
	 * reads here.
	 */
	private String[] selections;

	public HomeListDetailsAdapter(Activity context, String[] comingSelections) {
		super(context, R.layout.list_item_home_list, comingSelections);
		this.context = context;
		selections = comingSelections;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderItem mViewHolderItem;

		// reuse views
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.list_item_home_list, parent,
					false);

			// configure view holder
			mViewHolderItem = new ViewHolderItem();

			mViewHolderItem.txtSelection = (TextView) convertView.findViewById(R.id.tv_home_selection);
			// The font is set only when a row is first inflated; recycled rows keep it.
			mViewHolderItem.txtSelection.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/DroidSansArabic.otf"));
			convertView.setTag(mViewHolderItem);

		} else {
			// view holder pattern
			mViewHolderItem = (ViewHolderItem) convertView.getTag();

		}
		mViewHolderItem.txtSelection.setText(selections[position]);

		return convertView;
	}

	/**
	 * Caches a row's TextView so it is found once per inflated row.
	 */
	static class ViewHolderItem {
		TextView txtSelection;

	}

}
