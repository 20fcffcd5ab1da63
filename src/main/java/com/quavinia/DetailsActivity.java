/*
 * Reads the title and asset path from the launching intent, sets up the toolbar with a back arrow,
 * and adds one text fragment per asset into layout_details through the overridable addTexts. The
 * font size comes from the font_size preference, or from the details_text_size resource when none
 * is saved. The zoom items change it by one sp, save it and apply it to every TextView in the
 * layout.
 */
package com.quavinia;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.quavinia.fragments.PagerFragment;
import com.quavinia.models.LearnObj;
import com.quavinia.utilies.MySharedPreferences;
import com.quavinia.utilies.Utility;

/**
 * Shows the asset text named by the "selected" extra under the "title" extra, with the zoom menu
 * of LearnActivity. Each text is a PagerFragment in layout_details.
 */
public class DetailsActivity extends AppCompatActivity {
    Toolbar mToolbar;
    LinearLayout layoutDetails;
    String title = "";
    String selected = "";
    MySharedPreferences mMySharedPreferences;
    float fontSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);

        Bundle extras = getIntent().getExtras();
        // Without extras both fields stay empty strings, so the toolbar shows an empty title.
        if (extras != null) {
            title = extras.getString("title");
            selected = extras.getString("selected");
        }
        setUp();
    }

    private void setUp() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        layoutDetails = (LinearLayout) findViewById(R.id.layout_details);
        addTexts();

        mMySharedPreferences = new MySharedPreferences(this);
        fontSize = mMySharedPreferences.getFloat("font_size");
        // An unset key reads as 0, so 0 means no size has been saved yet.
        if (fontSize == 0) {
            fontSize = getResources().getInteger(R.integer.details_text_size);
        }
    }

    void addTexts() {
        addText(new LearnObj(selected, title, 0));
    }

    /**
     * Each call commits a separate add, and the fragments appear in layout_details in call order.
     */
    void addText(LearnObj learnObj) {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.layout_details, PagerFragment.newInstance(learnObj)).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_details_activity, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_zoom_in:
                // Example: 18 sp, zoomed in twice and out once, gives 19. Nothing bounds the size,
                // and a saved 0 reads as unset on the next start, which falls back to the default.
                fontSize += 1;
                break;
            case R.id.action_zoom_out:
                fontSize -= 1;
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        // Saved before it is applied, so a reopened screen starts at the same size.
        mMySharedPreferences.addData("font_size", fontSize);
        Utility.changeSize(layoutDetails, fontSize);
        return true;
    }
}
