package com.belvovio.editor.internal.core.engine.rendering.internal.geometry2;

import com.belvovio.editor.internal.c.a.s.internal.geometry2.CurveGeometry;

/**
 * Evaluates various geometrical metrics of a cubic or quadratic Bézier curve. Most methods require the user to call
 * {@link #setCurve(float[], int)}, {@link #setCubic} or {@link #setQuadratic} first.
 */
public final class CurveEvaluator
{
    /**
     * These fields are the coefficients of the parametric polynomial forms of the curve functions. If the control
     * points are given as <i>(x<sub>0</sub>, y<sub>0</sub>)</i>, <i>(x<sub>1</sub>, y<sub>1</sub>)</i> etc., for a
     * cubic curve the coefficients are calculated as
     * 
     * <pre>
     * cx = 3.0 * (x1 - x0)
     * bx = 3.0 * (x0 - 2.0 * x1 + x2)
     * ax = x3 - x0 + 3 * (x1 - x2)
     * </pre>
     * 
     * and the function is given as <i>x(t)=t<sup>3</sup>ax+t<sup>2</sup>bx+tcx+x<sub>0</sub></i>.
     */
    float ax, ay, bx, by, cx, cy;

    /** X of the first control point. */
    float startX;

    /** Y of the first control point. */
    float startY;

    /**
     * coefficients of function derivatives:
     * 
     * <pre>
     * da = 3.0 * a
     * db = 2.0 * b
     * </pre>
     */
    float dax, day, dbx, dby;

    private final FlattenIterator flattener = new FlattenIterator();

    /**
     * Sets up the coefficient fields of this curve. Uses control points passed as an array which can be cubic or
     * quadratic (the size tells which).
     * 
     * @param pointArray
     *            Spline control points, each point being <i>(x<sub>i</sub>, y<sub>i</sub>)</i>.
     * @param curveSize
     *            The number of coordinates in the control point array: 6 for a quadratic, 8 for a cubic curve.
     */
    public void setCurve(float pointArray[], int curveSize)
    {
        // 6 coordinates give a quadratic curve and 8 a cubic. Any other size throws InternalError,
        // which is an Error, not an Exception.
        switch (curveSize)
        {
            case 6:
                setQuadratic(pointArray[0], pointArray[1], pointArray[2], pointArray[3], pointArray[4], pointArray[5]);
                break;
            case 8:
                setCubic(pointArray[0], pointArray[1], pointArray[2], pointArray[3], pointArray[4], pointArray[5], pointArray[6], pointArray[7]);
                break;
            default:
                throw new InternalError("Curves can only be cubic or quadratic");
        }

    }

    /**
     * Sets the curve coefficients fields for a cubic Bezier curve with the given control points; each point given as
     * <i>x<sub>n</sub>, y<sub>n</sub></i>.
     * 
     * @param x0
     *            first control point for X
     * @param y0
     *            first control point for Y
     * @param x1
     *            second control point for X
     * @param y1
     *            second control point for Y
     * @param x2
     *            third control point for X
     * @param y2
     *            third control point for Y
     * @param x3
     *            fourth control point for X
     * @param y3
     *            fourth control point for Y
     */
    public void setCubic(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3)
    {
        // Example: x0..x3 = 0, 1, 2, 3 gives ax = 0, bx = 0, cx = 3, so x(t) = 3t.
        this.ax = 3.0f * (x1 - x2) + x3 - x0;
        this.ay = 3.0f * (y1 - y2) + y3 - y0;
        this.bx = 3.0f * (x0 - 2.0f * x1 + x2);
        this.by = 3.0f * (y0 - 2.0f * y1 + y2);
        this.cx = 3.0f * (x1 - x0);
        this.cy = 3.0f * (y1 - y0);

        this.startX = x0;
        this.startY = y0;
        // With these, x'(t) = dax*t^2 + dbx*t + cx and x''(t) = 2*dax*t + dbx.
        this.dax = 3.0f * this.ax;
        this.day = 3.0f * this.ay;
        this.dbx = 2.0f * this.bx;
        this.dby = 2.0f * this.by;

    }

