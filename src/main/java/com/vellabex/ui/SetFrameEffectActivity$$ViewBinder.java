/*
 * Binds the views of a SetFrameEffectActivity: bind looks up each required view by id in source
 * and casts it into the matching target field. The four option rows (camera, gallery, suit, add
 * text) also get a debouncing click listener that forwards to target.Clicked. Those four row views
 * are kept on the returned InnerUnbinder, whose unbind removes their listeners and nulls every
 * field that bind filled. unbind therefore depends on the unbinder produced by an earlier bind.
 */
package com.vellabex.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.vellabex.R;

/**
 * Fills every bound field of the activity and records the clickable rows for later cleanup.
 */
public class SetFrameEffectActivity$$ViewBinder<T extends SetFrameEffectActivity> implements ViewBinder<T> {
  /**
   * findRequiredView reports a missing id using the quoted description rather than handing back
   * null, so after bind returns each listed field holds a view of the layout.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Reused for each clickable row, so one reference is cast into the field, stored on the
    // unbinder and given the listener.
    View view;
    target.toolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.imageLayout = finder.castView((View) finder.findRequiredView(source, R.id.image_layout, "field 'imageLayout'"), R.id.image_layout, "field 'imageLayout'");
    target.ivCamera = finder.castView((View) finder.findRequiredView(source, R.id.iv_camera, "field 'ivCamera'"), R.id.iv_camera, "field 'ivCamera'");
    target.txtCamera = finder.castView((View) finder.findRequiredView(source, R.id.txt_camera, "field 'txtCamera'"), R.id.txt_camera, "field 'txtCamera'");
    // The description names both the field and the method because this one view serves both
    // purposes.
    view = (View) finder.findRequiredView(source, R.id.linear_camera, "field 'linearCamera' and method 'Clicked'");
    target.linearCamera = finder.castView(view, R.id.linear_camera, "field 'linearCamera'");
    // Stored so unbind can detach the listener after target.linearCamera has been nulled.
    unbinder.cameraButton = view;
    // The debouncing listener drops a further click that arrives before the first one has been
    // handled, so a quick double tap runs Clicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All four rows route to the single Clicked method, which switches on the view id; target
        // is final so the anonymous listener can capture it.
        target.Clicked(clickedView);
      }
    });
    target.ivGallery = finder.castView((View) finder.findRequiredView(source, R.id.iv_gallery, "field 'ivGallery'"), R.id.iv_gallery, "field 'ivGallery'");
    target.txtGallery = finder.castView((View) finder.findRequiredView(source, R.id.txt_gallery, "field 'txtGallery'"), R.id.txt_gallery, "field 'txtGallery'");
    view = (View) finder.findRequiredView(source, R.id.linear_gallery, "field 'linearGallery' and method 'Clicked'");
    target.linearGallery = finder.castView(view, R.id.linear_gallery, "field 'linearGallery'");
    unbinder.galleryButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.Clicked(clickedView);
      }
    });
    target.ivSuit = finder.castView((View) finder.findRequiredView(source, R.id.iv_suit, "field 'ivSuit'"), R.id.iv_suit, "field 'ivSuit'");
    target.txtSuit = finder.castView((View) finder.findRequiredView(source, R.id.txt_suit, "field 'txtSuit'"), R.id.txt_suit, "field 'txtSuit'");
    view = (View) finder.findRequiredView(source, R.id.linear_suit, "field 'linearSuit' and method 'Clicked'");
    target.linearSuit = finder.castView(view, R.id.linear_suit, "field 'linearSuit'");
    unbinder.suitButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.Clicked(clickedView);
      }
    });
    target.rvSuit = finder.castView((View) finder.findRequiredView(source, R.id.rv_suit, "field 'rvSuit'"), R.id.rv_suit, "field 'rvSuit'");
    target.ivText = finder.castView((View) finder.findRequiredView(source, R.id.iv_text, "field 'ivText'"), R.id.iv_text, "field 'ivText'");
    target.txtText = finder.castView((View) finder.findRequiredView(source, R.id.txt_text, "field 'txtText'"), R.id.txt_text, "field 'txtText'");
    view = (View) finder.findRequiredView(source, R.id.linear_add_text, "field 'linearAddText' and method 'Clicked'");
    target.linearAddText = finder.castView(view, R.id.linear_add_text, "field 'linearAddText'");
    unbinder.addTextButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.Clicked(clickedView);
      }
    });
    target.bottomImage = finder.castView((View) finder.findRequiredView(source, R.id.bottom_image, "field 'bottomImage'"), R.id.bottom_image, "field 'bottomImage'");
    target.topImage = finder.castView((View) finder.findRequiredView(source, R.id.top_image, "field 'topImage'"), R.id.top_image, "field 'topImage'");
    // The unbinder keeps a reference to target until unbind is called.
    return unbinder;
  }

  /**
   * Overridable hook, so a subclass of this binder can return its own InnerUnbinder subtype.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the four clickable row views from bind until unbind.
   */
  protected static class InnerUnbinder<T extends SetFrameEffectActivity> implements Unbinder {
    private T target;
    /**
     * Package-visible so bind can assign these fields directly.
     */
    View cameraButton;

    View galleryButton;

    View suitButton;

    View addTextButton;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulls the activity's view fields and detaches the row listeners. A second call would
     * dereference the already nulled target, so unbind runs once per bind.
     */
    @Override
    public void unbind() {
      target.toolbar = null;
      target.imageLayout = null;
      target.ivCamera = null;
      target.txtCamera = null;
      target.linearCamera = null;
      target.ivGallery = null;
      target.txtGallery = null;
      target.linearGallery = null;
      target.ivSuit = null;
      target.txtSuit = null;
      target.linearSuit = null;
      target.rvSuit = null;
      target.ivText = null;
      target.txtText = null;
      target.linearAddText = null;
      target.bottomImage = null;
      target.topImage = null;
      // Detached through the stored view, because the matching target field was cleared above.
      cameraButton.setOnClickListener(null);
      cameraButton = null;
      galleryButton.setOnClickListener(null);
      galleryButton = null;
      suitButton.setOnClickListener(null);
      suitButton = null;
      addTextButton.setOnClickListener(null);
      addTextButton = null;
      // target is dropped last, after every field reached through it has been cleared.
      target = null;
    }
  }
}
