package com.vellabex.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class SquareImageView extends ImageView {

    /**
     * Creating an ImageView that retains it's aspect ratio by
     * forcing the onMeasure to be equal for both width and height
     * based off the width spec.
     */
    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context) {
        super(context);
    }

    /**
     * util method to make a square View
     */
    @SuppressLint("WrongCall")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both axes so the measured height follows the width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec); // Snap to width
        // Both sides are set to the measured width, so a view 300 px wide measures 300x300.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
