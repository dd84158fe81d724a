/*
 * Evaluates a 2D path made of one segment per pair of adjacent knots, each a straight line or a
 * quarter ellipse, and returns position and first derivative for a parameter t. The constructor
 * turns the kind codes into SplineSegment objects. Every query then scans for the first segment
 * whose end is at or past t and reads it. For arcs, updateAngle stores the current angle in the
 * segment, and getX, getY, getDx and getDy read that stored angle, so each read must follow an
 * updateAngle call. Positions outside the knot range continue along the end tangent, while
 * derivative queries clamp t to the range.
 */
package spline;

import java.util.Arrays;

/**
 * 由直线段与四分之一椭圆弧组成的二维分段曲线，支持采样与求导。
 */
public class SplineInterpolator extends Interpolator2 {
    /**
     * One segment per adjacent knot pair, in knot order; the lookup loops rely on the knots being
     * ascending.
     */
    SplineSegment[] segments;
    /**
     * Kept as the caller's array; getKnots returns this same reference.
     */
    private final double[] knots;
    private boolean useSegments = true;

    /**
     * @param kind 各段类型（0直线，1、2为两种弧向，3与上一段弧向相反）
     * @param t    各端点的参数值
     * @param y    各端点坐标 [端点][x,y]
     */
    public SplineInterpolator(int[] kind, double[] t, double[][] y) {
        knots = t;
        // t needs at least two entries, kind at least t.length - 1 entries, and y one row of at
        // least two coordinates per knot.
        segments = new SplineSegment[t.length - 1];

        // Remembers the direction of the last arc so that kind 3 can alternate; straight segments
        // leave it untouched. For example, kinds {1, 3, 3} yield arcs 1, 2, 1, and kinds {2, 0, 3}
        // yield arc 2, a line, then arc 1.
        int last_kind = 1;//用于连续3保留一个凹凸性方向。
        int currKind = 1;
        for (int i = 0; i < segments.length; i++) {
            // A code outside 0 to 3 matches no case, so the segment reuses the previous segment's
            // kind (1 for the first segment).
            switch (kind[i]) {
                case 0:
                    currKind = 3;
                    break;
                case 1:
                    last_kind = currKind = 1;
                    break;
                case 2:
                    last_kind = currKind = 2;
                    break;
                case 3:
                    currKind = last_kind == 1 ? 2 : 1;
                    last_kind = currKind;
                    break;
            }
            // Internal kind 3 means a line, 1 a reversed arc and 2 a forward arc; segment i spans
            // t[i] to t[i+1], between points y[i] and y[i+1].
            segments[i] = new SplineSegment(currKind, t[i], t[i + 1], y[i][0], y[i][1], y[i + 1][0], y[i + 1][1]);
        }
    }

