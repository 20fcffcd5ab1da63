/*
 * Displays a swipeable series of lesson pages chosen by the "learn_objs" intent extra, with the
 * toolbar title taken from "title". setUp builds the LearnObj list for the chosen series and hands
 * it to a LearnObjAdapter in a ViewPager with a cube transition and a circle page indicator. It
 * then applies a saved text size. The options menu grows or shrinks that size by one, saves it
 * under "font_size" in MySharedPreferences and reapplies it to the pager, so the size carries
 * across visits. A swipe hint image hides itself after two seconds or when tapped.
 */
package com.quavinia;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ToxicBakery.viewpager.transforms.CubeOutTransformer;
import com.quavinia.adapters.LearnObjAdapter;
import com.quavinia.models.LearnObj;
import com.quavinia.utilies.MySharedPreferences;
import com.quavinia.utilies.Utility;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class LearnActivity  extends AppCompatActivity {
    /**
     * Filled by one of the make...List methods before the adapter is created. If "learn_objs"
     * names neither series, it stays empty and the pager has no pages.
     */
    private List<LearnObj> learnObjs= new ArrayList<>();
    ViewPager viewPager;
    ImageView ivSwipe;
    CircleIndicator indicator;
    LearnObjAdapter mLearnObjAdapter;
    Toolbar mToolbar;
    Typeface customFont;
    /**
     * These empty defaults remain when the intent has no extras, and in that case setUp builds no
     * pages.
     */
    String title="";
    String selected="";
    LinearLayout layoutParent;
    public static final String KEY = "position";

    MySharedPreferences mMySharedPreferences;
    /**
     * Text size for the pager pages, read from preferences in setUp and changed by the zoom menu
     * items.
     */
    float fontSize;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            title= extras.getString("title");
            selected = extras.getString("learn_objs");
        }
        // setUp reads title and selected, so it must run after the extras are read.
        setUp();

    }
    private void setUp(){

        customFont= Typeface.createFromAsset(this.getAssets(), "fonts/DroidSansArabic.otf");

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Reaches into the Toolbar's private title view by reflection to give it the Arabic font.
        // If the field is absent or inaccessible, the exceptions are swallowed and the default
        // font stays.
        try {
            Field f = mToolbar.getClass().getDeclaredField("mTitleTextView");
            f.setAccessible(true);
            TextView tvTitle = (TextView) f.get(mToolbar);
            tvTitle.setTypeface(customFont);
        } catch (NoSuchFieldException e) {

        } catch (IllegalAccessException e) {

        }
        ivSwipe = (ImageView) findViewById(R.id.iv_swipe);
        // The hint disappears after 2000 ms without any user action; a tap on it hides it sooner.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ivSwipe.setVisibility(View.GONE);
            }
        }, 2000);
        ivSwipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivSwipe.setVisibility(View.GONE);
            }
        });


        layoutParent= (LinearLayout) findViewById(R.id.layout_parent);

        // Only "learn_pray" (19 pages) and "learn_ablution" (8 pages) produce content; any other
        // value leaves the list empty.
        if(selected.equals("learn_pray")){
            makeLearnPrayList();
        }
        if(selected.equals("learn_ablution")){
            makeLearnAblutionList();
        }

        viewPager= (ViewPager) findViewById(R.id.vpPager);
        // The adapter receives the list after it is filled, so its page count matches the chosen
        // series.
        mLearnObjAdapter=new LearnObjAdapter(getSupportFragmentManager(), learnObjs);
        viewPager.setAdapter(mLearnObjAdapter);
        viewPager.setPageTransformer(true, new CubeOutTransformer());
        indicator = (CircleIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(viewPager);
        mMySharedPreferences = new MySharedPreferences(this);
        fontSize=mMySharedPreferences.getFloat("font_size");
        // A stored 0 is taken to mean no size was saved, so the details_text_size integer resource
        // is used instead; for example, a first visit falls back to that resource.
        if(fontSize==0){
            fontSize= getResources().getInteger(R.integer.details_text_size);
        }
        // Applies the size once at start; the zoom handlers call Utility.changeSize again after
        // every change.
        Utility.changeSize(viewPager,fontSize);

    }

    /**
     * Builds the prayer series, where each LearnObj pairs a text asset path, a section title
     * string and a drawable id. Pages 3, 12, 15 and 19 pass 0 in place of a drawable. Consecutive
     * pages share a title, for example pages 1 to 3 all use pray_learn_title_1 and pages 7 to 12
     * use pray_learn_title_4.
     */
    void makeLearnPrayList() {
        learnObjs.add(new LearnObj("pray/learn/learn_pray_1.txt", getResources().getString(R.string.pray_learn_title_1), R.drawable.learn_pray_1));
        learnObjs.add(new LearnObj("pray/learn/learn_pray_2.txt", getResources().getString(R.string.pray_learn_title_1), R.drawable.learn_pray_2));
        learnObjs.add(new LearnObj("pray/learn/learn_pray_3.txt", getResources().getString(R.string.pray_learn_title_1), 0));
        learnObjs.add(new LearnObj("pray/learn/learn_pray_4.txt", getResources().getString(R.string.pray_learn_title_2), R.drawable.learn_pray_4));
        learnObjs.add(new LearnObj("pray/learn/learn_pray_5.txt", getResources().getString(R.string.pray_learn_title_3), R.drawable.learn_pray_5));
        learnObjs.add(new LearnObj("pray/learn/learn_pray_6.txt", getResources().getString(R.string.pray_learn_title_3), R.drawable.learn_pray_6));
        learnObjs.add(new LearnObj("pray/learn/learn_pray_7.txt", getResources().getString(R.string.pray_learn_title_4), R.drawable.learn_pray_7));
        learnObjs.add(new LearnObj("pray/learn/learn_pray_8.txt", getResources().getString(R.string.pray_learn_title_4), R.drawable.learn_pray_7));
        learnObjs.add(new LearnObj("pray/learn/learn_pray_9.txt", getResources().getString(R.string.pray_learn_title_4), R.drawable.learn_pray_9));
        learnObjs.add(new LearnObj("pray/learn/learn_pray_10.txt", getResources().getString(R.string.pray_learn_title_4), R.drawable.learn_pray_10));
        learnObjs.add(new LearnObj("pray/learn/learn_pray_11.txt", getResources().getString(R.string.pray_learn_title_4), R.drawable.learn_pray_11));
        learnObjs.add(new LearnObj("pray/learn/learn_pray_12.txt", getResources().getString(R.string.pray_learn_title_4), 0));
        learnObjs.add(new LearnObj("pray/learn/learn_pray_13.txt", getResources().getString(R.string.pray_learn_title_5), R.drawable.learn_pray_13));
        learnObjs.add(new LearnObj("pray/learn/learn_pray_14.txt", getResources().getString(R.string.pray_learn_title_5), R.drawable.learn_pray_14));
        learnObjs.add(new LearnObj("pray/learn/learn_pray_15.txt", getResources().getString(R.string.pray_learn_title_6), 0));
        learnObjs.add(new LearnObj("pray/learn/learn_pray_16.txt", getResources().getString(R.string.pray_learn_title_7), R.drawable.learn_pray_16));
        learnObjs.add(new LearnObj("pray/learn/learn_pray_17.txt", getResources().getString(R.string.pray_learn_title_7), R.drawable.learn_pray_17));
        learnObjs.add(new LearnObj("pray/learn/learn_pray_18.txt", getResources().getString(R.string.pray_learn_title_7), R.drawable.learn_pray_18));
        learnObjs.add(new LearnObj("pray/learn/learn_pray_19.txt", getResources().getString(R.string.pray_learn_title_7), 0));
    }
    /**
     * Builds the ablution series of eight pages, each with its own title string, text asset and
     * drawable.
     */
    void makeLearnAblutionList() {
        learnObjs.add(new LearnObj("ablution/learn/learn_ablution_1.txt", getResources().getString(R.string.ablution_learn_title_1), R.drawable.learn_ablution_1));
        learnObjs.add(new LearnObj("ablution/learn/learn_ablution_2.txt", getResources().getString(R.string.ablution_learn_title_2), R.drawable.learn_ablution_2));
        learnObjs.add(new LearnObj("ablution/learn/learn_ablution_3.txt", getResources().getString(R.string.ablution_learn_title_3), R.drawable.learn_ablution_3));
        learnObjs.add(new LearnObj("ablution/learn/learn_ablution_4.txt", getResources().getString(R.string.ablution_learn_title_4), R.drawable.learn_ablution_4));
        learnObjs.add(new LearnObj("ablution/learn/learn_ablution_5.txt", getResources().getString(R.string.ablution_learn_title_5), R.drawable.learn_ablution_5));
        learnObjs.add(new LearnObj("ablution/learn/learn_ablution_6.txt", getResources().getString(R.string.ablution_learn_title_6), R.drawable.learn_ablution_6));
        learnObjs.add(new LearnObj("ablution/learn/learn_ablution_7.txt", getResources().getString(R.string.ablution_learn_title_7), R.drawable.learn_ablution_7));
        learnObjs.add(new LearnObj("ablution/learn/learn_ablution_8.txt", getResources().getString(R.string.ablution_learn_title_8), R.drawable.learn_ablution_8));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_details_activity, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each zoom step changes the size by exactly 1, saves it, then reapplies it; for example,
        // a saved 18 becomes 19 after one zoom-in and is still 19 on the next visit.
        int id = item.getItemId();
        switch (id){
            case R.id.action_zoom_in:
                fontSize+=1;
                mMySharedPreferences.addData("font_size",fontSize);
                Utility.changeSize(viewPager,fontSize);
                break;
            case R.id.action_zoom_out:
                fontSize-=1;
                mMySharedPreferences.addData("font_size",fontSize);
                Utility.changeSize(viewPager,fontSize);
                break;
        }
        // Returns true for every item, matched or not, so the menu event counts as handled here;
        // back navigation comes from the toolbar's navigation listener instead.
        return true;
    }
}
