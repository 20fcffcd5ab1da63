/*
 * Stateless static helpers. They walk a view tree to enable, retype or resize it, fix a ListView's
 * height inside scrolling parents, and check network state, runtime permissions and loosely
 * written strings.
 */
package com.quavinia.utilies;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers shared by the screens: view trees, network state and runtime permissions.
 */
public class Utility {

    /**
     * Only the group's descendants change, and the group itself keeps its enabled state.
     */
    public static void disableEnableControls(boolean enable, ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            child.setEnabled(enable);
            if (child instanceof ViewGroup) {
                disableEnableControls(enable, (ViewGroup) child);
            }
        }
    }

    /**
     * A ListView inside a ScrollView only gets the height of one row; this gives it the height of
     * all its rows and dividers.
     */
    public static void setListViewHeightBasedOnChildren(ListView list) {
        ListAdapter adapter = list.getAdapter();
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, list);
            // Each row is built fresh and measured with no limits, giving its natural height. The
            // list must already have an adapter and layout params. Example: three 48-pixel rows
            // with 2-pixel dividers give 144 + 2 * 2 = 148.
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = list.getLayoutParams();
        params.height = totalHeight + list.getDividerHeight() * (adapter.getCount() - 1);
        list.setLayoutParams(params);
    }

    public static void changeFont(View root, Typeface font) {
        for (TextView textView : textViewsUnder(root)) {
            textView.setTypeface(font);
        }
    }

    public static void changeSize(View root, float size) {
        for (TextView textView : textViewsUnder(root)) {
            // Sizes are in sp, so they follow the user's font scale.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    /**
     * Collects depth first. The root itself counts when it is a TextView, and so do TextView
     * subclasses such as Button and EditText.
     */
    private static List<TextView> textViewsUnder(View root) {
        List<TextView> textViews = new ArrayList<>();
        if (root instanceof TextView) {
            textViews.add((TextView) root);
        } else if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                textViews.addAll(textViewsUnder(group.getChildAt(i)));
            }
        }
        return textViews;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which reads as offline.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static boolean isNeedRuntimePermission() {
        // Runtime permission checks exist from API 23, Android 6.0.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The answer comes to the activity's onRequestPermissionsResult under requestCode.
     */
    public static void requestOnePermission(Activity activity, String permission, String message, int requestCode) {
        // The rationale check is true only after an earlier denial, so the message shows then, and
        // the request itself is always made.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    /**
     * For values that may be missing or padded, such as a push message's type.
     */
    public static boolean stringMatch(String value, String expected) {
        // Trims and ignores case, so " Prayer " matches "prayer"; a null value never matches.
        return value != null && value.trim().equalsIgnoreCase(expected);
    }
}
