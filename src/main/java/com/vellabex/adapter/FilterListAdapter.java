/*
 * Backs a list of filter previews: each row shows a name from names and displays the image at
 * imagePath through the filter at the same index. Glide loads the image as a bitmap into the row's
 * GPUImageView, which applies that row's filter, and a tap on the row hands the filter to the
 * callback. Row views are reused through a holder stored as the view's tag.
 */
package com.vellabex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.vellabex.R;
import com.vellabex.ads.ThumbnailLoader;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class FilterListAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    List<String> names;
    String imagePath;
    public static int position = 0;
    /**
     * Static, so the constructor's assignment replaces the list for every instance. Rows read it
     * with the same index as names, so it must hold at least getCount entries.
     */
    public static ArrayList<GPUImageFilter> filters = new ArrayList();
    ThumbnailLoader.FilterCallback clickListener;

    public FilterListAdapter(Context context, List<String> names, ArrayList<GPUImageFilter> filters, String imagePath, ThumbnailLoader.FilterCallback clickListener) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.context = context;
        this.names = names;
        this.imagePath = imagePath;
        this.filters  = filters;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int i) {
        return names.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

         FilterHolder holder;
        // A new row is inflated and its child views are looked up once; a recycled view gets its
        // holder back from the tag instead.
        if (view == null) {
            holder = new FilterHolder();
            view = inflater.inflate(R.layout.raw_filter_list, null);
            holder.image = view.findViewById(R.id.ivimg);
            holder.selectedIcon = view.findViewById(R.id.ivSelected);
            holder.nameText = view.findViewById(R.id.tvName);
            holder.root = view.findViewById(R.id.lout_main);
            view.setTag(holder);
        } else
            holder = (FilterHolder) view.getTag();

        // Any exception while binding is caught and dropped, and the view is returned with
        // whatever had been set before it.
        try {
            // Row 0 gets no marker icon and every other row shows it; with three names, rows 1 and
            // 2 show it.
            if (i == 0) {
                holder.selectedIcon.setVisibility(View.GONE);
            } else {
                holder.selectedIcon.setVisibility(View.VISIBLE);
            }
            holder.nameText.setText(names.get(i));
            // SOURCE keeps the original image data in the disk cache, so the one imagePath that
            // every row loads is not fetched again per row. The filter is applied afterwards by
            // the GPUImageView.
            BitmapRequestBuilder<?, Bitmap> imageRequest =
                    Glide.with(context)
                            .load(imagePath)
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE);

            imageRequest
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            holder.image.setImage(resource);
                        }
                    });

            holder.image.setFilter(filters.get(i));


            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // i is the position this row was bound with, so the callback gets the filter
                    // at the index shown in the row.
                    clickListener.onFilterSelected(filters.get(i));

                }
            });

        } catch (Exception e) {

        }
        return view;
    }

    class FilterHolder {
        GPUImageView image;
        TextView nameText;
        ImageView selectedIcon;
        LinearLayout root;
    }
}
