package com.vellabex.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.MotionEvent;

/**
 * Text drawn on an image, laid over the frame at the frame's size. The image starts centred and
 * one finger drags it. In edit mode a border and a delete control (top-right corner) show.
 */
public class StickerTextView extends StickerView {

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerTextView stickerTextView);

        void onSelect(StickerTextView stickerTextView);

        void onTop(StickerTextView stickerTextView);
    }

    private Bitmap image;
    private String text = "";
    private int alignment;
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float deleteRadius;
    private float offsetX, offsetY, lastX, lastY;
    private OperationListener operationListener;

    /**
     * imageResId and id are taken as the caller passes them (-1 and 0: none); the image comes from
     * setImageResource.
     */
    public StickerTextView(Context context, int imageResId, long id) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        textPaint.setTextSize(24 * density);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(Color.WHITE);
        deletePaint.setColor(Color.RED);
        deleteRadius = 12 * density;
    }

    public void setImageResource(int resId) {
        image = BitmapFactory.decodeResource(getResources(), resId);
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setFontColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    /**
     * fontName is a file under the textfonts asset folder.
     */
    public void setFont(Context context, String fontName) {
        textPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "textfonts/" + fontName));
        invalidate();
    }

    /**
     * 0 right, 1 left, 2 center, as AddTextActivity cycles them.
     */
    public void setalignment(int alignment) {
        this.alignment = alignment;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /**
     * The image takes 60% of the view's width at its own aspect ratio, centred, then moved by the
     * drag offset.
     */
    private RectF imageBounds() {
        float width = getWidth() * 0.6f;
        float height = width * image.getHeight() / image.getWidth();
        float left = (getWidth() - width) / 2 + offsetX;
        float top = (getHeight() - height) / 2 + offsetY;
        return new RectF(left, top, left + width, top + height);
    }

    private Layout.Alignment layoutAlignment() {
        if (alignment == 1) {
            return Layout.Alignment.ALIGN_NORMAL;
        } else if (alignment == 2) {
            return Layout.Alignment.ALIGN_CENTER;
        }
        return Layout.Alignment.ALIGN_OPPOSITE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF bounds = imageBounds();
        canvas.drawBitmap(image, null, bounds, null);
        float padding = deleteRadius;
        StaticLayout layout = new StaticLayout(text, textPaint, (int) (bounds.width() - 2 * padding),
                layoutAlignment(), 1f, 0f, false);
        canvas.save();
        canvas.translate(bounds.left + padding, bounds.centerY() - layout.getHeight() / 2f);
        layout.draw(canvas);
        canvas.restore();
        if (inEdit) {
            canvas.drawRect(bounds, borderPaint);
            canvas.drawCircle(bounds.right, bounds.top, deleteRadius, deletePaint);
        }
    }

    /**
     * Touches outside the image (and its delete control) are left to the views below.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                RectF bounds = imageBounds();
                if (inEdit && Math.hypot(x - bounds.right, y - bounds.top) <= deleteRadius) {
                    if (operationListener != null) {
                        operationListener.onDeleteClick();
                    }
                    return true;
                }
                if (!bounds.contains(x, y)) {
                    return false;
                }
                if (operationListener != null) {
                    operationListener.onTop(this);
                    operationListener.onSelect(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                offsetX += x - lastX;
                offsetY += y - lastY;
                invalidate();
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
