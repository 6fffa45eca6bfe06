/*
 * Generated ButterKnife binder for FilterActivity. bind looks up the toolbar, the GPU image view
 * and the thumbnail grid by id, casts each to its field's type and assigns it. A missing id or a
 * wrong type makes the lookup throw, with the quoted field name in the message. unbind nulls those
 * three fields and drops its reference to the activity. No listeners are attached, so the unbinder
 * only needs the target.
 */
package com.vellabex.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.vellabex.R;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class FilterActivity$$ViewBinder<T extends FilterActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.ivGpuFilter = (GPUImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_gpu_filter, "field 'ivGpuFilter'"), R.id.iv_gpu_filter, "field 'ivGpuFilter'");
        target.thumbnails = (GridView) finder.castView((View) finder.findRequiredView(source, R.id.thumbnails, "field 'thumbnails'"), R.id.thumbnails, "field 'thumbnails'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the target only until unbind, which must be called after bind has filled the fields.
     */
    protected static class InnerUnbinder<T extends FilterActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            target.toolbar = null;
            target.ivGpuFilter = null;
            target.thumbnails = null;
            target = null;
        }
    }
}
