// Stand-in for MagicIndicator's ...commonnavigator.indicators.LinePagerIndicator: a line under the
// current title, as wide as the title (MODE_MATCH_EDGE) or of a set width (MODE_EXACTLY), that
// slides between titles while the pager scrolls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private int mode;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private List<Integer> colors;
    private List<PositionData> positionDataList;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();

    public LinePagerIndicator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        lineHeight = 3 * density;
        lineWidth = 10 * density;
        paint.setStyle(Paint.Style.FILL);
    }

    public void setMode(int mode) {
        if (mode != MODE_MATCH_EDGE && mode != MODE_WRAP_CONTENT && mode != MODE_EXACTLY) {
            throw new IllegalArgumentException("mode " + mode + " not supported.");
        }
        this.mode = mode;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positionDataList = dataList;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positionDataList == null || positionDataList.isEmpty()) {
            return;
        }
        PositionData current = positionDataList.get(Math.min(position, positionDataList.size() - 1));
        PositionData next = positionDataList.get(Math.min(position + 1, positionDataList.size() - 1));
        float left = left(current) + (left(next) - left(current)) * positionOffset;
        float right = right(current) + (right(next) - right(current)) * positionOffset;
        lineRect.set(left, getHeight() - lineHeight, right, getHeight());
        if (colors != null && !colors.isEmpty()) {
            // One colour per page, picked by position; the library blends the current and next
            // colours by positionOffset.
            paint.setColor(colors.get(position % colors.size()));
        }
        invalidate();
    }

    private float left(PositionData data) {
        // MODE_WRAP_CONTENT is treated like MODE_MATCH_EDGE in this stub; the library uses the
        // title's content bounds.
        return mode == MODE_EXACTLY ? data.horizontalCenter() - lineWidth / 2 : data.mLeft;
    }

    private float right(PositionData data) {
        return mode == MODE_EXACTLY ? data.horizontalCenter() + lineWidth / 2 : data.mRight;
    }

    @Override
    public void onPageSelected(int position) {
        onPageScrolled(position, 0f, 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(lineRect, roundRadius, roundRadius, paint);
    }
}
