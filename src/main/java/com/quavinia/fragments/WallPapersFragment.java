/*
 * Lists wallpaper image URLs from the Firebase Realtime Database node "wallpapers" in a grid and
 * opens DisplayWallpaperActivity with the tapped URL. setUp starts the query only when a network
 * is available. getWallpapers attaches a value listener that rebuilds the images list and the grid
 * adapter from each snapshot, and onDestroyView detaches it. The images list is shared by the data
 * listener and the item click handler.
 */
package com.quavinia.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.quavinia.DisplayWallpaperActivity;
import com.quavinia.R;
import com.quavinia.adapters.WallpapersAdapter;
import com.quavinia.models.ImageClass;
import com.quavinia.utilies.Utility;

import java.util.ArrayList;

public class WallPapersFragment extends Fragment {
    View rootView;
    GridView mGridView;
    ProgressBar pb;
    ArrayList<ImageClass> images;
    DatabaseReference mWallpapersRef;
    ValueEventListener mWallpapersListener;

    public WallPapersFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_wallpapers, container, false);
        setUp();
        return rootView;
    }

    private void setUp() {
        mGridView = (GridView) rootView.findViewById(R.id.gv_wallpapers);
        pb = (ProgressBar) rootView.findViewById(R.id.pb_wallpapers);
        if(Utility.isNetworkAvailable(getActivity())) {
            getWallpapers();
        }else {
            Toast.makeText(getActivity(), "لا يوجد اتصال بالانترنت", Toast.LENGTH_SHORT).show();
        }

    }

    private void getWallpapers() {
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        // Each child of this node should hold a URL as a string; the child key is only logged.
        mWallpapersRef = database.getReference("wallpapers");
        // One list per call; the listener clears and refills this same object.
        images = new ArrayList<>();
        pb.setVisibility(View.VISIBLE);
        // addValueEventListener keeps delivering the whole node on every change, not just once.
        // It is removed with the view in onDestroyView.
        mWallpapersRef.addValueEventListener(mWallpapersListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                pb.setVisibility(View.GONE);
                // the listener fires again on every change, so rebuild the list
                images.clear();
                Iterable<DataSnapshot> imagesSnapshot = dataSnapshot.getChildren();
                for(DataSnapshot imageSnapshot : imagesSnapshot) {
                    // Each value is cast to String, so a child holding any other type throws
                    // ClassCastException here.
                    Log.e(imageSnapshot.getKey(), (String) imageSnapshot.getValue());
                    ImageClass imageClass = new ImageClass();
                    imageClass.setUrl((String) imageSnapshot.getValue());

                    images.add(imageClass);
                }

                // A fresh adapter on every change makes the grid show exactly this snapshot's
                // children, in the order getChildren returns them.
                mGridView.setAdapter(new WallpapersAdapter(getActivity(), images));

                // Position i indexes images, the same list the adapter was built from, and it is
                // read at click time.
                mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        Intent intent = new Intent(getActivity(), DisplayWallpaperActivity.class);
                        intent.putExtra("image_url", images.get(i).getUrl());
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // On cancellation the grid keeps whatever it last showed, and a toast reports the
                // failure.
                pb.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "خطأ : لا يمكن جلب الخلفيات الأن",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Offline, setUp attached no listener.
        if (mWallpapersListener != null) {
            mWallpapersRef.removeEventListener(mWallpapersListener);
        }
    }
}
