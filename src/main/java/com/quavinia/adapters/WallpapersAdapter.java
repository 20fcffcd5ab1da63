/*
 * Adapts a list of ImageClass items to a GridView: each position becomes an ImageView sized to the
 * grid's column width and filled by Picasso from the item's url. The list is kept as passed, not
 * copied, so later changes to it show through this adapter.
 */
package com.quavinia.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.quavinia.R;
import com.quavinia.models.ImageClass;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * One square tile for each wallpaper, loaded by Picasso behind the placeholder.
 */
public class WallpapersAdapter extends BaseAdapter {

    private final Context context;
    private ArrayList<ImageClass> images;

    public WallpapersAdapter(Context context, ArrayList<ImageClass> comingImages) {
        this.context = context;
        images = comingImages;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled tiles arrive as convertView, and the crop scale type is set only on new ones
        // because a reused view keeps it. The parent must be the GridView itself, since the height
        // below comes from casting it.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // The grid has worked out its column width before it asks for a tile.
        imageView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT,
                ((GridView) parent).getColumnWidth()));
        // Picasso cancels any earlier load still aimed at a recycled view, so a tile does not end
        // up with the image of a row it showed before.
        Picasso.with(context).load(images.get(position).getUrl()).placeholder(R.drawable.placeholder).into(imageView);
        return imageView;
    }
}
