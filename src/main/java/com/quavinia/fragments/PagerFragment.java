/*
 * Displays one LearnObj as a page: its title wrapped in red guillemets, an HTML body read from the
 * asset it names, and an optional image. newInstance stores the object in the arguments bundle,
 * onCreate reads it back and loads the font, and onCreateView builds the views from both. The
 * body's text size comes from the "font_size" preference, falling back to a resource default.
 */
package com.quavinia.fragments;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavinia.R;
import com.quavinia.models.LearnObj;
import com.quavinia.utilies.MySharedPreferences;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PagerFragment extends Fragment {

	private LearnObj mLearnObj = null;
	TextView tvTitle;
	TextView tvDetails;
	ImageView ivDetails;
	View rootView;
	Typeface mTypeface;
	MySharedPreferences mMySharedPreferences;
	float fontSize;

	/**
	 * The object goes into the arguments as a Serializable, so it is restored along with them when
	 * the system recreates the fragment.
	 */
	public static PagerFragment newInstance(LearnObj learnObj) {
		PagerFragment f = new PagerFragment();
		Bundle b = new Bundle();
		b.putSerializable("position", learnObj);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mLearnObj = (LearnObj) getArguments().getSerializable("position");
		// One typeface per fragment is created here and reused by both text views in onCreateView.
		mTypeface=Typeface.createFromAsset(getActivity().getAssets(), "fonts/DroidSansArabic.otf");
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_pager, container, false);
		tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
		tvDetails = (TextView) rootView.findViewById(R.id.tv_details);
		ivDetails = (ImageView) rootView.findViewById(R.id.iv_details);
		
		tvTitle.setTypeface(mTypeface);
		tvDetails.setTypeface(mTypeface);

		// With no object in the arguments the views keep their layout defaults.
		if (mLearnObj != null) {
			tvTitle.setText(mLearnObj.getTitle());
			tvTitle.setText(Html.fromHtml("<font color=\"red\">«</font> "+mLearnObj.getTitle()+"<font color=\"red\">»</font>"));
			tvDetails.setText(Html.fromHtml(readFile(mLearnObj.getFileName())));
			// An image value of 0 means no drawable, so the image view is removed from the layout
			// instead.
			if(mLearnObj.getImage()!=0){
				ivDetails.setImageResource(mLearnObj.getImage());
			}else{
				ivDetails.setVisibility(View.GONE);
			}
				
		}
		mMySharedPreferences=new MySharedPreferences(getActivity());
		fontSize=mMySharedPreferences.getFloat("font_size");
		// A stored size of 0 counts as unset; if details_text_size were 18, the body would then be
		// shown at 18sp.
		if(fontSize==0)
			fontSize=getResources().getInteger(R.integer.details_text_size);
		tvDetails.setTextSize(TypedValue.COMPLEX_UNIT_SP,fontSize);
		return rootView;
	}

	/**
	 * Reads the named asset byte by byte and decodes it with the platform default charset; on an
	 * IOException it prints the trace and returns what was read so far.
	 */
	private String readFile(String fileName) {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		AssetManager am = getActivity().getAssets();
		try {
			InputStream is = am.open(fileName);
			int i = is.read();
			while (i != -1) {
				byteArrayOutputStream.write(i);
				i = is.read();
			}
			is.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		return byteArrayOutputStream.toString();
	}
}
