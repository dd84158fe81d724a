/*
 * Draws a filled rounded rectangle over the area inside the padding, in the black_10 color. It
 * acts as a thin line whose thickness is the view's height minus its vertical padding.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.shejiao.liveup.R;

public class Line extends View {
    private RectF rect;
    private Paint paint;

    public Line(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Line(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(context.getResources().getColor(R.color.black_10));
        paint.setStyle(Paint.Style.FILL);
        rect = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // The rect is rebuilt on every draw from the current size and padding. A width of 100 with
        // 16 px padding on each side spans 16 to 84.
        rect.left = getPaddingLeft();
        rect.right = width - getPaddingRight();
        rect.top = getPaddingTop();
        rect.bottom = height - getPaddingBottom();
        // A 1 px corner radius only softens the corners of the line.
        canvas.drawRoundRect(rect, 1, 1, paint);
    }
}
