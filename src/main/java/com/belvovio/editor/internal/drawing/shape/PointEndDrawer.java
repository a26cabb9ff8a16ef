package com.belvovio.editor.internal.drawing.shape;

import com.belvovio.editor.internal.c.a.e.internal.region.Region2.RegionSide;
import com.belvovio.editor.internal.geometry.MarginData;
import com.belvovio.editor.internal.geompath.PathSink;
import com.belvovio.editor.internal.graphics.arrowhead.ArrowPainter;

/**
 * The base abstract class for drawing the shape end point.
 */
abstract class PointEndDrawer implements ArrowPainter {
    /**
     * {@inheritDoc}
     */
    @Override
    public void paintMirrored(PathSink pathSink, MarginData margin, RegionSide side) {
        // Mirrored passes (c, d) as the first vector and (a, b) as the second. The side argument
        // is not used.
        this.drawShape(pathSink, margin.startPoint.getX(), margin.startPoint.getY(), margin.margin.offsetX2, margin.margin.offsetY2, margin.margin.offsetX1, margin.margin.offsetY1);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void paintDirect(PathSink pathSink, MarginData margin, RegionSide side) {
        // Passes (a, b) first and (c, d) second, the reverse of paintMirrored, so subclasses see
        // the two vectors swapped.
        this.drawShape(pathSink, margin.startPoint.getX(), margin.startPoint.getY(), margin.margin.offsetX1, margin.margin.offsetY1, margin.margin.offsetX2, margin.margin.offsetY2);
    }

    /**
     * Draw a shape.
     * @param pathSink the path sink.
     * @param x the x coordinate.
     * @param y the y coordinate.
     * @param dx the dx-apparent x.
     * @param dy the dy-apparent y.
     * @param ex the ex.
     * @param ey the ey.
     */
    protected abstract void drawShape(PathSink pathSink, float x, float y, float dx, float dy, float ex, float ey);
}
