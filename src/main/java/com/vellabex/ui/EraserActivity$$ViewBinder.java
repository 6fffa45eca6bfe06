/*
 * Generated ButterKnife binder that connects the views in an EraserActivity's layout to its fields
 * and click handler, and later disconnects them. bind looks up each required view by id, casts it
 * to the field's type and assigns it. The six clickable views also get a debouncing click listener
 * that forwards to target.Clicked, and each is kept in the returned InnerUnbinder. unbind reverses
 * this: it nulls the target's fields, removes each stored listener and drops its own references,
 * so it relies on bind having run first.
 */
package com.vellabex.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.vellabex.R;

public class EraserActivity$$ViewBinder<T extends EraserActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created before any lookup so that each clickable view can be stored in
        // it as soon as its listener is attached.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView throws when the id is missing from the layout, and castView throws when
        // the view has the wrong type; the quoted description names the field in that error.
        target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.linearErase = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linear_erase, "field 'linearErase'"), R.id.linear_erase, "field 'linearErase'");
        target.seek1 = (SeekBar) finder.castView((View) finder.findRequiredView(source, R.id.seek1, "field 'seek1'"), R.id.seek1, "field 'seek1'");
        target.seek2 = (SeekBar) finder.castView((View) finder.findRequiredView(source, R.id.seek2, "field 'seek2'"), R.id.seek2, "field 'seek2'");
        // The same view is both cast into the field and given a listener, so the description
        // mentions the field and the Clicked method.
        view = (View) finder.findRequiredView(source, R.id.floating_eraser, "field 'floatingEraser' and method 'Clicked'");
        target.floatingEraser = (FloatingActionButton) finder.castView(view, R.id.floating_eraser, "field 'floatingEraser'");
        // Kept only so unbind can remove this listener later.
        unbinder.eraserButton = view;
        // ButterKnife's debouncing listener drops a click that comes too soon after another and
        // passes the rest to Clicked. Every button on this screen shares that one handler, which
        // switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.Clicked(clickedView);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.floating_repair, "field 'floatingRepair' and method 'Clicked'");
        target.floatingRepair = (FloatingActionButton) finder.castView(view, R.id.floating_repair, "field 'floatingRepair'");
        unbinder.repairButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.Clicked(clickedView);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.floating_undo, "field 'floatingUndo' and method 'Clicked'");
        target.floatingUndo = (FloatingActionButton) finder.castView(view, R.id.floating_undo, "field 'floatingUndo'");
        unbinder.undoButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.Clicked(clickedView);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.floating_redo, "field 'floatingRedo' and method 'Clicked'");
        target.floatingRedo = (FloatingActionButton) finder.castView(view, R.id.floating_redo, "field 'floatingRedo'");
        unbinder.redoButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.Clicked(clickedView);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.floating_zoom, "field 'floatingZoom' and method 'Clicked'");
        target.floatingZoom = (FloatingActionButton) finder.castView(view, R.id.floating_zoom, "field 'floatingZoom'");
        unbinder.zoomButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.Clicked(clickedView);
            }
        });
        // The floating actions menu is also routed to Clicked, exactly like the single buttons.
        view = (View) finder.findRequiredView(source, R.id.multiple_actions_left, "field 'multipleActionsLeft' and method 'Clicked'");
        target.multipleActionsLeft = (FloatingActionsMenu) finder.castView(view, R.id.multiple_actions_left, "field 'multipleActionsLeft'");
        unbinder.multipleActionsButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.Clicked(clickedView);
            }
        });
        return unbinder;
    }

    /**
     * Protected factory that subclasses can override to return their own InnerUnbinder subclass.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the target and the six clickable views whose listeners must be removed on unbind.
     */
    protected static class InnerUnbinder<T extends EraserActivity> implements Unbinder {
        View eraserButton;
        View repairButton;
        View undoButton;
        View redoButton;
        View zoomButton;
        View multipleActionsButton;
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            target.toolbar = null;
            target.linearErase = null;
            target.seek1 = null;
            target.seek2 = null;
            target.floatingEraser = null;
            target.floatingRepair = null;
            target.floatingUndo = null;
            target.floatingRedo = null;
            target.floatingZoom = null;
            target.multipleActionsLeft = null;
            // Removing the listener drops the anonymous listener's reference to target, so the
            // activity is no longer reachable from the view.
            eraserButton.setOnClickListener(null);
            eraserButton = null;
            repairButton.setOnClickListener(null);
            repairButton = null;
            undoButton.setOnClickListener(null);
            undoButton = null;
            redoButton.setOnClickListener(null);
            redoButton = null;
            zoomButton.setOnClickListener(null);
            zoomButton = null;
            multipleActionsButton.setOnClickListener(null);
            multipleActionsButton = null;
            // Cleared last, because every line above writes through target.
            target = null;
        }
    }
}
