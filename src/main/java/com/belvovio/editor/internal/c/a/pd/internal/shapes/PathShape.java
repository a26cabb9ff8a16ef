package com.belvovio.editor.internal.c.a.pd.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.geometry3.PathData;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * A shape held as its own float path: the canvas copies, transforms and measures it in place.
 * Counts and the closed test read the path's points (a close adds no point).
 */
public class PathShape implements Shape
{
    private final GeneralPath path;

    public PathShape(Shape shape)
    {
        path = new GeneralPath(shape);
    }

    /** An independent copy of the path. */
    public Object deepClone()
    {
        return new PathShape(path);
    }

    /** Transforms this path in place and returns it. */
    public PathShape transform(AffineTransform at)
    {
        path.transform(at);
        return this;
    }

    /** The points and point types of the path. */
    public PathData getPath()
    {
        return new PathData(path);
    }

    /** The number of points: one per move or line, three per cubic, two per quadratic curve. */
    public int getCount()
    {
        int count = 0;
        float[] c = new float[6];
        for (PathIterator it = path.getPathIterator(null); !it.isDone(); it.next())
        {
            switch (it.currentSegment(c))
            {
                case PathIterator.SEG_MOVETO:
                case PathIterator.SEG_LINETO:
                    count++;
                    break;
                case PathIterator.SEG_QUADTO:
                    count += 2;
                    break;
                case PathIterator.SEG_CUBICTO:
                    count += 3;
                    break;
                default:
                    break;
            }
        }
        return count;
    }

    /** True when the path has segments and its last figure ends with a close. */
    public boolean isClosed()
    {
        int last = -1;
        float[] c = new float[6];
        for (PathIterator it = path.getPathIterator(null); !it.isDone(); it.next())
        {
            last = it.currentSegment(c);
        }
        return last == PathIterator.SEG_CLOSE;
    }

    @Override
    public Rectangle getBounds()
    {
        return path.getBounds();
    }

    @Override
    public Rectangle2D getBounds2D()
    {
        return path.getBounds2D();
    }

    @Override
    public boolean contains(double x, double y)
    {
        return path.contains(x, y);
    }

    @Override
    public boolean contains(Point2D p)
    {
        return path.contains(p);
    }

    @Override
    public boolean intersects(double x, double y, double w, double h)
    {
        return path.intersects(x, y, w, h);
    }

    @Override
    public boolean intersects(Rectangle2D r)
    {
        return path.intersects(r);
    }

    @Override
    public boolean contains(double x, double y, double w, double h)
    {
        return path.contains(x, y, w, h);
    }

    @Override
    public boolean contains(Rectangle2D r)
    {
        return path.contains(r);
    }

    @Override
    public PathIterator getPathIterator(AffineTransform at)
    {
        return path.getPathIterator(at);
    }

    @Override
    public PathIterator getPathIterator(AffineTransform at, double flatness)
    {
        return path.getPathIterator(at, flatness);
    }
}
