/*
 * Records outlines emitted through PathSink as one GeneralPath per sub-path, with a parallel list
 * of straight segments and a closed flag for each. startSubpath appends to all three lists
 * together, so index i refers to the same sub-path in each. Only lineTo and closePath add
 * segments; quadTo and curveTo update the GeneralPath and the last point only.
 * OffsetFitter.collectPaths reads all three lists after PathEmitter has emitted a flattened cap
 * path.
 */
package com.belvovio.editor.internal.c.a.i.internal.pathfit;

import com.belvovio.editor.internal.shaded.graphics.engine.internal.geometry.Orientation2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.geometry3.PathSink;

import java.awt.geom.GeneralPath;
import java.util.ArrayList;
import java.util.List;

/** Records sub-paths, their straight segments and whether each sub-path was closed. */
class PathBuilder implements PathSink {
    private List<GeneralPath> paths = new ArrayList<GeneralPath>();
    private List<List<Orientation2>> segments = new ArrayList<List<Orientation2>>();
    private List<Boolean> closedFlags = new ArrayList<Boolean>();
    private float startX;
    private float startY;
    private float lastX;
    private float lastY;
    private GeneralPath currentPath;

    /**
     * Converts the paths in insertion order, so their indices match getSegments and
     * getClosedFlags.
     */
    public List<GraphicsPath2> toPaths() {
        List<GraphicsPath2> result = new ArrayList<GraphicsPath2>(paths.size());
        for (GeneralPath path : paths) {
            result.add(GraphicsPath2.fromShape(path));
        }
        return result;
    }

    public List<List<Orientation2>> getSegments() {
        return segments;
    }

    public List<Boolean> getClosedFlags() {
        return closedFlags;
    }

    /**
     * After a close, the next drawing call starts a new sub-path at the old start point. For
     * example, moveTo(0,0), lineTo(5,0), lineTo(0,0) closes the sub-path; a following lineTo(3,3)
     * opens a second sub-path at (0,0) with the segment (0,0)->(3,3).
     */
    private GeneralPath currentPath() {
        if (currentPath == null) {
            startSubpath(startX, startY);
        }
        return currentPath;
    }

    private void closeCurrent() {
        // Only reached once a sub-path exists, so the last flag is always present.
        closedFlags.set(closedFlags.size() - 1, true);
        currentPath = null;
    }

    private void startSubpath(float x, float y) {
        GeneralPath path = new GeneralPath();
        path.moveTo(x, y);
        paths.add(path);
        segments.add(new ArrayList<Orientation2>());
        closedFlags.add(false);
        currentPath = path;
        startX = x;
        startY = y;
        lastX = x;
        lastY = y;
    }

    @Override
    public void moveTo(float x, float y) {
        startSubpath(x, y);
    }

    @Override
    public void lineTo(float x, float y) {
        currentPath().lineTo(x, y);
        segments.get(segments.size() - 1).add(new Orientation2(lastX, lastY, x, y));
        lastX = x;
        lastY = y;
        // Reaching the exact start point closes the sub-path even without closePath. The float
        // comparison is exact.
        if (x == startX && y == startY) {
            closeCurrent();
        }
    }

    @Override
    public void quadTo(float x1, float y1, float x2, float y2) {
        currentPath().quadTo(x1, y1, x2, y2);
        lastX = x2;
        lastY = y2;
        if (x2 == startX && y2 == startY) {
            closeCurrent();
        }
    }

    @Override
    public void curveTo(float x1, float y1, float x2, float y2, float x3, float y3) {
        currentPath().curveTo(x1, y1, x2, y2, x3, y3);
        lastX = x3;
        lastY = y3;
        if (x3 == startX && y3 == startY) {
            closeCurrent();
        }
    }

    @Override
    public void closePath() {
        // With no open sub-path, the last one is closed again and gets a segment from the last
        // point to its start. After an automatic close that segment has zero length. An empty
        // builder ignores the call.
        if (currentPath == null) {
            if (!paths.isEmpty()) {
                paths.get(paths.size() - 1).closePath();
                segments.get(segments.size() - 1).add(new Orientation2(lastX, lastY, startX, startY));
            }
        } else {
            currentPath().closePath();
            segments.get(segments.size() - 1).add(new Orientation2(lastX, lastY, startX, startY));
            closeCurrent();
        }
    }

    @Override
    public void end() {
        // nothing to finish
    }
}
