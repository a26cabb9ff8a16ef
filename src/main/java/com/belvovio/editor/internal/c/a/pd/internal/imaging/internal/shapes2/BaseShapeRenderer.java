/*
 * Maps a margin onto the abstract eight-argument drawShape, once per sub-margin when the margin is
 * compound and once for the margin itself otherwise. Every call takes one corner of the outer
 * margin's box as (lx, ly), while the current part's start point and box corners supply (dx, dy),
 * (ux, uy) and (px, py).
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathfactory.PathRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.Intersections;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathing.PathSink;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.params.MarginData;

abstract class BaseShapeRenderer implements PathRenderer {

    @Override
    public void renderForward(PathSink path, MarginData marginData, Intersections.PathRenderOptions options) {
        if (marginData.isCompound()) {
            for (MarginData md : marginData.getSubMargins()) {
                renderForwardPart(path, marginData, md);
            }
        } else
            renderForwardPart(path, marginData, marginData);
    }

    @Override
    public void renderBackward(PathSink path, MarginData marginData, Intersections.PathRenderOptions options) {
        if (marginData.isCompound()) {
            for (MarginData md : marginData.getSubMargins()) {
                renderBackwardPart(path, marginData, md);
            }
        } else
            renderBackwardPart(path, marginData, marginData);
    }

    private void renderForwardPart(PathSink path, MarginData marginData, MarginData md) {
        // Forward uses the outer right/bottom corner and gives the part's right/bottom as u and
        // its left/top as p; renderBackwardPart uses the outer left/top and swaps u and p.
        drawShape(path, marginData.box.right, marginData.box.bottom, md.startPoint.getX(), md.startPoint.getY(),
                md.box.right, md.box.bottom, md.box.left, md.box.top);
    }

    private void renderBackwardPart(PathSink path, MarginData marginData, MarginData md) {
        drawShape(path, marginData.box.left, marginData.box.top, md.startPoint.getX(), md.startPoint.getY(),
                md.box.left, md.box.top, md.box.right, md.box.bottom);
    }

    protected abstract void drawShape(PathSink dst, float lx, float ly, float dx, float dy, float ux, float uy,
                                      float px, float py);
}
