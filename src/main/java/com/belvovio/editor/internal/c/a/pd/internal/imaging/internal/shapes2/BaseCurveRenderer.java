/*
 * Maps a margin onto the abstract six-argument drawShape: the start point is the anchor (lx, ly),
 * and the two box corners become the vectors (dx, dy) and (ux, uy). The end point and options are
 * not used.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathfactory.PathRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.Intersections;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathing.PathSink;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.params.MarginData;

abstract class BaseCurveRenderer implements PathRenderer {

    @Override
    public void renderForward(PathSink path, MarginData marginData, Intersections.PathRenderOptions options) {
        // Forward passes right/bottom as d and left/top as u; renderBackward swaps them, so the
        // same subclass code sees the corners in opposite roles.
        drawShape(path, marginData.startPoint.getX(), marginData.startPoint.getY(),
                marginData.box.right, marginData.box.bottom, marginData.box.left, marginData.box.top);
    }

    @Override
    public void renderBackward(PathSink path, MarginData marginData, Intersections.PathRenderOptions options) {
        drawShape(path, marginData.startPoint.getX(), marginData.startPoint.getY(),
                marginData.box.left, marginData.box.top, marginData.box.right, marginData.box.bottom);
    }

    protected abstract void drawShape(PathSink dst, float lx, float ly, float dx, float dy, float ux, float uy);
}