    @Override
    public double getValue(double t, int index) {
        if (useSegments) {
            // Before the first knot, the value is extended linearly from the start point using the
            // start slope. For example, a line from (0,0) at t=0 to (4,2) at t=2 has slope (2,1),
            // so t=-1 gives x=-2.
            if (t < segments[0].start) {
                double y0 = segments[0].start;
                double temp = t - segments[0].start;

                if (segments[0].isLinear) {
                    if (index == 0) {
                        return segments[0].getXLinear(y0) + segments[0].getBaseX(y0) * temp;
                    } else {
                        return segments[0].getYLinear(y0) + segments[0].getBaseY(y0) * temp;
                    }
                }

                segments[0].updateAngle(y0);
                if (index == 0) {
                    double pos = segments[0].getX() + segments[0].getDx() * temp;
                    return pos;
                } else {
                    double pos = segments[0].getY() + segments[0].getDy() * temp;
                    return pos;
                }
            } else if (t > segments[segments.length - 1].end) {
                // After the last knot, the value is extended in the same way from the end point
                // along the end slope.
                double y0 = segments[segments.length - 1].end;
                double temp = t - y0;
                int last = segments.length - 1;
                if (!segments[last].isLinear) {
                    // After the last knot an arc continues along its end tangent, as in getPosition.
                    segments[last].updateAngle(y0);
                    return index == 0 ? segments[last].getX() + segments[last].getDx() * temp
                            : segments[last].getY() + segments[last].getDy() * temp;
                }
                if (index == 0) {
                    double pos = segments[last].getXLinear(y0) + segments[last].getBaseX(y0) * temp;
                    return pos;
                } else {
                    double pos = segments[last].getYLinear(y0) + segments[last].getBaseY(y0) * temp;
                    return pos;
                }
            }
        } else {
            // let extrapolate as flat line
            if (t < segments[0].start) {
                t = segments[0].start;
            } else if (t > segments[segments.length - 1].end) {
                t = segments[segments.length - 1].end;
            }
        }
        // The scan starts at the first segment, and the first segment ending at or after t handles
        // it, so a t equal to an inner knot is served by the earlier segment.
        for (int index1 = 0; index1 < segments.length; index1++) {
            if (t <= segments[index1].end) {
                if (segments[index1].isLinear) {
                    if (index == 0) {
                        return segments[index1].getXLinear(t);
                    } else {
                        return segments[index1].getYLinear(t);
                    }
                }
                segments[index1].updateAngle(t);
                if (index == 0) {
                    return segments[index1].getX();
                } else {
                    return segments[index1].getY();
                }
            }
        }
        // Reached only for a NaN t, since every comparison with NaN is false.
        return Double.NaN;
    }

    /**
     * Writes x to pos[0] and y to pos[1] by the same rules as getValue, taking both coordinates
     * from one segment lookup; pos needs at least two slots.
     */
    @Override
    public void getPosition(double t, double[] pos) {
        if (useSegments) {
            if (t < segments[0].start) {
                double y0 = segments[0].start;
                double temp = t - segments[0].start;

                if (segments[0].isLinear) {
                    pos[0] = segments[0].getXLinear(y0) + segments[0].getBaseX(y0) * temp;
                    pos[1] = segments[0].getYLinear(y0) + segments[0].getBaseY(y0) * temp;
                } else {
                    segments[0].updateAngle(y0);
                    pos[0] = segments[0].getX() + segments[0].getDx() * temp;
                    pos[1] = segments[0].getY() + segments[0].getDy() * temp;
                }
                return;
            } else if (t > segments[segments.length - 1].end) {
                double y0 = segments[segments.length - 1].end;
                double temp = t - y0;
                int last = segments.length - 1;
                if (segments[last].isLinear) {
                    pos[0] = segments[last].getXLinear(y0) + segments[last].getBaseX(y0) * temp;
                    pos[1] = segments[last].getYLinear(y0) + segments[last].getBaseY(y0) * temp;
                } else {
                    // updateAngle clamps its fraction to 0..1, so passing a t past the end gives
                    // the same angle as passing end itself.
                    segments[last].updateAngle(t);
                    pos[0] = segments[last].getX() + segments[last].getDx() * temp;
                    pos[1] = segments[last].getY() + segments[last].getDy() * temp;
                }
                return;
            }
        } else {
            // let extrapolate as flat line
            if (t < segments[0].start) {
                t = segments[0].start;
            }
            if (t > segments[segments.length - 1].end) {
                t = segments[segments.length - 1].end;
            }
        }
        for (int index1 = 0; index1 < segments.length; index1++) {
            if (t <= segments[index1].end) {
                if (segments[index1].isLinear) {
                    pos[0] = segments[index1].getXLinear(t);
                    pos[1] = segments[index1].getYLinear(t);
                } else {
                    segments[index1].updateAngle(t);
                    pos[0] = segments[index1].getX();
                    pos[1] = segments[index1].getY();
                }
                return;
            }
        }
        // Reached only for a NaN t, which leaves pos unchanged.
        return;
    }

