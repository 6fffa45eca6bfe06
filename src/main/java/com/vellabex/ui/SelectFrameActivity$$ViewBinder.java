/*
 * Binds SelectFrameActivity's two image views and routes clicks on both to its Clicked method.
 * Each view is found, cast into the target's field, kept in the unbinder, and given a debouncing
 * listener; unbind later detaches those listeners and clears the fields.
 */
package com.vellabex.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.vellabex.R;

public class SelectFrameActivity$$ViewBinder<T extends SelectFrameActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    // One local is reused for both views; each is stored in the unbinder before the local is
    // overwritten.
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_select_frame, "field 'ivSelectFrame' and method 'Clicked'");
    target.ivSelectFrame = (ImageView) finder.castView(view, R.id.iv_select_frame, "field 'ivSelectFrame'");
    unbinder.selectFrameView = view;
    // DebouncingOnClickListener passes a click to doClick but drops further clicks that arrive
    // before it re-enables itself on the next main-thread post, so a rapid double tap reaches
    // Clicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.Clicked(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_share_app, "field 'ivShareApp' and method 'Clicked'");
    target.ivShareApp = (ImageView) finder.castView(view, R.id.iv_share_app, "field 'ivShareApp'");
    unbinder.shareAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.Clicked(view);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends SelectFrameActivity> implements Unbinder {
    private T target;
    View selectFrameView;
    View shareAppView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      target.ivSelectFrame = null;
      target.ivShareApp = null;
      // The anonymous listeners capture target, so they are removed here to stop the views from
      // holding a reference to the activity after unbind.
      selectFrameView.setOnClickListener(null);
      selectFrameView = null;
      shareAppView.setOnClickListener(null);
      shareAppView = null;
      target = null;
    }
  }
}
