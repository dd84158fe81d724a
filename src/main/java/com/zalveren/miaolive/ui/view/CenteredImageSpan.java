package com.zalveren.miaolive.ui.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * A span that centers an image vertically with respect to the text around it.
 */
public class CenteredImageSpan extends ImageSpan {


    private Drawable drawable;

    public CenteredImageSpan(final Drawable b) {
        super(b);
        drawable = b;
    }

    @Override
    public void draw(final Canvas canvas, final CharSequence text, final int start, final int end,
                     final float x, final int top, final int y, final int bottom, final Paint paint) {
        Drawable b = getDrawable();
        canvas.save();
        // Centres the drawable between top and bottom; e.g. top 0, bottom 60 and a drawable 40
        // high gives a translation of (60 - 0 - 40) / 2 + 0 = 10.
        canvas.translate(x, (bottom - top - b.getBounds().bottom) / 2 + top);
        b.draw(canvas);
        canvas.restore();
    }


    @Override
    public int getSize(final Paint paint, final CharSequence text, final int start, final int end,
                       final Paint.FontMetricsInt fm) {

        Drawable d = getDrawable();

        // Falls back to the drawable kept from the constructor if getDrawable returns null.
        final Rect rect = (d == null ? drawable : d).getBounds();

        if (fm != null) {
            final Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            final int fontHeight = fmPaint.bottom - fmPaint.top;
            final int drHeight = rect.bottom - rect.top;

            // Splits the drawable height around the baseline, shifted up by a quarter of the font
            // height; with drHeight 40 and fontHeight 20, ascent is -25 and descent 15, so the
            // line is exactly 40 tall.
            fm.top = fm.ascent = -(drHeight / 2 + fontHeight / 4);
            fm.descent = fm.bottom = drHeight / 2 - fontHeight / 4;
        }

        return rect.right;
    }
}
