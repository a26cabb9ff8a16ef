/*
 * Builds a rectangle from two corner points, ordering the coordinates so that the rectangle's
 * width and height are never negative.
 */
package com.belvovio.editor.internal.c.a.pd.internal.elements;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.parser.Element2;

/**
 * Bounding box.
 *
 */
public class BoundingBox extends Element2 {
    private Rectangle2 bounds;

    /**
     * Gets the bounds.
     */
    public Rectangle2 getBounds() {
        return bounds;
    }

    public BoundingBox(PointF2 topLeft, PointF2 bottomRight) {
        super(4, 11);
        bounds = new Rectangle2();
        double left = topLeft.getX();
        double top = topLeft.getY();
        double right = bottomRight.getX();
        double bottom = bottomRight.getY();

        // Analyse the horizontal orientation
        if (left > right) {
            double temp = right;
            right = left;
            left = temp;
        }

        // Analyse the vertical orientation
        if (top > bottom) {
            double temp = top;
            top = bottom;
            bottom = temp;
        }

        // Example: corners (10, 5) and (2, 8) give left 2, top 5, width 8 and height 3. The
        // doubles narrow to float here, so precision may drop.
        bounds = new Rectangle2((float) left, (float) top, (float) (right - left), (float) (bottom - top));
    }
}
