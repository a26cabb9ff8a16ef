/*
 * Builds an equilateral triangle whose apex is edge2 and whose base lies back along the line
 * toward edge1, for subclasses that draw an angled cap. computeEdges fills startPoint (the apex),
 * leftPoint and rightPoint from the stroke width. nextCap then searches a stroke item sequence for
 * where the base segment leftPoint–rightPoint meets it. Subclasses must call computeEdges before
 * nextCap or before reading the points, and they keep the hits in leftCap and rightCap.
 */
package com.belvovio.editor.internal.c.a.pd.internal.linecap;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.stroke.PathSink;
import com.belvovio.editor.internal.c.a.pd.internal.stroke.StrokeItem;

import java.util.Iterator;

public abstract class AngledCapBase extends PathShape
{

    protected PointF2 startPoint;

    protected PointF2 leftPoint;

    protected PointF2 rightPoint;

    protected PathShape.IntersectionHit leftCap;

    protected PathShape.IntersectionHit rightCap;

    /**
     * Instantiates a new angled cap base.
     * 
     * @param width the width
     * @param path the path
     * @param edge1 the edge1
     * @param edge2 the edge2
     * @param center1 the center1
     * @param center2 the center2
     */
    protected AngledCapBase(float width, PathSink path, PointF2 edge1, PointF2 edge2, PointF2 center1, PointF2 center2) {
        super(width, path, edge1, edge2, center1, center2);    
    }

    /**
     * Compute edges.
     * 
     * @param edge1 the edge1
     * @param edge2 the edge2
     */
    protected void computeEdges(PointF2 edge1, PointF2 edge2) {
        float _width = 2 * width;
        // radius is the triangle's height, sqrt(3) times width, so every side is 2 * width long;
        // for width 2 the base sits about 3.464 back from the apex.
        float radius = (float)Math.sqrt(3) * _width / 2;

        float y_delta = Math.abs(edge1.getY() - edge2.getY());
        float x_delta = Math.abs(edge1.getX() - edge2.getX());
        float hypot = (float)Math.sqrt(x_delta * x_delta + y_delta * y_delta);
        // sinus and cosinus come from absolute deltas, so the two comparisons below restore the
        // direction; edge1 and edge2 must differ, since equal points make hypot zero.
        float sinus = y_delta / hypot;
        float cosinus = x_delta / hypot;

        float y_center_rad = radius * sinus;
        float x_center_rad = radius * cosinus;

        float x1 = edge2.getX();
        float y1 = edge2.getY();

        float x_intersect;
        float y_intersect;

        if (edge1.getX() < edge2.getX())
            x_intersect = x1 - x_center_rad;
        else
            x_intersect = x1 + x_center_rad;

        if (edge1.getY() < edge2.getY())
            y_intersect = y1 - y_center_rad;
        else
            y_intersect = y1 + y_center_rad;
        
        // Perpendicular to the line direction, scaled to the width
        PointF2 offset = new PointF2((x1 - x_intersect), (y1 - y_intersect));
        // (1, -ox/oy) is perpendicular to offset; when offset is horizontal the first form yields
        // (0, 1) instead, which avoids dividing by a zero y.
        PointF2 offsetRad = scaleVector(
            offset.getY() == 0 ? new PointF2(-offset.getY() / offset.getX(), 1) : new PointF2(1, -offset.getX() / offset.getY()),
            width);

        float cap_x_center_rad = Math.abs(offsetRad.getX());
        float cap_y_center_rad = Math.abs(offsetRad.getY());

        // Each branch puts leftPoint at the offset turned a quarter turn from +x toward +y and
        // rightPoint on the opposite side. Example: width 2, edge1 (0,0), edge2 (10,0) give offset
        // (3.464, 0); with the perpendicular at length 2 this yields leftPoint (6.536, 2) and
        // rightPoint (6.536, -2).
        if (offset.getX() > 0) {
            if (offset.getY() > 0) {
                leftPoint = new PointF2(x_intersect - cap_x_center_rad, y_intersect + cap_y_center_rad);
                rightPoint = new PointF2(x_intersect + cap_x_center_rad, y_intersect - cap_y_center_rad);
            } else {
                leftPoint = new PointF2(x_intersect + cap_x_center_rad, y_intersect + cap_y_center_rad);
                rightPoint = new PointF2(x_intersect - cap_x_center_rad, y_intersect - cap_y_center_rad);
            }
        } else if (offset.getY() > 0) {
            leftPoint = new PointF2(x_intersect - cap_x_center_rad, y_intersect - cap_y_center_rad);
            rightPoint = new PointF2(x_intersect + cap_x_center_rad, y_intersect + cap_y_center_rad);
        } else {
            leftPoint = new PointF2(x_intersect + cap_x_center_rad, y_intersect - cap_y_center_rad);
            rightPoint = new PointF2(x_intersect - cap_x_center_rad, y_intersect + cap_y_center_rad);
        }

        startPoint = new PointF2(x1, y1);
    }

    /**
     * Nexts the cap.
     * 
     * @param iterator the iterator
     * @return the intersection hit
     */
    protected PathShape.IntersectionHit nextCap(Iterator<StrokeItem> iterator) {
        // The base segment is the search line, so computeEdges must have run first.
        return findIntersection(leftPoint, rightPoint, iterator);
    } 
}
