/*
 * Draws an integer as a row of digit images. setNumber recycles the previous bitmaps, decodes one
 * drawable per character from names built as "num" plus that character, resizes the layout params
 * to fit and invalidates. onMeasure and onDraw then lay the stored bitmaps out left to right
 * inside the padding. The bitmaps list is the state all three share.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class NumberView extends View {

    private Context context;
    private Paint paint;
    /**
     * Holds one decoded bitmap per character of the number, in reading order; these are owned here
     * and recycled by the next setNumber or recycleBitmaps.
     */
    private List<Bitmap> bitmaps = new ArrayList<>();

    public NumberView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * 清理资源
     */
    public void recycleBitmaps() {

        for (Bitmap bitmap : bitmaps) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        bitmaps.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < bitmaps.size(); i++) {
            Bitmap bitmap = bitmaps.get(i);
            if (bitmap != null) {
                // Each image starts at its index times its own width, plus the left padding; for
                // example the third image, 20 px wide, starts at x = 40 + paddingLeft.
                canvas.drawBitmap(bitmap, i * bitmap.getWidth() + getPaddingLeft(), getPaddingTop(), paint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width = 0, height = 0;
        // Width is the sum of all image widths and height is the tallest image; padding is added
        // only when the parent does not give an exact size.
        for (Bitmap bitmap : bitmaps) {
            if (bitmap == null) continue;
            width += bitmap.getWidth();
            int bHeight = bitmap.getHeight();
            height = bHeight > height ? bHeight : height;
        }

        if (widthMode != MeasureSpec.EXACTLY) {
            width += getPaddingLeft();
            width += getPaddingRight();
        } else {
            width = widthSize;
        }

        if (heightMode != MeasureSpec.EXACTLY) {
            height += getPaddingTop();
            height += getPaddingBottom();
        } else {
            height = heightSize;
        }
        setMeasuredDimension(width, height);
    }

    public void setNumber(int number) {
        // The old bitmaps are recycled and the list emptied first, so the new number never shows
        // digits from the old one.
        recycleBitmaps();
        String s = String.valueOf(number);
        int length = s.length();
        // 宽度额外多留30像素
        int width = 30;
        int height = 0;
        for (int i = 0; i < length; i++) {
            // Looks up a drawable by name in the fixed package; a character whose lookup yields no
            // decoded bitmap is skipped by the null check below.
            int resourceId = getResources().getIdentifier("num" + s.substring(i, i + 1), "drawable", "com.shejiao.liveup");
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resourceId);
            if (bitmap != null) {
                bitmaps.add(bitmap);
                width += bitmap.getWidth();
                int bHeight = bitmap.getHeight();
                height = bHeight > height ? bHeight : height;
            }
        }

        // For 123 with three 20x30 images and no padding, this gives a width of 30 + 60 = 90 and a
        // height of 30.
        width += getPaddingLeft();
        width += getPaddingRight();

        height += getPaddingTop();
        height += getPaddingBottom();

        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Before the view has layout params only the redraw runs, and the size then comes from
        // onMeasure.
        if (layoutParams != null) {
            layoutParams.width = width;
            layoutParams.height = height;
            setLayoutParams(layoutParams);
        }
        invalidate();
    }
}
