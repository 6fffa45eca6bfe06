package com.vellabex.sticker;

import android.content.Context;
import android.view.View;

/**
 * An overlay laid over the frame. In edit mode it shows its controls.
 */
public class StickerView extends View {
    protected boolean inEdit;

    public StickerView(Context context) {
        super(context);
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }
}
