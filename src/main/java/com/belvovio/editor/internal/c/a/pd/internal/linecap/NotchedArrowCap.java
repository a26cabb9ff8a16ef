/*
 * Draws the ScaledCapBase square centered on pointC and trims the end of the stroke where the
 * square's back edge crosses it, walking the end anchor's item lists backward.
 */
package com.belvovio.editor.internal.c.a.pd.internal.linecap;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.stroke.PathSink;

public class NotchedArrowCap extends ScaledCapBase
{
    /**
     * Instantiates a new notched arrow cap.
     * 
     * @param width the width
     * @param path the path
     * @param edge1 the edge1
     * @param edge2 the edge2
     * @param center1 the center1
     * @param center2 the center2
     */
    public NotchedArrowCap(float width, PathSink path, PointF2 edge1, PointF2 edge2, PointF2 center1, PointF2 center2) {
        super(width, path, edge1, edge2, center1, center2);
    }

    @Override
    public void computeGeometry() {
        computeEdges(pointD, pointC);
        // The two swaps exchange the back corners and the front corners. As a result, drawShape
        // traces the same side, front, other-side loop as ArrowCapBevel even though it names the
        // fields in a different order. They must run before nextCap, which reads startPoint and
        // rightPoint.
        swapPoints(startPoint, rightPoint);
        swapPoints(leftPoint, leftCap);
        
        rightCap = nextCap(endAnchor.getStartItems().descendingIterator());
        cachedSlot14 = nextCap(endAnchor.getEndItems().descendingIterator());
        
        skipEnd(path.lastSegment().getStartItems(), rightCap.getCount());
        skipEnd(path.lastSegment().getEndItems(), cachedSlot14.getCount());
    }

    @Override
    public void applyGeometry() {
        // Uses the hits stored by computeGeometry; each append is skipped when its hit carries no
        // point.
        if (rightCap.getPoint() != null)
            path.appendLine(rightCap.getPoint().getX(), rightCap.getPoint().getY());
        if (cachedSlot14.getPoint() != null)
            path.appendLeftLine(cachedSlot14.getPoint().getX(), cachedSlot14.getPoint().getY());
    }

    @Override
    public void drawShape() {
        path.appendMove(startPoint.getX(), startPoint.getY());
        path.appendLine(leftPoint.getX(), leftPoint.getY());
        path.appendLine(leftCap.getX(), leftCap.getY());
        path.appendLine(rightPoint.getX(), rightPoint.getY());        
    }
}