    /**
     * Sets the quadratic coefficients fields for a quadratic Bezier curve with the given control points; each point
     * given as <i>x<sub>n</sub>, y<sub>n</sub></i>.
     * 
     * @param x0
     *            first control point for X
     * @param y0
     *            first control point for Y
     * @param x1
     *            second control point for X
     * @param y1
     *            second control point for Y
     * @param x2
     *            third control point for X
     * @param y2
     *            third control point for Y
     */
    public void setQuadratic(float x0, float y0, float x1, float y1, float x2, float y2)
    {
        // A quadratic keeps the cubic terms at zero so the cubic formulas in this class still
        // apply. Example: x0, x1, x2 = 0, 1, 4 gives bx = 2, cx = 2, so x(t) = 2t^2 + 2t and x(1)
        // = 4.
        this.ax = 0.0f;
        this.ay = 0.0f;
        this.bx = x0 - 2.0f * x1 + x2;
        this.by = y0 - 2.0f * y1 + y2;
        this.cx = 2.0f * (x1 - x0);
        this.cy = 2.0f * (y1 - y0);

        this.startX = x0;
        this.startY = y0;
        this.dax = 0.0f;
        this.day = 0.0f;
        this.dbx = 2.0f * this.bx;
        this.dby = 2.0f * this.by;
    }

    /**
     * Calculates the roots of the derivative of the X coordinate as a function of the curve parameter (t).
     * 
     * @param solutions
     *            an array to store the solutions in
     * @param pos
     *            the offset in <code>solutions</code> at which the results are stored
     * @return the number of roots written to <code>solutions</code>
     */
    public int solveXDerivative(float[] solutions, int pos)
    {
        // These are the roots of dax*t^2 + dbx*t + cx; for a quadratic curve dax is zero.
        return CurveGeometry.solveQuadratic(this.dax, this.dbx, this.cx, solutions, pos);
    }

    /**
     * Calculates the roots of the derivative of the Y coordinate as a function of the curve parameter (t).
     * 
     * @param solutions
     *            an array to store the solutions in
     * @param pos
     *            the offset in <code>solutions</code> at which the results are stored
     * @return the number of roots written to <code>solutions</code>
     */
    public int solveYDerivative(float[] solutions, int pos)
    {
        return CurveGeometry.solveQuadratic(this.day, this.dby, this.cy, solutions, pos);
    }

    /**
     * Finds the parameters of the inflection points of the curve, where
     * 
     * <pre>
     * dx*ddy - ddx*dy = 0
     * </pre>
     * 
     * with <i>x</i> and <i>y</i> being the X and Y parametric equations of the curve.
     * 
     * @param solutionsBuffer
     *            a buffer to store the solutions in
     * @param pos
     *            the offset into the buffer where results should start being written.
     * @return the number of solutions found
     */
    public int solveCurvatureRoots(float solutionsBuffer[], int pos)
    {
        /* P1 = A × B */
        final float P1 = this.dax * this.dby - this.dbx * this.day;
        /* P2 = 2 × (A × C) */
        final float P2 = 2.0f * (this.cy * this.dax - this.day * this.cx);
        /* P3 = B × C */
        final float P3 = this.cy * this.dbx - this.cx * this.dby;

        // For a quadratic curve dax and day are zero, so P1 and P2 vanish and only the constant P3
        // remains.
        return CurveGeometry.solveQuadratic(P1, P2, P3, solutionsBuffer, pos);
    }

    // parameters at which the derivative of the squared speed |x'(t)|^2 is zero
    private int solveDistanceRoots(float solutions[], int pos)
    {
        // A cubic has at most three roots. The fourth slot takes the t = 1 that
        // findRootsAtDistance appends.
        assert solutions.length >= pos + 4;
        // These are the coefficients of v·v' with v = x'(t), which is half the derivative of
        // |v|^2. The last two arguments bound the roots to [0, 1].
        return CurveGeometry.solveCubic(2.0f * (this.dax * this.dax + this.day * this.day), 3.0f * (this.dax * this.dbx + this.day * this.dby), 2.0f * (this.dax * this.cx + this.day * this.cy) + this.dbx * this.dbx + this.dby * this.dby, this.dbx * this.cx + this.dby * this.cy, solutions, pos, 0, 1);
    }

