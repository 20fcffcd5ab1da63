/*
 * Builds a home screen of collapsible sections: eight headers each show or hide a list of entries,
 * and two more headers each open one text directly. setUp, called once from onCreateView, looks up
 * every view in the inflated layout, fills each list from a string-array resource and attaches
 * click listeners that later read the fields it has set. Tapping an entry starts DetailsActivity,
 * HadethActivity or LearnActivity with an Intent holding a "selected" extra, built from the tapped
 * position, and a "title" extra. Opening any section hides the other seven, so once a header has
 * opened its list, that list is the only one of the eight left visible. Last, it starts the mobile
 * ads library and loads a banner into the layout.
 */
package com.quavinia.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.quavinia.DetailsActivity;
import com.quavinia.HadethActivity;
import com.quavinia.LearnActivity;
import com.quavinia.R;
import com.quavinia.adapters.HomeListDetailsAdapter;
import com.quavinia.utilies.Utility;

/**
 * Extends the framework Fragment from android.app, so getActivity(), getResources() and
 * startActivity() below come from that API and rely on the fragment being attached when they run.
 */
public class HomeFragment extends Fragment {


    /**
     * Inflated layout, kept so setUp and the click listeners can find child views after
     * onCreateView has returned.
     */
    View rootView;

    /**
     * Font loaded once in setUp from the app's assets and applied to all ten header TextViews.
     */
    Typeface typefaceHeader;

    /**
     * Header views: the first eight toggle a list below them, while tvDo3aa and tvNawafel open a
     * single text when clicked.
     */
    TextView tvPray;
    TextView tvAblution;
    TextView tvAzkar;
    TextView tvAhadeth;
    TextView tvQudusia;
    TextView tvTen;
    TextView tvSewar;
    TextView tvWoman;
    TextView tvDo3aa;
    TextView tvNawafel;

    /**
     * Entry titles loaded from string-array resources; kept as fields because the item-click
     * listeners index them by the tapped position to fill each Intent's title.
     */
    String[] praySelections;
    String[] ablutionSelections;
    String[] azkarSelections;
    String[] ahadethSelections;
    String[] qudusiaSelections;
    String[] tenSelections;
    String[] sewarSelections;
    String[] womanSelections;


    /**
     * One adapter per list, each built over the matching selections array and the hosting
     * activity.
     */
    HomeListDetailsAdapter adapterPray;
    HomeListDetailsAdapter adapterAblution;
    HomeListDetailsAdapter adapterAzkar;
    HomeListDetailsAdapter adapterAhadeth;
    HomeListDetailsAdapter adapterQudusia;
    HomeListDetailsAdapter adapterTen;
    HomeListDetailsAdapter adapterSewar;
    HomeListDetailsAdapter adapterWoman;

    /**
     * Section lists; the header listeners switch each one between VISIBLE and GONE.
     */
    ListView listPray;
    ListView listAblution;
    ListView listAzkar;
    ListView listAhadeth;
    ListView listQudusia;
    ListView listTen;
    ListView listSewar;
    ListView listWoman;

    /**
     * Outer scroller; header clicks call fullScroll(FOCUS_UP) on it so the screen jumps back to
     * the top after a section changes.
     */
    ScrollView mScrollView;

    /**
     * Public no-argument constructor, which the framework needs so it can recreate the fragment
     * from saved state.
     */
    public HomeFragment(){

    }

