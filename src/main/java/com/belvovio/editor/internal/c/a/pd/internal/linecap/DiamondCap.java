/*
 * Draws an open angled cap at pointC: the AngledCapBase triangle with its apex at pointC and its
 * base corners mirrored, with only the two sides drawn. computeGeometry finds where the base
 * crosses each edge of the end anchor, walking the items backward from the path end, and trims the
 * items each hit counts. applyGeometry then appends lines to the crossing points.
 */
package com.belvovio.editor.internal.c.a.pd.internal.linecap;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.stroke.PathSink;

public class DiamondCap extends AngledCapBase
{
    /**
     * Instantiates a new diamond cap.
     * 
     * @param width the width
     * @param path the path
     * @param edge1 the edge1
     * @param edge2 the edge2
     * @param center1 the center1
     * @param center2 the center2
     */
    public DiamondCap(float width, PathSink path, PointF2 edge1, PointF2 edge2, PointF2 center1, PointF2 center2) {
        super(width, path, edge1, edge2, center1, center2);
    }

    @Override
    public void computeGeometry() {            
        computeEdges(pointD, pointC);

        // The swap runs before nextCap, so the search line runs from the former right corner to
        // the former left one.
        swapPoints(leftPoint, rightPoint);

        leftCap = nextCap(endAnchor.getStartItems().descendingIterator());
        rightCap = nextCap(endAnchor.getEndItems().descendingIterator());

        skipEnd(path.lastSegment().getStartItems(), leftCap.getCount());
        skipEnd(path.lastSegment().getEndItems(), rightCap.getCount());
    }
    
    @Override
    public void applyGeometry() {
        if (leftCap.getPoint() != null)
            path.appendLine(leftCap.getPoint().getX(), leftCap.getPoint().getY());
        if (rightCap.getPoint() != null)
            path.appendLeftLine(rightCap.getPoint().getX(), rightCap.getPoint().getY());
    }
    
    @Override
    public void drawShape() {
        path.appendMove(leftPoint.getX(), leftPoint.getY());
        path.appendLine(startPoint.getX(), startPoint.getY());
        path.appendLine(rightPoint.getX(), rightPoint.getY());    
    }
}
