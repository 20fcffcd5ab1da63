/*
 * Robolectric tests for the counter screen at drawer position 1, which shows one row per entry of
 * the sebha_azkar array, a tap button and a reset button. Each entry keeps its own count, the
 * counts survive reopening the screen, and choosing an entry shows that entry's count. number()
 * reads the count text, tap() presses the tap button a given number of times and chooseZekr()
 * clicks a row by index.
 */
package com.quavinia;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SebhaTest extends AppTestCase {

    private String number() {
        return ((TextView) mainActivity.findViewById(R.id.tv_sebha_number)).getText().toString();
    }

    private void tap(int times) {
        for (int i = 0; i < times; i++) {
            mainActivity.findViewById(R.id.btn_sebha_click).performClick();
        }
    }

    private void chooseZekr(int index) {
        ((LinearLayout) mainActivity.findViewById(R.id.layout_sebha_azkar)).getChildAt(index).performClick();
    }

    @Test
    public void eachZekrKeepsItsOwnCount() {
        startApp();
        openDrawerItem(1);
        String[] azkar = mainActivity.getResources().getStringArray(R.array.sebha_azkar);
        // There is one child row per array entry, so a row index matches the array index that
        // chooseZekr relies on.
        assertEquals(azkar.length, ((LinearLayout) mainActivity.findViewById(R.id.layout_sebha_azkar)).getChildCount());
        tap(3);
        assertEquals("3", number());

        // Switching shows the new entry's own count, 0 here, while the first entry keeps its 3.
        chooseZekr(2);
        assertEquals("0", number());
        assertTrue(((TextView) mainActivity.findViewById(R.id.tv_sebha_current_zekr)).getText().toString()
                .contains(azkar[2]));
        tap(2);

        // Reopening the screen returns to the first entry with its 3, and entry 2 still holds 2,
        // so each entry's count persists.
        openDrawerItem(1);
        assertEquals("3", number());
        chooseZekr(2);
        assertEquals("2", number());
    }

    @Test
    public void theBangPlaysAtEveryTenthTap() {
        startApp();
        openDrawerItem(1);
        TextView number = (TextView) mainActivity.findViewById(R.id.tv_sebha_number);
        tap(9);
        // Nine taps start no animation and the tenth does, so the effect is tied to multiples of
        // ten.
        assertNull(number.getAnimation());
        tap(1);
        assertNotNull(number.getAnimation());
    }

    @Test
    public void resetAsksAndClearsOnlyTheCurrentZekr() {
        startApp();
        openDrawerItem(1);
        tap(4);
        chooseZekr(1);
        tap(7);

        mainActivity.findViewById(R.id.btn_sebha_reset).performClick();
        // The confirmation names the current entry's text and its count of 7. The negative button
        // keeps the count, and idle lets the dialog's click handling run before the check.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(dialog).getMessage().toString();
        assertTrue(message.contains("الحمد لله") && message.contains("7"));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("7", number());

        mainActivity.findViewById(R.id.btn_sebha_reset).performClick();
        // The positive button clears only the current entry: entry 0 still shows its 4.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("0", number());
        chooseZekr(0);
        assertEquals("4", number());
    }
}
