/*
 * Shows today's Hijri date and the day's prayer times on one screen. setUp finds the views, then
 * fills the date in one of two ways: from JSON cached in MySharedPreferences when the cache is
 * stamped with today's date string, or by a Volley request whose answer goes through
 * parseHijriData, which also refreshes that cache. At the same time it connects a GoogleApiClient.
 * Once connected, onConnected checks the location permission, reads the last known location and
 * hands it to getPrayTimes, which computes the times locally with PrayTime. When the permission
 * has to be asked for, onRequestPermissionsResult resumes the same path.
 */
package com.quavinia.fragments;

import android.Manifest;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.quavinia.AppController;
import com.quavinia.R;
import com.quavinia.utilies.MySharedPreferences;
import com.quavinia.utilies.PrayTime;
import com.quavinia.utilies.Utility;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class PrayTimesFragment extends Fragment
            implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener{
    View rootView;
    ProgressBar mProgressBar;
    TextView tvDate, tvDay;
    /**
     * Today as an unpadded day-month-year string built in setUp; it is both the stamp saved under
     * hijri_date and the date parameter of the Hijri request.
     */
    String currentDate;
    Calendar mCalendar;
    MySharedPreferences mMySharedPreferences;
    GoogleApiClient mGoogleApiClient;
    StringRequest mHijriDateRequest;
    /**
     * Set from the fused provider in onConnected or onRequestPermissionsResult; getPrayTimes reads
     * it and is only called after a null check.
     */
    Location mLastLocation;
    TextView tvFajr, tvSunrise, tvDhuhr, tvAsr, tvMaghrib, tvIsha;
    /**
     * Request code sent with the location permission request and matched in
     * onRequestPermissionsResult; any other code is ignored there.
     */
    private static final int LOCATION_PERMISSION_REQUEST = 1000;
    public PrayTimesFragment() {
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_pray_times, container, false);
        setUp();
        return rootView;
    }

    private void setUp() {
        // Applies the Arabic font from assets across the inflated view tree before the individual
        // views are looked up.
        Utility.changeFont(rootView, Typeface.createFromAsset(getActivity().getAssets(),"fonts/DroidSansArabic.otf"));
        mProgressBar = (ProgressBar) rootView.findViewById(R.id.pb_pray_times);
        tvDate = (TextView)rootView.findViewById(R.id.tv_hijri_date);
        tvDay = (TextView)rootView.findViewById(R.id.tv_day);
        tvFajr = (TextView)rootView.findViewById(R.id.tv_fajr_time);
        tvSunrise = (TextView)rootView.findViewById(R.id.tv_sunrise_time);
        tvDhuhr = (TextView)rootView.findViewById(R.id.tv_duuhr_time);
        tvAsr = (TextView)rootView.findViewById(R.id.tv_asr_time);
        tvMaghrib = (TextView)rootView.findViewById(R.id.tv_maghrib_time);
        tvIsha = (TextView)rootView.findViewById(R.id.tv_isha_time);
        mCalendar = Calendar.getInstance();

        int year = mCalendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so one is added: on day 7 of the third month MONTH
        // reads 2 and becomes 3, giving "7-3-" followed by the year, with no leading zeros.
        int month = mCalendar.get(Calendar.MONTH) + 1;
        int day = mCalendar.get(Calendar.DAY_OF_MONTH);
        currentDate = day + "-" + month + "-" + year;
        //get islamic hijri date
        mMySharedPreferences = new MySharedPreferences(getActivity());
        String saveHijriDate = mMySharedPreferences.getData("hijri_date");
        // Cache hit only when the stored stamp equals today's string exactly; any other stored
        // value, such as one from an earlier day, falls through to the network branch.
        if(currentDate.trim().equals(saveHijriDate)){
            //has date today then get it from shared preferences
            try {
                // The stored JSON is the data object of an earlier response, so it goes through
                // the same parser as a fresh answer; parseHijriData then writes both keys again
                // with the same values.
                JSONObject savedDate = new JSONObject(mMySharedPreferences.getData("hijri_date_json"));
                parseHijriData(savedDate);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            // Without a network the date labels keep their layout text and only a toast appears;
            // the prayer-time path below does not depend on this branch.
            if (Utility.isNetworkAvailable(getActivity())) {
                //get islamic date first time with current date
                getIslamicDate();
            } else {
                Toast.makeText(getActivity(), "خطأ : لا يمكن جلب التاريخ الهجرى الأن \n " +
                        "لا يوجد اتصال بالانترنت", Toast.LENGTH_SHORT).show();
            }
        }
        //get user location to get prayertimes
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
            // connect returns at once; the result arrives later through onConnected or
            // onConnectionFailed.
            mGoogleApiClient.connect();
        }
    }

    private void getIslamicDate() {
        // Stays visible until the response or error listener hides it.
        mProgressBar.setVisibility(View.VISIBLE);
        // Sends the same unpadded day-month-year string built in setUp. The system property
        // aladhan.url points the request at another server.
        String url = System.getProperty("aladhan.url", "https://api.aladhan.com") + "/gToH?date=" + currentDate;
        mHijriDateRequest = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mProgressBar.setVisibility(View.GONE);
                try {
                    JSONObject jsonRoot = new JSONObject(response);
                    // Only status OK leads to parsing; any other status gives the toast, and a
                    // body that is not JSON or lacks status ends in the catch with nothing shown.
                    if(jsonRoot.getString("status").trim().equals("OK")){
                        JSONObject dateData = jsonRoot.getJSONObject("data");
                        //save hijri date in shared preferences
                        parseHijriData(dateData);
                    }else {
                        Toast.makeText(getActivity(), "خطأ : لا يمكن جلب التاريخ الهجرى الأن",
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mProgressBar.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "خطأ : لا يمكن جلب التاريخ الهجرى الأن",
                        Toast.LENGTH_SHORT).show();
            }
        });

        // Runs on the app-wide queue from AppController; the field keeps the request so onDestroy
        // can cancel it.
        AppController.getInstance().addToRequestQueue(mHijriDateRequest, "get hijri date");
    }

    /**
     * Puts data.hijri.weekday.ar in the day label and joins hijri.day, hijri.month.ar and
     * hijri.year with spaces, so day "14" becomes "14 <month name> <year>". A missing key throws
     * before the cache writes, so a malformed object is never stored.
     */
    private void parseHijriData(JSONObject dateData){
        try {
            tvDay.setText(dateData.getJSONObject("hijri").getJSONObject("weekday").getString("ar"));
            String date = dateData.getJSONObject("hijri").getString("day") + " " +
                    dateData.getJSONObject("hijri").getJSONObject("month").getString("ar") +
                    " " + dateData.getJSONObject("hijri").getString("year");
            tvDate.setText(date);
            // The stamp is written together with the JSON so the next setUp on the same date skips
            // the request.
            mMySharedPreferences.addData("hijri_date", currentDate);
            mMySharedPreferences.addData("hijri_date_json", dateData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The client and the date request end with the fragment, so no answer reaches it after it has
     * left its activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mGoogleApiClient.disconnect();
        if (mHijriDateRequest != null) {
            mHijriDateRequest.cancel();
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // With runtime permissions, fine location must be granted first; on older systems the
        // permission comes with installation and the location is read directly.
        if(Utility.isNeedRuntimePermission()){
            if(!Utility.isPermissionGranted(getActivity() , android.Manifest.permission.ACCESS_FINE_LOCATION)){
                // Asks for the permission and stops here; the location is read later in
                // onRequestPermissionsResult if the user grants it.
                Utility.requestOnePermission(getActivity() , android.Manifest.permission.ACCESS_FINE_LOCATION,
                        "يجب السماح لخدمة ال GPS لكى نتمكن من جلب مواقيت الصلاة", LOCATION_PERMISSION_REQUEST);
            } else {
                // get device's location
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
                    // The fused provider returns its last known fix, or null when it has none, for
                    // example while location is switched off.
                    mLastLocation = LocationServices.FusedLocationApi.getLastLocation(
                            mGoogleApiClient);

                    // A null location shows the toast and leaves the prayer labels unchanged.
                    if (mLastLocation != null) {
                        getPrayTimes();
                    } else {
                        Toast.makeText(getActivity(), "خطأ عند جلب مواقيت الصلاة \n" +
                                " ن فضلك قم بتشغيل ال GPS", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }else {
            mLastLocation = LocationServices.FusedLocationApi.getLastLocation(
                    mGoogleApiClient);
            if (mLastLocation != null) {
                getPrayTimes();
            } else {
                Toast.makeText(getActivity(), "خطأ عند جلب مواقيت الصلاة \n" +
                        " ن فضلك قم بتشغيل ال GPS", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    public void getPrayTimes() {
        TimeZone tz = Calendar.getInstance().getTimeZone();
        // getOffset for the current instant includes daylight saving and is in milliseconds;
        // dividing by 3,600,000 gives hours, so 10,800,000 ms becomes 3.0 and 19,800,000 ms
        // becomes 5.5.
        double t = tz.getOffset(Calendar.getInstance().getTimeInMillis());
        double timeZone = t / (1000 * 60 * 60);


        PrayTime prayers = new PrayTime();
        // Twelve-hour strings, Makkah method, Shafii Asr and the angle-based high-latitude rule.
        prayers.setTimeFormat(prayers.Time12);
        prayers.setCalcMethod(prayers.Makkah);
        prayers.setAsrJuristic(prayers.Shafii);
        prayers.setAdjustHighLats(prayers.AngleBased);
        int[] offsets = {0, 0, 0, 0, 0, 0, 0}; // {Fajr,Sunrise,Dhuhr,Asr,Sunset,Maghrib,Isha}
        // All seven tunes are zero, so the computed times are used unchanged.
        prayers.tune(offsets);

        Date now = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(now);

        // The list follows the order in the offsets comment; index 4 (Sunset) is not shown, and
        // Maghrib comes from index 5.
        ArrayList<String> prayerTimes = prayers.getPrayerTimes(cal,
                mLastLocation.getLatitude(), mLastLocation.getLongitude(), timeZone);
        tvFajr.setText(prayerTimes.get(0));
        tvSunrise.setText(prayerTimes.get(1));
        tvDhuhr.setText(prayerTimes.get(2));
        tvAsr.setText(prayerTimes.get(3));
        tvMaghrib.setText(prayerTimes.get(5));
        tvIsha.setText(prayerTimes.get(6));
    }

    @Override
     public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
         Log.e("result", "onRequestPermissionsResult");
        switch (requestCode){
            case LOCATION_PERMISSION_REQUEST:
                // An empty grantResults array, as when the request is interrupted, is handled like
                // a denial and shows the toast.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mLastLocation = LocationServices.FusedLocationApi.getLastLocation(
                            mGoogleApiClient);
                    // Here a null location returns without a message, unlike in onConnected.
                    if (mLastLocation != null) {
                        getPrayTimes();
                    }
                    break;
                }else{
                    Toast.makeText(getActivity(), "يجب السماح لخدمة ال GPS لكى نتمكن من جلب مواقيت الصلاة",
                            Toast.LENGTH_LONG).show();
                }
        }
     }
}
