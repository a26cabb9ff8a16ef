package com.belvovio.editor.internal.support.internal;

/**
 * A straight line through two packed points (x as float bits in the low 32 bits, y in the high 32
 * bits). Intersections are taken on the infinite lines, or, when asked, only between the two
 * defining points of each.
 */
public final class IntervalTree
{
    private final float x1;
    private final float y1;
    private final float x2;
    private final float y2;

    public IntervalTree(long start, long end)
    {
        this(Float.intBitsToFloat((int) start), PointFactory.getY(start), Float.intBitsToFloat((int) end),
                PointFactory.getY(end));
    }

    private IntervalTree(float x1, float y1, float x2, float y2)
    {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    /** The horizontal (true) or vertical (false) line through point. */
    public static IntervalTree create(long point, boolean horizontal)
    {
        float x = Float.intBitsToFloat((int) point);
        float y = PointFactory.getY(point);
        return horizontal ? new IntervalTree(x, y, x + 1, y) : new IntervalTree(x, y, x, y + 1);
    }

    /** The line through point with the direction of this line. */
    public IntervalTree projectAt(long point)
    {
        float x = Float.intBitsToFloat((int) point);
        float y = PointFactory.getY(point);
        return new IntervalTree(x, y, x + (x2 - x1), y + (y2 - y1));
    }

    /**
     * Puts the point where a and b meet in result[0]. With asLines the infinite lines are taken (false
     * only when they are parallel); otherwise the point must lie between the defining points of
     * both.
     */
    public static boolean intersect(IntervalTree a, IntervalTree b, long[] result, boolean asLines)
    {
        double dxa = a.x2 - a.x1, dya = a.y2 - a.y1;
        double dxb = b.x2 - b.x1, dyb = b.y2 - b.y1;
        double den = dxa * dyb - dya * dxb;
        if (den == 0)
            return false;
        double ta = ((b.x1 - a.x1) * dyb - (b.y1 - a.y1) * dxb) / den;
        double tb = ((b.x1 - a.x1) * dya - (b.y1 - a.y1) * dxa) / den;
        if (!asLines && (ta < 0 || ta > 1 || tb < 0 || tb > 1))
            return false;
        result[0] = PointFactory.create((float) (a.x1 + ta * dxa), (float) (a.y1 + ta * dya));
        return true;
    }

    public static boolean tryIntersect(IntervalTree a, IntervalTree b, long[] result, boolean asLines)
    {
        return intersect(a, b, result, asLines);
    }

    public static boolean overlaps(IntervalTree a, IntervalTree b, long[] result, boolean asLines)
    {
        return intersect(a, b, result, asLines);
    }

    /** The meeting point of the two infinite lines. */
    public static boolean overlaps(IntervalTree a, IntervalTree b, long[] result)
    {
        return intersect(a, b, result, true);
    }

    /** Whether a and b cross between their defining points. */
    public static boolean intersects(IntervalTree a, IntervalTree b)
    {
        return intersect(a, b, new long[1], false);
    }
}