    /**
     * Float version of getPosition: everything is computed in double and cast only when stored.
     */
    @Override
    public void getPositionFloat(double t, float[] pos) {
        if (useSegments) {
            if (t < segments[0].start) {
                double y0 = segments[0].start;
                double temp = t - segments[0].start;

                if (segments[0].isLinear) {
                    pos[0] = (float) (segments[0].getXLinear(y0) + segments[0].getBaseX(y0) * temp);
                    pos[1] = (float) (segments[0].getYLinear(y0) + segments[0].getBaseY(y0) * temp);
                } else {
                    segments[0].updateAngle(y0);
                    pos[0] = (float) (segments[0].getX() + segments[0].getDx() * temp);
                    pos[1] = (float) (segments[0].getY() + segments[0].getDy() * temp);
                }
                return;
            } else if (t > segments[segments.length - 1].end) {
                double y0 = segments[segments.length - 1].end;
                double temp = t - y0;
                int last = segments.length - 1;
                if (segments[last].isLinear) {
                    pos[0] = (float) (segments[last].getXLinear(y0) + segments[last].getBaseX(y0) * temp);
                    pos[1] = (float) (segments[last].getYLinear(y0) + segments[last].getBaseY(y0) * temp);
                } else {
                    segments[last].updateAngle(t);
                    pos[0] = (float) (segments[last].getX() + segments[last].getDx() * temp);
                    pos[1] = (float) (segments[last].getY() + segments[last].getDy() * temp);
                }
                return;
            }
        } else {
            // let extrapolate as flat line
            if (t < segments[0].start) {
                t = segments[0].start;
            } else if (t > segments[segments.length - 1].end) {
                t = segments[segments.length - 1].end;
            }
        }
        for (int index1 = 0; index1 < segments.length; index1++) {
            if (t <= segments[index1].end) {
                if (segments[index1].isLinear) {
                    pos[0] = (float) segments[index1].getXLinear(t);
                    pos[1] = (float) segments[index1].getYLinear(t);
                } else {
                    segments[index1].updateAngle(t);
                    pos[0] = (float) segments[index1].getX();
                    pos[1] = (float) segments[index1].getY();
                }
                return;
            }
        }
        return;
    }

    /**
     * Clamps t to the knot range instead of extrapolating, so outside the range it returns the end
     * slope, the same slope the position methods extrapolate with. Index 0 selects x, and any
     * other index selects y.
     */
    @Override
    public double getDerivative(double t, int index) {
        if (t < segments[0].start) {
            t = segments[0].start;
        }
        if (t > segments[segments.length - 1].end) {
            t = segments[segments.length - 1].end;
        }
        for (int index1 = 0; index1 < segments.length; index1++) {
            if (t <= segments[index1].end) {
                if (segments[index1].isLinear) {
                    if (index == 0) {
                        return segments[index1].getBaseX(t);
                    } else {
                        return segments[index1].getBaseY(t);
                    }
                }
                segments[index1].updateAngle(t);
                if (index == 0) {
                    return segments[index1].getDx();
                } else {
                    return segments[index1].getDy();
                }
            }
        }
        return Double.NaN;
    }

    /**
     * Writes both derivative components into pos, with the same clamping as getDerivative; a NaN
     * input leaves pos unchanged.
     */
    @Override
    public void getDerivativePosition(double y0, double[] pos) {
        if (y0 < segments[0].start) {
            y0 = segments[0].start;
        } else if (y0 > segments[segments.length - 1].end) {
            y0 = segments[segments.length - 1].end;
        }
        for (int i = 0; i < segments.length; i++) {
            if (y0 <= segments[i].end) {
                if (segments[i].isLinear) {
                    pos[0] = segments[i].getBaseX(y0);
                    pos[1] = segments[i].getBaseY(y0);
                    return;
                }
                segments[i].updateAngle(y0);
                pos[0] = segments[i].getDx();
                pos[1] = segments[i].getDy();
                return;
            }
        }
    }

