package com.belvovio.editor.internal.c.a.pd.internal.linecap;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.stroke.PathSink;

/**
 * Round cap drawn from two cubic Bezier quarter arcs. computeGeometry and applyGeometry do
 * nothing, so the stroke edges are never trimmed. Only drawShape adds geometry.
 */
public class CircleCap extends PathShape
{

    /** Denotes if cap is on the start or on the end of path. */
    private boolean inverted;
    
    private PointF2 tipPoint;
    
    private PointF2 anchorPoint;
    
    /** The variant code of cap. */
    private int variant;
    
    /**
     * Instantiates a new circle cap.
     * 
     * @param end the end
     * @param width the width
     * @param path the path
     * @param edge1 the edge1
     * @param edge2 the edge2
     * @param center1 the center1
     * @param center2 the center2
     * @param tip the tip
     * @param side the side
     * @param variant the variant
     */
    public CircleCap(boolean end, float width, PathSink path, PointF2 edge1, PointF2 edge2, PointF2 center1, PointF2 center2, PointF2 tip, PointF2 side, int variant) {
        super(width, path, edge1, edge2, center1, center2);
        this.inverted = end;
        this.tipPoint = tip;
        this.anchorPoint = side;
        this.variant = variant;
    }

    @Override
    public void computeGeometry() {

    }

    @Override
    public void applyGeometry() {

    }

    @Override
    public void drawShape() {
        // When inverted, the circle is centred on pointA and the tip vector is negated, so the
        // half circle opens the other way.
        if (inverted) {
            drawCircle(pointA.getX(), pointA.getY(), -tipPoint.getX(), -tipPoint.getY());
        } else {
            // Any variant other than 2 or 3 leaves direction at 0, which centres the circle on
            // pointC.
            int direction = 0;
            // Variant 2 shifts the center by one radius along the line, variant 3 by two.
            if (variant == 2)
                direction = 1;
            else if (variant == 3)
                direction = 2;
            
            // (anchorY, -anchorX) is the anchor turned a quarter turn. For example, anchor (0, 2)
            // with variant 3 moves the centre by (4, 0).
            drawCircle(pointC.getX() + anchorPoint.getY() * direction, pointC.getY() - anchorPoint.getX() * direction, anchorPoint.getX(), anchorPoint.getY());
        }        
    }
 
    /**
     * Draws a circle.
     * 
     * @param cx X coordinate of the center of the circle
     * @param cy Y coordinate of the center of the circle
     * @param x radius along X axis of circle center line
     * @param y radius along Y axis of circle center line
     */
    private void drawCircle(float cx, float cy, float x, float y) {
        // Bezier control point factor approximating a quarter circle
        final float upperControlPointDeviation = 0.5522848F;

        path.appendMove(cx + x, cy + y);
        path.appendLine(cx + x, cy + y);
        // Each cubic turns the radius vector a quarter turn, from (x, y) to (-y, x). The length of
        // (x, y) is the radius. With radius 10, the handles sit about 5.52 from each arc end. Two
        // quarters give a half circle that ends at (-x, -y).
        path.appendCurve(cx + x, cy + y,
            cx + x - upperControlPointDeviation * y, cy + y + upperControlPointDeviation * x,
            cx - y + upperControlPointDeviation * x, cy + x + upperControlPointDeviation * y,
            cx - y, cy + x);
        path.appendCurve(cx - y, cy + x,
            cx - y - upperControlPointDeviation * x, cy + x - upperControlPointDeviation * y,
            cx - x - upperControlPointDeviation * y, cy - y + upperControlPointDeviation * x,
            cx - x, cy - y);
    }    
}
