/*
 * Binds MainActivity's toolbar and frame RecyclerView from the inflated layout by id and returns
 * an unbinder that later clears them. bind creates the unbinder first, then looks up each required
 * view, casts it and writes it into the target's package-visible field.
 */
package com.vellabex.ui;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.vellabex.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        Unbinder unbinder = createUnbinder(target);
        target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.rvFrameList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_frameList, "field 'rvFrameList'"), R.id.rv_frameList, "field 'rvFrameList'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }

    protected static class InnerUnbinder<T extends MainActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            // The view fields are cleared through target before target itself is dropped, since
            // they can only be reached through it.
            target.toolbar = null;
            target.rvFrameList = null;
            target = null;
        }
    }
}
