/*
 * getPrayerTimes stores the latitude and a longitude-shifted Julian date in fields. It then finds
 * each time from a first guess, with sunAngleTime and midDay asking sunPosition for the
 * declination and equation of time at that guess. Fajr, Sunrise, Asr and Sunset come from the hour
 * angle at which the sun reaches a given altitude, Maghrib equals Sunset, and Isha follows it by a
 * fixed interval. Results are tuned by offsets, rounded to the minute and formatted as text.
 */
package com.quavinia.utilies;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Prayer times worked out from the sun's position on a date: its declination and the equation of
 * time. Fajr with the sun 18.5 degrees below the horizon and Isha 90 minutes after Maghrib, as the
 * Makkah method sets them.
 */
public class PrayTime {
    /**
     * Option codes compared with the fields below; timeFormat starts at 0, so output is 24-hour
     * unless it is set to Time12.
     */
    public int Time12 = 1;
    public int Makkah = 4;
    /** Asr comes when a shadow is juristic + 1 times the object's length beyond its noon shadow. */
    public int Shafii = 0;
    public int AngleBased = 3;

    private static final double FAJR_ANGLE = 18.5;
    private static final double ISHA_MINUTES = 90;
    /** The sun's radius and the refraction at the horizon, in degrees. */
    private static final double SUNRISE_ANGLE = 0.833;

    private int timeFormat;
    private int asrJuristic = Shafii;
    private int adjustHighLats = AngleBased;
    private int[] offsets = new int[7];
    private double latitude;
    private double julianDate;

    public void setTimeFormat(int timeFormat) {
        this.timeFormat = timeFormat;
    }

    /** Makkah is the only method: its Fajr angle and Isha minutes are the constants above. */
    public void setCalcMethod(int calcMethod) {
    }

    public void setAsrJuristic(int asrJuristic) {
        this.asrJuristic = asrJuristic;
    }

    public void setAdjustHighLats(int adjustHighLats) {
        this.adjustHighLats = adjustHighLats;
    }

    /** Minutes added to Fajr, Sunrise, Dhuhr, Asr, Sunset, Maghrib and Isha. */
    public void tune(int[] offsets) {
        // The array is copied, and it must hold at least seven entries or getPrayerTimes fails on
        // the missing index.
        this.offsets = offsets.clone();
    }

    /** Fajr, Sunrise, Dhuhr, Asr, Sunset, Maghrib and Isha, in local time of the given zone. */
    public ArrayList<String> getPrayerTimes(Calendar date, double latitude, double longitude, double timeZone) {
        this.latitude = latitude;
        // Longitude over 15 gives hours east, and over 15*24 a fraction of a day; subtracting it
        // moves the date to the place's own solar day. The helpers below read both fields, so they
        // are set first.
        julianDate = julianDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1,
                date.get(Calendar.DAY_OF_MONTH)) - longitude / (15 * 24.0);

        // The sun's position is taken near each time's first guess, as a fraction of the day.
        double[] times = {5, 6, 12, 13, 18, 18, 18};
        times[0] = sunAngleTime(FAJR_ANGLE, times[0] / 24, true);
        times[1] = sunAngleTime(SUNRISE_ANGLE, times[1] / 24, true);
        times[2] = midDay(times[2] / 24);
        // Asr altitude is arccot(juristic + 1 + tan of the latitude-declination gap), negated
        // because sunAngleTime takes depression below the horizon. Example with Shafii 0 and a
        // latitude equal to the declination: arccot(1) gives 45 degrees above the horizon.
        times[3] = sunAngleTime(-darccot(asrJuristic + 1 + dtan(Math.abs(latitude - sunPosition(times[3] / 24)[0]))),
                times[3] / 24, false);
        times[4] = sunAngleTime(SUNRISE_ANGLE, times[4] / 24, false);
        for (int i = 0; i < 5; i++) {
            // The helpers return local solar time, and adding the zone minus longitude/15 gives
            // clock time. Maghrib and Isha are derived after this loop, so they are not shifted
            // twice.
            times[i] += timeZone - longitude / 15;
        }
        times[5] = times[4];
        times[6] = times[5] + ISHA_MINUTES / 60;
        if (adjustHighLats == AngleBased) {
            // Fajr may be no earlier than 18.5/60 of the night before sunrise. Example: sunrise 6
            // and sunset 18 give a 12-hour night and a portion of 3.7, so Fajr is at least 2.3. A
            // NaN Fajr also takes this value.
            double portion = FAJR_ANGLE / 60 * fixHour(times[1] - times[4]);
            if (Double.isNaN(times[0]) || fixHour(times[1] - times[0]) > portion) {
                times[0] = times[1] - portion;
            }
        }