    @Override
    public double[] getKnots() {
        return knots;
    }

    /**
     * One piece of the path over [start, end]. A line interpolates its end points. An arc is a
     * quarter ellipse centered at (baseX, baseY), whose angle is mapped through lookupTable so
     * that t advances along the arc at a roughly even speed.
     */
    private static class SplineSegment {
        /**
         * Scratch table of normalized cumulative length at 91 angles, one degree apart. It is
         * static, so each segment's construction overwrites it, and only the derived lookupTable
         * is kept per segment.
         */
        private static double[] arcLengthTable = new double[91];
        double startX, startY, endX, endY, arcLength;
        double dxScale;
        double dyScale;
        double baseX, baseY;
        boolean isReversed;
        /**
         * invRange converts t to a fraction of the segment, and an end equal to start makes it
         * infinite. arcScale is the segment length per unit of t, the speed the tangent methods
         * return.
         */
        double start, end, invRange, arcScale;
        /**
         * Written by updateAngle and read by getX, getY, getDx and getDy.
         */
        double cosAngle, sinAngle;
        double[] lookupTable;
        boolean isLinear = false;

        SplineSegment(int kind, double start, double end, double y0, double y1, double y2, double y3) {
            // Kind 1 runs the angle backward; kinds 2 and 3 keep isReversed false.
            isReversed = kind == 1;
            this.start = start;
            this.end = end;
            this.invRange = 1 / (end - start);

            if (3 == kind) {
                isLinear = true;
            }

            double dXDiff = y2 - y0;
            double dYDiff = y3 - y1;

            // 端点差过小时退化为直线
            if (isLinear || Math.abs(dXDiff) < 0.001 || Math.abs(dYDiff) < 0.001) {
                isLinear = true;
                startX = y0;
                endX = y2;
                startY = y1;
                endY = y3;
                arcLength = Math.hypot(dYDiff, dXDiff);
                arcScale = arcLength * invRange;
                // For a line, baseX and baseY hold the change per unit of t, which the
                // extrapolation and derivative code use as the slope.
                baseX = dXDiff / (end - start);
                baseY = dYDiff / (end - start);
                return;
            }

            lookupTable = new double[101];
            // Forward arc: center (y0, y3), point = center + (dX·sin, -dY·cos), so angle 0 gives
            // the start point and 90 degrees the end point. For example, (0,0) to (2,1) has center
            // (0,1). Reversed arc: center (y2, y1), point = center + (-dX·sin, dY·cos), with 90
            // degrees at the start and 0 at the end.
            dxScale = dXDiff * (isReversed ? -1 : 1);
            dyScale = dYDiff * (isReversed ? 1 : -1);
            baseX = isReversed ? y2 : y0;
            baseY = isReversed ? y1 : y3;

            buildArcTable(y0, y1, y2, y3);

            // Set after buildArcTable, because arcLength is known only once the arc has been
            // sampled.
            arcScale = arcLength * invRange;
        }

