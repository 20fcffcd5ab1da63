/*
 * Counts repetitions of dhikr phrases loaded from a string array, keeping one counter per phrase
 * in MySharedPreferences under "zekr_" plus the phrase index. currentZekr selects the counter that
 * the main button, the reset dialog and the display work on. A generated button for each phrase
 * changes it and redraws through prepareViews. Counts persist after leaving the screen, and each
 * phrase's count is separate.
 */
package com.quavinia.fragments;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavinia.R;
import com.quavinia.utilies.MySharedPreferences;
import com.quavinia.utilies.Utility;

import mehdi.sakout.fancybuttons.FancyButton;

import xyz.hanks.library.SmallBang;

public class SebhaFragment extends Fragment {
    View rootView;
    /**
     * Index into azkar of the phrase being counted; it starts at the first entry and forms the
     * preference key.
     */
    int currentZekr = 0;
    /**
     * Holds the count after the last click; each click reads the stored value again rather than
     * this field.
     */
    int newValue = 0;
    String[] azkar;
    Typeface customFont, customFont2;
    LinearLayout layoutAzkar;
    MySharedPreferences mMySharedPreferences;
    Button btnClick;
    FancyButton btnReset;
    SmallBang mSmallBang;
    TextView tvNumber, tvCurrentZekr;
    public SebhaFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_sebha, container, false);
        setUp();
        return rootView;
    }

    private void setUp() {
        customFont = Typeface.createFromAsset(getActivity().getAssets(),"fonts/andlso.ttf");
        customFont2 = Typeface.createFromAsset(getActivity().getAssets(),"fonts/DroidSansArabic.otf");
        mMySharedPreferences = new MySharedPreferences(getActivity());
        mSmallBang = SmallBang.attach2Window(getActivity());
        azkar = getActivity().getResources().getStringArray(R.array.sebha_azkar);
        layoutAzkar = (LinearLayout) rootView.findViewById(R.id.layout_sebha_azkar);
        // Buttons are added before changeFont runs below, so they are part of the view tree it
        // receives.
        addAzkarButtons();

        btnClick = (Button) rootView.findViewById(R.id.btn_sebha_click);
        btnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click();
            }
        });
        btnReset = (FancyButton) rootView.findViewById(R.id.btn_sebha_reset);
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reset();
            }
        });

        tvNumber = (TextView) rootView.findViewById(R.id.tv_sebha_number);
        tvCurrentZekr = (TextView)rootView.findViewById(R.id.tv_sebha_current_zekr);

        // Runs only after tvNumber and tvCurrentZekr are found, because it writes to both.
        prepareViews();

        Utility.changeFont(rootView, customFont2);
        // Set after the tree-wide font so the phrase label keeps its own font.
        tvCurrentZekr.setTypeface(customFont);
    }

    private void click() {
        // Reading the stored count on every click keeps the number in step with the preferences.
        newValue = mMySharedPreferences.getInt("zekr_" + currentZekr);
        newValue ++;
        mMySharedPreferences.addData("zekr_" + currentZekr, newValue);
        tvNumber.setText("" + newValue);
        // Fires when the new count is a multiple of ten: going from 9 to 10 or 19 to 20 triggers
        // it, going from 10 to 11 does not.
        if(newValue % 10 == 0){// bang animation every 10 clicks
            mSmallBang.bang(tvNumber);
        }
    }

    private void reset() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The message shows the phrase and its current stored count between three string
        // resources.
        builder.setMessage(getResources().getString(R.string.reset_message_1) + azkar[currentZekr] +
                getResources().getString(R.string.reset_message_2) + " " +
                mMySharedPreferences.getInt("zekr_" + currentZekr) + "\n" +
                getResources().getString(R.string.reset_message_3));
        builder.setPositiveButton(getResources().getString(R.string.delete_ar), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the counter of the phrase selected at confirmation is set to 0; the
                        // others keep their values.
                        mMySharedPreferences.addData("zekr_" + currentZekr, 0);
                        prepareViews();
                    }
                });
        builder.setNegativeButton(getResources().getString(R.string.no_ar), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void prepareViews() {
        tvNumber.setText("" + mMySharedPreferences.getInt("zekr_" + currentZekr));
        // Html.fromHtml wraps the phrase in red quotation marks.
        tvCurrentZekr.setText(Html.fromHtml("<font color=\"red\">\"</font> " + azkar[currentZekr]
                + "<font color=\"red\">\"</font>"));
    }

    private void addAzkarButtons() {
        // One LayoutParams object serves every button: 450 pixels wide, height wrapping content,
        // 5-pixel top and bottom margins.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                450, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 5, 0, 5);
        for(int i = 0; i < azkar.length; i++) {
            FancyButton btnZekr = new FancyButton(getActivity());
            btnZekr.setText(azkar[i]);
            btnZekr.setBackgroundColor(getActivity().getResources().
                    getColor(R.color.colorPrimary));
            btnZekr.setFocusBackgroundColor(getActivity().getResources().
                    getColor(R.color.colorPrimaryLight));
            btnZekr.setTextSize(20);
            btnZekr.setRadius(15);
            btnZekr.setLayoutParams(lp);
            // The listener needs a final copy of the loop index; each button then selects its own
            // phrase.
            final int currentPosition = i;
            btnZekr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //change current zekr value
                    currentZekr = currentPosition;
                    prepareViews();
                }
            });
            layoutAzkar.addView(btnZekr);
        }
    }
}
