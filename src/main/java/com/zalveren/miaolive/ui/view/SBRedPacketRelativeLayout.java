package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The red packet opening animation, drawn one frame per nextFrame call: the packet (as wide as
 * given) splits into an upper and a lower half that fly apart and fade, while gold coins (or,
 * without setJinbi(true), small red packets) burst out from its middle. After the last frame the
 * dismiss listener is told (with a null dialog) and the next call starts over.
 */
public class SBRedPacketRelativeLayout extends RelativeLayout {

    private static final int FRAME_COUNT = 30;
    private static final int PIECES = 12;

    private final Paint packetPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint piecePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private DialogInterface.OnDismissListener onDismissListener;
    private boolean jinbi;
    private int frame;
    private int packetWidth;

    public SBRedPacketRelativeLayout(Context context) {
        this(context, null);
    }

    public SBRedPacketRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        packetPaint.setColor(0xFFD32F2F);
        piecePaint.setColor(0xFFE53935);
    }

    /** true: coins burst out; false: small red packets. */
    public void setJinbi(boolean jinbi) {
        this.jinbi = jinbi;
        piecePaint.setColor(jinbi ? 0xFFFFC107 : 0xFFE53935);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    public void nextFrame(int redWidth) {
        packetWidth = redWidth;
        frame++;
        invalidate();
        if (frame >= FRAME_COUNT) {
            frame = 0;
            if (onDismissListener != null) {
                onDismissListener.onDismiss(null);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frame == 0 || packetWidth <= 0) {
            return;
        }
        float progress = (float) frame / FRAME_COUNT;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float halfWidth = packetWidth / 2f;
        float halfHeight = packetWidth * 0.65f;
        float offset = progress * halfHeight * 2;
        packetPaint.setAlpha((int) (255 * (1 - progress)));
        rect.set(cx - halfWidth, cy - halfHeight - offset, cx + halfWidth, cy - offset);
        canvas.drawRoundRect(rect, 16, 16, packetPaint);
        rect.set(cx - halfWidth, cy + offset, cx + halfWidth, cy + halfHeight + offset);
        canvas.drawRoundRect(rect, 16, 16, packetPaint);

        float distance = progress * packetWidth;
        float size = packetWidth / 16f;
        for (int i = 0; i < PIECES; i++) {
            double angle = 2 * Math.PI * i / PIECES;
            float x = cx + (float) Math.cos(angle) * distance;
            float y = cy + (float) Math.sin(angle) * distance;
            if (jinbi) {
                canvas.drawCircle(x, y, size, piecePaint);
            } else {
                rect.set(x - size * 0.7f, y - size, x + size * 0.7f, y + size);
                canvas.drawRoundRect(rect, 4, 4, piecePaint);
            }
        }
    }
}