    /**
     * Finds the parameters <i>t</i> in [0, 1] at which the squared radius of curvature, as given by
     * {@link #measureAt(float)}, equals <code>distance * distance</code>. The extrema of the curve's speed split
     * [0, 1] into intervals; an interval whose start hits the target is taken as is, and one whose ends lie on both
     * sides of the target is searched with {@link #solveRoot(float, float, float, float)}.
     * 
     * @param points
     *            a pre-allocated array in which to write the <i>t</i> values; it is also used as scratch space
     * @param pos
     *            the offset in <code>points</code> at which results should be written.
     * @param distance
     *            the radius to look for
     * @param accuracy
     *            the relative accuracy passed on to the root search
     * 
     * @return the number of roots written to <code>points</code>
     */
    public int findRootsAtDistance(float points[], int pos, float distance, float accuracy)
    {
        // Limiting pos to 6 leaves room for the up to four parameters written after it in a
        // 10-element array.
        assert pos <= 6 && points.length >= 10;

        int n = pos;

        // extrema of the speed bound the search intervals
        int roots = solveDistanceRoots(points, pos);

        float lastT = 0.0f;
        float lastF = measureAt(lastT) - distance * distance;
        // the end of the curve closes the last interval
        points[pos + roots++] = 1.0f;

        // Results overwrite the same array starting at pos. Because n never passes i, each
        // parameter is read before its slot can be overwritten.
        for (int i = pos; i < pos + roots; i++)
        {
            float maxT = points[i];
            float newF = measureAt(maxT) - distance * distance;

            // A target hit exactly at an interval end makes newF * lastF zero, so that end is
            // recorded as the start of the next interval. A hit exactly at t = 1 has no next
            // interval and is not reported.
            if (lastF == 0.0f)
            {
                points[n++] = lastT;
            }
            else if (newF * lastF < 0.0f)
            {
                // we know the root lies between lastT and maxT
                points[n++] = solveRoot(lastT, maxT, distance * distance, accuracy);
            }
            lastT = maxT;
            lastF = newF;
        }
        return n - pos;
    }

    /**
     * measureAt gives infinity where the cross product of x' and x'' is zero. Positive infinity
     * becomes Float.MAX_VALUE so the interpolation in solveRoot stays finite.
     */
    private static float clampInfinity(float a)
    {
        return a == Float.POSITIVE_INFINITY ? Float.MAX_VALUE : a == Float.NEGATIVE_INFINITY ? Float.MIN_VALUE : a;
    }

    /**
     * Finds a root of <code>measureAt(t) - d2</code> between <i>left</i> and <i>right</i> with the false-position
     * method. When the same end is kept in successive steps, the function value at the other end is scaled down more
     * each time to speed up convergence. The search stops after 100 steps or once the interval is narrower than
     * <code>accuracy * |left + right|</code>.
     * 
     * @param left
     *            one end of the interval
     * @param right
     *            the other end of the interval
     * @param d2
     *            squared distance we are solving at
     * @param accuracy
     *            the relative width at which the search stops
     * @return where the root of the equation lies
     */
    private float solveRoot(float left, float right, float d2, float accuracy)
    {
        // If the interval is already narrow enough, the loop does not run and left is returned.
        float t = left;
        float fRight = clampInfinity(measureAt(right) - d2);
        float fLeft = clampInfinity(measureAt(left) - d2);

        int k = 0;
        for (int i = 100; i-- > 0 && Math.abs(right - left) > accuracy * Math.abs(right + left);)
        {
            // This is the secant through (left, fLeft) and (right, fRight).
            float nextT = (fLeft * right - fRight * left) / (fLeft - fRight);
            float fCheckT = measureAt(nextT) - d2;

            if (sameSign(fCheckT, fRight))
            {
                fRight = fCheckT;
                right = nextT;
                // k counts how often one end is kept in a row: negative while left is kept,
                // positive while right is kept. The second right update in a row halves fLeft, and
                // the third divides it by 4.
                if (k < 0)
                {
                    fLeft /= 1 << -k;
                    --k;
                }
                else
                {
                    k = -1;
                }
            }
            else if (fCheckT * fLeft > 0)
            {
                fLeft = fCheckT;
                left = nextT;
                if (k > 0)
                {
                    fRight /= 1 << k;
                    ++k;
                }
                else
                {
                    k = 1;
                }
            }
            else
            {
                // fCheckT is zero or NaN here, so nextT is taken as the result.
                t = nextT;
                break;
            }
            t = nextT;
        }
        return t;
    }

