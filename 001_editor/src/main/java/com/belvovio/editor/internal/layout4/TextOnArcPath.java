/*
 * Bends a shape along the first segment of a path. computeLengths records the segment's length,
 * its bounding box, and whether three samples along it are straight. visitShape records the
 * shape's bounds. transformPoint then moves each point so that it sits at the matching distance
 * along the segment, rotated to the segment's direction there.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BoundsCalculator;
import com.belvovio.editor.internal.support.internal.BoundsFactory;
import com.belvovio.editor.internal.support.internal.FunctionResult;
import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.Path2;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.ShapeElement2;
import com.belvovio.editor.internal.support.internal.ShapeNode;

final class TextOnArcPath extends AbstractPathFlattener {
    /**
     * The length of the first segment, taken from lengths[0] in computeLengths, which must run
     * before transformPoint.
     */
    private float arcRadius;
    private RectF startBox;
    private boolean isFlipped;
    private RectF baseBox;
    private BoundsCalculator mapper;

    @Override
    public final void visitShape(ShapeNode j) throws Exception {
        // baseBox must be set before transformPoint runs, because its centre gives the point's
        // position along the path.
        this.baseBox = this.mapper.calculate((ShapeElement2) j);
        super.visitShape(j);
    }

    @Override
    protected final long transformPoint(long l) throws Exception {
        Path2 ln = this.segments[0];
        // Ratio of the segment length to the transform width. For example, length 200 and width
        // 100 give 2.
        float f = arcRadius / transform.getWidth();
        long p = PointFactory.create(baseBox.getX() + (baseBox.getWidth() / 2.0f), baseBox.getY() + (baseBox.getHeight() / 2.0f));
        // For an open path longer than the width, the centre x is shifted in proportion to how far
        // the length lies between the width and the segment's box width, and the scale is capped
        // at 1.
        if (f > 1.0f && !closed) {
            float f1 = (arcRadius - transform.getWidth()) / (startBox.getWidth() - transform.getWidth());
            float f2 = transform.getX() - ((transform.getX() - startBox.getX()) * f1);
            int i;
            p = PointFactory.create(Float.intBitsToFloat(i = (int) p) - f2, PointFactory.getY(p));
            f = 1.0f;
        }
        int i;
        // The point's x, read from the low 32 bits of the packed point, becomes a fraction of the
        // segment. A second sample 0.001 further along, or 0.001 back once the fraction reaches
        // 0.999, gives the local direction.
        float f1 = Float.intBitsToFloat(i = (int) p) * f / arcRadius;
        int i1 = f1 < 0.999f ? 1 : -1;
        long startPoint = FunctionResult.evaluate(ln, f1 * this.arcRadius);
        long endPoint = FunctionResult.evaluate(ln, arcRadius * (f1 + (0.001f * i1)));
        float f2 = i1 * (PointFactory.getY(startPoint) - PointFactory.getY(endPoint));
        float intBitsToFloat;
        long l1 = startPoint;
        int i2;
        intBitsToFloat = Float.intBitsToFloat(i2 = (int) startPoint);
        long l2 = endPoint;
        int i3;
        double d = f2 / (intBitsToFloat - Float.intBitsToFloat(i3 = (int) endPoint));
        float angle = (float) NumberUtil.toDegrees(Math.atan(d));
        long l3 = startPoint;
        int i4;
        l2 = endPoint;
        int i5;
        // The slope alone covers only half a turn, so the angle is turned 180 degrees when x
        // decreases in the direction of travel.
        if (i1 * (Float.intBitsToFloat(i4 = (int) startPoint) - Float.intBitsToFloat(i5 = (int) endPoint)) > 0.0f) {
            angle -= 180.0f;
        }
        Matrix3 matrix = new Matrix3();
        matrix.translate(-(baseBox.getX() + (baseBox.getWidth() / 2.0f)), -(transform.getY() + (transform.getHeight() / 2.0f)), 1);
        Matrix3 matrix1;
        float intBitsToFloat1;
        float pointY;
        float f4;
        // A closed path scales by f and is centred on half the scaled height. An open path scales
        // by 0.8f and anchors on the transform's top when isFlipped is set, or on its bottom
        // otherwise.
        if (closed) {
            matrix.scale(f, f, 1);
            matrix.translate(0.0f, (f * transform.getHeight()) / 2.0f, 1);
            matrix1 = matrix;
            int i6;
            intBitsToFloat1 = Float.intBitsToFloat(i6 = (int) startPoint);
            pointY = PointFactory.getY(startPoint);
            f4 = (f * transform.getHeight()) / 2.0f;
        } else {
            matrix.scale(0.8f * f, 0.8f * f, 1);
            matrix.translate(0.0f, transform.getY() + (transform.getHeight() / 2.0f), 1);
            matrix1 = matrix;
            int i6;
            intBitsToFloat1 = Float.intBitsToFloat(i6 = (int) startPoint);
            pointY = PointFactory.getY(startPoint);
            f4 = isFlipped ? transform.getY() : transform.getBottom();
        }
        matrix1.translate(intBitsToFloat1, pointY - f4, 1);
        // Rotation is about the point on the path, so the shape turns in place after being moved
        // there.
        matrix.rotateAt(angle, startPoint, 1);
        return matrix.transformPoint(l);
    }

    @Override
    protected final void computeLengths() throws Exception {
        super.computeLengths();
        arcRadius = lengths[0];
        mapper = new BoundsCalculator();
        startBox = BoundsFactory.create(segments[0]);
        isFlipped = isStraightPath(segments[0]);
    }

    private boolean isStraightPath(Path2 path) throws Exception {
        // Samples the segment at its start, middle and end; arcRadius must already be set.
        long[] l = new long[3];
        for (int i = 0; i < l.length; i++) {
            l[i] = FunctionResult.evaluate(path, i * 0.5f * arcRadius);
        }
        return MapUtil.isStraight(l);
    }
}
