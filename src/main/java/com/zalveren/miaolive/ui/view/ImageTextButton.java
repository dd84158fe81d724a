/*
 * Builds a pill-shaped button: a centered child layout holding an optional icon and a label, drawn
 * over a background with fully rounded ends. Styling is read once, at construction, from the
 * StyleableAttrs.lineAttrs array. The fill color lives in currentColor, which drawableStateChanged
 * swaps between the normal and pressed colors and onDraw paints. The setters change the icon, text
 * and text color later, without redrawing the background.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shejiao.liveup.R;

import app.subscriber.StyleableAttrs;

public class ImageTextButton extends RelativeLayout {

    private Paint paint;
    private RectF rect;

    private int currentColor;
    private int normalColor;
    /**
     * -1 means "no pressed color". While it holds this value, drawableStateChanged leaves the
     * background and the text alpha untouched.
     */
    private int pressedColor = -1;
    private int textColor;

    private ImageView iconView;
    private TextView textView;
    private Drawable icon;
    private String text;

    public ImageTextButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageTextButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
        paint.setAntiAlias(true);
        // A ViewGroup skips onDraw by default. Clearing this flag is what lets the rounded
        // background be painted.
        setWillNotDraw(false);
        initAttrs(context, attrs);
        initView(context);
    }


    private void initAttrs(Context context, AttributeSet attrs) {
        // Attributes are read by position in the array: index 0 is the background color, 1 the
        // icon, 3 the text and 4 the text color. The defaults are white text on a transparent
        // background.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.lineAttrs);
        textColor = a.getColor(4, getResources().getColor(android.R.color.white));
        normalColor= a.getColor(0, getResources().getColor(android.R.color.transparent));
        a.getFloat(2, -1f);
        // The button starts in its normal color. Only drawableStateChanged switches it afterwards.
        currentColor = normalColor;
        icon = a.getDrawable(1);
        text = a.getString(3);
        a.recycle();
    }

    private void initView(Context context) {
        // The layout is inflated without a parent, so its root layout params are dropped. It is
        // then added with wrap-content params and centered in this view.
        View view = LayoutInflater.from(context).inflate(R.layout.image_text_button, null);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(view, params);
        iconView = (ImageView) view.findViewById(R.id.button_icon);
        textView = (TextView) view.findViewById(R.id.button_text);
        // With no icon attribute the image is hidden, so the label alone is centered.
        if (icon == null) {
            iconView.setVisibility(GONE);
        } else {
            iconView.setImageDrawable(icon);
        }
        textView.setText(text);
        textView.setTextColor(textColor);
    }

    @Override
    protected void drawableStateChanged() {
        // Scans the drawable state for state_pressed. Pressing sets pressedColor and dims the text
        // to 0.8 alpha, and releasing restores both. invalidate makes onDraw repaint with the new
        // color.
        if (pressedColor != -1) {
            int[] states = getDrawableState();
            boolean isPressed = false;
            for (int state : states) {
                if (state == android.R.attr.state_pressed) {
                    isPressed = true;
                    break;
                }
            }
            if (isPressed) {
                currentColor = pressedColor;
                textView.setAlpha(0.8f);
            } else {
                currentColor = normalColor;
                textView.setAlpha(1f);
            }
            invalidate();
        }
        super.drawableStateChanged();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // The rect is created on the first draw and then reused, resized to the current bounds.
        if (rect == null) {
            rect = new RectF(0, 0, width, height);
        }
        rect.set(0, 0, width, height);
        paint.setColor(currentColor);
        // A radius of half the height gives round ends: a 200x60 view gets radius 30, a pill. When
        // width is not greater than height nothing is drawn, so a square or tall button shows no
        // background.
        int radio = height / 2;
        if (width > height) {
            canvas.drawRoundRect(rect, radio, radio, paint);
        } else {
            return;
        }
    }


    /**
     * Only the image view changes here. Unlike setButtonIcon, the stored icon field keeps its old
     * value.
     */
    public void setButtonBitmap(Bitmap newIcon) {
        if (newIcon == null) {
            iconView.setVisibility(GONE);
        } else {
            iconView.setVisibility(VISIBLE);
            iconView.setImageBitmap(newIcon);
        }
    }

    /**
     * A non-null icon makes the image visible again, even if it was hidden at construction.
     */
    public void setButtonIcon(Drawable newIcon) {
        icon = newIcon;
        if (icon == null) {
            iconView.setVisibility(GONE);
        } else {
            iconView.setVisibility(VISIBLE);
            iconView.setImageDrawable(icon);
        }
    }


    public void setButtonText(String newText) {
        text = newText;
        textView.setText(text);
    }

    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();
    }

    /**
     * Only the label changes here. The textColor field keeps the value read from the attributes.
     */
    public  void setButtonTextColor(int color){
        textView.setTextColor(color);
    }
}