        // 按弧长重新参数化
        private void buildArcTable(double x1, double y1, double x2, double y2) {
            final double dx = x2 - x1;
            final double dy = y1 - y2;
            double lastX = 0, lastY = 0;
            double totalLength = 0;

            for (int i = 0; i < arcLengthTable.length; i++) {
                double theta = Math.toRadians(90.0 * i / (arcLengthTable.length - 1));
                double x = Math.sin(theta) * dx;
                double y = Math.cos(theta) * dy;

                if (i > 0) {
                    final double segmentLength = Math.hypot(x - lastX, y - lastY);
                    totalLength += segmentLength;
                    // Entry 0 is never written and stays 0, so after normalizing, the table starts
                    // at 0 and ends at exactly 1.
                    arcLengthTable[i] = totalLength;
                }

                lastX = x;
                lastY = y;
            }

            arcLength = totalLength;
            for (int i = 0; i < arcLengthTable.length; i++) {
                arcLengthTable[i] /= totalLength;
            }

            for (int i = 0; i < lookupTable.length; i++) {
                double pct = (double) i / (lookupTable.length - 1);
                // binarySearch needs ascending values, which cumulative lengths are; an exact hit
                // maps straight to its angle fraction.
                int idx = Arrays.binarySearch(arcLengthTable, pct);
                if (idx >= 0) {
                    lookupTable[i] = idx / (double) (arcLengthTable.length - 1);
                } else if (idx == -1) {
                    lookupTable[i] = 0;
                } else {
                    int insertionPoint = -idx - 1;
                    int before = insertionPoint - 1;
                    // Linear interpolation between neighbouring samples: if pct 0.5 fell between
                    // entries 44 and 45 holding 0.49 and 0.51, fractional is 0.5 and the result is
                    // 44.5/90 ≈ 0.494.
                    double fractional = (pct - arcLengthTable[before]) / (arcLengthTable[insertionPoint] - arcLengthTable[before]);
                    lookupTable[i] = (before + fractional) / (arcLengthTable.length - 1);
                }
            }
        }

        /**
         * Tangent of the ellipse: the derivative of getX with respect to the angle is dxScale·cos,
         * and that of getY is -dyScale·sin. The vector is normalized and scaled to arcScale, and
         * negated for reversed arcs because their angle falls as t rises.
         */
        double getDx() {
            double dx = dxScale * cosAngle;
            double dy = -dyScale * sinAngle;
            final double length = Math.hypot(dx, dy);
            final double scale = arcScale / length;
            return (isReversed ? -dx : dx) * scale;
        }

        double getDy() {
            double dx = dxScale * cosAngle;
            double dy = -dyScale * sinAngle;
            final double length = Math.hypot(dx, dy);
            final double scale = arcScale / length;
            return (isReversed ? -dy : dy) * scale;
        }


        /**
         * Maps t to a fraction of the segment (0 at start, 1 at end) and interpolates; values
         * outside the range extrapolate along the line.
         */
        public double getXLinear(double t) {
            double temp = (t - start) * invRange;
            return startX + temp * (endX - startX);
        }

        public double getYLinear(double t) {
            double temp = (t - start) * invRange;
            return startY + temp * (endY - startY);
        }

        /**
         * Clamps the fraction to 0..1, which also keeps before + 1 within the 101 entries, then
         * interpolates in the table. For example, 0.255 gives pp 25.5, halfway between entries 25
         * and 26.
         */
        double mapFraction(double fraction) {
            if (fraction <= 0)
                return 0;
            if (fraction >= 1)
                return 1;
            double pp = fraction * (lookupTable.length - 1);
            int before = (int) pp;
            pp -= before;
            return lookupTable[before] + pp * (lookupTable[before + 1] - lookupTable[before]);
        }

        /**
         * Turns t into an angle between 0 and π/2 through the arc-length lookup; reversed arcs
         * measure the fraction back from end.
         */
        void updateAngle(double t) {
            if (isReversed) {
                double segmentPct = (end - t) * invRange;
                double adjustedAngle = mapFraction(segmentPct) * Math.PI * 0.5;
                sinAngle = Math.sin(adjustedAngle);
                cosAngle = Math.cos(adjustedAngle);
                return;
            }

            double segmentPct = (t - start) * invRange;

            double adjustedAngle = mapFraction(segmentPct) * Math.PI * 0.5;
            sinAngle = Math.sin(adjustedAngle);
            cosAngle = Math.cos(adjustedAngle);
        }

        /**
         * Callers in this class use it only on lines, where it is the x slope per unit of t; t is
         * ignored.
         */
        public double getBaseX(double t) {
            return baseX;
        }

        public double getBaseY(double t) {
            return baseY;
        }

        /**
         * Point on the ellipse for the angle last set by updateAngle.
         */
        double getX() {
            return baseX + dxScale * sinAngle;
        }

        double getY() {
            return baseY + dyScale * cosAngle;
        }

    }

}
