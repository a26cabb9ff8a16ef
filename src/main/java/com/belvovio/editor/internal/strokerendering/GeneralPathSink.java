/*
 * Collects PathSink calls into a java.awt.geom.GeneralPath, with each call forwarded to the
 * GeneralPath method of the same name, and exposes the result as a Shape.
 */
package com.belvovio.editor.internal.strokerendering;

import com.belvovio.editor.internal.geometry3.PathSink;
import java.awt.Shape;
import java.awt.geom.GeneralPath;

public class GeneralPathSink implements PathSink {

    private GeneralPath path = new GeneralPath();

    @Override
    public void moveTo(float x, float y) {
        path.moveTo(x, y);
    }

    @Override
    public void lineTo(float x, float y) {
        path.lineTo(x, y);
    }

    @Override
    public void quadTo(float controlX, float controlY, float x, float y) {
        path.quadTo(controlX, controlY, x, y);
    }

    @Override
    public void curveTo(float control1X, float control1Y, float control2X, float control2Y, float x, float y) {
        path.curveTo(control1X, control1Y, control2X, control2Y, x, y);
    }

    @Override
    public void closePath() {
        // Closing is skipped while the path has no current point, that is, before any moveTo.
        if (path.getCurrentPoint() != null) {
            path.closePath();
        }
    }

    @Override
    public void end() {
    }

    /**
     * Returns the live path rather than a copy, so later calls keep changing a shape that was
     * already returned.
     */
    public Shape getShape() {
        return path;
    }

}
