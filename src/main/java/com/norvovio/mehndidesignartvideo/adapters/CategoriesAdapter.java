/*
 * Shows each Category as a tile with its name and drawable, and turns a tap into a start of
 * VideoListActivity. The list and context come from the constructor and are read at bind time.
 * Changes to the list therefore show only after the adapter is notified.
 */
package com.norvovio.mehndidesignartvideo.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvovio.mehndidesignartvideo.Model.Category;
import com.norvovio.mehndidesignartvideo.R;
import com.norvovio.mehndidesignartvideo.activities.VideoListActivity;

import java.util.List;

/**
 * Grid of categories. A tap opens VideoListActivity with the category's name and its 1-based
 * position, which names its asset folder category_<position>.
 */
public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.MyViewHolder> {

    private Context mContext;
    private List<Category> albumList;

    public CategoriesAdapter(Context mContext, List<Category> albumList) {
        this.mContext = mContext;
        this.albumList = albumList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        Category category = albumList.get(position);
        holder.name.setText(category.getName());
        holder.thumbnail.setImageResource(category.getThumbnail());
        // A new listener is set on every bind and replaces the one from the holder's previous
        // item, so a recycled tile never opens its old category.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, VideoListActivity.class);
                // The name comes from the item captured at bind time, while the number is read
                // from the holder when the tap happens.
                intent.putExtra("category", category.getName());
                // One is added to the 0-based adapter position. The first tile sends 1 and the
                // third sends 3, the number in the category_3 folder name.
                intent.putExtra("position", holder.getAdapterPosition() + 1);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The size is read live from the list passed in, so it always matches what the
        // constructor's caller holds.
        return albumList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView thumbnail;

        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            thumbnail = view.findViewById(R.id.thumbnail);
        }
    }
}
