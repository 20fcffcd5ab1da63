/*
 * Shows a pushed notification's payload as either scrollable text or a loaded image, then loads a
 * banner ad below it. setUp reads the launch extras under one of two key sets: when the
 * "is_foreground" marker put by FCMService is present it uses notification_type and
 * notification_content, otherwise the plain type and content keys. The resolved type then decides
 * which of the two views stays visible and gets filled.
 */
package com.quavinia;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.squareup.picasso.Picasso;

public class NotificationDetailsActivity extends Activity {
	
	ImageView mImageView;
	TextView mTextView;
	String type;
	String content;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification);
		setUp();
	}
	
	private void setUp() {
		Bundle mBundle=getIntent().getExtras();
		if(mBundle.containsKey("is_foreground")){
			type=mBundle.getString("notification_type","");
			content=mBundle.getString("notification_content","");
		}else{
			type=mBundle.getString("type");
			content=mBundle.getString("content");
			// Trimming maps a value like " text " to "text"; any other value is kept unchanged.
			if(type.trim().equals("text")){
				type="text";
			}else if(type.trim().equals("image")){
				type="image";
			}
		}
		mImageView=(ImageView)findViewById(R.id.iv_notification);
		mTextView=(TextView)findViewById(R.id.tv_notification);
		mTextView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/DroidSansArabic.otf"));
		
		// A type matching neither "text" nor "image" leaves both views visible and fills neither.
		if(type.trim().equals("text")){
			mImageView.setVisibility(View.GONE);
			mTextView.setText(content);
			mTextView.setMovementMethod(new ScrollingMovementMethod());
		}
		if(type.trim().equals("image")){
			mTextView.setVisibility(View.GONE);
			// content is handed to Picasso as the image location, and the placeholder drawable
			// shows until loading finishes.
			Picasso.with(this).load(content).placeholder(R.drawable.placeholder).into(mImageView);
		}
		// The ads SDK is initialized before the banner's request is built and loaded.
		MobileAds.initialize(this,"ca-app-pub-0000000000000000~0000000000");
		AdView mAdView=(AdView)findViewById(R.id.adView_notification_page);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}

}
