/*
 * Collects drawing commands into one java.awt GeneralPath per subpath, keeping three parallel
 * lists (paths, straight segments as Geometry, closed flags) that beginPath always extends
 * together. A subpath closes on closePath or when a segment ends exactly on its start point.
 * currentPath is then null, and the next drawing call without a moveTo starts a new subpath at the
 * old start. Only lineTo and closePath record Geometry segments; curves move the pen but add none.
 */
package com.belvovio.editor.internal.c.a.s.internal.pathgeom;

import com.belvovio.editor.internal.c.a.s.internal.geometry5.Geometry;
import com.belvovio.editor.internal.geometry3.PathSink;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;

import java.awt.geom.GeneralPath;
import java.util.ArrayList;
import java.util.List;

class GeneralPathSink implements PathSink {

    private List<GeneralPath> paths = new ArrayList<>();
    private List<List<Geometry>> subpathSegments = new ArrayList<>();
    private List<Boolean> closedFlags = new ArrayList<>();
    private float startX, startY, lastX, lastY;
    private GeneralPath currentPath;

    /**
     * Each call wraps every GeneralPath again through GraphicsPath2.fromObject into a new list.
     */
    public List<GraphicsPath2> getPaths() {
        final List<GraphicsPath2> result = new ArrayList<>(paths.size());
        for (GeneralPath path : paths) {
            result.add(GraphicsPath2.fromObject(path));
        }
        return result;
    }

    public List<List<Geometry>> getSubpathSegments() {
        return subpathSegments;
    }

    public List<Boolean> getClosedFlags() {
        return closedFlags;
    }

    /**
     * Example: after moveTo(0,0), lineTo(5,0), lineTo(0,0) closes the subpath, a lineTo(3,3) opens
     * a new subpath as moveTo(0,0), lineTo(3,3).
     */
    private GeneralPath currentPath() {
        if (currentPath == null) {
            beginPath(startX, startY);
        }
        return currentPath;
    }

    private void markClosed() {
        // Needs at least one subpath; every caller gets here after currentPath() or while
        // currentPath is set.
        closedFlags.set(closedFlags.size() - 1, true);
        currentPath = null;
    }

    private void beginPath(float x, float y) {
        final GeneralPath p = new GeneralPath();
        p.moveTo(x, y);
        paths.add(p);

        subpathSegments.add(new ArrayList<Geometry>());
        closedFlags.add(false);
        currentPath = p;

        startX = x;
        startY = y;
        lastX = x;
        lastY = y;
    }

    @Override
    public void moveTo(float x, float y) {
        beginPath(x, y);
    }

    @Override
    public void lineTo(float x, float y) {
        // currentPath() must run first, because it may add the list entry that the next line
        // writes to.
        currentPath().lineTo(x, y);
        subpathSegments.get(subpathSegments.size()-1).add(new Geometry(lastX, lastY, x, y));
        lastX = x;
        lastY = y;
        // The comparison is exact, so an end point off by rounding leaves the subpath open.
        if (x == startX && y == startY) {
            markClosed();
        }
    }

    @Override
    public void quadTo(float c1x, float c1y, float x, float y) {
        currentPath().quadTo(c1x, c1y, x, y);
        lastX = x;
        lastY = y;
        if (x == startX && y == startY) {
            markClosed();
        }
    }

    @Override
    public void curveTo(float c1x, float c1y, float c2x, float c2y, float x, float y) {
        currentPath().curveTo(c1x, c1y, c2x, c2y, x, y);
        lastX = x;
        lastY = y;
        if (x == startX && y == startY) {
            markClosed();
        }
    }

    @Override
    public void closePath() {
        // If a lineTo onto the start closed the subpath, last equals start and the closing segment
        // added here has zero length.
        if (currentPath == null) {
            if (paths.isEmpty()) {
                // ignore, nothing to close
            } else {
                // ignore closePath when we are already closed
                // however, it needs to be added for the shape tracking
                paths.get(paths.size()-1).closePath();
                subpathSegments.get(subpathSegments.size()-1).add(new Geometry(lastX, lastY, startX, startY));
            }
        } else {
            currentPath().closePath();
            subpathSegments.get(subpathSegments.size()-1).add(new Geometry(lastX, lastY, startX, startY));
            markClosed();
        }
    }

    @Override
    public void end() {
    }
}
