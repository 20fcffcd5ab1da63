/*
 * Hosts the main screen: a toolbar, a navigation drawer and a container_body area whose fragment
 * is swapped as drawer items are chosen. onCreate subscribes to the "allDevices" messaging topic
 * and registers this activity as the drawer listener. It then runs setUp to show the home fragment
 * and bind the rating panel, seeds first-run preferences and starts LockService. Pressing back
 * shows the rating panel until the user exits with its checkbox ticked, a choice kept under
 * "appear_rating_message". Other drawer positions open a dialog that toggles the "auto_azkar"
 * preference or a share chooser.
 */
package com.quavinia;

import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.quavinia.fragments.AboutFragment;
import com.quavinia.fragments.AutoAzkarFragment;
import com.quavinia.fragments.FragmentDrawer;
import com.quavinia.fragments.HomeFragment;
import com.quavinia.fragments.PrayTimesFragment;
import com.quavinia.fragments.SebhaFragment;
import com.quavinia.fragments.WallPapersFragment;
import com.quavinia.utilies.MySharedPreferences;
import com.quavinia.utilies.Utility;

import java.lang.reflect.Field;

public class MainActivity extends AppCompatActivity implements FragmentDrawer.FragmentDrawerListener {

    Toolbar mToolbar ;

    private FragmentDrawer drawerFragment;
    FragmentManager mFragmentManager ;
    AboutFragment mAboutFragment;
    AutoAzkarFragment mAutoAzkarFragment;
    WallPapersFragment mWallPapersFragment;
    SebhaFragment mSebhaFragment;
    HomeFragment mHomeFragment;
    PrayTimesFragment mPrayTimesFragment;

    /**
     * layoutContent is disabled while the rating panel in layoutParentRating is shown over it.
     */
    LinearLayout layoutContent,layoutRating;
    RelativeLayout layoutParentRating;
    CheckBox cbNoRating;
    MySharedPreferences mMySharedPreferences;

