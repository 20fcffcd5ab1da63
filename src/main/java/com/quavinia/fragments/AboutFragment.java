/*
 * Fills the About screen from two asset text files rendered as HTML. onCreateView inflates the
 * layout first, because setUp applies the Arabic font across rootView through Utility.changeFont
 * and then looks up the two text views in it. readFile pulls each file from the activity's assets.
 */
package com.quavinia.fragments;

import android.app.Fragment;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavinia.R;
import com.quavinia.utilies.Utility;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AboutFragment extends Fragment{
	
	TextView tvWork;
	TextView tvRef;
	View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_about, container, false);
		
		setUp();
		return rootView;
	}
	private void setUp(){
		
		// The font is applied to the whole inflated layout before the two texts are set.
		Utility.changeFont(rootView, Typeface.createFromAsset(getActivity().getAssets(), "fonts/DroidSansArabic.otf"));
		
		tvWork=(TextView)rootView.findViewById(R.id.tv_about_work);
		tvWork.setText(Html.fromHtml(readFile("about/about_work.txt")));
		tvRef=(TextView)rootView.findViewById(R.id.tv_about_ref);
		tvRef.setText(Html.fromHtml(readFile("about/about_ref.txt")));
	}
	/**
	 * Copies the asset byte by byte into memory and decodes it with the platform default charset.
	 * On an IOException the trace is printed and whatever was read so far, possibly an empty
	 * string, is returned.
	 */
	private String readFile(String fileName){
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		AssetManager am=getActivity().getAssets();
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
