/*
 * Base for Robolectric tests. startApp builds and resumes MainActivity and stores it, and every
 * other helper reads that field, so startApp comes first. idle runs every task posted to the main
 * looper, while tapDrawerItem commits only the fragment change.
 */
package com.quavinia;

import android.app.Fragment;
import android.os.Looper;
import android.widget.ListView;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way the launcher does and drives it through its drawer.
 */
public abstract class AppTestCase {

    MainActivity mainActivity;

    MainActivity startApp() {
        mainActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return mainActivity;
    }

    void openDrawerItem(int position) {
        tapDrawerItem(position);
        idle();
    }

    /** Taps a drawer item and shows its screen at once, before the answers already on their way. */
    void tapDrawerItem(int position) {
        // The drawer fragment's list takes the id of its <fragment> tag.
        ListView drawerList = (ListView) mainActivity.findViewById(R.id.fragment_navigation_drawer);
        // The row view is built fresh from the adapter and serves only as the view argument of the
        // click.
        drawerList.performItemClick(drawerList.getAdapter().getView(position, null, drawerList), position, position);
        mainActivity.getFragmentManager().executePendingTransactions();
    }

    Fragment shownFragment() {
        return mainActivity.getFragmentManager().findFragmentById(R.id.container_body);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the main looper and the app's clock run until the condition holds, for answers that come
     * from other threads (Picasso's dispatcher waits on that clock).
     */
    static void idleUntil(Callable<Boolean> condition) throws Exception {
        // Waits at most ten real seconds and on timeout returns quietly, so the caller must assert
        // the condition itself. Each turn sleeps 20 ms for other threads and advances the looper
        // clock by 100 ms.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
