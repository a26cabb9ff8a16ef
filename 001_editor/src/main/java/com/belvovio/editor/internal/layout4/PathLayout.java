/*
 * Computes where to place a rect from shape.getLabelRect() around an arc-shaped ChartOperation,
 * working with angles and with points packed into longs. tryLayout builds an instance, and the
 * constructor fixes the normalized start and end angles, the rotation and two rects inflated from
 * the shape bounds. computeLayout then gets an angular offset, the label position and a point on
 * the end rect. The label position comes from sampling the arc for the widest horizontal span
 * whose test points stay inside the sector, then sliding along that span by the share the label
 * leaves free. Most of the geometry runs through ArcPath end points and the angle and hit tests of
 * PieSliceRenderer.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ArcPath;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.w.ref.RefPointF;

final class PathLayout {
    private ChartOperation shape;
    /**
     * Start and end are normalized so the arc always runs forward from startAngle to endAngle;
     * endAngle is smaller than startAngle when the arc passes 0.
     */
    private double startAngle;
    private double endAngle;
    private double rotation;
    /**
     * Both rects are the shape bounds inflated by amounts based on the label size; startRect is
     * used by computeOffset and endRect by the second output of computeLayout.
     */
    private RectF startRect;
    private RectF endRect;

    private PathLayout(ChartOperation shape) {
        this.shape = shape;
        double start = shape.getStartAngle();
        double sweep = shape.getSweepAngle();
        // A negative sweep becomes a positive one that starts at the other end. For example, start
        // 30 and sweep -60 become start -30 and sweep 60, which covers the same arc.
        if (sweep < 0.0d) {
            start += sweep;
            sweep = Math.abs(sweep);
        }
        this.startAngle = NumberUtil.normalizeAngle(start);
        this.rotation = shape.getRotation();
        this.endAngle = NumberUtil.normalizeAngle(this.startAngle + sweep);
        this.startRect = createStartRect();
        this.endRect = createEndRect();
    }

    // Points are passed around packed into a long (x in the low 32 bits as float bits).
    private long computeLabelPosition() {
        // The bounds are shrunk by 4.5 units on each side; inflate changes stringRect in place, so
        // both helpers below work inside that margin.
        float textWidthEstimate = MapUtil.convertToUnits(4.5d);
        RectF stringRect = this.shape.getBounds();
        stringRect.getWidth();
        stringRect.inflate(-textWidthEstimate, -textWidthEstimate);
        long boundRadius = this.shape.getCenter();
        this.shape.getLabelRect().getHeight();
        // computeExtremes must run before computeBounds, because computeBounds shrinks stringRect
        // again by a quarter of the label height.
        RectF extremesRect = computeExtremes(stringRect);
        RectF boundsRect = computeBounds(stringRect);
        long extremesStart = 0;
        long extremesEnd = 0;
        float direction = 1.0f;
        // If the right edge of the rotation marker is at or right of the center x, the label
        // extends rightward from the left-bottom corners. Otherwise direction is -1 and the
        // right-bottom corners are used.
        if (boundsRect.getRight() >= Float.intBitsToFloat((int) boundRadius)) {
            extremesStart = PointFactory.pack(boundsRect.getX(), boundsRect.getBottom());
            extremesEnd = PointFactory.pack(extremesRect.getX(), extremesRect.getBottom());
        } else {
            direction = -1.0f;
            extremesStart = PointFactory.pack(boundsRect.getRight(), boundsRect.getBottom());
            extremesEnd = PointFactory.pack(extremesRect.getRight(), extremesRect.getBottom());
        }
        // A label wider than the widest fitting span cannot be placed; 0L is the no-fit result
        // that computeLayout tests with PointFactory.isEmpty.
        if (this.shape.getLabelRect().getWidth() > extremesRect.getWidth()) {
            return 0L;
        }
        // The move from extremesEnd toward extremesStart scales with the unused share of the span.
        // For example, label width 20 in a span 80 wide gives a ratio of 0.25, and points 40 apart
        // then give a move of 30.
        float widthRatio = this.shape.getLabelRect().getWidth() / extremesRect.getWidth();
        float lengthEstimate = MapUtil.distance(extremesEnd, extremesStart) * (1.0f - widthRatio);
        long midpoint = MapUtil.moveTowards(extremesEnd, extremesStart, lengthEstimate);
        // The result is the chosen point shifted half a label width along direction and half a
        // label height toward smaller y.
        return PointFactory.pack(Float.intBitsToFloat((int) midpoint) + (this.shape.getLabelRect().getWidth() / 2.0f) * direction, PointFactory.getY(midpoint) - (this.shape.getLabelRect().getHeight() / 2.0f));
    }

    /**
     * Builds a thin rect around the arc point at the rotation angle, after shrinking stringRect by
     * a quarter of the label height. For a height of 16 the rect is 4 wide and 16 tall, starting 2
     * left of the point and 8 above it.
     */
    private RectF computeBounds(RectF stringRect) {
        float fontSize = this.shape.getLabelRect().getHeight();
        MapUtil.convertToUnits(2.5d);
        float padding = -fontSize / 4.0f;
        stringRect.inflate(padding, padding);
        long startPoint = toFixedPoint(stringRect, this.rotation);
        return new RectF(Float.intBitsToFloat((int) startPoint) - (fontSize / 8.0f), PointFactory.getY(startPoint) - (fontSize / 2.0f), fontSize / 4.0f, fontSize);
    }

    /**
     * Samples the arc in steps of one thousandth of the sweep and keeps the sample with the widest
     * horizontal span to its clamped x, counting only samples whose four test points lie in the
     * sector. The result holds that span's left x, top y and width plus the label height; if no
     * sample fits, all values are zero except the height.
     */
    private RectF computeExtremes(RectF stringRect) {
        double step = Math.abs(this.shape.getSweepAngle()) / 1000.0d;
        // When the arc passes 0, sampling starts from a negative angle so the loop can run
        // straight up to endAngle. For example, start 350 and end 20 start at -10, and negative
        // samples are mapped back by adding 360.
        double angle = this.startAngle > this.endAngle ? this.startAngle - 360.0d : this.startAngle;
        long boundRadius = this.shape.getCenter();
        long startPoint = toFixedPoint(stringRect, this.startAngle);
        long endPoint = toFixedPoint(stringRect, this.endAngle);
        float fontSize = this.shape.getLabelRect().getHeight();
        float extremesWidth = 0.0f;
        float extremesHeight = 0.0f;
        float maxAngleSpread = 0.0f;
        for (double current = angle + step; current < this.endAngle; current += step) {
            double sampleAngle = current < 0.0d ? current + 360.0d : current;
            long currentPoint = toFixedPoint(stringRect, sampleAngle);
            // The second point lies one label height away vertically: y decreases for angles in
            // (0, 180] and increases for all other angles.
            float directionY = (!isFirstQuadrant(sampleAngle) && !isSecondQuadrant(sampleAngle)) ? 1.0f : -1.0f;
            long secondPoint = PointFactory.pack(Float.intBitsToFloat((int) currentPoint), PointFactory.getY(currentPoint) + (fontSize * directionY));
            double calculatedAngle = PieSliceRenderer.computeAngle(secondPoint, boundRadius);
            long linePoint1 = projectPoint(currentPoint, stringRect, sampleAngle, startPoint, endPoint);
            long linePoint2 = projectPoint(secondPoint, stringRect, calculatedAngle, startPoint, endPoint);
            float boundsAngle = clampedAngle(currentPoint, linePoint1, linePoint2, sampleAngle, stringRect);
            long boundedStart = PointFactory.pack(boundsAngle, PointFactory.getY(linePoint1));
            long boundedEnd = PointFactory.pack(boundsAngle, PointFactory.getY(linePoint2));
            // Only samples whose arc point, both bounded points and shifted point all pass the
            // sector test are candidates.
            if (allInside(boundRadius, this.shape.getStartAngle(), this.shape.getSweepAngle(), stringRect.getWidth() / 2.0f, stringRect.getHeight() / 2.0f, currentPoint, boundedStart, boundedEnd, secondPoint)) {
                float deltaWidth = Math.abs(Float.intBitsToFloat((int) currentPoint) - Float.intBitsToFloat((int) boundedStart));
                // The strict comparison keeps the earliest sample when several spans are equally
                // wide.
                if (deltaWidth > maxAngleSpread) {
                    maxAngleSpread = deltaWidth;
                    extremesWidth = Math.min(Float.intBitsToFloat((int) currentPoint), Float.intBitsToFloat((int) boundedStart));
                    extremesHeight = Math.min(PointFactory.getY(currentPoint), PointFactory.getY(secondPoint));
                }
            }
        }
        return new RectF(extremesWidth, extremesHeight, maxAngleSpread, this.shape.getLabelRect().getHeight());
    }

    /**
     * Returns an x coordinate. Right of center it takes the larger x of the two projected points,
     * and at or left of center the smaller one. It then moves further out to the x of the arc
     * point at the mirrored angle if that lies farther out.
     */
    private float clampedAngle(long basePoint, long lineStartPoint, long lineEndPoint, double sweepAngle, RectF stringRect) {
        long boundX = this.shape.getCenter();
        float angle1;
        if (Float.intBitsToFloat((int) basePoint) > Float.intBitsToFloat((int) boundX)) {
            angle1 = Math.max(Float.intBitsToFloat((int) lineStartPoint), Float.intBitsToFloat((int) lineEndPoint));
        } else {
            angle1 = Math.min(Float.intBitsToFloat((int) lineStartPoint), Float.intBitsToFloat((int) lineEndPoint));
        }
        // The mirrored angle is 180 minus the angle for angles in (0, 180] and 540 minus it
        // elsewhere, so 30 gives 150 and 200 gives 340.
        double fallbackAngle = (!isFirstQuadrant(sweepAngle) && !isSecondQuadrant(sweepAngle) ? 540 : 180) - sweepAngle;
        long fallbackPoint = toFixedPoint(stringRect, fallbackAngle);
        if (Float.intBitsToFloat((int) basePoint) > Float.intBitsToFloat((int) boundX)) {
            angle1 = Math.max(angle1, Float.intBitsToFloat((int) fallbackPoint));
        } else {
            angle1 = Math.min(angle1, Float.intBitsToFloat((int) fallbackPoint));
        }
        return angle1;
    }

    /**
     * Intersects two lines: one from the center toward an arc end point, extended by the rect
     * width, and the horizontal line through basePoint from x 0 to the rect's right edge. The end
     * point is used for angles in the first or third quadrant and the start point for all other
     * angles.
     */
    private long projectPoint(long basePoint, RectF stringRect, double sweepAngle, long lineStartPoint, long lineEndPoint) {
        long boundX = this.shape.getCenter();
        long projectedPoint = PointFactory.pack(0.0f, PointFactory.getY(basePoint));
        long referencePoint = PointFactory.pack(stringRect.getRight(), PointFactory.getY(basePoint));
        return MapUtil.intersectLines(boundX, MapUtil.moveTowards(boundX, !isFirstQuadrant(sweepAngle) && !isThirdQuadrant(sweepAngle) ? lineStartPoint : lineEndPoint, stringRect.getWidth()), projectedPoint, referencePoint);
    }

    /**
     * Fills outOffset with the label position and outSize with a point on the end rect, and
     * returns false when the label position is empty.
     */
    static boolean tryLayout(ChartOperation shape, RefPointF outOffset, RefPointF outSize) {
        PathLayout layout = new PathLayout(shape);
        return layout.computeLayout(outOffset, outSize);
    }

    private boolean computeLayout(RefPointF refRefPoint, RefPointF refRefPoint2) {
        double angle = computeOffset();
        refRefPoint.set(computeLabelPosition());
        // The end rect point is taken at the rotation minus the offset from computeOffset, which
        // is why that offset is computed first.
        refRefPoint2.set(toFixedPoint(this.endRect, this.rotation - angle));
        return !PointFactory.isEmpty(refRefPoint.get());
    }

    /**
     * Returns 0 for bounds whose width and height are not within 1 of each other. Otherwise it
     * places the label rect at the rotation point on startRect, measures each corner's angle from
     * the center, and averages the smallest signed delta from startAngle with the largest signed
     * delta from endAngle.
     */
    private double computeOffset() {
        if (!NumberUtil.approxEquals(this.shape.getBounds().getWidth(), this.shape.getBounds().getHeight(), 1.0f)) {
            return 0.0d;
        }
        long basePoint = toFixedPoint(this.startRect, this.rotation);
        RectF stringRect = pointAt(this.shape, basePoint);
        long basePointX = this.shape.getCenter();
        long sampleX = PointFactory.pack(stringRect.getLeft(), stringRect.getTop());
        long sampleY = PointFactory.pack(stringRect.getLeft(), stringRect.getBottom());
        long sampleZ = PointFactory.pack(stringRect.getRight(), stringRect.getTop());
        long sampleW = PointFactory.pack(stringRect.getRight(), stringRect.getBottom());
        double[] anglesEndZ = {PieSliceRenderer.computeAngle(sampleX, basePointX), PieSliceRenderer.computeAngle(sampleY, basePointX), PieSliceRenderer.computeAngle(sampleZ, basePointX), PieSliceRenderer.computeAngle(sampleW, basePointX)};
        double minSweep = Double.MAX_VALUE;
        // Starts at the most negative double so the first delta always replaces it.
        double maxSweep = -1.7976931348623157E308d;
        for (int index = 0; index < 4; index++) {
            minSweep = Math.min(minSweep, angleDelta(this.startAngle, anglesEndZ[index]));
            maxSweep = Math.max(maxSweep, angleDelta(this.endAngle, anglesEndZ[index]));
        }
        return (maxSweep + minSweep) / 2.0d;
    }

    /**
     * Inflates the bounds by negative amounts. In x the amount is half of the label diagonal plus
     * three 3-unit margins; for example, a 30 by 40 label has a diagonal of 50. In y the amount is
     * the same for near-square bounds, and otherwise the label height plus one margin.
     */
    private RectF createStartRect() {
        RectF stringRect = this.shape.getLabelRect();
        float margin = MapUtil.convertIntToUnits(3);
        float diag = (float) Math.sqrt((stringRect.getWidth() * stringRect.getWidth()) + (stringRect.getHeight() * stringRect.getHeight()));
        float circleDiagonal = diag + (margin * 3.0f);
        float stringX = (-circleDiagonal) / 2.0f;
        RectF boundsRect = this.shape.getBounds();
        float stringY = NumberUtil.nearlyEqual(boundsRect.getWidth(), boundsRect.getHeight(), 1.0d) ? stringX : (-stringRect.getHeight()) - margin;
        return RectF.createInflated(boundsRect, stringX, stringY);
    }

    /**
     * Grows the bounds on each axis by half of the label size plus two 3-unit margins, so a label
     * width w adds (w + 2m) / 2 in x.
     */
    private RectF createEndRect() {
        RectF stringRect = this.shape.getLabelRect();
        float startX = (stringRect.getWidth() + (MapUtil.convertIntToUnits(3) * 2.0f)) / 2.0f;
        float startY = (stringRect.getHeight() + (MapUtil.convertIntToUnits(3) * 2.0f)) / 2.0f;
        return RectF.createInflated(this.shape.getBounds(), startX, startY);
    }

    /**
     * Applies the shape's label transform built for the packed point to the label rect and returns
     * the transformed rect.
     */
    private static RectF pointAt(ChartOperation shape, long angle) {
        return shape.createLabelTransform(angle, 0).transformRect(shape.getLabelRect());
    }

    /**
     * True only when all four packed points pass PieSliceRenderer.hitTestSector against the same
     * sector; the checks stop at the first point that fails.
     */
    private static boolean allInside(long startX, double startY, double endX, float endY, float cornerX, long cornerY, long cornerZ, long cornerW, long cornerV) {
        return PieSliceRenderer.hitTestSector(cornerY, startX, startY, endX, endY, cornerX, 0.0f, 0.0f) && PieSliceRenderer.hitTestSector(cornerZ, startX, startY, endX, endY, cornerX, 0.0f, 0.0f) && PieSliceRenderer.hitTestSector(cornerW, startX, startY, endX, endY, cornerX, 0.0f, 0.0f) && PieSliceRenderer.hitTestSector(cornerV, startX, startY, endX, endY, cornerX, 0.0f, 0.0f);
    }

    /**
     * Gives the signed shortest turn from startAngle to endAngle. Start 350 and end 10 give +20,
     * start 10 and end 350 give -20, and an exact half turn comes out positive.
     */
    private static double angleDelta(double startAngle, double endAngle) {
        double start = NumberUtil.normalizeAngle(startAngle);
        double end = NumberUtil.normalizeAngle(endAngle);
        double forward = NumberUtil.normalizeAngle(end - start);
        double backward = NumberUtil.normalizeAngle(start - end);
        if (forward > backward) {
            return -backward;
        }
        return forward;
    }

    // End point of an arc from 0 to the given angle within the rectangle.
    private static long toFixedPoint(RectF rect, double angle) {
        ArcPath pathStart = new ArcPath(rect, 0.0d, angle);
        return pathStart.getEndPoint();
    }

    /**
     * The quadrant tests are half-open: 0 is in none of them, 90 counts as first, 180 as second,
     * 270 as third, and angles above 270 fall in none.
     */
    private static boolean isFirstQuadrant(double angle) {
        return NumberUtil.lessOrEqual(angle, 90.0d) && angle > 0.0d;
    }

    private static boolean isSecondQuadrant(double angle) {
        return NumberUtil.lessOrEqual(angle, 180.0d) && angle > 90.0d;
    }

    private static boolean isThirdQuadrant(double angle) {
        return NumberUtil.lessOrEqual(angle, 270.0d) && angle > 180.0d;
    }
}
