/*
 * Draws the ScaledCapBase square centered on pointA and trims the start of the stroke where the
 * square's back edge crosses it. computeGeometry builds the square, finds the crossings on both
 * item lists of the start anchor, and skips the items each hit counts. applyGeometry needs those
 * hits and prepends the crossing points. drawShape outlines the square.
 */
package com.belvovio.editor.internal.c.a.pd.internal.linecap;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.stroke.PathSink;

public class ArrowCapBevel extends ScaledCapBase
{
    /**
     * Instantiates a new arrow cap bevel.
     * 
     * @param width the width
     * @param path the path
     * @param edge1 the edge1
     * @param edge2 the edge2
     * @param center1 the center1
     * @param center2 the center2
     */
    public ArrowCapBevel(float width, PathSink path, PointF2 edge1, PointF2 edge2, PointF2 center1, PointF2 center2) {
        super(width, path, edge1, edge2, center1, center2);
    }

    @Override
    public void computeGeometry() {
        computeEdges(pointB, pointA);

        rightCap = nextCap(startAnchor.getStartItems().iterator());
        cachedSlot14 = nextCap(startAnchor.getEndItems().iterator());
        
        skipStart(path.firstSegment().getStartItems(), rightCap.getCount());
        skipStart(path.firstSegment().getEndItems(), cachedSlot14.getCount());
    }

    @Override
    public void applyGeometry() {
        if (rightCap.getPoint() != null)
            path.prependMove(rightCap.getPoint().getX(), rightCap.getPoint().getY());
        if (cachedSlot14.getPoint() != null)
            path.prependLine(cachedSlot14.getPoint().getX(), cachedSlot14.getPoint().getY());
    }

    @Override
    public void drawShape() {
        // The corners go back, front, front, back: rightPoint and leftCap lie on one side of the
        // line, leftPoint and startPoint on the other.
        path.appendMove(rightPoint.getX(), rightPoint.getY());
        path.appendLine(leftCap.getX(), leftCap.getY());
        path.appendLine(leftPoint.getX(), leftPoint.getY());
        path.appendLine(startPoint.getX(), startPoint.getY());        
    }
}
