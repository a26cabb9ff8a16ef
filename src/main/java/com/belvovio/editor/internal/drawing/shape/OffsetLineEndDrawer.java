package com.belvovio.editor.internal.drawing.shape;

import com.belvovio.editor.internal.c.a.e.internal.arc.ArcOutline;
import com.belvovio.editor.internal.c.a.e.internal.arc.EllipseParams;
import com.belvovio.editor.internal.c.a.e.internal.region.Region2.RegionSide;
import com.belvovio.editor.internal.c.a.e.internal.path.PathData;
import com.belvovio.editor.internal.c.a.e.internal.path.PathItem;
import com.belvovio.editor.internal.geometry.MarginData;
import com.belvovio.editor.internal.geompath.PathSink;
import com.belvovio.editor.internal.graphics.arrowhead.ArrowPainter;

import java.util.Iterator;

/**
 * Draws offset the line end drawer.
 */
public class OffsetLineEndDrawer implements ArrowPainter {
    /**
     * The offsetter.
     */
    private final EllipseParams offsetter;

    /**
     * Initializes a new instance of the {@link OffsetLineEndDrawer} class.
     * @param strokeWidth the stroke width.
     * @param matrix the transformation matrix.
     */
    public OffsetLineEndDrawer(float strokeWidth, java.awt.geom.AffineTransform matrix) {
        this.offsetter = new EllipseParams(strokeWidth, matrix);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void paintMirrored(PathSink pathSink, MarginData margin, RegionSide side) {
        // On the left side the margin vectors are kept and on the other side all four are negated.
        // paintDirect does the opposite, so mirrored-left matches direct-right.
        if (side == RegionSide.LEFT) {
            this.drawOffset(pathSink, margin.startPoint.getX(), margin.startPoint.getY(), margin.margin.offsetX1, margin.margin.offsetY1, margin.margin.offsetX2, margin.margin.offsetY2);
        } else {
            this.drawOffset(pathSink, margin.startPoint.getX(), margin.startPoint.getY(), -margin.margin.offsetX1, -margin.margin.offsetY1, -margin.margin.offsetX2, -margin.margin.offsetY2);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void paintDirect(PathSink pathSink, MarginData margin, RegionSide side) {
        if (side == RegionSide.LEFT) {
            this.drawOffset(pathSink, margin.startPoint.getX(), margin.startPoint.getY(), -margin.margin.offsetX1, -margin.margin.offsetY1, -margin.margin.offsetX2, -margin.margin.offsetY2);
        } else {
            this.drawOffset(pathSink, margin.startPoint.getX(), margin.startPoint.getY(), margin.margin.offsetX1, margin.margin.offsetY1, margin.margin.offsetX2, margin.margin.offsetY2);
        }
    }

    /**
     * Draws the offset.
     * @param pathSink the path sink.
     * @param x the x.
     * @param y the y.
     * @param ax the ax.
     * @param ay the ay.
     * @param bx the bx.
     * @param by the by.
     */
    protected void drawOffset(PathSink pathSink, float x, float y, float ax, float ay, float bx, float by) {
        // The outline is built around the origin from the two vectors alone. drawPath then moves
        // it onto (x, y).
        ArcOutline outline = new ArcOutline(this.offsetter, ax, ay, bx, by, false);
        this.drawPath(pathSink, x, y, outline.isClockwise(), outline.getOutline());
    }

    /**
     * Draws the path.
     * @param pathSink the path sink.
     * @param x the x.
     * @param y the y.
     * @param clockwise the clockwise.
     * @param outline the outline.
     */
    private void drawPath(PathSink pathSink, float x, float y, boolean clockwise, PathData outline) {
        // Adds (x, y) to every point before passing it on. closePath2 and finish do nothing, so
        // close or finish calls from the emitted items never reach pathSink.
        PathSink offsetPathSink = new PathSink() {
            @Override
            public void moveTo(float px, float py) {
                pathSink.moveTo(x + px, y + py);
            }

            @Override
            public void lineTo2(float px, float py) {
                pathSink.lineTo2(x + px, y + py);
            }

            @Override
            public void quadTo2(float x1, float y1, float x2, float y2) {
                pathSink.quadTo2(x + x1, y + y1, x + x2, y + y2);
            }

            @Override
            public void curveTo2(float x1, float y1, float x2, float y2, float x3, float y3) {
                pathSink.curveTo2(x + x1, y + y1, x + x2, y + y2, x + x3, y + y3);
            }

            @Override
            public void closePath2() {
            }

            @Override
            public void finish() {
            }
        };

        // Clockwise outlines are walked backward, others forward. Every element must be a PathItem
        // or the cast throws ClassCastException.
        Iterator iterator = clockwise ? outline.iterateBackward() : outline.iterateForward();
        while (iterator.hasNext()) {
            ((PathItem) iterator.next()).emit(offsetPathSink);
        }
    }
}
