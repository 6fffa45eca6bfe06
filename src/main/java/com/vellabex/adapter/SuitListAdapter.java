/*
 * Lists suit images, one per ValueHolder in suits, loading each value with Glide and scaling it by
 * fitCenter. A tap goes to an optional listener as the adapter position plus the whole suits list.
 */
package com.vellabex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.vellabex.R;
import com.vellabex.drawing.ValueHolder;

import java.util.List;

public class SuitListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * The list is public and read on every count and bind, so a replaced or edited list shows
     * after the adapter is notified.
     */
    public List<ValueHolder> suits;
    OnSuitSelectedListener listener;

    public SuitListAdapter(Context context, List<ValueHolder> suits, OnSuitSelectedListener listener) {
        this.context = context;
        this.suits = suits;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        Log.d("FrameListAdapter", "getItemCount() returned: " + suits.size());
        return suits.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSuit((SuitHolder) holder, position);
    }

    public void bindSuit(SuitHolder holder, final int position) {
        ValueHolder valueHolder = suits.get(position);

        holder.bind(valueHolder);
    }

    public SuitHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_suit_list, parent, false);
        return new SuitHolder(view);
    }

    public class SuitHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        ImageView suitImage;
        ValueHolder suit;

        public SuitHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            suitImage = itemView.findViewById(R.id.img_suit_list);
        }

        public void bind(ValueHolder suit) {
            this.suit = suit;

            // fitCenter scales the image to fit inside suitImage and keeps its aspect ratio.
            // Loading into the same ImageView again replaces the request left by an earlier bind.
            Glide.with(context).load(suit.getValue()).fitCenter().into(suitImage);
        }

        @Override
        public void onClick(View v) {
            if(listener != null) {

                // The listener gets the whole list and picks the item itself. The position can be
                // NO_POSITION (-1) during pending adapter updates.
                listener.onSuitSelected(getAdapterPosition(), suits);
            }
        }
    }
    public interface OnSuitSelectedListener {
        void onSuitSelected(int position, List<ValueHolder> suits);
    }

}
