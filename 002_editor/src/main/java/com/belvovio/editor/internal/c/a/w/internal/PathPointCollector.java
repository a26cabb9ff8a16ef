/*
 * Flattens visited paths into three parallel lists holding a point value, a type code and a flag
 * per point. Each path start arms firstSegment so that path's first point gets type 0; polyline
 * points get type 1, and a Bezier adds its start as 1 and the other three as 3. On a closed path
 * that added points, visitPathEnd sets the last point's flag to 8.
 */
package com.belvovio.editor.internal.c.a.w.internal;

import java.util.ArrayList;

final class PathPointCollector implements PathVisitor
{
    private boolean firstSegment;

    private ArrayList<Long> points = new ArrayList<>();

    private ArrayList<Integer> pointTypes = new ArrayList<>();

    private ArrayList<Integer> pointFlags = new ArrayList<>();

    @Override
    public final boolean visitPathStart(final GeometryPath path)
    {
        firstSegment = true;
        return true;
    }

    @Override
    public final boolean visitPathEnd(final GeometryPath path)
    {
        // firstSegment still being true means no points were added, so there is no last flag to
        // mark.
        if (path.isClosed() && !firstSegment)
        {
            this.pointFlags.set(pointFlags.size() - 1, 8);
        }

        return true;
    }

    @Override
    public final boolean visitPolyline(final PolylineSegment poly)
    {
        for (int i = 0; i < poly.getPoints().getCount(); i++)
        {
            addPoint(poly.getPoints().get(i), 1);
        }

        return true;
    }

    @Override
    public final boolean visitBezier(final BezierSegment rect)
    {
        addPoint(rect.getStart(), 1);
        addPoint(rect.getControl1(), 3);
        addPoint(rect.getControl2(), 3);
        addPoint(rect.getEnd(), 3);
        return true;
    }

    private void addPoint(final long point, int type)
    {
        // Type 0 overrides whatever type was passed for the path's first point.
        if (firstSegment)
        {
            type = 0;
            firstSegment = false;
        }

        DocumentListUtil.add(points, Long.valueOf(point));
        this.pointTypes.add(Integer.valueOf(type));
        this.pointFlags.add(Integer.valueOf(0));
    }

    public final ArrayList<Long> getPoints()
    {
        // The lists are returned live and keep growing across every visited path.
        return points;
    }

    public final ArrayList<Integer> getPointTypes()
    {
        return pointTypes;
    }

    public final ArrayList<Integer> getPointFlags()
    {
        return pointFlags;
    }
}
