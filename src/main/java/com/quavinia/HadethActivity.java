/*
 * Adds two fragments in order, the hadith text and then its explanation under the sharh title,
 * both built from the same extra path.
 */
package com.quavinia;

import com.quavinia.models.LearnObj;

/**
 * A hadith and its explanation: the "selected" extra is a path without ".txt", and the texts are
 * selected.txt and selected_sharh.txt.
 */
public class HadethActivity extends DetailsActivity {

    @Override
    void addTexts() {
        addText(new LearnObj(selected + ".txt", title, 0));
        addText(new LearnObj(selected + "_sharh.txt", getResources().getString(R.string.sharh), 0));
    }
}
