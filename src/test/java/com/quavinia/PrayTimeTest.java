/*
 * Plain JUnit checks of PrayTime's calculation that need no Android runtime. Each case gets seven
 * formatted times from times(), in the order fajr, sunrise, dhuhr, asr, sunset, maghrib and isha.
 * minutes() converts them back to minutes after midnight so they can be compared within small
 * margins.
 */
package com.quavinia;

import com.quavinia.utilies.PrayTime;

import org.junit.Test;

import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PrayTimeTest {

    /**
     * Calendar.set takes a zero-based month, hence month - 1. The time zone is an hour offset
     * passed straight to getPrayerTimes, and offsets holds one entry per returned time and goes to
     * tune before the calculation.
     */
    private static List<String> times(int year, int month, int day, double latitude, double longitude,
                                      double timeZone, int[] offsets) {
        PrayTime prayTime = new PrayTime();
        prayTime.setTimeFormat(prayTime.Time12);
        prayTime.setCalcMethod(prayTime.Makkah);
        prayTime.setAsrJuristic(prayTime.Shafii);
        prayTime.setAdjustHighLats(prayTime.AngleBased);
        prayTime.tune(offsets);
        Calendar date = Calendar.getInstance();
        date.set(year, month - 1, day);
        return prayTime.getPrayerTimes(date, latitude, longitude, timeZone);
    }

    /** Minutes after midnight of "h:mm am" or "h:mm pm". */
    private static int minutes(String time) {
        // Splitting on a colon or space yields hour, minute and am/pm. Because of % 12, 12:24 pm
        // gives 0 + 24 + 720 = 744 and 12:05 am gives 5.
        String[] parts = time.split("[: ]");
        return Integer.parseInt(parts[0]) % 12 * 60 + Integer.parseInt(parts[1]) + (parts[2].equals("pm") ? 720 : 0);
    }

    @Test
    public void makkahAgreesWithThePublishedTable() {
        // Umm al-Qura's table for Makkah, 1 January 2024: Fajr, Sunrise, Dhuhr, Asr, -, Maghrib, Isha.
        String[] table = {"5:37 am", "6:58 am", "12:24 pm", "3:28 pm", null, "5:50 pm", "7:20 pm"};
        List<String> times = times(2024, 1, 1, 21.4225, 39.8262, 3, new int[7]);
        for (int i = 0; i < table.length; i++) {
            if (table[i] != null) {
                assertTrue(times.get(i) + " against " + table[i], Math.abs(minutes(times.get(i)) - minutes(table[i])) <= 2);
            }
        }
        // With the Makkah method isha is a fixed 90 minutes after maghrib, so this difference is
        // checked exactly, with no margin.
        assertEquals(90, minutes(times.get(6)) - minutes(times.get(5)));
    }

    @Test
    public void highLatitudesKeepFajrWithinItsPartOfTheNight() {
        // In Oslo at midsummer the sun never goes 18.5 degrees down.
        List<String> times = times(2024, 6, 21, 59.9139, 10.7522, 2, new int[7]);
        // The night runs from sunset (index 4) to the next sunrise, so 24 hours are added to
        // sunrise. Fajr may then come at most 18.5/60 of the night before sunrise: for a
        // 300-minute night that is round(92.5) = 93 minutes, allowing one minute either way.
        int night = minutes(times.get(1)) + 24 * 60 - minutes(times.get(4));
        assertEquals(Math.round(18.5 / 60 * night), minutes(times.get(1)) - minutes(times.get(0)), 1);
    }

    @Test
    public void tuneMinutesAreAddedToEachTime() {
        List<String> plain = times(2024, 1, 1, 21.4225, 39.8262, 3, new int[7]);
        // The inputs are the same as the plain run, so offsets 1 to 7 must shift time i by exactly
        // i + 1 minutes.
        List<String> tuned = times(2024, 1, 1, 21.4225, 39.8262, 3, new int[]{1, 2, 3, 4, 5, 6, 7});
        for (int i = 0; i < 7; i++) {
            assertEquals(i + 1, minutes(tuned.get(i)) - minutes(plain.get(i)));
        }
    }
}
