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

/**
 * List of saved videos. Rows use the recycler_videolist layout and open PlayerActivity directly on
 * tap, with no ad.
 */
public class FavListAdapter extends RecyclerView.Adapter<FavListAdapter.MyViewHolder>{
    Context context;
    List<ListItem> bld;
    private int lastPosition = -1;
    private boolean isDataChanged=false;
    String pos;

    public FavListAdapter(Context demoAsynk, List<ListItem> bldi) {

        this.bld = bldi;
        this.context = demoAsynk;

    }
    @Override
    public FavListAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_videolist, viewGroup, false);
        return new FavListAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ListItem items=bld.get(holder.getAdapterPosition());
        holder.name.setText(items.getTitle());

        holder.album.setText(items.getChanneltitle());
        holder.date.setText(items.getPublishdate());
        holder.views.setText(items.getViews());


        Glide.with(context).load(items.getUrl()).into(holder.img);
        pos = items.getPosition();

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PlayerActivity.class);
                intent.putExtra("channelId", items.getChannelid());
                intent.putExtra("VideoId", items.getVideoid());
                intent.putExtra("URL", items.getUrl());
                intent.putExtra("category", items.getCategory());
                intent.putExtra("description", items.getDescription());
                intent.putExtra("channelTitle", items.getChanneltitle());
                intent.putExtra("name", items.getTitle());
                intent.putExtra("position", String.valueOf(items.getPosition()));
                // No FLAG_ACTIVITY_NEW_TASK is set here, so the context given to the constructor
                // must be an Activity for this start to work.
                context.startActivity(intent);

            }
        });

        if(position == bld.size() - 1){
            isDataChanged=false;
        }
    }

    @Override
    public int getItemCount() {
        return bld.size();
    }

    /**
     * Non-static so it can reach the adapter's context for the asset font.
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
            // The font is read from assets for each new holder. The file must exist at this path,
            // or createFromAsset throws.
            Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
            name.setTypeface(font);
            album.setTypeface(font);
            views.setTypeface(font);
            date.setTypeface(font);
        }
    }
}
