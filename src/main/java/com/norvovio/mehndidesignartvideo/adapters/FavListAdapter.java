/*
 * Binds a list of ListItem favourites into RecyclerView rows. Each row shows the title, channel
 * title, publish date, view count and a Glide thumbnail loaded from the item's URL. Tapping a row
 * starts PlayerActivity directly with the item's details and its own stored position, with no ad
 * step. Each holder applies a Roboto Medium font from assets when it is created.
 */
package com.norvovio.mehndidesignartvideo.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norvovio.mehndidesignartvideo.Model.ListItem;
import com.norvovio.mehndidesignartvideo.R;
import com.norvovio.mehndidesignartvideo.activities.PlayerActivity;

import java.util.List;

public class FavListAdapter extends RecyclerView.Adapter<FavListAdapter.MyViewHolder>{
    Context context;
    /**
     * Kept by reference; binding and getItemCount both read it directly, so any change to the
     * caller's list must be followed by a RecyclerView notify call.
     */
    List<ListItem> songs;
    private int lastPosition = -1;
    private boolean isDataChanged=false;
    String pos;

    public FavListAdapter(Context context, List<ListItem> songs) {

        this.songs = songs;
        this.context = context;

    }
    @Override
    public FavListAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent with attachToRoot false, so the row gets the parent's layout
        // params while RecyclerView attaches it.
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_videolist, viewGroup, false);
        return new FavListAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Reads the item through the holder's adapter position rather than the position argument;
        // during an ordinary bind the two are equal.
        ListItem song=songs.get(holder.getAdapterPosition());
        holder.name.setText(song.getTitle());

        holder.album.setText(song.getChanneltitle());
        holder.date.setText(song.getPublishdate());
        holder.views.setText(song.getViews());


        // The thumbnail is taken from getUrl, not from getImage as in the pager adapters.
        Glide.with(context).load(song.getUrl()).into(holder.img);
        pos = song.getPosition();

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PlayerActivity.class);
                intent.putExtra("channelId", song.getChannelid());
                intent.putExtra("VideoId", song.getVideoid());
                intent.putExtra("URL", song.getUrl());
                intent.putExtra("category", song.getCategory());
                intent.putExtra("description", song.getDescription());
                intent.putExtra("channelTitle", song.getChanneltitle());
                intent.putExtra("name", song.getTitle());
                // Unlike the fixed "1" sent by the pager adapters, this sends the item's own
                // stored position as a string.
                intent.putExtra("position", String.valueOf(song.getPosition()));
                context.startActivity(intent);

            }
        });

        if(position == songs.size() - 1){
            isDataChanged=false;
        }
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    /**
     * Declared as an inner, non-static class so it can reach the adapter's context for the asset
     * font.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        CardView cardviewitem;
        ImageView img;
        TextView name, duration,album,views,date;

        public MyViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            name = itemView.findViewById(R.id.name);
            album = itemView.findViewById(R.id.album);
            views = itemView.findViewById(R.id.views);
            date = itemView.findViewById(R.id.date);
            // The font is created once per holder rather than once per bind, because holders are
            // reused across many rows.
            Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
            name.setTypeface(font);
            album.setTypeface(font);
            views.setTypeface(font);
            date.setTypeface(font);
        }
    }
}