    /**
     * Inflates with attachToRoot false because the framework adds the returned view to container
     * itself; adding it here as well would attach it twice.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView=inflater.inflate(R.layout.fragment_home, container, false);

        // Must run after rootView is assigned, since every view lookup in setUp goes through it;
        // the view is returned fully wired.
        setUp();
        return rootView;


    }

    /**
     * Each of the eight sections follows one pattern: find the header, give it the closed
     * background, attach a toggle listener, set the font, then find the list, load its array,
     * attach an adapter, resize it and attach an item listener. The toggle listeners refer to
     * lists and headers found further down this method; that works because clicks can only arrive
     * after setUp has returned, by which time every field is assigned.
     */
    private void setUp(){

        // createFromAsset throws if the font file is missing from assets, which would make view
        // creation fail; getActivity() is attached here because this runs inside onCreateView.
        typefaceHeader=Typeface.createFromAsset(getActivity().getAssets(),"fonts/DroidSansArabic.otf");
        mScrollView=(ScrollView)rootView.findViewById(R.id.scroll_home);
        tvPray=(TextView)rootView.findViewById(R.id.tv_home_pray);
        // Accordion toggle: if the list is showing, collapse it and show the closed background;
        // otherwise show it, mark the header open and collapse the other seven sections with their
        // closed backgrounds.
        tvPray.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listPray.getVisibility()==View.VISIBLE){
                    listPray.setVisibility(View.GONE);
                    tvPray.setBackgroundResource(R.drawable.bg_main_header_close);
                }
                else {
                    listPray.setVisibility(View.VISIBLE);
                    tvPray.setBackgroundResource(R.drawable.bg_main_header_open);
                    listAblution.setVisibility(View.GONE);
                    tvAblution.setBackgroundResource(R.drawable.bg_main_header_close);
                    listAzkar.setVisibility(View.GONE);
                    tvAzkar.setBackgroundResource(R.drawable.bg_main_header_close);
                    listAhadeth.setVisibility(View.GONE);
                    tvAhadeth.setBackgroundResource(R.drawable.bg_main_header_close);
                    listQudusia.setVisibility(View.GONE);
                    tvQudusia.setBackgroundResource(R.drawable.bg_main_header_close);
                    listTen.setVisibility(View.GONE);
                    tvTen.setBackgroundResource(R.drawable.bg_main_header_close);
                    listSewar.setVisibility(View.GONE);
                    tvSewar.setBackgroundResource(R.drawable.bg_main_header_close);
                    listWoman.setVisibility(View.GONE);
                    tvWoman.setBackgroundResource(R.drawable.bg_main_header_close);
                    // Unlike the other seven headers, this one scrolls to the top only when
                    // opening its list, not when closing it.
                    mScrollView.fullScroll(ScrollView.FOCUS_UP);
                }
            }
        });
        tvPray.setTypeface(typefaceHeader);
        listPray=(ListView)rootView.findViewById(R.id.list_pray);
        // The array order sets both the row order in the list and the number used in each file
        // name below.
        praySelections=getResources().getStringArray(R.array.pray_selections);

        adapterPray=new HomeListDetailsAdapter(getActivity(),praySelections);
        listPray.setAdapter(adapterPray);

        // Called after setAdapter, so the helper is handed a list that already has its adapter and
        // rows.
        Utility.setListViewHeightBasedOnChildren(listPray);
        listPray.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 3 opens LearnActivity with the key learn_pray instead of a text file,
                // so pray_3.txt is never requested from this list.
                if (position==3){
                    Intent intent=new Intent(getActivity(),LearnActivity.class);
                    intent.putExtra("learn_objs","learn_pray");
                    intent.putExtra("title",getResources().getString(R.string.pray_learn));
                    startActivity(intent);

                }
                else {

                    Intent intent=new Intent(getActivity(),DetailsActivity.class);
                    // Other positions map straight to a file name: tapping position 2 sends
                    // pray/pray_2.txt with the title praySelections[2].
                    intent.putExtra("selected","pray/pray_"+position+".txt");
                    intent.putExtra("title",praySelections[position]);
                    startActivity(intent);
                }
            }
        });

        tvAblution=(TextView)rootView.findViewById(R.id.tv_home_ablution);
        // Starts with the closed background; tvPray is given none in this method, so its look
        // before the first click comes from the layout.
        tvAblution.setBackgroundResource(R.drawable.bg_main_header_close);
        tvAblution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as the pray header, with this section as the one kept open.
                if (listAblution.getVisibility()==View.VISIBLE){
                    listAblution.setVisibility(View.GONE);
                    tvAblution.setBackgroundResource(R.drawable.bg_main_header_close);
                }
                else {
                    listAblution.setVisibility(View.VISIBLE);
                    tvAblution.setBackgroundResource(R.drawable.bg_main_header_open);
                    listPray.setVisibility(View.GONE);
                    tvPray.setBackgroundResource(R.drawable.bg_main_header_close);
                    listAzkar.setVisibility(View.GONE);
                    tvAzkar.setBackgroundResource(R.drawable.bg_main_header_close);
                    listAhadeth.setVisibility(View.GONE);
                    tvAhadeth.setBackgroundResource(R.drawable.bg_main_header_close);
                    listQudusia.setVisibility(View.GONE);
                    tvQudusia.setBackgroundResource(R.drawable.bg_main_header_close);
                    listTen.setVisibility(View.GONE);
                    tvTen.setBackgroundResource(R.drawable.bg_main_header_close);
                    listSewar.setVisibility(View.GONE);
                    tvSewar.setBackgroundResource(R.drawable.bg_main_header_close);
                    listWoman.setVisibility(View.GONE);
                    tvWoman.setBackgroundResource(R.drawable.bg_main_header_close);
                }
                // Sits outside the if/else, so the scroll to the top happens on both opening and
                // closing.
                mScrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });
        tvAblution.setTypeface(typefaceHeader);
        listAblution=(ListView)rootView.findViewById(R.id.list_ablution);

        // Loaded after the listener above is attached but before any click can arrive, so the item
        // listener always finds this array set.
        ablutionSelections=getResources().getStringArray(R.array.ablution_selections);
        adapterAblution=new HomeListDetailsAdapter(getActivity(),ablutionSelections);
        listAblution.setAdapter(adapterAblution);

        Utility.setListViewHeightBasedOnChildren(listAblution);
        listAblution.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the learn entry here, so the remaining rows start at
                // ablution_1.txt: tapping position 1 sends ablution/ablution_1.txt.
                if (position==0){
                    Intent intent=new Intent(getActivity(),LearnActivity.class);
                    intent.putExtra("learn_objs","learn_ablution");
                    intent.putExtra("title",getResources().getString(R.string.ablution_learn));
                    startActivity(intent);
                }
                else {
                    Intent intent=new Intent(getActivity(),DetailsActivity.class);
                    intent.putExtra("selected","ablution/ablution_"+position+".txt");
                    intent.putExtra("title",ablutionSelections[position]);
                    startActivity(intent);
                }
            }
        });

        tvAzkar=(TextView)rootView.findViewById(R.id.tv_home_azkar);
        tvAzkar.setBackgroundResource(R.drawable.bg_main_header_close);
        // Same accordion toggle, keeping the azkar list open and collapsing the others.
        tvAzkar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listAzkar.getVisibility()==View.VISIBLE){
                    listAzkar.setVisibility(View.GONE);
                    tvAzkar.setBackgroundResource(R.drawable.bg_main_header_close);
                }
                else {
                    listAzkar.setVisibility(View.VISIBLE);
                    tvAzkar.setBackgroundResource(R.drawable.bg_main_header_open);
                    listPray.setVisibility(View.GONE);
                    tvPray.setBackgroundResource(R.drawable.bg_main_header_close);
                    listAblution.setVisibility(View.GONE);
                    tvAblution.setBackgroundResource(R.drawable.bg_main_header_close);
                    listAhadeth.setVisibility(View.GONE);
                    tvAhadeth.setBackgroundResource(R.drawable.bg_main_header_close);
                    listQudusia.setVisibility(View.GONE);
                    tvQudusia.setBackgroundResource(R.drawable.bg_main_header_close);
                    listTen.setVisibility(View.GONE);
                    tvTen.setBackgroundResource(R.drawable.bg_main_header_close);
                    listSewar.setVisibility(View.GONE);
                    tvSewar.setBackgroundResource(R.drawable.bg_main_header_close);
                    listWoman.setVisibility(View.GONE);
                    tvWoman.setBackgroundResource(R.drawable.bg_main_header_close);
                }
                mScrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });
        tvAzkar.setTypeface(typefaceHeader);
        listAzkar=(ListView)rootView.findViewById(R.id.list_azkar);
        azkarSelections=getResources().getStringArray(R.array.azkar_selections);

        adapterAzkar=new HomeListDetailsAdapter(getActivity(),azkarSelections);
        listAzkar.setAdapter(adapterAzkar);

        // Same height adjustment as the other lists, done once the adapter is set.
        Utility.setListViewHeightBasedOnChildren(listAzkar);
        listAzkar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Every azkar row goes to DetailsActivity, with no learn entry: position 0 sends
                // azkar/azkar_0.txt.
                Intent intent=new Intent(getActivity(),DetailsActivity.class);
                intent.putExtra("selected","azkar/azkar_"+position+".txt");
                intent.putExtra("title",azkarSelections[position]);
                startActivity(intent);
            }
        });

        tvAhadeth=(TextView)rootView.findViewById(R.id.tv_home_ahadeth);
        tvAhadeth.setBackgroundResource(R.drawable.bg_main_header_close);
        // Same accordion toggle for the ahadeth section.
        tvAhadeth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listAhadeth.getVisibility()==View.VISIBLE){
                    listAhadeth.setVisibility(View.GONE);
                    tvAhadeth.setBackgroundResource(R.drawable.bg_main_header_close);

                }
                else {
                    listAhadeth.setVisibility(View.VISIBLE);
                    tvAhadeth.setBackgroundResource(R.drawable.bg_main_header_open);
                    listPray.setVisibility(View.GONE);
                    tvPray.setBackgroundResource(R.drawable.bg_main_header_close);
                    listAblution.setVisibility(View.GONE);
                    tvAblution.setBackgroundResource(R.drawable.bg_main_header_close);
                    listAzkar.setVisibility(View.GONE);
                    tvAzkar.setBackgroundResource(R.drawable.bg_main_header_close);
                    listQudusia.setVisibility(View.GONE);
                    tvQudusia.setBackgroundResource(R.drawable.bg_main_header_close);
                    listTen.setVisibility(View.GONE);
                    tvTen.setBackgroundResource(R.drawable.bg_main_header_close);
                    listSewar.setVisibility(View.GONE);
                    tvSewar.setBackgroundResource(R.drawable.bg_main_header_close);
                    listWoman.setVisibility(View.GONE);
                    tvWoman.setBackgroundResource(R.drawable.bg_main_header_close);
                }
                mScrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });
        tvAhadeth.setTypeface(typefaceHeader);
        listAhadeth=(ListView)rootView.findViewById(R.id.list_ahadeth);


        ahadethSelections=getResources().getStringArray(R.array.ahadeth_selections);
        adapterAhadeth=new HomeListDetailsAdapter(getActivity(),ahadethSelections);
        listAhadeth.setAdapter(adapterAhadeth);

        // Same height adjustment for this list, after its adapter is set.
        Utility.setListViewHeightBasedOnChildren(listAhadeth);
        listAhadeth.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ahadeth rows go to HadethActivity with a path that has no .txt suffix, unlike
                // the DetailsActivity paths: position 4 sends ahadeth/ahadeth_4.
                Intent intent=new Intent(getActivity(),HadethActivity.class);
                intent.putExtra("selected","ahadeth/ahadeth_"+position);
                intent.putExtra("title",ahadethSelections[position]);
                startActivity(intent);
            }
        });

        tvQudusia=(TextView)rootView.findViewById(R.id.tv_home_qudusia);
        tvQudusia.setBackgroundResource(R.drawable.bg_main_header_close);
        // Same accordion toggle for the qudusia section.
        tvQudusia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listQudusia.getVisibility()==View.VISIBLE){
                    listQudusia.setVisibility(View.GONE);
                    tvQudusia.setBackgroundResource(R.drawable.bg_main_header_close);
                }
                else {
                    listQudusia.setVisibility(View.VISIBLE);
                    tvQudusia.setBackgroundResource(R.drawable.bg_main_header_open);
                    listPray.setVisibility(View.GONE);
                    tvPray.setBackgroundResource(R.drawable.bg_main_header_close);
                    listAblution.setVisibility(View.GONE);
                    tvAblution.setBackgroundResource(R.drawable.bg_main_header_close);
                    listAzkar.setVisibility(View.GONE);
                    tvAzkar.setBackgroundResource(R.drawable.bg_main_header_close);
                    listAhadeth.setVisibility(View.GONE);
                    tvAhadeth.setBackgroundResource(R.drawable.bg_main_header_close);
                    listTen.setVisibility(View.GONE);
                    tvTen.setBackgroundResource(R.drawable.bg_main_header_close);
                    listSewar.setVisibility(View.GONE);
                    tvSewar.setBackgroundResource(R.drawable.bg_main_header_close);
                    listWoman.setVisibility(View.GONE);
                    tvWoman.setBackgroundResource(R.drawable.bg_main_header_close);
                }
                mScrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });
        tvQudusia.setTypeface(typefaceHeader);
        listQudusia=(ListView)rootView.findViewById(R.id.list_qudusia);
        qudusiaSelections=getResources().getStringArray(R.array.qudusia_selections);

        adapterQudusia=new HomeListDetailsAdapter(getActivity(),qudusiaSelections);
        listQudusia.setAdapter(adapterQudusia);

        Utility.setListViewHeightBasedOnChildren(listQudusia);
        listQudusia.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent=new Intent(getActivity(),HadethActivity.class);
                // Uses the qudusia folder with the same ahadeth_ file prefix and no suffix:
                // position 1 sends qudusia/ahadeth_1 to HadethActivity.
                intent.putExtra("selected","qudusia/ahadeth_"+position);
                intent.putExtra("title",qudusiaSelections[position]);
                startActivity(intent);
            }
        });

        tvTen=(TextView)rootView.findViewById(R.id.tv_home_ten);
        tvTen.setBackgroundResource(R.drawable.bg_main_header_close);
        // Same accordion toggle for the ten section.
        tvTen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listTen.getVisibility()==View.VISIBLE){
                    listTen.setVisibility(View.GONE);
                    tvTen.setBackgroundResource(R.drawable.bg_main_header_close);
                }
                else {
                    listTen.setVisibility(View.VISIBLE);
                    tvTen.setBackgroundResource(R.drawable.bg_main_header_open);
                    listPray.setVisibility(View.GONE);
                    tvPray.setBackgroundResource(R.drawable.bg_main_header_close);
                    listAblution.setVisibility(View.GONE);
                    tvAblution.setBackgroundResource(R.drawable.bg_main_header_close);
                    listAzkar.setVisibility(View.GONE);
                    tvAzkar.setBackgroundResource(R.drawable.bg_main_header_close);
                    listAhadeth.setVisibility(View.GONE);
                    tvAhadeth.setBackgroundResource(R.drawable.bg_main_header_close);
                    listQudusia.setVisibility(View.GONE);
                    tvQudusia.setBackgroundResource(R.drawable.bg_main_header_close);
                    listSewar.setVisibility(View.GONE);
                    tvSewar.setBackgroundResource(R.drawable.bg_main_header_close);
                    listWoman.setVisibility(View.GONE);
                    tvWoman.setBackgroundResource(R.drawable.bg_main_header_close);
                }
                mScrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });
        tvTen.setTypeface(typefaceHeader);
        listTen=(ListView)rootView.findViewById(R.id.list_ten);
        tenSelections=getResources().getStringArray(R.array.ten_selections);

        adapterTen=new HomeListDetailsAdapter(getActivity(),tenSelections);
        listTen.setAdapter(adapterTen);

        Utility.setListViewHeightBasedOnChildren(listTen);
        listTen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Every row maps straight to a file: position 5 sends ten/ten_5.txt with the title
                // tenSelections[5].
                Intent intent=new Intent(getActivity(),DetailsActivity.class);
                intent.putExtra("selected","ten/ten_"+position+".txt");
                intent.putExtra("title",tenSelections[position]);
                startActivity(intent);
            }
        });

        tvSewar=(TextView)rootView.findViewById(R.id.tv_home_sewar);
        tvSewar.setBackgroundResource(R.drawable.bg_main_header_close);
        // Same accordion toggle for the sewar section.
        tvSewar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listSewar.getVisibility()==View.VISIBLE){
                    listSewar.setVisibility(View.GONE);
                    tvSewar.setBackgroundResource(R.drawable.bg_main_header_close);
                }
                else {
                    listSewar.setVisibility(View.VISIBLE);
                    tvSewar.setBackgroundResource(R.drawable.bg_main_header_open);
                    listPray.setVisibility(View.GONE);
                    tvPray.setBackgroundResource(R.drawable.bg_main_header_close);
                    listAblution.setVisibility(View.GONE);
                    tvAblution.setBackgroundResource(R.drawable.bg_main_header_close);
                    listAzkar.setVisibility(View.GONE);
                    tvAzkar.setBackgroundResource(R.drawable.bg_main_header_close);
                    listAhadeth.setVisibility(View.GONE);
                    tvAhadeth.setBackgroundResource(R.drawable.bg_main_header_close);
                    listQudusia.setVisibility(View.GONE);
                    tvQudusia.setBackgroundResource(R.drawable.bg_main_header_close);
                    listTen.setVisibility(View.GONE);
                    tvTen.setBackgroundResource(R.drawable.bg_main_header_close);
                    listWoman.setVisibility(View.GONE);
                    tvWoman.setBackgroundResource(R.drawable.bg_main_header_close);
                }
                mScrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });
        tvSewar.setTypeface(typefaceHeader);
        listSewar=(ListView)rootView.findViewById(R.id.list_sewar);
        sewarSelections=getResources().getStringArray(R.array.sewar_selections);

        adapterSewar=new HomeListDetailsAdapter(getActivity(),sewarSelections);
        listSewar.setAdapter(adapterSewar);

        Utility.setListViewHeightBasedOnChildren(listSewar);
        listSewar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Position N sends sewar/sewar_N.txt; the title is read from the same array that
                // filled the adapter, so it matches the tapped row.
                Intent intent=new Intent(getActivity(),DetailsActivity.class);
                intent.putExtra("selected","sewar/sewar_"+position+".txt");
                intent.putExtra("title",sewarSelections[position]);
                startActivity(intent);
            }
        });

        tvWoman=(TextView)rootView.findViewById(R.id.tv_home_woman);
        tvWoman.setBackgroundResource(R.drawable.bg_main_header_close);
        // Same accordion toggle for the woman section, the last of the eight lists.
        tvWoman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listWoman.getVisibility()==View.VISIBLE){
                    listWoman.setVisibility(View.GONE);
                    tvWoman.setBackgroundResource(R.drawable.bg_main_header_close);
                }
                else {
                    listWoman.setVisibility(View.VISIBLE);
                    tvWoman.setBackgroundResource(R.drawable.bg_main_header_open);
                    listPray.setVisibility(View.GONE);
                    tvPray.setBackgroundResource(R.drawable.bg_main_header_close);
                    listAblution.setVisibility(View.GONE);
                    tvAblution.setBackgroundResource(R.drawable.bg_main_header_close);
                    listAzkar.setVisibility(View.GONE);
                    tvAzkar.setBackgroundResource(R.drawable.bg_main_header_close);
                    listAhadeth.setVisibility(View.GONE);
                    tvAhadeth.setBackgroundResource(R.drawable.bg_main_header_close);
                    listQudusia.setVisibility(View.GONE);
                    tvQudusia.setBackgroundResource(R.drawable.bg_main_header_close);
                    listTen.setVisibility(View.GONE);
                    tvTen.setBackgroundResource(R.drawable.bg_main_header_close);
                    listSewar.setVisibility(View.GONE);
                    tvSewar.setBackgroundResource(R.drawable.bg_main_header_close);
                }
                mScrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });
        tvWoman.setTypeface(typefaceHeader);
        listWoman=(ListView)rootView.findViewById(R.id.list_woman);
        womanSelections=getResources().getStringArray(R.array.woman_selections);

        adapterWoman=new HomeListDetailsAdapter(getActivity(),womanSelections);
        listWoman.setAdapter(adapterWoman);

        Utility.setListViewHeightBasedOnChildren(listWoman);
        listWoman.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Position N sends woman/woman_N.txt to DetailsActivity with the matching title.
                Intent intent=new Intent(getActivity(),DetailsActivity.class);
                intent.putExtra("selected","woman/woman_"+position+".txt");
                intent.putExtra("title",womanSelections[position]);
                startActivity(intent);
            }
        });

        // Header with no list: it is not part of the accordion, and a click opens the single file
        // do3aa.txt, titled from the quran_do3aa string.
        tvDo3aa=(TextView)rootView.findViewById(R.id.tv_home_do3aa);
        tvDo3aa.setBackgroundResource(R.drawable.bg_main_header_close);
        tvDo3aa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(),DetailsActivity.class);
                intent.putExtra("selected","do3aa.txt");
                intent.putExtra("title",getResources().getString(R.string.quran_do3aa));
                startActivity(intent);
            }
        });
        tvDo3aa.setTypeface(typefaceHeader);

        // Second header with no list; a click opens nawafel.txt titled from the nawafel string,
        // and it never changes any section's visibility.
        tvNawafel=(TextView)rootView.findViewById(R.id.tv_home_nawafel);
        tvNawafel.setBackgroundResource(R.drawable.bg_main_header_close);
        tvNawafel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(),DetailsActivity.class);
                intent.putExtra("selected","nawafel.txt");
                intent.putExtra("title",getResources().getString(R.string.nawafel));
                startActivity(intent);
            }
        });
        tvNawafel.setTypeface(typefaceHeader);

        // Starts the mobile ads library with the app's ad application ID before the banner asks
        // for an ad; this runs each time the fragment's view is created.
        MobileAds.initialize(getActivity(), "ca-app-pub-0000000000000000~0000000000");

        // Finds the banner in the inflated layout and asks for an ad with a default request;
        // loading happens in the background, so the view is returned before any ad arrives.
        AdView mAdView = (AdView) rootView.findViewById(R.id.adView_main_page);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);




    }

}
