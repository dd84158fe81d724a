/*
 * A video texture view with its four corners cut away by curved shapes. dispatchDraw draws the
 * video into an offscreen layer, then draws four corner shapes with a DST_OUT paint, which clears
 * the pixels they cover, and restoring the canvas composites the result. The paints and the corner
 * size are set up once in the constructors.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.pili.pldroid.player.widget.PLVideoTextureView;

import app.util3.DeviceUtils;

public class HomeVideoCircularView extends PLVideoTextureView {
    private float radius;

    private Paint clipPaint;
    private Paint layerPaint;

    public HomeVideoCircularView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public HomeVideoCircularView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints(context);
    }

    private void initPaints(Context context) {
        clipPaint = new Paint();
        clipPaint.setColor(Color.WHITE);
        clipPaint.setAntiAlias(true);
        clipPaint.setStyle(Paint.Style.FILL);
        // DST_OUT keeps destination pixels only where this paint draws nothing, so every shape
        // drawn with it erases that area.
        clipPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        layerPaint = new Paint();
        layerPaint.setXfermode(null);

        // Side length of the oval used for each corner. Because the arc's oval is only this wide,
        // the curve's own radius is half of it, 5dp here.
        radius = DeviceUtils.dpToPx(context, 10.0F);
    }

    private void clipTopLeft(Canvas canvas) {
        float left = 0;
        float top = 0;
        float right = left + radius;
        float bottom = top + radius;

        RectF rect = new RectF(left, top, right, bottom);

        Path path = new Path();
        path.moveTo(left, top);
        // The path runs from the corner point to the top of the oval at angle -90, sweeps back to
        // its left side at 180, then closes to the corner, so it encloses only the region outside
        // the curve.
        path.arcTo(rect, -90, -90);
        path.close();

        canvas.drawPath(path, clipPaint);
    }

    private void clipTopRight(Canvas canvas) {
        float left = getWidth() - radius;
        float top = 0;
        float right = getWidth();
        float bottom = top + radius;

        RectF rect = new RectF(left, top, right, bottom);

        Path path = new Path();
        path.moveTo(right, top);
        path.arcTo(rect, 0, -90);
        path.close();

        canvas.drawPath(path, clipPaint);
    }

    private void clipBottomLeft(Canvas canvas) {
        float left = 0;
        float top = getHeight() - radius;
        float right = left + radius;
        float bottom = getHeight();

        RectF rect = new RectF(left, top, right, bottom);

        Path path = new Path();
        path.moveTo(left, bottom);
        path.arcTo(rect, 90, 90);
        path.close();

        canvas.drawPath(path, clipPaint);
    }

    private void clipBottomRight(Canvas canvas) {
        float left = getWidth() - radius;
        float top = getHeight() - radius;
        float right = getWidth();
        float bottom = getHeight();

        RectF rect = new RectF(left, top, right, bottom);

        Path path = new Path();
        path.moveTo(right, bottom);
        path.arcTo(rect, 0, 90);
        path.close();

        canvas.drawPath(path, clipPaint);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The offscreen layer confines the erasing to the video's own pixels; without it, DST_OUT
        // would also clear whatever lies beneath this view.
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), layerPaint, Canvas.ALL_SAVE_FLAG);

        super.dispatchDraw(canvas);

        clipTopLeft(canvas);
        clipTopRight(canvas);
        clipBottomLeft(canvas);
        clipBottomRight(canvas);

        canvas.restore();
    }
}