    Button btnExit,btnRate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Subscribes this install to the Firebase Cloud Messaging topic "allDevices" on every
        // create.
        FirebaseMessaging.getInstance().subscribeToTopic("allDevices");

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        // The drawer fragment is declared in the layout, so it is looked up by id rather than
        // created.
        drawerFragment = (FragmentDrawer)getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), mToolbar);
        drawerFragment.setDrawerListener(this);

        // setUp creates mMySharedPreferences, so the first-run check below must come after this
        // call.
        setUp();
        // On the first launch both flags are written, so automatic azkar start enabled. Later
        // launches find "not_first_time" true and leave the user's auto_azkar choice alone.
        if (!mMySharedPreferences.getBoolean("not_first_time")){
            mMySharedPreferences.addData("not_first_time",true);
            mMySharedPreferences.addData("auto_azkar",true);
        }

        // LockService is started on every onCreate, not only on the first launch.
        startService(new Intent(this,LockService.class));
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean exit = false;
        // While "appear_rating_message" is false, back shows the rating panel, disables the main
        // content and returns false without calling super, so the default back action does not
        // start. Once the flag is true, back and every other key go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(!mMySharedPreferences.getBoolean("appear_rating_message")) {
                layoutParentRating.setVisibility(View.VISIBLE);
                Utility.disableEnableControls(false, layoutContent);
            }
            else{
                exit=super.onKeyDown(keyCode, event);
            }
        }else {
            exit=super.onKeyDown(keyCode, event);
        }
        return exit;

    }
    private void setUp(){

        //change text style of toolbar
        try {
            // The private title field is read by reflection; if it is missing or not accessible,
            // the exceptions are ignored and the title keeps its default font.
            Field f = mToolbar.getClass().getDeclaredField("mTitleTextView");
            f.setAccessible(true);
            TextView tvTitle = (TextView) f.get(mToolbar);
            Typeface customFont= Typeface.createFromAsset(this.getAssets(), "fonts/DroidSansArabic.otf");
            tvTitle.setTypeface(customFont);
        } catch (NoSuchFieldException e) {

        } catch (IllegalAccessException e) {

        }

        // Indexed by drawer position in onDrawerItemSelected, so it must hold at least 7 entries.
        titles= getResources().getStringArray(R.array.nav_drawer_labels);
        // Starts on label 0, matching the HomeFragment committed just below as the first screen.
        getSupportActionBar().setTitle(titles[0]);
        // This is the framework FragmentManager, not the support one used for the drawer; every
        // container_body swap and the permission forwarding go through it.
        mFragmentManager= getFragmentManager();
        FragmentTransaction mFragmentTransaction= mFragmentManager.beginTransaction();
        mHomeFragment= new HomeFragment();
        mFragmentTransaction.replace(R.id.container_body,mHomeFragment);
        mFragmentTransaction.commit();

        // Created here rather than in onCreate, so onCreate's first-run check and onKeyDown both
        // rely on setUp having run.
        mMySharedPreferences=new MySharedPreferences(this);

        layoutContent= (LinearLayout) findViewById(R.id.layout_content);
        layoutParentRating= (RelativeLayout) findViewById(R.id.layout_parent_rating);

        layoutRating= (LinearLayout) findViewById(R.id.layout_rating);
        cbNoRating= (CheckBox) findViewById(R.id.cb_no_rating);
        btnExit= (Button) findViewById(R.id.btn_exit);
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checkbox is saved only on this exit path. Ticked means later back presses
                // skip the panel; unticked means it shows again.
                mMySharedPreferences.addData("appear_rating_message",cbNoRating.isChecked());
                MainActivity.this.finish();
            }
        });
        btnRate= (Button) findViewById(R.id.btn_rate);
        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rating also finishes the activity but leaves "appear_rating_message" unchanged,
                // so the panel appears again on the next back press of a later session.
                rate();
                MainActivity.this.finish();
            }
        });
    }

    private void rate(){
        // Tries the store app's market: scheme first; if no activity handles it, the
        // ActivityNotFoundException branch opens the web store page for the same package.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store screen out of the history stack, and NEW_DOCUMENT with
        // MULTIPLE_TASK opens it as a separate task.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }
    /**
     * Filled in setUp; null until then.
     */
    String[] titles= null;

    @Override
    public void onDrawerItemSelected(View view, int position) {


        // Positions 3 and 4 open a dialog and a share chooser rather than a new screen, so the
        // title is left as it was.
        if(position !=3 && position != 4) {
            getSupportActionBar().setTitle(titles[position]);
        }

        // Each screen position creates a fresh fragment and replaces whatever is in
        // container_body: 0 home, 1 sebha, 2 wallpapers, 5 about, 6 pray times.
        if(position==0){
            FragmentTransaction mFragmentTransaction= mFragmentManager.beginTransaction();
            mHomeFragment= new HomeFragment();
            mFragmentTransaction.replace(R.id.container_body,mHomeFragment);
            mFragmentTransaction.commit();

        }
        if(position==1){
            FragmentTransaction mFragmentTransaction= mFragmentManager.beginTransaction();
            mSebhaFragment= new SebhaFragment();
            mFragmentTransaction.replace(R.id.container_body,mSebhaFragment);
            mFragmentTransaction.commit();

        }
        if(position==2){
            FragmentTransaction mFragmentTransaction= mFragmentManager.beginTransaction();
            mWallPapersFragment= new WallPapersFragment();
            mFragmentTransaction.replace(R.id.container_body,mWallPapersFragment);
            mFragmentTransaction.commit();

        }

        if(position==3){
            appearAutoAzkarDialog();
        }
        if(position==4){
            // Sends a fixed text link through ACTION_SEND inside a chooser titled by the
            // share_app_link string.
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT,
                    "https://play.google.com/store/apps/details?id=com.quavinia");
            shareIntent.setType("text/plain");
            startActivity(Intent.createChooser(shareIntent,
                    getResources().getText(R.string.share_app_link)));

        }
        if(position==5){
            FragmentTransaction mFragmentTransaction= mFragmentManager.beginTransaction();
            mAboutFragment= new AboutFragment();
            mFragmentTransaction.replace(R.id.container_body,mAboutFragment);
            mFragmentTransaction.commit();

        }
        if(position==6){
            FragmentTransaction mFragmentTransaction= mFragmentManager.beginTransaction();
            mPrayTimesFragment= new PrayTimesFragment();
            mFragmentTransaction.replace(R.id.container_body,mPrayTimesFragment);
            mFragmentTransaction.commit();

        }

    }

    /**
     * Utility.requestOnePermission asks through this activity, so the answer is handed on to the
     * screen shown in container_body.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to whichever fragment currently sits in container_body.
        mFragmentManager.findFragmentById(R.id.container_body).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Builds an untitled dialog with a transparent background whose question text depends on the
     * current "auto_azkar" value, with one text for true and another for false.
     */
    private void appearAutoAzkarDialog(){

        final Dialog dialogAutoAzkar= new Dialog(this);
        dialogAutoAzkar.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogAutoAzkar.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so back or an outside tap does not close it; only the two buttons
        // dismiss it.
        dialogAutoAzkar.setCancelable(false);
        dialogAutoAzkar.setContentView(R.layout.dialog_auto_azkar);
        TextView tvMessage= (TextView) dialogAutoAzkar.findViewById(R.id.tv_dialog_message);
        String message;
        if(mMySharedPreferences.getBoolean("auto_azkar")){
            message="هل تريد إيقاف الأذكار التلقائية ؟";
        }else{
            message="هل تريد تشغيل الأذكار التلقائية ؟";
        }
        tvMessage.setText(message);
        tvMessage.setTypeface(Typeface.createFromAsset(MainActivity.this.getAssets(), "fonts/DroidSansArabic.otf"));

        Button btnCancel= (Button) dialogAutoAzkar.findViewById(R.id.btn_cancel_dialog);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogAutoAzkar.dismiss();
            }
        });
        btnCancel.setTypeface(Typeface.createFromAsset(MainActivity.this.getAssets(), "fonts/DroidSansArabic.otf"));

        Button btnConfirm= (Button) dialogAutoAzkar.findViewById(R.id.btn_confirm_dialog);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm flips the stored flag (for example, true becomes false), while cancel
                // leaves it unchanged.
                if (mMySharedPreferences.getBoolean("auto_azkar")) {
                    mMySharedPreferences.addData("auto_azkar",false);
                }else{
                    mMySharedPreferences.addData("auto_azkar",true);
                }
                dialogAutoAzkar.dismiss();

            }
        });
        btnConfirm.setTypeface(Typeface.createFromAsset(MainActivity.this.getAssets(), "fonts/DroidSansArabic.otf"));

        dialogAutoAzkar.show();
    }
}
