/*
 * Path segment that adds an array of points and a separate count to the base point. transform and
 * copy both walk the whole array by its length. pointCount is only carried along and never limits
 * either of them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p121;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.l54u.PointD2;

public class PolylineSegment extends PathElement
{
    private PointD2 [] points;
    public final PointD2 [] getPoints()
    {
        return this.points;
    }

    public final void setPoints(PointD2 [] value)
    {
        this.points = value;
    }

    private int pointCount;
    public final int getPointCount()
    {
        return this.pointCount;
    }

    public final void setPointCount(int value)
    {
        this.pointCount = value;
    }

    public PolylineSegment()
    {
    }

    @Override
    public void transform(Matrix2 matrix)
    {
        // The base point moves before the null check, so it changes even when there is no array.
        this.point.transform(matrix);
        PointD2 [] thisPoints = getPoints();
        if (thisPoints == null)
        {
            return;
        }
        for (int i = 0; i < thisPoints.length; i++)
        {
            PointD2 point = thisPoints[i];
            point.transform(matrix);
        }
    }

    @Override
    public PathElement copy()
    {
        PolylineSegment result = new PolylineSegment();
        result.setPoint(this.getPoint());
        result.pointCount = this.pointCount;

        PointD2 [] thisPoints = getPoints();
        if (thisPoints != null)
        {
            // The copy gets a new array of the same length with each point cloned, so a later
            // transform on either segment does not reach the other's points. A null array stays
            // null, and a null entry fails at Clone. Example: 4 stored points with pointCount 2
            // copy to 4 cloned points with pointCount 2.
            result.points = new PointD2[thisPoints.length];
            PointD2 [] resultPoints = result.getPoints();
            for (int i = 0; i < resultPoints.length; i++)
            {
                resultPoints[i] = thisPoints[i].Clone();
            }

        }

        return result;
    }
}