    private static boolean sameSign(float a, float b)
    {
        // Zero has no sign here, so a zero value never matches.
        return a < 0 && b < 0 || a > 0 && b > 0;
    }

    // squared radius of curvature at t: |x'|^6 / |x' × x''|^2
    private float measureAt(float t)
    {
        // (vx, vy) is x'(t) and (ux, uy) is x''(t).
        float vx = t * (t * this.dax + this.dbx) + this.cx;
        float vy = t * (t * this.day + this.dby) + this.cy;
        float ux = 2 * this.dax * t + this.dbx;
        float uy = 2 * this.day * t + this.dby;
        float vv = vx * vx + vy * vy;
        float uu = ux * ux + uy * uy;
        float uv = ux * vx + uy * vy;
        // vv*uu - uv*uv equals the squared cross product of x' and x''. Example: x' = (1, 0), x''
        // = (0, 1) gives 1 * (1 / 1) = 1, a radius of 1.
        return vv * (vv * vv / (vv * uu - uv * uv));
    }

    /**
     * Returns an iterator over the pieces of the curve stored in <code>flatten</code>, split at the parameters in
     * <code>roots</code>. Each step gives the offset in <code>flatten</code> of the next piece.
     * 
     * @param flatten
     *            the array holding the curve and receiving the pieces
     * @param pos
     *            the offset in <code>flatten</code> at which the remainder of the curve is written
     * @param roots
     *            the parameters to split at
     * @param noRoots
     *            the number of parameters used from <code>roots</code>
     * @return the iterator over the pieces
     */
    public FlattenIterator flatten(float[] flatten, int pos, float[] roots, int noRoots)
    {
        assert flatten.length >= pos * 2 && noRoots <= roots.length;
        flattener.init(flatten, pos, roots, noRoots);
        return flattener;
    }

    /**
     * Splits a curve piece by piece; each piece before a split parameter is written at offset 0, the remainder at
     * the next offset.
     */
    public static final class FlattenIterator
    {
        private float[] buffer;
        private int nextOffset;
        private float[] ts;
        private int count;
        private int index;
        private int curveOffset;
        private float prevT;

        void init(float[] buffer, int nextOffset, float[] ts, int count)
        {
            this.buffer = buffer;
            this.nextOffset = nextOffset;
            this.ts = ts;
            this.count = count;
            this.index = 0;
            this.curveOffset = 0;
            this.prevT = 0.0f;
        }

        public boolean hasNext()
        {
            // This runs count + 1 times: one piece before each split parameter and the remainder
            // last.
            return this.index <= this.count;
        }

        public int next()
        {
            int offset;
            if (this.index < this.count)
            {
                float t = ts[this.index];
                // The remainder spans [prevT, 1], so t is rescaled to it. Example: ts = 0.25, 0.5
                // splits at 0.25, then at (0.5 - 0.25) / 0.75 = 1/3 of the remainder.
                CurveGeometry.splitCurveAt((t - this.prevT) / (1.0f - prevT), this.buffer, this.curveOffset, this.buffer, 0, this.buffer, this.nextOffset, this.nextOffset);
                // for the next iteration
                this.prevT = t;
                // Each piece lands at offset 0 and replaces the previous one, so it must be used
                // before the next call. From now on the remainder sits at nextOffset.
                offset = 0;
                this.curveOffset = this.nextOffset;
            }
            else
            {
                // With no split parameters this is offset 0, the untouched curve.
                offset = this.curveOffset;
            }
            this.index++;
            return offset;
        }
    }
}
