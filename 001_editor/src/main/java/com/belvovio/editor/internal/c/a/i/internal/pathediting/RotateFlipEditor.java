/*
 * Rotates or flips a TIFF frame together with its vector paths. Every Bezier knot point is first
 * transformed with the same flip type about a shared origin. Then the frame itself is rotated with
 * its edit handler detached, so the points and the frame change together.
 */
package com.belvovio.editor.internal.c.a.i.internal.pathediting;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.fileformats.core.vectorpaths.BezierKnotRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.TiffFrame;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Actions.Action0;
import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.c.a.i.internal.transform.PointRotateFlip;

public class RotateFlipEditor extends FramePathEditor {
    /**
     * One transform object is reused for every point: each call sets the point and then rotates
     * it, so setPoint must stay ahead of rotate.
     */
    private final PointRotateFlip matrix = new PointRotateFlip(0f, 0f);

    public RotateFlipEditor(TiffFrame frame) {
        super(frame);
    }

    public final void rotateFlip2(final int flip) {
        rotateFlipPoints(flip);
        runWithoutHandler(new Action0() {
            @Override
            public void invoke() {
                getFrame().rotateFlip(flip);
            }
        });
    }

    private void rotateFlipPoints(final int flip) {
        // Computed once per call and shared by all knots; it is added to each rotated and rounded
        // point.
        final Point origin = PointRotateFlip.flipOrigin(16777214, 16777214, flip);
        updateBezierKnots(new TypedDelegate<BezierKnotRecord>() {
            @Override
            public void invoke(BezierKnotRecord record) {
                rotateRecord(record, origin, flip);
            }
        });
    }

    private void rotateRecord(BezierKnotRecord record, Point origin, int flip) {
        record.setPoints(rotatePoints(record.getPoints(), origin, flip));
    }

    private Point[] rotatePoints(Point[] src, Point origin, int flip) {
        Point[] dst = new Point[src.length];
        for (int i = 0; i < src.length; i++) {
            dst[i] = rotatePoint(src[i], origin, flip);
        }
        return dst;
    }

    private Point rotatePoint(Point point, Point origin, int flip) {
        // A stored point (3, 7) is handed to the transform as (7, 3), and the result is swapped
        // back before the origin is added.
        matrix.setPoint((Point.to_PointF(new Point(point.getY(), point.getX()))));  // swap axises
        matrix.rotate(flip);
        Point p = Point.round(matrix.getRotatedPoint());
        return new Point(p.getY() + origin.getY(), p.getX() + origin.getX());  // swap axises
    }

}
