/*
 * Robolectric tests that drive the main activity through helpers inherited from AppTestCase and
 * check what each navigation drawer position does. For each position they check which fragment
 * shows, what the action bar title becomes, which intents or dialogs appear, and which preference
 * flags change. Titles are always compared with the nav_drawer_labels string array, so each drawer
 * position must stay aligned with its label index. Some tests call startApp a second time within
 * the same test to check that stored flags carry over to a later start.
 */
package com.quavinia;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quavinia.fragments.AboutFragment;
import com.sun.net.httpserver.HttpServer;
import com.quavinia.fragments.HomeFragment;
import com.quavinia.fragments.PrayTimesFragment;
import com.quavinia.fragments.SebhaFragment;
import com.quavinia.fragments.WallPapersFragment;
import com.quavinia.utilies.MySharedPreferences;

import aladhan.HijriDateServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestCase {

    /**
     * Reads the labels from resources on every call; entry i is expected to be the title shown for
     * drawer position i.
     */
    private String[] labels() {
        return RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.nav_drawer_labels);
    }

    /**
     * A new MySharedPreferences is built for each read, so every check sees what the app stored
     * rather than a copy held by the test.
     */
    private MySharedPreferences preferences() {
        return new MySharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void startShowsHomeUnderTheFirstTitleAndStartsTheAutoAzkarService() {
        startApp();

        assertEquals(labels()[0], mainActivity.getSupportActionBar().getTitle());
        assertTrue(shownFragment() instanceof HomeFragment);
        // A first start sets not_first_time and turns auto_azkar on;
        // laterStartsKeepTheAutoAzkarChoice covers a start where the flag is already set.
        assertTrue(preferences().getBoolean("not_first_time"));
        assertTrue(preferences().getBoolean("auto_azkar"));
        // getNextStartedService takes the first recorded service start off the application's list,
        // so LockService must be the first service the app starts.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LockService.class.getName(), service.getComponent().getClassName());
        // The topic subscription is checked through log output: any message under the
        // FirebaseMessaging tag that ends in allDevices counts, and |= keeps the flag true once
        // one matches.
        boolean subscribed = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseMessaging")) {
            subscribed |= item.msg.endsWith("allDevices");
        }
        assertTrue(subscribed);
    }

    @Test
    public void laterStartsKeepTheAutoAzkarChoice() {
        // Marking the app as already started makes startApp skip the first-run defaults, so the
        // stored false must survive the start.
        preferences().addData("not_first_time", true);
        preferences().addData("auto_azkar", false);

        startApp();

        assertFalse(preferences().getBoolean("auto_azkar"));
    }

    @Test
    public void drawerOpensEachScreenUnderItsTitle() throws Exception {
        // Port 0 lets the system choose a free port. The aladhan.url property is then pointed at
        // that port before the prayer-times screen opens, so the app's date request reaches this
        // server.
        HttpServer hijriDateServer = HijriDateServer.start(0);
        System.setProperty("aladhan.url", "http://127.0.0.1:" + hijriDateServer.getAddress().getPort());
        startApp();
        // Indexed by drawer position. Positions 3 and 4 are null because they open a dialog and a
        // share chooser instead of a fragment, as the tests below show.
        Class<?>[] screens = {HomeFragment.class, SebhaFragment.class, WallPapersFragment.class, null, null,
                AboutFragment.class, PrayTimesFragment.class};
        // The order visits every fragment position. It ends on 6, the prayer-times screen, which
        // starts the hijri date request.
        for (int position : new int[]{1, 2, 5, 0, 6}) {
            openDrawerItem(position);
            assertEquals(screens[position], shownFragment().getClass());
            assertEquals(labels()[position], mainActivity.getSupportActionBar().getTitle());
        }
        // Waiting for the day text to fill means the date request has ended before the server is
        // stopped.
        final TextView hijriDay = (TextView) mainActivity.findViewById(R.id.tv_day);
        idleUntil(() -> hijriDay.length() > 0);
        hijriDateServer.stop(0);
    }

    @Test
    public void autoAzkarDialogFollowsAndFlipsTheSetting() {
        startApp();
        // Opening position 5 first lets the test check that the dialog at position 3 leaves the
        // previous title, labels[5], in place.
        openDrawerItem(5);
        openDrawerItem(3);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The message depends on the current setting: auto_azkar is true after the first start, so
        // the dialog offers to turn the feature off.
        assertEquals("هل تريد إيقاف الأذكار التلقائية ؟",
                ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString());
        assertEquals(labels()[5], mainActivity.getSupportActionBar().getTitle());

        // Cancel closes the dialog and keeps the flag. Confirm flips it, and the next dialog's
        // message follows the new value.
        dialog.findViewById(R.id.btn_cancel_dialog).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(preferences().getBoolean("auto_azkar"));

        openDrawerItem(3);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_dialog).performClick();
        assertFalse(preferences().getBoolean("auto_azkar"));

        openDrawerItem(3);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("هل تريد تشغيل الأذكار التلقائية ؟",
                ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString());
        dialog.findViewById(R.id.btn_confirm_dialog).performClick();
        assertTrue(preferences().getBoolean("auto_azkar"));
    }

    @Test
    public void shareOffersTheStoreLinkAndKeepsTheTitle() {
        startApp();
        openDrawerItem(4);

        // Position 4 starts a chooser that wraps an ACTION_SEND intent carrying the store link. No
        // fragment changes, so the title stays at labels[0].
        Intent chooser = shadowOf(mainActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.quavinia",
                share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(labels()[0], mainActivity.getSupportActionBar().getTitle());
    }

    @Test
    public void backShowsTheRatingPanelAndExitKeepsTheCheckbox() {
        startApp();
        // The rating panel starts hidden, and the first back press shows it instead of closing the
        // activity.
        View panel = mainActivity.findViewById(R.id.layout_parent_rating);
        assertEquals(View.GONE, panel.getVisibility());

        mainActivity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.VISIBLE, panel.getVisibility());
        // While the panel is visible, the home prayer button and the toolbar are disabled.
        assertFalse(mainActivity.findViewById(R.id.tv_home_pray).isEnabled());
        assertFalse(mainActivity.findViewById(R.id.toolbar).isEnabled());

        ((CheckBox) mainActivity.findViewById(R.id.cb_no_rating)).setChecked(true);
        mainActivity.findViewById(R.id.btn_exit).performClick();
        // Exit with the no-rating box checked stores appear_rating_message as true and finishes
        // the activity. The second start below shows that true means the panel is not offered
        // again.
        assertTrue(preferences().getBoolean("appear_rating_message"));
        assertTrue(mainActivity.isFinishing());

        // A second start in the same test reads the stored flag, so back no longer shows the
        // panel.
        startApp();
        mainActivity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, mainActivity.findViewById(R.id.layout_parent_rating).getVisibility());
    }

    @Test
    public void rateOpensTheStorePageAndLeavesThePanelOn() {
        startApp();
        mainActivity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Rate opens the store page through a market: URI and finishes the activity. It leaves
        // appear_rating_message false, so a later start still offers the panel.
        mainActivity.findViewById(R.id.btn_rate).performClick();

        Intent store = shadowOf(mainActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.quavinia", store.getDataString());
        assertTrue(mainActivity.isFinishing());
        assertFalse(preferences().getBoolean("appear_rating_message"));
    }
}
