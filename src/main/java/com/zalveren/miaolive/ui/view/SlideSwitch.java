/*
 * Two-state switch built from two bitmaps: a full-size track image and a thumb image drawn at
 * horizontal offset slideX. Sizes come from attributes and fall back to the bitmap sizes, and
 * onMeasure reports exactly those sizes. Each touch-down flips the state through toggle, which
 * moves the thumb to one end, notifies the listener and redraws. Moves and lifts are ignored, so
 * the thumb never follows the finger.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.subscriber.StyleableAttrs;

public class SlideSwitch extends View implements View.OnTouchListener {
    private Bitmap offBitmap, onBitmap;
    private boolean checked = false;
    private Paint paint;
    private int width, height, thumbWidth;
    /**
     * Thumb x offset in pixels: 0 when unchecked, slideDistance when checked.
     */
    private int slideX = 0;
    private int downX;
    private int pressOffset;
    private int lastX;
    private int slideDistance;
    private OnSwitchChangeListener listener = null;
    private Context context;

    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaint();
        initAttrs(attrs);
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        this.setOnTouchListener(this);
    }

    public void toggle() {
        if (checked) {
            slideX = 0;
        } else {
            slideX = slideDistance;
        }
        // The new state is the opposite of the old one, and slideX is then set from that new
        // state, so the position and the flag always agree when the listener is called.
        checked = !checked;
        if (checked) {
            slideX = slideDistance;
            checked = true;
        } else {
            slideX = 0;
            checked = false;
        }
        // The listener receives the new checked value before the redraw is requested.
        if (null != listener) {
            listener.onChanged(SlideSwitch.this, checked);
        }
        invalidate();
        pressOffset = 0;
    }

    public void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableAttrs.headlineAttrs);
        int onResId = typedArray.getResourceId(0, 0);
        int offResId = typedArray.getResourceId(1, 0);
        onBitmap = BitmapFactory.decodeResource(getResources(), onResId);
        offBitmap = BitmapFactory.decodeResource(getResources(), offResId);
        // Indices 5, 4 and 3 give track width, track height and thumb width in pixels; 0 means the
        // attribute was not set.
        width = (int) typedArray.getDimension(5, 0);
        height = (int) typedArray.getDimension(4, 0);
        thumbWidth = (int) typedArray.getDimension(3, 0);
        // Unset sizes fall back to the decoded images: track width and height from the on image,
        // thumb width from the off image.
        if (width == 0) {
            width = onBitmap.getWidth();
        }
        if (height == 0) {
            height = onBitmap.getHeight();
        }
        if (thumbWidth == 0) {
            thumbWidth = offBitmap.getWidth();
        }
        // The on image becomes the full track and the off image the thumb, both stretched to the
        // same height.
        onBitmap = Bitmap.createScaledBitmap(onBitmap, width, height, true);
        offBitmap = Bitmap.createScaledBitmap(offBitmap, thumbWidth, height, true);
        // Distance the thumb travels: a 100px track with a 40px thumb gives 60, so the checked
        // thumb is drawn at x 60.
        slideDistance = width - thumbWidth;
        typedArray.recycle();

    }

    protected void onDraw(Canvas canvas) {
        // The track is drawn first and the thumb on top of it.
        canvas.drawBitmap(onBitmap, 0, 0, paint);
        canvas.drawBitmap(offBitmap, slideX, 0, paint);
    }

    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                lastX = downX;
                slideX = slideDistance;
                toggle();
                break;
            default:
                break;

        }
        // Returning true for every action keeps the rest of the gesture coming to this listener.
        return true;
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored, so layout width and height settings have no
        // effect on the size.
        setMeasuredDimension(width, height);
    }

    public void setOnChangeListener(OnSwitchChangeListener listener) {
        this.listener = listener;
    }

    public interface OnSwitchChangeListener {
        void onChanged(SlideSwitch slideSwitch, boolean checked);
    }

}
