/*
 * Lets the user switch the "auto_azkar" preference that ScreenReceiver checks before posting its
 * notification. The switch's listener writes each change straight to MySharedPreferences.
 */
package com.quavinia.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.quavinia.R;
import com.quavinia.utilies.MySharedPreferences;

public class AutoAzkarFragment extends Fragment{
	
	Switch mSASwitch;
	View rootView;
	MySharedPreferences mMySharedPreferences;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView=inflater.inflate(R.layout.fragment_auto_azkar, container, false);
		setUp();
		return rootView;
	}
	
	private void setUp(){
		mMySharedPreferences=new MySharedPreferences(getActivity());
		mSASwitch=(Switch)rootView.findViewById(R.id.s_auto_azkar);
		// The listener is attached before the saved state is restored, so if the stored value
		// differs from the switch's default, the restore fires it and writes the same value back.
		mSASwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				mMySharedPreferences.addData("auto_azkar", isChecked);
				
			}
		});
		mSASwitch.setChecked(mMySharedPreferences.getBoolean("auto_azkar"));
	}

}
