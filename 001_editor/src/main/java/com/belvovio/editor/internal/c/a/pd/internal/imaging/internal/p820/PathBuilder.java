/*
 * Receives path drawing calls and splits them into separate subpaths, each held as a GeneralPath.
 * Three lists run in parallel with one entry per subpath: the geometry, the straight edges
 * recorded as Intersections, and a closed flag. A subpath ends when closePath4 is called or when a
 * segment lands exactly on its start point. The next drawing call then opens a new subpath at that
 * start point.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p820;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p815.Intersections;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathing.PathSink;

import java.awt.geom.GeneralPath;
import java.util.ArrayList;
import java.util.List;

class PathBuilder implements PathSink
{
    private List<GeneralPath> pathsList = new ArrayList<GeneralPath>();
    /**
     * Straight edges per subpath; quadTo4 and curveTo4 add geometry but no entries here.
     */
    private List<List<Intersections>> segmentLists = new ArrayList<List<Intersections>>();
    private List<Boolean> closedFlags = new ArrayList<Boolean>();
    private GeneralPath currentPath;
    private float startX;
    private float startY;
    private float lastX;
    private float lastY;
    
    /**
     * Converts every stored subpath into a new list on each call.
     */
    public List<GraphicsPath2> getPaths()
    {
        List<GraphicsPath2> list = new ArrayList<GraphicsPath2>(pathsList.size());
        for (GeneralPath p : pathsList)
            list.add(GraphicsPath2.fromShape(p));
        return list;
    }
    
    /**
     * getSegmentLists and getClosedFlags return the live lists, so later calls on this builder
     * change what a caller holds.
     */
    public List<List<Intersections>> getSegmentLists()
    {
        return segmentLists;
    }
    
    public List<Boolean> getClosedFlags()
    {
        return closedFlags;
    }
    
    // after a closed subpath, the next segment starts a new one at the last start point
    private GeneralPath ensurePath()
    {
        // Before any moveTo, startX and startY are still 0, so the first subpath begins at the
        // origin.
        if (currentPath == null)
            startSubpath(startX, startY);
        return currentPath;
    }
    
    private void finishSubpath()
    {
        // Marks the newest subpath, which is the one just drawn into.
        closedFlags.set(closedFlags.size() - 1, true);
        currentPath = null;
    }
    
    private void startSubpath(float x, float y)
    {
        GeneralPath path = new GeneralPath();
        path.moveTo(x, y);
        pathsList.add(path);
        segmentLists.add(new ArrayList<Intersections>());
        closedFlags.add(false);
        currentPath = path;
        startX = x;
        startY = y;
        lastX = x;
        lastY = y;
    }
    
    @Override
    public void moveTo(float x, float y)
    {
        startSubpath(x, y);
    }
    
    @Override
    public void lineTo4(float x, float y)
    {
        GeneralPath path = ensurePath();
        path.lineTo(x, y);
        // Each edge runs from the previous end point, so lastX and lastY are updated only after
        // the edge is added.
        segmentLists.get(segmentLists.size() - 1).add(new Intersections(lastX, lastY, x, y));
        lastX = x;
        lastY = y;
        // a subpath that returns to its start point counts as closed
        if (x == startX && y == startY)
            finishSubpath();
    }
    
    @Override
    public void quadTo4(float cx, float cy, float x, float y)
    {
        GeneralPath path = ensurePath();
        path.quadTo(cx, cy, x, y);
        lastX = x;
        lastY = y;
        if (x == startX && y == startY)
            finishSubpath();
    }
    
    @Override
    public void curveTo4(float c1x, float c1y, float c2x, float c2y, float x, float y)
    {
        GeneralPath path = ensurePath();
        path.curveTo(c1x, c1y, c2x, c2y, x, y);
        lastX = x;
        lastY = y;
        if (x == startX && y == startY)
            finishSubpath();
    }
    
    @Override
    public void closePath4()
    {
        // If the subpath already ended on its start point, it is closed again and a closing edge
        // from last to start is added; since last then equals start, that edge has zero length.
        // With no subpaths at all, the call does nothing.
        if (currentPath == null)
        {
            if (!pathsList.isEmpty())
            {
                pathsList.get(pathsList.size() - 1).closePath();
                segmentLists.get(segmentLists.size() - 1).add(new Intersections(lastX, lastY, startX, startY));
            }
        }
        else
        {
            // currentPath is non-null here, so this returns it without opening a new subpath.
            GeneralPath path = ensurePath();
            path.closePath();
            segmentLists.get(segmentLists.size() - 1).add(new Intersections(lastX, lastY, startX, startY));
            finishSubpath();
        }
    }
    
    @Override
    public void finish()
    {
    }
}
