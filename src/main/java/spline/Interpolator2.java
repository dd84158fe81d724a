package spline;

/**
 * A curve through knots, sampled by parameter t: its value and slope per dimension, or as a point.
 */
public abstract class Interpolator2 {

    public abstract double getValue(double t, int index);

    public abstract void getPosition(double t, double[] pos);

    public abstract void getPositionFloat(double t, float[] pos);

    public abstract double getDerivative(double t, int index);

    public abstract void getDerivativePosition(double t, double[] pos);

    public abstract double[] getKnots();
}
