/*
 * Image view that always lays itself out as a square, using the width it measures to as its height
 * and ignoring the parent's height limit.
 */
package com.teldabex.stsmapp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {
    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        /***
         *  Measured the view to
         *  set its two dimension
         *  to the same measure
         *  which is going to be
         *  its width
         */
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        // The width spec is passed twice above, so the width limit also bounds the height measure.
        // For example, a 300-pixel-wide grid cell ends up 300 by 300.
        int width = getMeasuredWidth();
        setMeasuredDimension(width, width);
    }
}
