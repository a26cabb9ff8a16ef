package com.belvovio.editor.internal.c.a.pd.internal.geometry3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ICloneable2;

import java.awt.Shape;
import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the custom line caps a pen draws at the ends of an open line. A cap is drawn with its
 * tip on the end point, pointing away from the line.
 */
public abstract class ArrowHead implements Disposable, ICloneable2
{
    protected float arrowLength = 3;
    protected float arrowWidth = 1;
    protected float arrowScale = 1;

    /**
     * Puts the shared cap values back to their defaults.
     */
    protected void reset()
    {
        this.arrowLength = 3;
        this.arrowWidth = 1;
        this.arrowScale = 1;
    }

    public float getArrowScale()
    {
        return this.arrowScale;
    }

    public void setArrowScale(float value)
    {
        this.arrowScale = value;
    }

    /**
     * Draws the cap with its tip at (x1, y1), the line running on from there towards (x2, y2).
     */
    public abstract boolean draw(Canvas canvas, Pen2 pen, float x1, float y1, float x2, float y2);

    @Override
    public abstract Object deepClone();

    @Override
    public void dispose()
    {
    }

    /**
     * Copies the shared cap values of source into target.
     */
    protected static void copyInto(ArrowHead source, ArrowHead target)
    {
        target.arrowLength = source.arrowLength;
        target.arrowWidth = source.arrowWidth;
        target.arrowScale = source.arrowScale;
    }

    /**
     * The rotation, in radians, that turns the negative Y axis onto the direction from (x1, y1)
     * to (x2, y2).
     */
    protected static double angleBetween(float x1, float y1, float x2, float y2)
    {
        return Math.atan2(x2 - x1, -(y2 - y1));
    }

    /**
     * Draws the start cap at the first point of the shape and the end cap at its last point,
     * each turned along the line next to it. Closed shapes have no ends and get no caps; a null
     * cap is not drawn.
     */
    public static void drawCaps(Canvas canvas, Pen2 pen, ArrowHead startCap, ArrowHead endCap, Shape shape)
    {
        if (shape == null || (startCap == null && endCap == null))
        {
            return;
        }
        List<float[]> points = new ArrayList<float[]>();
        boolean closed = false;
        float[] coords = new float[6];
        for (PathIterator it = shape.getPathIterator(null); !it.isDone(); it.next())
        {
            int type = it.currentSegment(coords);
            int count = type == PathIterator.SEG_CUBICTO ? 3 : type == PathIterator.SEG_QUADTO ? 2
                    : type == PathIterator.SEG_CLOSE ? 0 : 1;
            closed = type == PathIterator.SEG_CLOSE;
            for (int i = 0; i < count; i++)
            {
                points.add(new float[]{coords[2 * i], coords[2 * i + 1]});
            }
        }
        if (closed || points.size() < 2)
        {
            return;
        }
        if (startCap != null)
        {
            float[] first = points.get(0);
            float[] next = nextDistinct(points, 0, 1, first);
            if (next != null)
            {
                startCap.draw(canvas, pen, first[0], first[1], next[0], next[1]);
            }
        }
        if (endCap != null)
        {
            float[] last = points.get(points.size() - 1);
            float[] previous = nextDistinct(points, points.size() - 1, -1, last);
            if (previous != null)
            {
                endCap.draw(canvas, pen, last[0], last[1], previous[0], previous[1]);
            }
        }
    }

    private static float[] nextDistinct(List<float[]> points, int from, int step, float[] point)
    {
        for (int i = from + step; i >= 0 && i < points.size(); i += step)
        {
            float[] p = points.get(i);
            if (p[0] != point[0] || p[1] != point[1])
            {
                return p;
            }
        }
        return null;
    }
}
