/*
 * Builds a two-segment connector path from a start point, origin offset by the rectangle's
 * top-left, to the middle of the rectangle's left or right edge, whichever is on the start point's
 * side of the centre line. The first segment runs to a point halfway across at the end's height,
 * and the second continues horizontally to that edge.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;

class ElbowConnector extends ShapeGeometry
{
    PointF2 origin = PointF2.empty();
    
    @Override
    public GeometryPath buildPath(final RectF rect, final boolean isLineOnly, final boolean applyFill) {
        final GeometryPath gp = new GeometryPath();
        final float startX = this.origin.getX() + rect.getX();
        final float startY = this.origin.getY() + rect.getY();
        float endX;
        float endY;
        if (startX < rect.getX() + rect.getWidth() / 2.0f) {
            endX = rect.getX();
            endY = rect.getY() + rect.getHeight() / 2.0f;
        }
        else {
            endX = rect.getRight();
            endY = rect.getY() + rect.getHeight() / 2.0f;
        }
        final float midX = startX + (endX - startX) / 2.0f;
        gp.setBounds(rect);
        gp.addLineCoords(startX, startY, midX, endY);
        gp.addLineCoords(midX, endY, endX, endY);
        return gp;
    }
}
