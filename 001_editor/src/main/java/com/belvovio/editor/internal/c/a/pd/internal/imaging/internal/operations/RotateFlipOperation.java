/*
 * Rotates or flips a TIFF frame and moves the integer points of its Bezier knot records to match.
 * rotateFlip3 first rewrites the points through applyToResources, then rotates the pixels with the
 * painter detached. Every point passes through one shared PointTransformer. For each point the
 * setInput, applyRotateFlip and getOutput calls must run in that order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operations;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.DrawActions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.PointTransformer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TaskAction;
import com.belvovio.editor.internal.c.a.pd.internal.pathrecords.BezierKnotRecord2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff2.TiffFrame2;

public class RotateFlipOperation extends FrameOperation {
    /**
     * One instance is reused for every point, so calls on one operation must not overlap.
     */
    private final PointTransformer rotator;


    public RotateFlipOperation(TiffFrame2 frame) {
        super(frame);
        this.rotator = new PointTransformer(0.0F, 0.0F);
    }

    public final void rotateFlip3(final int rotate) {
        // Points are moved before the frame itself is rotated.
        prepareRotateFlip(rotate);
        runWithoutCache(new DrawActions.DrawAction() {
            @Override
            public void draw() {
                getFrame().rotateFlip(rotate);
            }
        });
    }

    private void prepareRotateFlip(final int rotate) {
        // The offset depends only on rotate, so it is computed once and added to every point.
        final Point2 offset = PointTransformer.createTransform(16777214, 16777214, rotate);
        applyToResources(new TaskAction<BezierKnotRecord2>() {
            @Override
            public void execute(BezierKnotRecord2 record) {
                applyToImage(record, offset, rotate);
            }
        });
    }

    private void applyToImage(BezierKnotRecord2 entry, final Point2 offset, final int rotate) {
        entry.setPoints(getTransformedPoints(entry.getPoints(), offset, rotate));
    }

    private Point2[] getTransformedPoints(Point2[] points, final Point2 offset, final int rotate) {
        Point2[] transformed = new Point2[points.length];
        for (int i = 0; i < points.length; ++i) {
            transformed[i] = getTransformedPoint(points[i], offset, rotate);
        }
        return transformed;
    }

    private Point2 getTransformedPoint(Point2 point, Point2 offset, int rotate) {
        // X and Y are swapped going in and swapped back on output, so the record's Y acts as the
        // transformer's X.
        rotator.setInput(Point2.to_PointF(new Point2(point.getY(), point.getX())));
        rotator.applyRotateFlip(rotate);
        // The float result is rounded to whole units before the offset is added.
        Point2 rounded = Point2.round(rotator.getOutput());
        return new Point2(rounded.getY() + offset.getY(), rounded.getX() + offset.getX());
    }
}
