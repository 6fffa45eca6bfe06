/*
 * Shows one row per asset font name and draws each row's text view in the typeface loaded from the
 * textfonts asset folder. Taps are reported to an optional listener as the row position plus the
 * full name array.
 */
package com.vellabex.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellabex.R;
import com.vellabex.ui.MainActivity;

public class FontListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    String[] fonts;
    OnFontSelectedListener listener;

    public FontListAdapter(Context context, String[] fonts, OnFontSelectedListener listener) {
        this.context = context;
        this.fonts = fonts;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        Log.d("FrameListAdapter", "getItemCount() returned: " + MainActivity.frameItems.size());
        return fonts.length;
    }

 @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFont((FontHolder) holder, position);
    }

    public void bindFont(FontHolder holder, final int position) {
        // The typeface is built from the asset on every bind, and a missing asset makes
        // createFromAsset throw. Only the typeface changes, so the text shown is whatever the
        // layout sets.
        Typeface myCustomFont = Typeface.createFromAsset(context.getAssets(),"textfonts/" + fonts[position]);
        holder.fontName.setTypeface(myCustomFont);

    }

    public FontHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_grid_list_font, parent, false);
        return new FontHolder(view);
    }

    public class FontHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView fontName;

        public FontHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            fontName = itemView.findViewById(R.id.tvFont);
        }

        @Override
        public void onClick(View v) {
              if(listener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the adapter has
                // pending changes, and that value is passed on unchanged.
                listener.onFontSelected(getAdapterPosition(), fonts);
            }
        }
    }
    public interface OnFontSelectedListener {
        void onFontSelected(int position, String[] fonts);
    }

}
