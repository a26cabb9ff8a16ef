/*
 * Records each path command into a java.awt GeneralPath in call order, so the outline a caller
 * writes here can be read back as one Shape through getShape.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathing;

import java.awt.Shape;
import java.awt.geom.GeneralPath;

/**
 * ShapePathSink builds a java.awt.Shape from path commands
 */
public class ShapePathSink implements PathSink {
    private GeneralPath path = new GeneralPath();

    @Override
    public void moveTo(float x, float y) {
        path.moveTo(x, y);
    }

    @Override
    public void lineTo4(float x, float y) {
        path.lineTo(x, y);
    }

    @Override
    public void quadTo4(float cx, float cy, float x, float y) {
        path.quadTo(cx, cy, x, y);
    }

    @Override
    public void curveTo4(float cx1, float cy1, float cx2, float cy2, float x, float y) {
        path.curveTo(cx1, cy1, cx2, cy2, x, y);
    }

    @Override
    public void closePath4() {
        // getCurrentPoint is null before any moveTo, and closing then would make GeneralPath
        // throw, so a close on an empty path is dropped.
        if (path.getCurrentPoint() != null) {
            path.closePath();
        }
    }

    @Override
    public void finish() {
        // No-op for this implementation
    }

    public Shape getShape() {
        // Returns the path field itself rather than a copy, so later commands still change the
        // returned Shape.
        return path;
    }
}
