package com.belvovio.editor.internal.drawing.shape;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.CircleIntersector;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paths.PointMath;
import com.belvovio.editor.internal.core.graphics.engine.internal.geometry.LineIntersector;
import com.belvovio.editor.internal.c.a.e.internal.region.Region2.RegionSide;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;
import com.belvovio.editor.internal.geometry.MarginData;
import com.belvovio.editor.internal.geompath.PathSink;
import com.belvovio.editor.internal.graphics.arrowhead.ArrowPainter;

import java.awt.geom.AffineTransform;

/**
 * The base abstract class for drawing the rotatable shape end.
 */
public abstract class RotatableEndDrawer implements ArrowPainter {
    /**
     * The intersector of the line.
     */
    private final CircleIntersector intersector;

    /**
     * Initializes a new instance of the {@link RotatableEndDrawer} class.
     * @param strokeWidth the stroke width.
     * @param matrix the transformation matrix.
     */
    protected RotatableEndDrawer(float strokeWidth, AffineTransform matrix) {
        // Built once from the stroke width and matrix, then reused by every findBoundaryPoint call
        // on this drawer.
        this.intersector = CircleIntersector.create(strokeWidth, matrix);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void paintMirrored(PathSink pathSink, MarginData margin, RegionSide side) {
        // Only curved subclasses split a compound margin into its children. Otherwise the compound
        // margin's own start, end and margin values are drawn once.
        if (this.isCurved() && margin.isCompound()) {
            for (MarginData child : margin.getChildren()) {
                this.drawForwardSegment(pathSink, child);
            }
        } else
            this.drawForwardSegment(pathSink, margin);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void paintDirect(PathSink pathSink, MarginData margin, RegionSide side) {
        if (this.isCurved() && margin.isCompound()) {
            for (MarginData child : margin.getChildren()) {
                this.drawReversedSegment(pathSink, child);
            }
        } else
            this.drawReversedSegment(pathSink, margin);
    }

    /**
     * Gets a value indicating whether this {@link RotatableEndDrawer} is curved.
     * When it is, a compound margin is drawn once for each of its child segments;
     * otherwise the margin is drawn as a whole.
     */
    protected boolean isCurved() {
        return false;
    }

    /**
     * Draws a forward segment.
     * @param pathSink the path sink.
     * @param segment the segment.
     */
    private void drawForwardSegment(PathSink pathSink, MarginData segment) {
        // Same arguments as drawReversedSegment except that reversed is false.
        this.drawShape(pathSink, segment.startPoint.getX(), segment.startPoint.getY(), segment.margin.offsetX1, segment.margin.offsetY1, segment.margin.offsetX2, segment.margin.offsetY2, segment.endPoint.getX(), segment.endPoint.getY(), false);
    }

    /**
     * Draws a reversed segment.
     * @param pathSink the path sink.
     * @param segment the segment.
     */
    private void drawReversedSegment(PathSink pathSink, MarginData segment) {
        this.drawShape(pathSink, segment.startPoint.getX(), segment.startPoint.getY(), segment.margin.offsetX1, segment.margin.offsetY1, segment.margin.offsetX2, segment.margin.offsetY2, segment.endPoint.getX(), segment.endPoint.getY(), true);
    }

    /**
     * Draw a shape.
     * @param pathSink the path sink.
     * @param x the x coordinate.
     * @param y the y coordinate.
     * @param dx the dx.
     * @param dy the dy.
     * @param ex the ex.
     * @param ey the ey.
     * @param dx2 the dx2.
     * @param dy2 the dy2.
     * @param reversed if set to <c>true</c> [reversed].
     */
    protected abstract void drawShape(PathSink pathSink, float x, float y, float dx, float dy, float ex, float ey, float dx2, float dy2, boolean reversed);

    /**
     * Finds the boundary point.
     * @param x the x.
     * @param y the y.
     * @param reversed if set to <c>true</c> [reversed].
     * @return the result point.
     */
    protected FloatPoint findBoundaryPoint(float x, float y, boolean reversed) {
        // A ray from the origin through (x, y), so (x, y) is treated as a direction, not a
        // position.
        LineIntersector ray = new LineIntersector(new FloatPoint(0, 0), new FloatPoint(x, y));

        // The array must hold two points whenever the choice below moves to the second one.
        FloatPoint[] intersections = this.intersector.intersect(ray);
        FloatPoint result = intersections[0];
        // Angle in degrees between the first intersection and the ray target (x, y).
        float angle = (float) Math.toDegrees(PointMath.angleBetween(result.getX(), result.getY(), x, y));

        // Forward keeps intersections[0] only when the angle lies outside (-90, 90). Reversed
        // keeps it only when the angle is inside. Example: at 30 degrees, forward switches to
        // intersections[1] and reversed keeps [0]. Exactly ±90 counts as outside.
        if (reversed && (-90 >= angle || angle >= 90)
                || !reversed && (-90 < angle && angle < 90))
            result = intersections[1];

        return result;
    }
}
