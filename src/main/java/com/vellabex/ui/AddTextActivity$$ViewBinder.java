/*
 * Butter Knife view binder for AddTextActivity. bind looks up each required view by resource id
 * and casts it into the matching activity field. It also hooks the four LinearLayout buttons so
 * that a click calls target.Clicked. Those four clickable views are kept on an InnerUnbinder, and
 * unbind later uses them to detach the listeners and null every field so the activity no longer
 * holds views. bind must run before the activity touches any of these fields.
 */
package com.vellabex.ui;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.vellabex.R;

public class AddTextActivity$$ViewBinder<T extends AddTextActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be stored on it as soon as it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is absent from the layout, and the description string
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.edt_text, "field 'edtText'");
    target.edtText = finder.castView(view, R.id.edt_text, "field 'edtText'");
    view = finder.findRequiredView(source, R.id.iv_keyboard, "field 'ivKeyboard'");
    target.ivKeyboard = finder.castView(view, R.id.iv_keyboard, "field 'ivKeyboard'");
    // This view is both a field and a click target, so its description mentions the field and the
    // method.
    view = finder.findRequiredView(source, R.id.linear_keyboard, "field 'linearKeyboard' and method 'Clicked'");
    target.linearKeyboard = finder.castView(view, R.id.linear_keyboard, "field 'linearKeyboard'");
    unbinder.keyboardView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before forwarding to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All four buttons route to the single Clicked method, which tells them apart by view id.
        target.Clicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_font_style, "field 'ivFontStyle'");
    target.ivFontStyle = finder.castView(view, R.id.iv_font_style, "field 'ivFontStyle'");
    view = finder.findRequiredView(source, R.id.linear_font_style, "field 'linearFontStyle' and method 'Clicked'");
    target.linearFontStyle = finder.castView(view, R.id.linear_font_style, "field 'linearFontStyle'");
    unbinder.fontStyleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.Clicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_color_picker, "field 'ivColorPicker'");
    target.ivColorPicker = finder.castView(view, R.id.iv_color_picker, "field 'ivColorPicker'");
    view = finder.findRequiredView(source, R.id.linear_color_picker, "field 'linearColorPicker' and method 'Clicked'");
    target.linearColorPicker = finder.castView(view, R.id.linear_color_picker, "field 'linearColorPicker'");
    unbinder.colorPickerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.Clicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_font_alligement, "field 'ivFontAlligement'");
    target.ivFontAlligement = finder.castView(view, R.id.iv_font_alligement, "field 'ivFontAlligement'");
    view = finder.findRequiredView(source, R.id.linear_fonr_alligment, "field 'linearFonrAlligment' and method 'Clicked'");
    target.linearFonrAlligment = finder.castView(view, R.id.linear_fonr_alligment, "field 'linearFonrAlligment'");
    unbinder.alignmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.Clicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_font, "field 'rvFont'");
    target.rvFont = finder.castView(view, R.id.rv_font, "field 'rvFont'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the four clickable views so unbind can detach exactly the listeners bind
   * attached.
   */
  protected static class InnerUnbinder<T extends AddTextActivity> implements Unbinder {
    private T target;

    View keyboardView;

    View fontStyleView;

    View colorPickerView;

    View alignmentView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      target.edtText = null;
      target.ivKeyboard = null;
      target.linearKeyboard = null;
      target.ivFontStyle = null;
      target.linearFontStyle = null;
      target.ivColorPicker = null;
      target.linearColorPicker = null;
      target.ivFontAlligement = null;
      target.linearFonrAlligment = null;
      target.rvFont = null;
      target.toolbar = null;
      // unbind must run only once after a completed bind, because these view references are null
      // after the first call.
      keyboardView.setOnClickListener(null);
      keyboardView = null;
      fontStyleView.setOnClickListener(null);
      fontStyleView = null;
      colorPickerView.setOnClickListener(null);
      colorPickerView = null;
      alignmentView.setOnClickListener(null);
      alignmentView = null;
      // The target is dropped last so the unbinder keeps no reference to the activity.
      target = null;
    }
  }
}
