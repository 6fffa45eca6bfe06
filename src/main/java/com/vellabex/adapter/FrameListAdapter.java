/*
 * Shows a grid of frame images, one per ValueHolder in frames, loading each holder's value with
 * Picasso. Taps go to an optional listener as the adapter position plus the whole frames list.
 * Each FrameHolder keeps the ValueHolder it was last bound to.
 */
package com.vellabex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.vellabex.R;
import com.vellabex.drawing.ValueHolder;

import java.util.List;

public class FrameListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * The list is public and read on every count and bind, so replacing or editing it shows once
     * the adapter is notified.
     */
    public List<ValueHolder> frames;
    OnFrameSelectedListener listener;

    public FrameListAdapter(Context context, List<ValueHolder> frames, OnFrameSelectedListener listener) {
        this.context = context;
        this.frames = frames;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        Log.d("FrameListAdapter", "getItemCount() returned: " + frames.size());
        return frames.size();
    }

 @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFrame((FrameHolder) holder, position);
    }

    public void bindFrame(FrameHolder holder, final int position) {
        ValueHolder valueHolder = frames.get(position);
        holder.bind(valueHolder);
    }

    public FrameHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_frame_grid_list, parent, false);
        return new FrameHolder(view);
    }

    public class FrameHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public ImageView frameImage;
        ValueHolder frame;

        public FrameHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            frameImage = itemView.findViewById(R.id.frame_image);
        }

        public void bind(ValueHolder frame) {
            this.frame = frame;
            // fit() waits until frameImage is measured and then scales the image to its bounds.
            // When a holder is rebound, Picasso replaces the earlier request for the same
            // ImageView.
            Picasso.with(context).load(frame.getValue()).fit().into(frameImage);
        }

        @Override
        public void onClick(View v) {
            if(listener != null) {

                // The position can be RecyclerView.NO_POSITION (-1) while an item is pending
                // removal; the listener receives it unchanged together with the list.
                listener.onFrameSelected(getAdapterPosition(), frames);
            }
        }
    }
    public interface OnFrameSelectedListener {
        void onFrameSelected(int position, List<ValueHolder> frames);
    }

}
