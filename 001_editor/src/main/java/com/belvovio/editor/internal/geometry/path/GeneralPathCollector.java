/*
 * Receives a shape's drawing calls and rebuilds each subpath as a java.awt.geom.GeneralPath. It
 * keeps three lists aligned by subpath: the path, its straight segments as Region2 (line and
 * closing segments only), and whether it closed. A subpath closes when a call lands exactly on its
 * start point or closePath2 runs. The next drawing call then opens a new subpath at that same
 * start through currentPath().
 */
package com.belvovio.editor.internal.geometry.path;

import com.belvovio.editor.internal.c.a.e.internal.drawing.GraphicsPath2;
import com.belvovio.editor.internal.core.api.engine.internal.geomath.Region2;
import com.belvovio.editor.internal.geompath.PathSink;

/**
 * Collects path segments from PathFeeder and groups them into subpaths.
 */
class GeneralPathCollector implements PathSink
{
    private java.util.List<java.awt.geom.GeneralPath> subpaths = new java.util.ArrayList<>();
    private java.util.List<java.util.List<Region2>> pointLists = new java.util.ArrayList<>();
    private java.util.List<Boolean> closedFlags = new java.util.ArrayList<>();

    private float startX, startY;
    private float currentX, currentY;
    private java.awt.geom.GeneralPath currentPath;

    /**
     * Builds new GraphicsPath2 objects from the stored paths on every call.
     */
    public java.util.List<GraphicsPath2> getSubpaths()
    {
        java.util.List<GraphicsPath2> result = new java.util.ArrayList<>(subpaths.size());
        for (java.awt.geom.GeneralPath gp : subpaths)
        {
            result.add(GraphicsPath2.fromShape(gp));
        }
        return result;
    }

    public java.util.List<java.util.List<Region2>> getPointLists()
    {
        return pointLists;
    }

    public java.util.List<Boolean> getClosedFlags()
    {
        return closedFlags;
    }

    /**
     * Restarts at the last start point after a close. For example, a square closed by a lineTo
     * back to its corner makes the next lineTo begin a new subpath at that corner.
     */
    private java.awt.geom.GeneralPath currentPath()
    {
        if (currentPath == null)
        {
            startPath(startX, startY);
        }
        return currentPath;
    }

    /**
     * Needs at least one subpath; every caller reaches it only after startPath has run.
     */
    private void closeCurrentPath()
    {
        int last = closedFlags.size() - 1;
        closedFlags.set(last, true);
        currentPath = null;
    }

    private void startPath(float x, float y)
    {
        java.awt.geom.GeneralPath gp = new java.awt.geom.GeneralPath();
        gp.moveTo(x, y);
        subpaths.add(gp);
        pointLists.add(new java.util.ArrayList<>());
        closedFlags.add(false);
        currentPath = gp;
        startX = x;
        startY = y;
        currentX = x;
        currentY = y;
    }

    @Override
    public void moveTo(float x, float y)
    {
        startPath(x, y);
    }

    /**
     * Records the segment from the current point before updating it. Closing needs exact float
     * equality with the start point.
     */
    @Override
    public void lineTo2(float x, float y)
    {
        currentPath().lineTo(x, y);
        // Track segment for arc processing
        java.util.List<Region2> segments = pointLists.get(pointLists.size() - 1);
        segments.add(new Region2(currentX, currentY, x, y));
        currentX = x;
        currentY = y;
        if (currentX == startX && currentY == startY)
        {
            closeCurrentPath();
        }
    }

    /**
     * Curve calls update the current point but add no segment, so segment-based measurements see
     * only straight parts.
     */
    @Override
    public void quadTo2(float cp1x, float cp1y, float x, float y)
    {
        currentPath().quadTo(cp1x, cp1y, x, y);
        currentX = x;
        currentY = y;
        if (currentX == startX && currentY == startY)
        {
            closeCurrentPath();
        }
    }

    @Override
    public void curveTo2(float cp1x, float cp1y, float cp2x, float cp2y, float x, float y)
    {
        currentPath().curveTo(cp1x, cp1y, cp2x, cp2y, x, y);
        currentX = x;
        currentY = y;
        if (currentX == startX && currentY == startY)
        {
            closeCurrentPath();
        }
    }

    /**
     * When the subpath was already closed by returning to its start, the last path is closed again
     * and the added segment has zero length, since the current point equals the start. With no
     * subpath at all, the call does nothing.
     */
    @Override
    public void closePath2()
    {
        if (currentPath == null)
        {
            if (!subpaths.isEmpty())
            {
                java.awt.geom.GeneralPath last = subpaths.get(subpaths.size() - 1);
                last.closePath();
                java.util.List<Region2> segments = pointLists.get(pointLists.size() - 1);
                segments.add(new Region2(currentX, currentY, startX, startY));
            }
        }
        else
        {
            currentPath().closePath();
            java.util.List<Region2> segments = pointLists.get(pointLists.size() - 1);
            segments.add(new Region2(currentX, currentY, startX, startY));
            closeCurrentPath();
        }
    }

    @Override
    public void finish()
    {
    }
}
