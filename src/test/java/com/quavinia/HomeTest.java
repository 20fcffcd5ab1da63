/*
 * Robolectric tests of the home screen. Each section header opens its own list and closes the
 * others, and rows start DetailsActivity, HadethActivity or LearnActivity with extras that name
 * existing assets. Zoom changes persist across reopening, and drawer item 5 shows both about
 * texts. Activities are started by hand from the intents the taps produce, and asset reads the
 * expected text straight from the app's assets.
 */
package com.quavinia;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quavinia.utilies.MySharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDrawable;

import java.io.InputStream;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestCase {

    /**
     * HEADERS and LISTS are parallel: the header at index i toggles the list at the same index, so
     * both orders must match.
     */
    private static final int[] HEADERS = {R.id.tv_home_pray, R.id.tv_home_ablution, R.id.tv_home_azkar,
            R.id.tv_home_ahadeth, R.id.tv_home_qudusia, R.id.tv_home_ten, R.id.tv_home_sewar, R.id.tv_home_woman};
    private static final int[] LISTS = {R.id.list_pray, R.id.list_ablution, R.id.list_azkar, R.id.list_ahadeth,
            R.id.list_qudusia, R.id.list_ten, R.id.list_sewar, R.id.list_woman};

    /**
     * open is the index of the one list expected visible, or -1 for none, and each header's
     * background resource must match the same state.
     */
    private void assertOnlyOpen(int open) {
        for (int i = 0; i < LISTS.length; i++) {
            assertEquals(i == open ? View.VISIBLE : View.GONE, mainActivity.findViewById(LISTS[i]).getVisibility());
            ShadowDrawable background = shadowOf(mainActivity.findViewById(HEADERS[i]).getBackground());
            assertEquals(i == open ? R.drawable.bg_main_header_open : R.drawable.bg_main_header_close,
                    background.getCreatedFromResId());
        }
    }

    private Intent tapRow(int list, int position) {
        ListView listView = (ListView) mainActivity.findViewById(list);
        listView.performItemClick(listView.getAdapter().getView(position, null, listView), position, position);
        // Consumes the recorded intent, which is null when the tap started nothing.
        return shadowOf(mainActivity).getNextStartedActivity();
    }

    private static <T extends AppCompatActivity> T open(Class<T> activity, Intent intent) {
        // setup runs create, start, post-create, resume and visible, and idle then runs what the
        // activity posted.
        T started = Robolectric.buildActivity(activity, intent).setup().get();
        idle();
        return started;
    }

    private static String asset(String path) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path);
             Scanner scanner = new Scanner(in, "UTF-8")) {
            // The \A delimiter matches only at the input's start, so next returns the whole file;
            // trimming matches how the tests trim view text.
            return scanner.useDelimiter("\\A").next().trim();
        }
    }

    @Test
    public void openingASectionClosesTheOthers() {
        startApp();
        // Headers are opened in order, and each click must close the list opened before it.
        for (int i = 0; i < HEADERS.length; i++) {
            mainActivity.findViewById(HEADERS[i]).performClick();
            assertOnlyOpen(i);
            ListView list = (ListView) mainActivity.findViewById(LISTS[i]);
            // measure(0, 0) equals two UNSPECIFIED specs, giving the row's natural height; a list
            // at least count rows tall shows that the height helper ran.
            View row = list.getAdapter().getView(0, null, list);
            row.measure(0, 0);
            assertTrue(list.getLayoutParams().height >= list.getCount() * row.getMeasuredHeight());
        }
        // After the loop the woman section is open, so clicking its header again closes it and
        // leaves none open.
        mainActivity.findViewById(R.id.tv_home_woman).performClick();
        assertOnlyOpen(-1);
    }

    @Test
    public void aRowOpensItsTextAndZoomKeepsTheSize() throws Exception {
        startApp();
        Intent intent = tapRow(R.id.list_azkar, 1);
        assertEquals(DetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("azkar/azkar_1.txt", intent.getStringExtra("selected"));

        DetailsActivity details = open(DetailsActivity.class, intent);
        assertEquals("أذكار المساء", details.getSupportActionBar().getTitle());
        TextView text = (TextView) details.findViewById(R.id.tv_details);
        assertEquals(asset("azkar/azkar_1.txt"), text.getText().toString().trim());
        // getTextSize is in pixels, and dividing by scaledDensity gives sp, here the default 18.
        assertEquals(18, text.getTextSize() / details.getResources().getDisplayMetrics().scaledDensity, 0.01);

        // 18 + 1 + 1 - 1 = 19, checked both in the saved preference and in pixels.
        shadowOf(details).clickMenuItem(R.id.action_zoom_in);
        shadowOf(details).clickMenuItem(R.id.action_zoom_in);
        shadowOf(details).clickMenuItem(R.id.action_zoom_out);
        assertEquals(19f, new MySharedPreferences(details).getFloat("font_size"), 0);
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 19, details.getResources().getDisplayMetrics()),
                text.getTextSize(), 0.01);

        // A new activity reads the saved 19, so its text has the same pixel size.
        TextView reopened = (TextView) open(DetailsActivity.class, intent).findViewById(R.id.tv_details);
        assertEquals(text.getTextSize(), reopened.getTextSize(), 0.01);
    }

    @Test
    public void everyRowAndLinkOpensAnExistingText() throws Exception {
        startApp();
        ShadowActivity shadow = shadowOf(mainActivity);
        // The hadith lists are left out: their selected extra has no .txt, and HadethActivity adds
        // the suffixes.
        for (int list : new int[]{R.id.list_pray, R.id.list_ablution, R.id.list_azkar, R.id.list_ten,
                R.id.list_sewar, R.id.list_woman}) {
            ListView listView = (ListView) mainActivity.findViewById(list);
            for (int position = 0; position < listView.getCount(); position++) {
                Intent intent = tapRow(list, position);
                // Rows that start another activity, such as a lesson, are only tapped, not
                // checked.
                if (intent.getComponent().getClassName().equals(DetailsActivity.class.getName())) {
                    assertTrue(asset(intent.getStringExtra("selected")).length() > 0);
                    assertEquals(listView.getAdapter().getItem(position), intent.getStringExtra("title"));
                }
            }
        }
        // The two links below the lists: do3aa names a fixed asset, and nawafel takes its title
        // from a string resource.
        mainActivity.findViewById(R.id.tv_home_do3aa).performClick();
        assertEquals("do3aa.txt", shadow.getNextStartedActivity().getStringExtra("selected"));
        mainActivity.findViewById(R.id.tv_home_nawafel).performClick();
        Intent nawafel = shadow.getNextStartedActivity();
        assertEquals(mainActivity.getString(R.string.nawafel), nawafel.getStringExtra("title"));
        assertTrue(asset(nawafel.getStringExtra("selected")).length() > 0);
    }

    @Test
    public void aHadithRowShowsTheHadithAndItsExplanation() throws Exception {
        startApp();
        for (int list : new int[]{R.id.list_ahadeth, R.id.list_qudusia}) {
            // Row 1 of each list; layout_details must hold the hadith first and the explanation
            // second.
            Intent intent = tapRow(list, 1);
            assertEquals(HadethActivity.class.getName(), intent.getComponent().getClassName());

            HadethActivity hadeth = open(HadethActivity.class, intent);
            LinearLayout texts = (LinearLayout) hadeth.findViewById(R.id.layout_details);
            assertEquals(2, texts.getChildCount());
            String selected = intent.getStringExtra("selected");
            assertEquals(asset(selected + ".txt"),
                    ((TextView) texts.getChildAt(0).findViewById(R.id.tv_details)).getText().toString().trim());
            assertEquals(asset(selected + "_sharh.txt"),
                    ((TextView) texts.getChildAt(1).findViewById(R.id.tv_details)).getText().toString().trim());
        }
    }

    @Test
    public void lessonRowsOpenTheirPages() throws Exception {
        startApp();
        Intent pray = tapRow(R.id.list_pray, 3);
        Intent ablution = tapRow(R.id.list_ablution, 0);

        LearnActivity prayLesson = open(LearnActivity.class, pray);
        assertEquals(mainActivity.getString(R.string.pray_learn), prayLesson.getSupportActionBar().getTitle());
        // Row 3 of the prayer list opens a 19-page lesson, and row 0 of ablution must show 8
        // indicator children.
        assertEquals(19, ((ViewPager) prayLesson.findViewById(R.id.vpPager)).getAdapter().getCount());

        LearnActivity ablutionLesson = open(LearnActivity.class, ablution);
        assertEquals(mainActivity.getString(R.string.ablution_learn), ablutionLesson.getSupportActionBar().getTitle());
        ViewPager pager = (ViewPager) ablutionLesson.findViewById(R.id.vpPager);
        assertEquals(8, ((LinearLayout) ablutionLesson.findViewById(R.id.indicator)).getChildCount());
        // Page index 1 holds the second file, learn_ablution_2, and idle lets the pager lay it out
        // before its child is read.
        pager.setCurrentItem(1);
        idle();
        TextView page = (TextView) pager.getChildAt(1).findViewById(R.id.tv_details);
        assertEquals(asset("ablution/learn/learn_ablution_2.txt"), page.getText().toString().trim());
    }

    @Test
    public void aboutShowsBothTexts() throws Exception {
        startApp();
        // Drawer position 5 must show the about screen with both asset texts.
        openDrawerItem(5);
        assertEquals(asset("about/about_work.txt"),
                ((TextView) mainActivity.findViewById(R.id.tv_about_work)).getText().toString().trim());
        assertEquals(asset("about/about_ref.txt"),
                ((TextView) mainActivity.findViewById(R.id.tv_about_ref)).getText().toString().trim());
    }
}
