package com.vellabex.ui;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.a.b;
import butterknife.a.c;

import com.vellabex.R;

public class AddTextActivity$$ViewBinder<T extends AddTextActivity> implements c<T> {
  @Override
  public Unbinder a(b finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each description string names the field, and for the four panels also the method 'Clicked'.
    // Change them together with the activity's field and method names.
    view = finder.a(source, R.id.edt_text, "field 'edtText'");
    target.edtText = finder.a(view, R.id.edt_text, "field 'edtText'");
    view = finder.a(source, R.id.iv_keyboard, "field 'ivKeyboard'");
    target.ivKeyboard = finder.a(view, R.id.iv_keyboard, "field 'ivKeyboard'");
    view = finder.a(source, R.id.linear_keyboard, "field 'linearKeyboard' and method 'Clicked'");
    target.linearKeyboard = finder.a(view, R.id.linear_keyboard, "field 'linearKeyboard'");
    // Each clickable panel is kept on the unbinder, together with the listener set on it just
    // below.
    unbinder.keyboardView = view;
    view.setOnClickListener(new butterknife.a.a() {
      @Override
      public void a(View clickedView) {
        // All four listeners forward to the same Clicked method, which tells the panels apart by
        // view id.
        target.Clicked(clickedView);
      }
    });
    view = finder.a(source, R.id.iv_font_style, "field 'ivFontStyle'");
    target.ivFontStyle = finder.a(view, R.id.iv_font_style, "field 'ivFontStyle'");
    view = finder.a(source, R.id.linear_font_style, "field 'linearFontStyle' and method 'Clicked'");
    target.linearFontStyle = finder.a(view, R.id.linear_font_style, "field 'linearFontStyle'");
    unbinder.fontStyleView = view;
    view.setOnClickListener(new butterknife.a.a() {
      @Override
      public void a(View clickedView) {
        target.Clicked(clickedView);
      }
    });
    view = finder.a(source, R.id.iv_color_picker, "field 'ivColorPicker'");
    target.ivColorPicker = finder.a(view, R.id.iv_color_picker, "field 'ivColorPicker'");
    view = finder.a(source, R.id.linear_color_picker, "field 'linearColorPicker' and method 'Clicked'");
    target.linearColorPicker = finder.a(view, R.id.linear_color_picker, "field 'linearColorPicker'");
    unbinder.colorPickerView = view;
    view.setOnClickListener(new butterknife.a.a() {
      @Override
      public void a(View clickedView) {
        target.Clicked(clickedView);
      }
    });
    view = finder.a(source, R.id.iv_font_alligement, "field 'ivFontAlligement'");
    target.ivFontAlligement = finder.a(view, R.id.iv_font_alligement, "field 'ivFontAlligement'");
    view = finder.a(source, R.id.linear_fonr_alligment, "field 'linearFonrAlligment' and method 'Clicked'");
    target.linearFonrAlligment = finder.a(view, R.id.linear_fonr_alligment, "field 'linearFonrAlligment'");
    unbinder.alignmentView = view;
    view.setOnClickListener(new butterknife.a.a() {
      @Override
      public void a(View clickedView) {
        target.Clicked(clickedView);
      }
    });
    view = finder.a(source, R.id.rv_font, "field 'rvFont'");
    target.rvFont = finder.a(view, R.id.rv_font, "field 'rvFont'");
    view = finder.a(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.a(view, R.id.toolbar, "field 'toolbar'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the four panel views that were given click listeners in the binding
   * method.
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
  }
}
