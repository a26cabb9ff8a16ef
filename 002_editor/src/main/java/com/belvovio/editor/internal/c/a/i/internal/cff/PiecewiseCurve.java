/*
 * Builds lists of segments from two jagged arrays and answers range queries over them. Each row of
 * pointsX becomes a list of LinearSegment objects, and each row of pointsY becomes a list of
 * ConstantSegment objects, with consecutive values taken as pairs. Both contains and evaluate scan
 * the pointsX lists first and then the pointsY lists, so the first segment in that order whose
 * range holds x decides the answer.
 */
package com.belvovio.editor.internal.c.a.i.internal.cff;

import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper;

import java.util.Iterator;

class PiecewiseCurve implements CurveRange {
    private PathSegmentList[] firstSegments;
    private PathSegmentList[] secondSegments;

    /**
     * Rows are read two values at a time, so a row {0, 2, 5, 7} yields two segments, one built
     * from (0, 2) and one from (5, 7).
     */
    public PiecewiseCurve(double[][] pointsX, double[][] pointsY)
    {
        // There is one list per row, so each array holds as many lists as its input has rows.
        this.firstSegments = new PathSegmentList[ArrayHelper.of(pointsX, 1, true).getLength()];
        this.secondSegments = new PathSegmentList[ArrayHelper.of(pointsY, 1, true).getLength()];
        for (int i = 0; i < ArrayHelper.of(pointsX, 1, true).getLength(); i++)
        {
            this.firstSegments[i] = new PathSegmentList();
            for (int j = 0; j < ArrayHelper.of(pointsX[i]).getLength(); j += 2)
            {
                this.firstSegments[i].add(new LinearSegment(pointsX[i][j], pointsX[i][j + 1]));
            }
        }
        for (int i = 0; i < ArrayHelper.of(pointsY, 1, true).getLength(); i++)
        {
            this.secondSegments[i] = new PathSegmentList();
            for (int j = 0; j < ArrayHelper.of(pointsY[i]).getLength(); j += 2)
            {
                this.secondSegments[i].add(new ConstantSegment(pointsY[i][j], pointsY[i][j + 1]));
            }
        }
    }

    public PathSegmentList[] getFirstSegments()
    {
        return this.firstSegments;
    }

    public PathSegmentList[] getSecondSegments()
    {
        return this.secondSegments;
    }

    @Override
    public boolean contains(double x)
    {
        // The scan stops at the first segment whose range holds x, so earlier lists take
        // precedence over later ones.
        for (PathSegmentList curve : firstSegments)
        {
            Iterator iterator = curve.iterator();
            while (iterator.hasNext())
            {
                LinearSegment func = (LinearSegment) iterator.next();
                if (func.inRange(x))
                {
                    return true;
                }
            }
        }
        for (PathSegmentList curve : secondSegments)
        {
            Iterator iterator = curve.iterator();
            while (iterator.hasNext())
            {
                LinearSegment func = (LinearSegment) iterator.next();
                if (func.inRange(x))
                {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public double evaluate(double x)
    {
        // The scan order matches contains, so evaluate uses the same segment that contains would
        // have found.
        for (PathSegmentList curve : this.firstSegments)
        {
            for (Segment function : curve)
            {
                if (((LinearSegment) function).inRange(x))
                {
                    return ((LinearSegment) function).valueAt(x);
                }
            }
        }
        for (PathSegmentList curve : this.secondSegments)
        {
            for (Segment function : curve)
            {
                if (((LinearSegment) function).inRange(x))
                {
                    return ((LinearSegment) function).valueAt(x);
                }
            }
        }

        // When no segment covers x, the input comes back unchanged, so the curve acts as the
        // identity outside its segments.
        return x;
    }
}
