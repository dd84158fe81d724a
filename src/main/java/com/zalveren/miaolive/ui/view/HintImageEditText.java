/*
 * An edit text that, while empty and unfocused, paints its own hint: an icon followed by hint
 * text, centered as a pair. The hint text, its color and size, and the icon size come from styled
 * attributes read in the constructor before the paint is built from them. Focus switches between
 * this painted hint and the standard text hint and can open the soft keyboard, and setFastComment
 * lets the next focus gain skip that step.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.shejiao.liveup.R;

import app.subscriber.StyleableAttrs;
import app.util3.KeyboardUtil;

public class HintImageEditText extends AppCompatEditText {

    float iconSize = 0;
    float textSize = 0;
    int hintColor = 0xff000000;
    Drawable hintDrawable;
    Paint paint;
    private String hint;
    /**
     * Set by focus changes; onDraw paints the custom hint only while this is true.
     */
    private boolean showHint = true;
    /**
     * One-shot flag that the next focus gain consumes.
     */
    private boolean fastComment;

    public HintImageEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initPaint();
    }

    private void drawHint(Canvas canvas) {
        if (getText().toString().length() == 0) {
            float tipsWidth = paint.measureText(hint);
            float textHeight = getTextHeight(paint);
            // Free horizontal space after the icon, the text and an 8 pixel gap, half of which
            // becomes the left offset. For a 300 pixel wide view with an 18 pixel icon and 100
            // pixel text, that is 174, so drawing starts at 87.
            float paddingSpaceWidth = getWidth() - iconSize - tipsWidth - 8;

            float startOffetX = paddingSpaceWidth / 2;
            float startOffetY = (getHeight() - iconSize) / 2;

            canvas.save();
            canvas.translate(getScrollX() + startOffetX, getScrollY() + startOffetY);

            if (hintDrawable != null) {
                final Drawable drawable = hintDrawable;
                drawable.draw(canvas);
            }

            canvas.drawText(hint, getScrollX() + iconSize + 8,
                    getScrollY() + getHeight() - (getHeight() - textHeight) / 2 - paint.getFontMetrics().bottom - startOffetY, paint);
            canvas.restore();
        }
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(hintColor);
        paint.setTextSize(textSize);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Indices 0 to 3 are read as hint text, color, text size and icon size; missing values
        // fall back to an 18dp icon, 14dp text and a grey color.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.splashAttrs);
        final float scale = context.getResources().getDisplayMetrics().density;
        //get default attribute values
        iconSize = typedArray.getDimension(3, 18 * scale + 0.5f);
        hintColor = typedArray.getColor(1, 0xff848484);
        textSize = typedArray.getDimension(2, 14 * scale + 0.5f);

        hint = (String) typedArray.getText(0);
        if (hint == null) {
            hint = "";
        }
        typedArray.recycle();
    }

    public float getTextHeight(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return (fontMetrics.bottom - fontMetrics.top);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The icon is loaded here and released on detach, so reattaching loads it again; on any
        // failure it stays null and drawHint draws only the text.
        if (hintDrawable == null) {
            try {
                hintDrawable = getContext().getResources().getDrawable(R.drawable.home_addcomment);
                hintDrawable.setBounds(0, 0, (int) iconSize, (int) iconSize);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (hintDrawable != null) {
            hintDrawable.setCallback(null);
            hintDrawable = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showHint) {
            drawHint(canvas);
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Once focused, the custom hint is hidden. The standard hint is shown instead and the
        // keyboard is opened, unless a fast comment flag set earlier consumes this gain.
        if (focused) {
            showHint = false;
            if (fastComment) {
                fastComment = false;
                return;
            }
            setHint(R.string.input_comment);
            requestFocus();
            setFocusable(true);
            invalidate();
            KeyboardUtil.showKeyboard(this);
        } else {
            showHint = true;
            // Clears the standard hint so it does not overlap the painted one.
            setHint("");
        }
    }

    public void setFastComment(boolean fastComment) {
        this.fastComment = fastComment;
    }
}
