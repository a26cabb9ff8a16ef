/*
 * Computes the bounds of a possibly rotated rectangle. getLeft and getTop serve as the centre, and
 * getRight and getBottom as the full extents. The four corners are built around that centre and
 * rotated when getHeight is non-zero. Each corner is then merged into the shared max/min arrays,
 * padded by the stroke width.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.render;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p122.BoundaryIdentifierBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.GeometryUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.cdr.model.CdrObjectData;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.Bounds;

public class RectangleRenderer extends BoundaryIdentifierBase<Bounds> {

    public RectangleRenderer(Bounds spec) {
        super(spec);
    }

    @Override
    public void computeBounds(CdrObjectData fill, PointF2[] newMaxPoints, PointF2[] newMinPoints, boolean[] isBoundsSet) {
        PointF2[] pntArray = new PointF2[4];
        pntArray[0] = new PointF2();
        // Example: left 10, top 20, right 4, bottom 6 give corners (8,17), (12,17), (12,23) and
        // (8,23).
        pntArray[0].setX(this.spec.getLeft() - (this.spec.getRight() / 2.0f));
        pntArray[0].setY(this.spec.getTop() - (this.spec.getBottom() / 2.0f));
        pntArray[1] = new PointF2();
        pntArray[1].setX(pntArray[0].getX() + this.spec.getRight());
        pntArray[1].setY(pntArray[0].getY());
        pntArray[2] = new PointF2();
        pntArray[2].setX(pntArray[1].getX());
        pntArray[2].setY(pntArray[1].getY() + this.spec.getBottom());
        pntArray[3] = new PointF2();
        pntArray[3].setX(pntArray[0].getX());
        pntArray[3].setY(pntArray[2].getY());

        // rotate the corners around the shape's anchor point
        if (this.spec.getHeight() != 0.0f) {
            Matrix2 mtrx = new Matrix2();
            mtrx.translate(-this.spec.getLeft(), -this.spec.getTop(), 1);
            // getHeight is taken as radians and converted to degrees for the matrix; a value of
            // zero skips the matrix entirely.
            mtrx.rotate((float) GeometryUtils.toDegrees(this.spec.getHeight()), 1);
            mtrx.translate(this.spec.getLeft(), this.spec.getTop(), 1);
            mtrx.transformPoints(pntArray);
        }

        // Null fill means no padding. The flag is set even when both extents are zero.
        float strokeWidth = fill != null ? fill.getX() : 0.0f;

        for (PointF2 point : pntArray) {
            clampToMax(newMaxPoints, point.getX(), point.getY(), strokeWidth);
            clampToMin(newMinPoints, point.getX(), point.getY(), strokeWidth);
        }
        isBoundsSet[0] = true;
    }
}
