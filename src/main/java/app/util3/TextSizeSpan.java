/*
 * Span that draws its text range at a fixed text size, centred vertically in the line box, and
 * reports a width measured at that size.
 */
package app.util3;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

public class TextSizeSpan extends ReplacementSpan {
    private float textSize;

    public TextSizeSpan(float textSize) {
        super();
        this.textSize = textSize;
    }

    private TextPaint makePaint(Paint paint) {
        // Works on a copy, so the paint passed in by the layout keeps its own size.
        TextPaint newPaint = new TextPaint(paint);
        newPaint.setTextSize(textSize);
        return newPaint;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        text = text.subSequence(start, end);
        paint = makePaint(paint);

        Paint.FontMetricsInt fm = paint.getFontMetricsInt();

        // Integer arithmetic: with baseline y=40, ascent -30 and descent 8 the glyph centre is
        // (8+80-30)/2 = 29; with top 10 and bottom 50 the line centre is 30, so the text is drawn
        // at baseline 41.
        float centerY = (fm.descent + y + y + fm.ascent) / 2;

        float b = (top + bottom) / 2;

        canvas.drawText(text.toString(), x, y - (centerY - b), paint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        text = text.subSequence(start, end);

        float s = makePaint(paint).measureText(text.toString());
        // The width is truncated to an int, and fm is left unchanged.
        return (int) s;
    }
}
