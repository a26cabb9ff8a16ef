/*
 * Collects the segments it receives into one GeneralPath. getShape returns that path itself, so
 * any later segments keep growing a shape that was already handed out.
 */
package com.belvovio.editor.internal.geometry3;

import java.awt.Shape;
import java.awt.geom.GeneralPath;

public class GeneralPathSink implements PathSink {

    private GeneralPath path;

    public GeneralPathSink() {
        path = new GeneralPath();
    }

    /**
     * GeneralPath throws IllegalPathStateException for a drawing segment before any moveto, so
     * callers must start with moveTo.
     */
    @Override
    public void moveTo(float x, float y) {
        path.moveTo(x, y);
    }

    @Override
    public void lineTo(float x, float y) {
        path.lineTo(x, y);
    }

    @Override
    public void quadTo(float x1, float y1, float x2, float y2) {
        path.quadTo(x1, y1, x2, y2);
    }

    @Override
    public void curveTo(float x1, float y1, float x2, float y2, float x3, float y3) {
        path.curveTo(x1, y1, x2, y2, x3, y3);
    }

    @Override
    public void closePath() {
        // Skipped when no moveto has been made, where GeneralPath.closePath would throw
        // IllegalPathStateException.
        if (path.getCurrentPoint() != null) {
            path.closePath();
        }
    }

    /**
     * Nothing to finish; the path can be read at any time.
     */
    @Override
    public void end() {
    }

    public Shape getShape() {
        return path;
    }
}
