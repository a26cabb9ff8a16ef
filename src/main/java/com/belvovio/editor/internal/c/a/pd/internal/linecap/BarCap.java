/*
 * Draws a square of side width centered on one end point of the line, without trimming the stroke.
 * The flag picks which pair of points defines the line. computeGeometry must run before drawShape,
 * which only reads the four corner fields it fills; applyGeometry adds nothing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.linecap;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.stroke.PathSink;

public class BarCap extends PathShape
{
    /** Denotes if cap is on the start or on the end of path. */
    private boolean flipped;

    /** Start bar endPoint of the outer edge. */
    protected PointF2 outerStart;

    /** End bar endPoint of the outer edge. */
    protected PointF2 outerEnd;

    /** Start bar endPoint of the inner edge. */
    protected PointF2 innerStart;

    /** End bar endPoint of the inner edge. */
    protected PointF2 innerEnd;

    /**
     * Instantiates a new bar cap.
     * 
     * @param end the end
     * @param width the width
     * @param path the path
     * @param edge1 the edge1
     * @param edge2 the edge2
     * @param center1 the center1
     * @param center2 the center2
     */
    public BarCap(boolean end, float width, PathSink path, PointF2 edge1, PointF2 edge2, PointF2 center1, PointF2 center2) {
        super(width, path, edge1, edge2, center1, center2);
        // true uses pointB toward pointA; false uses pointD toward pointC and mirrors the corners.
        flipped = end;
    }

    @Override
    public void computeGeometry() {
        if (flipped) {
            computeOffsetEdges(pointB, pointA);
        } else {
            computeOffsetEdges(pointD, pointC);

            // Java passes the references by value, so the swaps can only act through the point
            // objects' contents. They exchange the outer and inner corners, so the else branch of
            // drawShape traces the same order relative to the line direction as the flipped
            // branch.
            swapPoints(outerStart, innerStart);
            swapPoints(outerEnd, innerEnd);
        }
    }

    @Override
    public void applyGeometry() {
        // Do nothing.
    }

    @Override
    public void drawShape() {
        // Both branches run from the back corner on the inner side of the unswapped layout to its
        // front corner, across to the other front corner, then to the other back corner.
        if (flipped) {
            path.appendMove(innerStart.getX(), innerStart.getY());
            path.appendLine(innerEnd.getX(), innerEnd.getY());
            path.appendLine(outerEnd.getX(), outerEnd.getY());
            path.appendLine(outerStart.getX(), outerStart.getY());
        } else {
            path.appendMove(outerStart.getX(), outerStart.getY());
            path.appendLine(outerEnd.getX(), outerEnd.getY());
            path.appendLine(innerEnd.getX(), innerEnd.getY());
            path.appendLine(innerStart.getX(), innerStart.getY());
        }
    }

    /**
     * Compute geometry.
     * 
     * @param edge1 the edge1
     * @param edge2 the edge2
     */
    protected void computeOffsetEdges(PointF2 edge1, PointF2 edge2) {
        // The same half width is used along and across the line, which makes the bar a square of
        // side width.
        float radius = width / 2;

        float y_delta = Math.abs(edge1.getY() - edge2.getY());
        float x_delta = Math.abs(edge1.getX() - edge2.getX());
        float hypot = (float)Math.sqrt(x_delta * x_delta + y_delta * y_delta);
        // sinus and cosinus come from absolute deltas, and the comparisons below restore the
        // signs; edge1 and edge2 must differ, or hypot is zero.
        float sinus = y_delta / hypot;
        float cosinus = x_delta / hypot;

        float y_center_rad = radius * sinus;
        float x_center_rad = radius * cosinus;

        float x = edge2.getX();
        float y = edge2.getY();

        float x1;
        float y1;
        float x2;
        float y2;

        // (x1,y1) lies radius back from edge2 toward edge1 and (x2,y2) lies radius beyond it; they
        // center the bar's back and front edges.
        if (edge1.getX() < edge2.getX())
            x1 = x - x_center_rad;
        else
            x1 = x + x_center_rad;

        if (edge1.getY() < edge2.getY())
            y1 = y - y_center_rad;
        else
            y1 = y + y_center_rad;

        if (edge1.getX() < edge2.getX())
            x2 = x + x_center_rad;
        else
            x2 = x - x_center_rad;

        if (edge1.getY() < edge2.getY())
            y2 = y + y_center_rad;
        else
            y2 = y - y_center_rad;

        // Perpendicular to the line direction, scaled to the radius
        PointF2 offset = new PointF2(x - x1, y - y1);
        // When offset is horizontal, the first form gives the vertical perpendicular (0, 1), which
        // avoids the division by offset's zero y in the second form.
        PointF2 offsetRad = scaleVector(
            offset.getY() == 0 ? new PointF2(-offset.getY() / offset.getX(), 1) : new PointF2(1, -offset.getX() / offset.getY()),
            radius);

        float cap_x_center_rad = Math.abs(offsetRad.getX());
        float cap_y_center_rad = Math.abs(offsetRad.getY());

        // Outer corners sit on the side reached by turning the line direction a quarter turn from
        // +x toward +y, inner corners on the other. Example: width 4, edge1 (0,0), edge2 (10,0)
        // give centers (8,0) and (12,0) and perpendicular (0,2), so outer runs (8,2) to (12,2) and
        // inner runs (8,-2) to (12,-2).
        if (offset.getX() > 0)
            if (offset.getY() > 0) {
                outerStart = new PointF2(x1 - cap_x_center_rad, y1 + cap_y_center_rad);
                outerEnd = new PointF2(x2 - cap_x_center_rad, y2 + cap_y_center_rad);
                innerStart = new PointF2(x1 + cap_x_center_rad, y1 - cap_y_center_rad);
                innerEnd = new PointF2(x2 + cap_x_center_rad, y2 - cap_y_center_rad);
            } else {
                outerStart = new PointF2(x1 + cap_x_center_rad, y1 + cap_y_center_rad);
                outerEnd = new PointF2(x2 + cap_x_center_rad, y2 + cap_y_center_rad);
                innerStart = new PointF2(x1 - cap_x_center_rad, y1 - cap_y_center_rad);
                innerEnd = new PointF2(x2 - cap_x_center_rad, y2 - cap_y_center_rad);
            }
        else if (offset.getY() > 0) {
            outerStart = new PointF2(x1 - cap_x_center_rad, y1 - cap_y_center_rad);
            outerEnd = new PointF2(x2 - cap_x_center_rad, y2 - cap_y_center_rad);
            innerStart = new PointF2(x1 + cap_x_center_rad, y1 + cap_y_center_rad);
            innerEnd = new PointF2(x2 + cap_x_center_rad, y2 + cap_y_center_rad);
        } else {
            outerStart = new PointF2(x1 + cap_x_center_rad, y1 - cap_y_center_rad);
            outerEnd = new PointF2(x2 + cap_x_center_rad, y2 - cap_y_center_rad);
            innerStart = new PointF2(x1 - cap_x_center_rad, y1 + cap_y_center_rad);
            innerEnd = new PointF2(x2 - cap_x_center_rad, y2 + cap_y_center_rad);
        }
    }
}
