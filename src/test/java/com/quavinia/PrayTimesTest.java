/*
 * Robolectric tests for the prayer-times screen at drawer position 6. They cover the hijri date
 * request, its once-a-day store in preferences, failures, cleanup when the screen is left early,
 * the no-network path, the computed times and the location permission answer. setUp starts a local
 * server on a free port and points the aladhan.url property at it. tearDown stops that server and
 * restores the default time zone, which one test changes. openPrayTimes waits for tv_day to fill
 * so that no date answer arrives during a later step.
 */
package com.quavinia;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.google.android.gms.common.api.GoogleApiClient;
import com.quavinia.fragments.PrayTimesFragment;
import com.quavinia.utilies.MySharedPreferences;
import com.quavinia.utilies.PrayTime;
import com.sun.net.httpserver.HttpServer;

import aladhan.HijriDateServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.chrono.HijrahDate;
import java.time.temporal.ChronoField;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrayTimesTest extends AppTestCase {

    private static final String DATE_ERROR = "خطأ : لا يمكن جلب التاريخ الهجرى الأن";

    private HttpServer hijriDateServer;
    private String today;

    @Before
    public void setUp() throws Exception {
        hijriDateServer = HijriDateServer.start(0);
        System.setProperty("aladhan.url", "http://127.0.0.1:" + hijriDateServer.getAddress().getPort());
        LocalDate date = LocalDate.now();
        // Built as day-month-year with no zero padding, the form the app is expected to store
        // under hijri_date for the day it last fetched.
        today = date.getDayOfMonth() + "-" + date.getMonthValue() + "-" + date.getYear();
    }

    @After
    public void tearDown() {
        hijriDateServer.stop(0);
        // Passing null makes TimeZone fall back to the system zone on its next use, undoing the
        // zone set in theTimesForTheLocationFillTheScreen.
        TimeZone.setDefault(null);
    }

    /** Opens the screen and lets its date request end, so that no answer is left in flight. */
    private void openPrayTimes() throws Exception {
        openDrawerItem(6);
        idleUntil(() -> text(R.id.tv_day).length() > 0);
    }

    private String text(int id) {
        return ((TextView) mainActivity.findViewById(id)).getText().toString();
    }

    private MySharedPreferences preferences() {
        return new MySharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theHijriDateComesFromTheServerOnceADay() throws Exception {
        startApp();
        openPrayTimes();

        HijrahDate hijri = HijrahDate.now();
        // Only the two ends of the date text are checked, day first and year last, because the
        // month name lies between them.
        assertTrue(text(R.id.tv_hijri_date).startsWith(hijri.get(ChronoField.DAY_OF_MONTH) + " "));
        assertTrue(text(R.id.tv_hijri_date).endsWith(" " + hijri.get(ChronoField.YEAR)));
        assertEquals(today, preferences().getData("hijri_date"));

        // With the server stopped, reopening the screen must show the same day and no error toast.
        // That holds only if the date stored for today stops a new request.
        hijriDateServer.stop(0);
        String day = text(R.id.tv_day);
        openDrawerItem(0);
        openDrawerItem(6);
        assertEquals(day, text(R.id.tv_day));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedOrFailedRequestShowsTheErrorAndKeepsNothing() throws Exception {
        // The stub server refuses a date it can't read: this base makes the request's date "0".
        System.setProperty("aladhan.url", System.getProperty("aladhan.url") + "/gToH?date=0&rest=");
        // The request fails, so the error toast appears and both tv_day and hijri_date stay empty,
        // which leaves the day to be fetched again later.
        startApp();
        openDrawerItem(6);
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(DATE_ERROR, ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.tv_day));
        assertEquals("", preferences().getData("hijri_date"));

        // Resetting the toast record lets the next wait see only a new toast. With the server
        // stopped, the connection itself fails and must show the same message.
        ShadowToast.reset();
        hijriDateServer.stop(0);
        openDrawerItem(0);
        openDrawerItem(6);
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(DATE_ERROR, ShadowToast.getTextOfLatestToast());
        assertEquals("", preferences().getData("hijri_date"));
    }

    @Test
    public void leavingBeforeTheAnswersEndsTheLocationClientAndTheDateRequest() throws Exception {
        System.setProperty("aladhan.url", System.getProperty("aladhan.url") + "/gToH?date=0&rest=");
        startApp();
        AtomicBoolean finished = new AtomicBoolean();
        // The flag is set once any request in the app's queue finishes, so the test can wait for
        // the date request to end after the screen is gone.
        AppController.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                finished.set(true);
            }
        });
        // The drawer is tapped without waiting, so the screen is left while the location client is
        // still connecting and the date request is still pending.
        tapDrawerItem(6);
        // The client is read by reflection from the private mGoogleApiClient field of the shown
        // fragment.
        Field client = PrayTimesFragment.class.getDeclaredField("mGoogleApiClient");
        client.setAccessible(true);
        GoogleApiClient locationClient = (GoogleApiClient) client.get(shownFragment());
        assertTrue(locationClient.isConnecting());

        tapDrawerItem(0);
        // Leaving must stop the client's connection attempt. The wait then confirms the pending
        // request finished, and the missing toast shows its error never reached the screen that
        // was left.
        assertFalse(locationClient.isConnecting());
        idleUntil(finished::get);
        assertTrue(finished.get());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutNetworkTheScreenStillOpens() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network the app sees no connection; the screen must still open and
        // show the no-connection toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        startApp();
        openDrawerItem(6);
        assertTrue(shownFragment() instanceof PrayTimesFragment);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("لا يوجد اتصال بالانترنت"));
    }

    @Test
    public void theTimesForTheLocationFillTheScreen() throws Exception {
        // Asia/Riyadh is three hours ahead of UTC, so the times the fragment shows can match the
        // expected ones computed below with an offset of 3.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Riyadh"));
        startApp();
        openPrayTimes();
        PrayTimesFragment fragment = (PrayTimesFragment) shownFragment();
        Location makkah = new Location("test");
        makkah.setLatitude(21.4225);
        makkah.setLongitude(39.8262);
        // The location is written into the private mLastLocation field and getPrayTimes is called
        // directly, so no location service is needed.
        Field lastLocation = PrayTimesFragment.class.getDeclaredField("mLastLocation");
        lastLocation.setAccessible(true);
        lastLocation.set(fragment, makkah);

        fragment.getPrayTimes();

        // The expected list comes from a PrayTime with only the 12-hour format set. Index 4 has no
        // view on the screen and is skipped through the 0 entry.
        PrayTime prayTime = new PrayTime();
        prayTime.setTimeFormat(prayTime.Time12);
        List<String> times = prayTime.getPrayerTimes(Calendar.getInstance(), 21.4225, 39.8262, 3);
        int[] shown = {R.id.tv_fajr_time, R.id.tv_sunrise_time, R.id.tv_duuhr_time, R.id.tv_asr_time, 0,
                R.id.tv_maghrib_time, R.id.tv_isha_time};
        for (int i = 0; i < shown.length; i++) {
            if (shown[i] != 0) {
                assertEquals(times.get(i), text(shown[i]));
            }
        }
    }

    @Test
    public void theLocationPermissionAnswerReachesTheScreen() throws Exception {
        startApp();
        openPrayTimes();
        // Both answers use request code 1000. The toast record is cleared so that only toasts
        // caused by these answers count.
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};
        ShadowToast.reset();

        // Granted, the fragment asks the Play services client, which has no location here.
        mainActivity.onRequestPermissionsResult(1000, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.tv_fajr_time));

        // A denied permission shows the GPS toast.
        mainActivity.onRequestPermissionsResult(1000, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("يجب السماح لخدمة ال GPS لكى نتمكن من جلب مواقيت الصلاة", ShadowToast.getTextOfLatestToast());
    }
}
