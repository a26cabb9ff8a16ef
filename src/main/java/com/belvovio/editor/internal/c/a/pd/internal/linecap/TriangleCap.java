/*
 * Draws a triangle cap whose base, width long, crosses the line at its end point and whose apex
 * sits width / 2 beyond it; the stroke is not trimmed. The flag chooses the pair of points that
 * defines the line. computeGeometry fills the apex and the two base corners and must run before
 * drawShape, and applyGeometry adds nothing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.linecap;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.stroke.PathSink;

public class TriangleCap extends PathShape
{

    /** Denotes if cap is on the start or on the end of path. */
    private boolean flipped;

    private PointF2 startPoint;
    
    private PointF2 leftPoint;
    
    private PointF2 rightPoint;
    
    /**
     * Instantiates a new triangle cap.
     * 
     * @param end the end
     * @param width the width
     * @param path the path
     * @param edge1 the edge1
     * @param edge2 the edge2
     * @param center1 the center1
     * @param center2 the center2
     */
    protected TriangleCap(boolean end, float width, PathSink path, PointF2 edge1, PointF2 edge2, PointF2 center1, PointF2 center2) {
        super(width, path, edge1, edge2, center1, center2);
        // true uses pointB toward pointA; false uses pointD toward pointC and mirrors the base
        // corners.
        this.flipped = end;
    }

    @Override
    public void computeGeometry() {
        if (flipped) {
            computeTriangleEdges(pointB, pointA);
        } else {
            computeTriangleEdges(pointD, pointC);
            // The swap makes the else branch of drawShape, which names the corners in the opposite
            // order, trace side, apex, other side in the same order relative to the line direction
            // as the flipped branch.
            swapPoints(leftPoint, rightPoint);
        }        
    }

    @Override
    public void applyGeometry() {
        // Do nothing.        
    }

    @Override
    public void drawShape() {
        if (flipped){
            path.appendMove(rightPoint.getX(), rightPoint.getY());
            path.appendLine(startPoint.getX(), startPoint.getY());
            path.appendLine(leftPoint.getX(), leftPoint.getY());
        } else {
            path.appendMove(leftPoint.getX(), leftPoint.getY());
            path.appendLine(startPoint.getX(), startPoint.getY());
            path.appendLine(rightPoint.getX(), rightPoint.getY());
        }
    }

    /**
     * Compute triangle edges.
     * 
     * @param edge1 the edge1
     * @param edge2 the edge2
     */
    private void computeTriangleEdges(PointF2 edge1, PointF2 edge2) {
        // The base is half width on each side of the line and the apex is the same distance out,
        // so the apex angle is a right angle.
        float radius = width / 2;

        float y_delta = Math.abs(edge1.getY() - edge2.getY());
        float x_delta = Math.abs(edge1.getX() - edge2.getX());
        float hypot = (float)Math.sqrt(x_delta * x_delta + y_delta * y_delta);
        float sinus = y_delta / hypot;
        // The deltas are absolute, so the comparisons below restore the signs; edge1 and edge2
        // must differ, or hypot is zero.
        float cosinus = x_delta / hypot;

        float y_center_rad = radius * sinus;
        float x_center_rad = radius * cosinus;

        float x1 = edge2.getX();
        float y1 = edge2.getY();

        float x2;
        float y2;

        // (x2,y2) lies radius beyond edge2, away from edge1, and becomes the apex.
        if (edge1.getX() < edge2.getX())
            x2 = x1 + x_center_rad;
        else
            x2 = x1 - x_center_rad;

        if (edge1.getY() < edge2.getY())
            y2 = y1 + y_center_rad;
        else
            y2 = y1 - y_center_rad;

        float x3;
        float y3;

        // (x3,y3) steps back by the same radius, so it lands on edge2 up to float rounding; the
        // base is centered there.
        if (edge1.getX() < edge2.getX())
            x3 = x2 - x_center_rad;
        else
            x3 = x2 + x_center_rad;

        if (edge1.getY() < edge2.getY())
            y3 = y2 - y_center_rad;
        else
            y3 = y2 + y_center_rad;

        // Perpendicular to the line direction, scaled to the radius
        PointF2 offset = new PointF2((x2 - x3), (y2 - y3));
        // A horizontal offset takes the first form, yielding the vertical (0, 1) and avoiding
        // division by offset's zero y.
        PointF2 offsetRad = scaleVector(
            offset.getY() == 0 ? new PointF2(-offset.getY() / offset.getX(), 1) : new PointF2(1, -offset.getX() / offset.getY()),
            width / 2);

        float cap_x_center_rad = Math.abs(offsetRad.getX());
        float cap_y_center_rad = Math.abs(offsetRad.getY());

        // leftPoint goes on the side reached by turning the direction a quarter turn from +x
        // toward +y. Example: width 4, edge1 (0,0), edge2 (10,0) give apex (12,0), base center
        // (10,0) and perpendicular (0,2), so leftPoint is (10,2) and rightPoint is (10,-2).
        if (offset.getX() > 0)
            if (offset.getY() > 0) {
                leftPoint = new PointF2(x3 - cap_x_center_rad, y3 + cap_y_center_rad);
                rightPoint = new PointF2(x3 + cap_x_center_rad, y3 - cap_y_center_rad);
            } else {
                leftPoint = new PointF2(x3 + cap_x_center_rad, y3 + cap_y_center_rad);
                rightPoint = new PointF2(x3 - cap_x_center_rad, y3 - cap_y_center_rad);
            }
        else if (offset.getY() > 0) {
            leftPoint = new PointF2(x3 - cap_x_center_rad, y3 - cap_y_center_rad);
            rightPoint = new PointF2(x3 + cap_x_center_rad, y3 + cap_y_center_rad);
        } else {
            leftPoint = new PointF2(x3 + cap_x_center_rad, y3 - cap_y_center_rad);
            rightPoint = new PointF2(x3 - cap_x_center_rad, y3 + cap_y_center_rad);
        }

        startPoint = new PointF2(x2, y2);
    }    
}
