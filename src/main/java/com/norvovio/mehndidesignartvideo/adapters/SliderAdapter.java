/*
 * Feeds a ViewPager slider from a list of Item objects cast to ListItem. Each page shows the
 * item's image through Glide, its title and its publish date. A tap on the page root starts
 * PlayerActivity directly with the item's channel, video, URL, category, description and title, a
 * fixed position of "1", and no ad step. A page is added to the container in instantiateItem and
 * removed in destroyItem through the same view object.
 */
package com.norvovio.mehndidesignartvideo.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.norvovio.mehndidesignartvideo.Model.Item;
import com.norvovio.mehndidesignartvideo.Model.ListItem;
import com.norvovio.mehndidesignartvideo.R;
import com.norvovio.mehndidesignartvideo.activities.PlayerActivity;

import java.util.ArrayList;

public class SliderAdapter extends PagerAdapter {

    /**
     * Must be an Activity, because the constructor takes its layout inflater; it also serves Glide
     * and startActivity.
     */
    private Activity context;
    private LayoutInflater inflater;
    private ArrayList<Item> mList;

    public SliderAdapter(Activity context, ArrayList<Item> itemChannels) {

        this.context = context;
        mList = itemChannels;


        inflater = context.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches a pager key against the page view that instantiateItem returned as that key.
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated against the container for its layout params but not attached, because addView
        // below does that.
        final View imageLayout = inflater.inflate(R.layout.row_slider_item, container, false);

        final ImageView imageView = imageLayout.findViewById(R.id.image);
        final TextView textView = imageLayout.findViewById(R.id.text);
        // Whatever its id suggests, this view receives the item's publish date.
        final TextView dateView = imageLayout.findViewById(R.id.textCategory);

        final RelativeLayout rootLayout = imageLayout.findViewById(R.id.rootLayout);

        // An entry that is not a ListItem throws here, and no catch in this method stops it.
        final ListItem itemChannel = (ListItem) mList.get(position);
        Glide.with(context).load(itemChannel.getImage()).into(imageView);
        textView.setText(itemChannel.getTitle());
        dateView.setText(itemChannel.getPublishdate());

        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, PlayerActivity.class);
                intent.putExtra("channelId", itemChannel.getChannelid());
                intent.putExtra("VideoId", itemChannel.getVideoid());
                intent.putExtra("URL", itemChannel.getUrl());
                intent.putExtra("category", itemChannel.getCategory());
                intent.putExtra("description", itemChannel.getDescription());
                intent.putExtra("channelTitle", itemChannel.getChanneltitle());
                intent.putExtra("name", itemChannel.getTitle());
                intent.putExtra("position", String.valueOf(1));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });


        // Inserted at child index 0 rather than appended.
        container.addView(imageLayout, 0);
        return imageLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
