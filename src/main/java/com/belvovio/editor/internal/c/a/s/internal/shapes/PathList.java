/*
 * Collects the points of one path, storing the result of duplicate() rather than the argument on
 * add and set. Precision and the closed flag are fixed at construction. seal marks the list
 * finished and trims its storage, getBounds computes the bounding rectangle, and iterator
 * enumerates the stored points.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public final class PathList implements IGenericEnumerable<PointD2>
{
    private final List<PointD2> points;
    private final int precision;
    private final boolean closed;
    private boolean sealed;

    public final PointD2 getPoint(int i)
    {
        return points.get_Item(i);
    }

    public final void setPoint(int i, PointD2 point)
    {
        points.set_Item(i, point.duplicate());
    }

    /**
     * The single-argument form marks the list closed; use the two-argument form for an open path.
     */
    public PathList(int precision)
    {
        this.precision = precision;
        points = new List<PointD2>();
        sealed = false;
        closed = true;
    }

    public PathList(int precision, boolean closed)
    {
        this.precision = precision;
        points = new List<PointD2>();
        sealed = false;
        this.closed = closed;
    }

    public final int getCount()
    {
        return points.size();
    }

    public final boolean isSealed()
    {
        return sealed;
    }
    public final int getPrecision()
    {
        return precision;
    }

    public final boolean isClosed()
    {
        return closed;
    }

    public final void addPoint(PointD2 point)
    {
        points.addItem(point.duplicate());
    }

    public final void seal()
    {
        sealed = true;
        points.trimExcess();
    }

    public final RectangleD getBounds()
    {
        // An empty list yields a default RectangleD rather than the inverted ±MAX_VALUE sentinels.
        if (points.size() == 0)
        {
            return new RectangleD();
        }
        else
        {
            // The sentinels start inverted so that the first point sets all four edges, and a
            // single point gives l equal to r and t equal to b. For example, the points (2,5) and
            // (7,1) give RectangleD(2, 1, 7, 5).
            double l = Double.MAX_VALUE;
            double r = -Double.MAX_VALUE;
            double t = Double.MAX_VALUE;
            double b = -Double.MAX_VALUE;

            int n = points.size();
            for (int i = 0; i < n; i++)
            {
                PointD2 p = points.get_Item(i).duplicate();

                if (p.getX() < l)
                {
                    l = p.getX();
                }
                if (p.getY() < t)
                {
                    t = p.getY();
                }
                if (p.getX() > r)
                {
                    r = p.getX();
                }
                if (p.getY() > b)
                {
                    b = p.getY();
                }
            }

            return new RectangleD(l, t, r, b);
        }

    }

    /**
     * Enumerates the backing list directly.
     */
    @Override
    public final IGenericEnumerator<PointD2> iterator()
    {
        return points.iterator();
    }
}
