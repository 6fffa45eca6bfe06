/*
 * Builds the filter choices for a grid. Four display names are paired by position with four
 * freshly created GPUImage filters, and the first is a plain GPUImageFilter that passes the image
 * through unchanged. Both lists go to FilterListAdapter along with the image path and the callback
 * that reports a choice.
 */
package com.vellabex.ads;

import android.content.Context;
import android.widget.GridView;

import com.vellabex.adapter.FilterListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;

/**
 * Fills the filter grid: one thumbnail per filter, each of its own class, row 0 the unfiltered
 * image.
 */
public class ThumbnailLoader {

    public interface FilterCallback {
        void onFilterSelected(GPUImageFilter filter);
    }

    /**
     * Holds the filter that is currently applied.
     */
    public static class FilterWrapper {
        private final GPUImageFilter filter;

        public FilterWrapper(GPUImageFilter filter) {
            this.filter = filter;
        }
    }

    public static void loadThumbnails(Context context, GridView gridView, String imagePath, FilterCallback callback) {
        // Names and filters match by index, so a new filter needs its name at the same position in
        // both lists.
        List<String> names = Arrays.asList("Normal", "Grayscale", "Sepia", "Invert");
        ArrayList<GPUImageFilter> filters = new ArrayList<>(Arrays.asList(new GPUImageFilter(),
                new GPUImageGrayscaleFilter(), new GPUImageSepiaFilter(), new GPUImageColorInvertFilter()));
        // Every call replaces any earlier adapter on the grid and creates new filter instances.
        gridView.setAdapter(new FilterListAdapter(context, names, filters, imagePath, callback));
    }
}
