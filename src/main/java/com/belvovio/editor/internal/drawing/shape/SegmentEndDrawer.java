package com.belvovio.editor.internal.drawing.shape;

import com.belvovio.editor.internal.c.a.e.internal.region.Region2.RegionSide;
import com.belvovio.editor.internal.geometry.MarginData;
import com.belvovio.editor.internal.geompath.PathSink;
import com.belvovio.editor.internal.graphics.arrowhead.ArrowPainter;

/**
 * The base abstract class for drawing the shape segment end.
 */
abstract class SegmentEndDrawer implements ArrowPainter {
    /**
     * {@inheritDoc}
     */
    @Override
    public void paintMirrored(PathSink pathSink, MarginData margin, RegionSide side) {
        // A compound margin draws one end per child. Each child gets the parent's (c, d) as its
        // anchor and supplies its own start point and margin values. A plain margin acts as its
        // own single child. The side argument is ignored here and in paintDirect.
        if (margin.isCompound()) {
            for (MarginData child : margin.getChildren()) {
                this.drawSegment(pathSink, margin, child);
            }
        } else
            this.drawSegment(pathSink, margin, margin);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void paintDirect(PathSink pathSink, MarginData margin, RegionSide side) {
        if (margin.isCompound()) {
            for (MarginData child : margin.getChildren()) {
                this.drawSegmentReversed(pathSink, margin, child);
            }
        } else
            this.drawSegmentReversed(pathSink, margin, margin);
    }

    /**
     * Draw segment end.
     * @param pathSink the path sink
     * @param margin the margin
     * @param child the child
     */
    private void drawSegment(PathSink pathSink, MarginData margin, MarginData child) {
        // Mirrored order: the child's (c, d) becomes the left pair and its (a, b) the right pair.
        // The anchor comes from the parent's (c, d).
        this.drawShape(pathSink, margin.margin.offsetX2, margin.margin.offsetY2, child.startPoint.getX(), child.startPoint.getY(), child.margin.offsetX2, child.margin.offsetY2, child.margin.offsetX1, child.margin.offsetY1);
    }

    /**
     * Draw segment end reversed.
     * @param pathSink the path sink
     * @param margin the margin
     * @param child the child
     */
    private void drawSegmentReversed(PathSink pathSink, MarginData margin, MarginData child) {
        // The mirror of drawSegment, with the (a, b) and (c, d) pairs swapped for both the anchor
        // and the child's pairs.
        this.drawShape(pathSink, margin.margin.offsetX1, margin.margin.offsetY1, child.startPoint.getX(), child.startPoint.getY(), child.margin.offsetX1, child.margin.offsetY1, child.margin.offsetX2, child.margin.offsetY2);
    }

    /**
     * Draw a shape.
     * @param pathSink the path sink.
     * @param x the x coordinate.
     * @param y the y coordinate.
     * @param leftX the left x.
     * @param leftY the left y.
     * @param rightX the right x.
     * @param rightY the right y.
     * @param dx the dx-apparent x.
     * @param dy the dy-apparent y.
     */
    protected abstract void drawShape(PathSink pathSink, float x, float y, float leftX, float leftY, float rightX, float rightY, float dx, float dy);
}
