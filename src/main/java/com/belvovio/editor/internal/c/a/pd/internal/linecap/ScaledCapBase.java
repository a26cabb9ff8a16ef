/*
 * Builds a square of side 1.5 * width centered on edge2 for caps that draw a box at a line end.
 * computeEdges fills four corners: startPoint and rightPoint on the back edge toward edge1, and
 * leftPoint and leftCap on the front edge beyond edge2. nextCap searches a stroke item sequence
 * for where the back edge meets it. Subclasses keep the two hits in rightCap and cachedSlot14, and
 * computeEdges must run before nextCap.
 */
package com.belvovio.editor.internal.c.a.pd.internal.linecap;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.stroke.PathSink;
import com.belvovio.editor.internal.c.a.pd.internal.stroke.StrokeItem;

import java.util.Iterator;

public abstract class ScaledCapBase extends PathShape
{
    protected PointF2 startPoint;
    
    protected PointF2 leftPoint;
    
    protected PointF2 rightPoint;

    /**
     * This is a corner point on the front edge, opposite leftPoint, unlike the hit-typed fields
     * beside it.
     */
    protected PointF2 leftCap;

    protected PathShape.IntersectionHit rightCap;
    
    /**
     * This is the second hit, which subclasses fill from the other edge item list.
     */
    protected PathShape.IntersectionHit cachedSlot14;

    /**
     * Instantiates a new scaled cap base.
     * 
     * @param width the width
     * @param path the path
     * @param edge1 the edge1
     * @param edge2 the edge2
     * @param center1 the center1
     * @param center2 the center2
     */
    protected ScaledCapBase(float width, PathSink path, PointF2 edge1, PointF2 edge2, PointF2 center1, PointF2 center2) {
        super(width, path, edge1, edge2, center1, center2);
    }
    
    /**
     * Compute edges.
     * 
     * @param edge1 the edge1
     * @param edge2 the edge2
     */
    protected void computeEdges(PointF2 edge1, PointF2 edge2) {
        float _width = 1.5f * width;
        // radius is 0.75 * width, half the square's side, and it is applied both along and across
        // the line.
        float radius = _width / 2;

        float y_delta = Math.abs(edge1.getY() - edge2.getY());
        float x_delta = Math.abs(edge1.getX() - edge2.getX());
        float hypot = (float)Math.sqrt(x_delta * x_delta + y_delta * y_delta);
        // The deltas are absolute, so the comparisons below restore the direction; edge1 and edge2
        // must differ, since hypot would otherwise be zero.
        float sinus = y_delta / hypot;
        float cosinus = x_delta / hypot;

        float y_center_rad = radius * sinus;
        float x_center_rad = radius * cosinus;

        float x1 = edge2.getX();
        float y1 = edge2.getY();

        float x_intersect_left;
        float y_intersect_left;
        float x_intersect_right;
        float y_intersect_right;

        // The left intersect lies radius back toward edge1 and the right intersect lies radius
        // beyond edge2; they center the back and front edges.
        if (edge1.getX() < edge2.getX())
            x_intersect_left = x1 - x_center_rad;
        else
            x_intersect_left = x1 + x_center_rad;

        if (edge1.getY() < edge2.getY())
            y_intersect_left = y1 - y_center_rad;
        else
            y_intersect_left = y1 + y_center_rad;

        if (edge1.getX() < edge2.getX())
            x_intersect_right = x1 + x_center_rad;
        else
            x_intersect_right = x1 - x_center_rad;

        if (edge1.getY() < edge2.getY())
            y_intersect_right = y1 + y_center_rad;
        else
            y_intersect_right = y1 - y_center_rad;
        
        // Perpendicular to the line direction, scaled to the radius
        PointF2 offset = new PointF2((x1 - x_intersect_left), (y1 - y_intersect_left));
        // A horizontal offset takes the first form, giving (0, 1), so the second form never
        // divides by a zero y.
        PointF2 offsetRad = scaleVector(
            offset.getY() == 0 ? new PointF2(-offset.getY() / offset.getX(), 1) : new PointF2(1, -offset.getX() / offset.getY()),
            radius);

        float cap_x_center_rad = Math.abs(offsetRad.getX());
        float cap_y_center_rad = Math.abs(offsetRad.getY());

        // The signs put startPoint and leftPoint on the side reached by turning the line direction
        // a quarter turn from +x toward +y, and rightPoint and leftCap on the other side. Example:
        // width 2, edge1 (0,0), edge2 (10,0) give radius 1.5, centers (8.5,0) and (11.5,0) and
        // perpendicular (0,1.5), hence startPoint (8.5,1.5), leftPoint (11.5,1.5), rightPoint
        // (8.5,-1.5) and leftCap (11.5,-1.5).
        if (offset.getX() > 0) {
            if (offset.getY() > 0) {
                startPoint = new PointF2(x_intersect_left - cap_x_center_rad, y_intersect_left + cap_y_center_rad);
                leftPoint = new PointF2(x_intersect_right - cap_x_center_rad, y_intersect_right + cap_y_center_rad);
                rightPoint = new PointF2(x_intersect_left + cap_x_center_rad, y_intersect_left - cap_y_center_rad);
                leftCap = new PointF2(x_intersect_right + cap_x_center_rad, y_intersect_right - cap_y_center_rad);
            } else {
                startPoint = new PointF2(x_intersect_left + cap_x_center_rad, y_intersect_left + cap_y_center_rad);
                leftPoint = new PointF2(x_intersect_right + cap_x_center_rad, y_intersect_right + cap_y_center_rad);
                rightPoint = new PointF2(x_intersect_left - cap_x_center_rad, y_intersect_left - cap_y_center_rad);
                leftCap = new PointF2(x_intersect_right - cap_x_center_rad, y_intersect_right - cap_y_center_rad);
            }
        } else if (offset.getY() > 0) {
            startPoint = new PointF2(x_intersect_left - cap_x_center_rad, y_intersect_left - cap_y_center_rad);
            leftPoint = new PointF2(x_intersect_right - cap_x_center_rad, y_intersect_right - cap_y_center_rad);
            rightPoint = new PointF2(x_intersect_left + cap_x_center_rad, y_intersect_left + cap_y_center_rad);
            leftCap = new PointF2(x_intersect_right + cap_x_center_rad, y_intersect_right + cap_y_center_rad);
        } else {
            startPoint = new PointF2(x_intersect_left + cap_x_center_rad, y_intersect_left - cap_y_center_rad);
            leftPoint = new PointF2(x_intersect_right + cap_x_center_rad, y_intersect_right - cap_y_center_rad);
            rightPoint = new PointF2(x_intersect_left - cap_x_center_rad, y_intersect_left + cap_y_center_rad);
            leftCap = new PointF2(x_intersect_right - cap_x_center_rad, y_intersect_right + cap_y_center_rad);
        }
    }
    
    /**
     * Nexts the cap.
     * 
     * @param iterator the iterator
     * @return the intersection hit
     */
    protected PathShape.IntersectionHit nextCap(Iterator<StrokeItem> iterator) {
        // The search line is the square's back edge, from startPoint to rightPoint.
        return findIntersection(startPoint, rightPoint, iterator);
    }
}
