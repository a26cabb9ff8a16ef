/*
 * Writes front segments straight to the PathSink as they arrive and collects only back items,
 * which addClose or pathEnd then writes in reverse. StrokeBuilderFactory chooses it only for the
 * cap codes it lists.
 */
package com.belvovio.editor.internal.common.framework.ms.core.System.Drawing.stroke.strokebuilder;

import com.belvovio.editor.internal.geometry3.PathSink;

public class DirectDelegateStrokeBuilder extends AbstractStrokeBuilder {

    public DirectDelegateStrokeBuilder(float lineWidth, PathSink out, int startCap, int endCap, int dashCap) {
        super(lineWidth, out, startCap, endCap, dashCap);
    }

    @Override
    public void addFrontMoveTo(float x, float y) {
        out.moveTo(x, y);
    }

    @Override
    public void addFrontLineTo(float x, float y) {
        out.lineTo(x, y);
    }

    @Override
    public void addFrontQuadTo(float cx, float cy, float px, float py, float zx, float zy) {
        out.quadTo(px, py, zx, zy);
    }

    @Override
    public void addFrontCubicTo(float cx1, float cy1, float cx2, float cy2, float px, float py, float zx, float zy) {
        out.curveTo(cx2, cy2, px, py, zx, zy);
    }

    @Override
    public void addClose() {
        // Writes the current sub-path's back items in reverse before closing, so the outline
        // returns along the back side. With no collected items, only closePath is written.
        if (!subPaths.isEmpty()) {
            paintBackCurve(currentSubPath());
            subPaths.clear();
        }
        out.closePath();
    }

    /**
     * Because of this override, the flushes in pathEnd write only back items.
     */
    @Override
    protected void paintFrontCurve(SubPath p) {
        // Do nothing. The front curve is already painted
    }
}
