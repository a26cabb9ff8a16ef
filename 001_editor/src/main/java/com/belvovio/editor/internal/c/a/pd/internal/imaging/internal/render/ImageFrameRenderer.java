/*
 * Computes the corners of an image frame and merges them into the caller's running max/min point
 * arrays. The height comes from the width scaled by the first frame's two unsigned values. The
 * four corners are mapped through the spec's clip matrix, and each mapped corner goes to
 * clampToMax and clampToMin with no stroke padding.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.render;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p122.BoundaryIdentifierBase;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.cdr.model.CdrObjectData;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.FrameInfo;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.Shape2;

public class ImageFrameRenderer extends BoundaryIdentifierBase<Shape2> {

    public ImageFrameRenderer(Shape2 spec) {
        super(spec);
    }

    @Override
    public void computeBounds(CdrObjectData fill, PointF2[] newMaxPoints, PointF2[] newMinPoints, boolean[] isBoundsSet) {
        float sx = this.spec.getLocalMatrix().getWidth();
        // Only the first frame is read, so getFrames() must hold at least one entry.
        FrameInfo frame = this.spec.getFrames()[0];

        // both frame values are unsigned 32-bit integers
        float sy = sx * (frame.getMask() & 0xffffffffL) / (frame.getSize() & 0xffffffffL);

        PointF2[] points = new PointF2[4];
        // Corner 0 sits sy above the matrix origin. Example: width 200, mask 300, size 400 gives
        // sy = 150, so the corners span y-150 to y. A size of zero gives an infinite or NaN height
        // in float arithmetic rather than an exception.
        points[0] = new PointF2(this.spec.getLocalMatrix().getX(), this.spec.getLocalMatrix().getY() - sy);
        points[1] = new PointF2(points[0].getX() + sx, points[0].getY());
        points[2] = new PointF2(points[1].getX(), points[1].getY() + sy);
        points[3] = new PointF2(points[0].getX(), points[2].getY());
        this.spec.getClip().transformPoints(points);

        for (PointF2 point : points) {
            clampToMax(newMaxPoints, point.getX(), point.getY(), 0.0f);
            clampToMin(newMinPoints, point.getX(), point.getY(), 0.0f);
        }
        isBoundsSet[0] = true;
    }
}
