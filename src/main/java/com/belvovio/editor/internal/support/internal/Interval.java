package com.belvovio.editor.internal.support.internal;

/**
 * A segment between two packed points (x as float bits in the low 32 bits, y in the high 32 bits).
 */
public final class Interval
{
    private final long start;
    private final long end;

    public Interval(long start, long end)
    {
        this.start = start;
        this.end = end;
    }

    public long getStart()
    {
        return start;
    }

    public long getEnd()
    {
        return end;
    }

    /**
     * Whether the segments a and b cross; the crossing point goes to result[0]. With inclusive a
     * touch at an end point counts too. Parallel segments do not cross.
     */
    public static boolean overlaps(Interval a, Interval b, long[] result, boolean inclusive)
    {
        double ax = Float.intBitsToFloat((int) a.start), ay = PointFactory.getY(a.start);
        double bx = Float.intBitsToFloat((int) b.start), by = PointFactory.getY(b.start);
        double dxa = Float.intBitsToFloat((int) a.end) - ax, dya = PointFactory.getY(a.end) - ay;
        double dxb = Float.intBitsToFloat((int) b.end) - bx, dyb = PointFactory.getY(b.end) - by;
        double den = dxa * dyb - dya * dxb;
        if (den == 0)
            return false;
        double ta = ((bx - ax) * dyb - (by - ay) * dxb) / den;
        double tb = ((bx - ax) * dya - (by - ay) * dxa) / den;
        boolean inside = inclusive
                ? ta >= 0 && ta <= 1 && tb >= 0 && tb <= 1
                : ta > 0 && ta < 1 && tb > 0 && tb < 1;
        if (!inside)
            return false;
        result[0] = PointFactory.create((float) (ax + ta * dxa), (float) (ay + ta * dya));
        return true;
    }
}
