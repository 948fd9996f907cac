/*
 * Shows home-screen tiles in a RecyclerView, each pairing the label in names with the image
 * resource in images at the same index, and reports taps to a single OnItemClickListener.
 * onCreateViewHolder inflates home_list_items with the adapter's context. onBindViewHolder sets
 * card padding, a fixed colour for the first four positions, the label, image and bold font, and a
 * click callback that reads the listener stored by setOnItemClickListener.
 */
package com.velvozo.distributor.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.velvozo.distributor.R;
import com.velvozo.distributor.utils.Fonts;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder> {
    Context context;
    String names[];
    int img[];
    OnItemClickListener onItemClickListener;
    /**
     * The images array must be at least as long as names, because the count comes from names and
     * both arrays are indexed by the same position.
     */
    public HomeAdapter(Context context, String[] names, int[] images){
        this.context = context;
        this.names = names;
        img = images;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.home_list_items, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.layout_card.setUseCompatPadding(true);
        holder.layout_card.setPreventCornerOverlap(true);
        // Only positions 0 to 3 get a fixed card colour; position 4 and later keep whatever
        // background the card already has.
        if (position == 0) {
            holder.layout_card.setCardBackgroundColor(Color.parseColor("#61B6DD"));
        }
        if (position == 1) {
            holder.layout_card.setCardBackgroundColor(Color.parseColor("#FF4081"));
        }
        if (position == 2) {
            holder.layout_card.setCardBackgroundColor(Color.parseColor("#ffb300"));
        }
        if (position == 3) {
            holder.layout_card.setCardBackgroundColor(Color.parseColor("#00A9A7"));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener field is read at tap time, so setOnItemClickListener may be called
                // after binding but must come before any tap; the position passed is the one
                // captured when the row was bound.
                onItemClickListener.onItemClick(view,position);
            }
        });
        holder.name.setText(names[position]);
        holder.image.setImageResource(img[position]);
        holder.name.setTypeface(Fonts.getBold(context));
    }

    @Override
    public int getItemCount() {
        // The count comes from names alone, so any images beyond that length are never shown.
        return names.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView name;
        ImageView image;
        CardView layout_card;
        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img);
            name = itemView.findViewById(R.id.name);
            layout_card = itemView.findViewById(R.id.layout_cardview);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.onItemClickListener = mItemClickListener;
    }
}
