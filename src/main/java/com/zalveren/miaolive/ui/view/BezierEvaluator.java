/*
 * Cubic Bezier evaluator for a PointF animator. The animator supplies the start point, the end
 * point and the fraction; the two control points are fixed at construction and shared by every
 * evaluation.
 */
package com.zalveren.miaolive.ui.view;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator<PointF> {
    private PointF point1;
    private PointF point2;

    public BezierEvaluator(PointF p1, PointF p2) {
        this.point1 = p1;
        this.point2 = p2;
    }

    // 重写evaluate（）
    @Override
    public PointF evaluate(float ratio, PointF startValue, PointF endValue) {
        // Bernstein weights: at ratio 0.5 they are 1/8, 3/8, 3/8 and 1/8, so ratio 0 returns the
        // start point and ratio 1 returns the end point.
        float oneMinusRatio = 1.0F - ratio;
        // A new PointF is returned on each call.
        PointF point = new PointF();
        point.x = oneMinusRatio * oneMinusRatio * oneMinusRatio * startValue.x
                + 3.0F * oneMinusRatio * oneMinusRatio * ratio * point1.x
                + 3.0F * oneMinusRatio * ratio * ratio * point2.x
                + ratio * ratio * ratio * endValue.x;
        point.y = oneMinusRatio * oneMinusRatio * oneMinusRatio * startValue.y
                + 3.0F * oneMinusRatio * oneMinusRatio * ratio * point1.y
                + 3.0F * oneMinusRatio * ratio * ratio * point2.y
                + ratio * ratio * ratio * endValue.y;
        return point;
    }
}
