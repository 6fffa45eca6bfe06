/*
 * Binds ShareActivty's home and share icons, its final image and its toolbar by id. Each icon also
 * gets a debouncing click listener that calls target.Clicked and is stored on the InnerUnbinder.
 * unbind later removes both listeners and nulls every bound field.
 */
package com.vellabex.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.vellabex.R;

public class ShareActivty$$ViewBinder<T extends ShareActivty> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each clickable icon is looked up once into view, cast into its field, stored for unbind and
    // given the listener.
    view = (View) finder.findRequiredView(source, R.id.iv_home, "field 'ivHome' and method 'Clicked'");
    target.ivHome = finder.castView(view, R.id.iv_home, "field 'ivHome'");
    unbinder.homeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.Clicked(clickedView);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'Clicked'");
    target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
    unbinder.shareButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.Clicked(clickedView);
      }
    });
    target.finalImage = finder.castView((View) finder.findRequiredView(source, R.id.iv_final_image, "field 'finalImage'"), R.id.iv_final_image, "field 'finalImage'");
    target.toolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the two clickable icons until unbind. A second unbind would dereference
   * the nulled target.
   */
  protected static class InnerUnbinder<T extends ShareActivty> implements Unbinder {
    private T target;
    View homeButton;

    View shareButton;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      target.ivHome = null;
      target.ivShare = null;
      target.finalImage = null;
      target.toolbar = null;
      // Cleared through the stored views, because the target's fields were nulled just above.
      homeButton.setOnClickListener(null);
      homeButton = null;
      shareButton.setOnClickListener(null);
      shareButton = null;
      target = null;
    }
  }
}