        ArrayList<String> result = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            result.add(format(times[i] + offsets[i] / 60.0));
        }
        return result;
    }

    /** The hour at which the sun stands the given angle below the horizon, before or after noon. */
    private double sunAngleTime(double angle, double dayPortion, boolean beforeNoon) {
        double declination = sunPosition(dayPortion)[0];
        // acos of a value outside -1..1 gives NaN when the sun never reaches the angle that day,
        // and format turns it into dashes.
        double hours = darccos((-dsin(angle) - dsin(declination) * dsin(latitude))
                / (dcos(declination) * dcos(latitude))) / 15;
        return midDay(dayPortion) + (beforeNoon ? -hours : hours);
    }

    private double midDay(double dayPortion) {
        return fixHour(12 - sunPosition(dayPortion)[1]);
    }

    /** The sun's declination, in degrees, and the equation of time, in hours. */
    private double[] sunPosition(double dayPortion) {
        // Days counted from Julian date 2451545.0. The second value returned is mean longitude
        // minus right ascension, both in hours, and midDay subtracts it from 12.
        double d = julianDate + dayPortion - 2451545.0;
        double meanAnomaly = fixAngle(357.529 + 0.98560028 * d);
        double meanLongitude = fixAngle(280.459 + 0.98564736 * d);
        double eclipticLongitude = fixAngle(meanLongitude + 1.915 * dsin(meanAnomaly)
                + 0.020 * dsin(2 * meanAnomaly));
        double obliquity = 23.439 - 0.00000036 * d;
        double rightAscension = fixHour(Math.toDegrees(Math.atan2(dcos(obliquity) * dsin(eclipticLongitude),
                dcos(eclipticLongitude))) / 15);
        double declination = Math.toDegrees(Math.asin(dsin(obliquity) * dsin(eclipticLongitude)));
        return new double[]{declination, meanLongitude / 15 - rightAscension};
    }

    private static double julianDate(int year, int month, int day) {
        // January and February count as months 13 and 14 of the year before; in year 2000 that
        // gives century 19 and a correction of 2 - 19 + 4 = -13.
        if (month <= 2) {
            year -= 1;
            month += 12;
        }
        double century = Math.floor(year / 100.0);
        double gregorian = 2 - century + Math.floor(century / 4);
        return Math.floor(365.25 * (year + 4716)) + Math.floor(30.6001 * (month + 1)) + day + gregorian - 1524.5;
    }

    private String format(double time) {
        if (Double.isNaN(time)) {
            return "-----";
        }
        // Adding half a minute before flooring rounds to the nearest minute, so 13.9925 becomes
        // 14:00. (hours + 11) % 12 + 1 maps 0 to 12 and 13 to 1.
        time = fixHour(time + 0.5 / 60);
        int hours = (int) Math.floor(time);
        int minutes = (int) Math.floor((time - hours) * 60);
        if (timeFormat == Time12) {
            return String.format(Locale.US, "%d:%02d %s", (hours + 11) % 12 + 1, minutes, hours >= 12 ? "pm" : "am");
        }
        return String.format(Locale.US, "%02d:%02d", hours, minutes);
    }

    private static double fixAngle(double angle) {
        angle = angle - 360 * Math.floor(angle / 360);
        return angle < 0 ? angle + 360 : angle;
    }

    private static double fixHour(double hour) {
        hour = hour - 24 * Math.floor(hour / 24);
        return hour < 0 ? hour + 24 : hour;
    }

    private static double dsin(double degrees) {
        return Math.sin(Math.toRadians(degrees));
    }

    private static double dcos(double degrees) {
        return Math.cos(Math.toRadians(degrees));
    }

    private static double dtan(double degrees) {
        return Math.tan(Math.toRadians(degrees));
    }

    private static double darccos(double x) {
        return Math.toDegrees(Math.acos(x));
    }

    private static double darccot(double x) {
        return Math.toDegrees(Math.atan(1 / x));
    }
}
