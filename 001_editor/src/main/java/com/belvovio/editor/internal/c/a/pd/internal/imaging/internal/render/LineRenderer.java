/*
 * Computes the bounds of a path, optionally widened by its stroke data. Each path point is merged
 * into the shared max/min arrays, padded by the stroke width. When stroke data is present, extra
 * points are added for joins at interior corners and for arrow polygons at the start or end of the
 * path. addRoundJoin and addArrowPolygon only extend the arrays. The flag is set in computeBounds
 * alone, once at least one path point exists.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.render;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p122.BoundaryIdentifierBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert.PointConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.functional.Delegates;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.linq.ConverterFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.FloatHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.GeometryUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.Vector2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.cdr.model.CdrObjectData;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.PathData;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.PathPoint;

public class LineRenderer extends BoundaryIdentifierBase<PathData> {

    public LineRenderer(PathData spec) {
        super(spec);
    }

    @Override
    public void computeBounds(CdrObjectData fill, PointF2[] newMaxPoints, PointF2[] newMinPoints, boolean[] isBoundsSet) {
        // Null stroke data means no padding, and it also skips all join and arrow handling below.
        float strokeWidth = fill != null ? fill.getX() : 0.0f;
        PathPoint[] segments = this.spec.getSegments();
        for (PathPoint segment : segments) {
            clampToMax(newMaxPoints, segment.getX(), segment.getY(), strokeWidth);
            clampToMin(newMinPoints, segment.getX(), segment.getY(), strokeWidth);
            // Set inside the loop, so an empty path leaves the flag untouched.
            isBoundsSet[0] = true;
        }

        if (fill != null) {
            if (fill.getCount() == 0) {
                final int lastIndex = segments.length - 1;
                // Only interior points get joins, so indices run from 1 to length-2 and each point
                // has both neighbours. Paths of fewer than three points add none. A point
                // qualifies only when it is not closed and its kind is 1 or 2.
                for (int i = 1; i < lastIndex; i++) {
                    if (!segments[i].isClosed() && (segments[i].getKind() == 2 || segments[i].getKind() == 1)) {
                        addRoundJoin(segments[i], segments[i - 1], segments[i + 1], fill.getX(), newMaxPoints, newMinPoints);
                    }
                }
            }

            // Arrows need at least two points because each direction comes from a pair of
            // neighbouring points. getFillStyle supplies the start polygon and getLineStyle the
            // end polygon.
            if (segments.length > 1 && (fill.getFillStyle() != null || fill.getLineStyle() != null)) {
                PathPoint segment;
                PathPoint segmentFirst;
                PathPoint segmentSecond;
                if (fill.getFillStyle() != null) {
                    segment = segments[0];
                    segmentFirst = segment;
                    segmentSecond = segments[1];
                    addArrowPolygon(fill.getFillStyle(), fill.getX(), segmentFirst, segmentSecond, newMaxPoints, newMinPoints);
                }
                if (fill.getLineStyle() != null) {
                    // The end arrow points from the second-to-last point toward the last one.
                    segment = segments[segments.length - 1];
                    segmentFirst = segment;
                    final int size = segments.length - 2;
                    segmentSecond = segments[size];

                    addArrowPolygon(fill.getLineStyle(), fill.getX(), segmentFirst, segmentSecond, newMaxPoints, newMinPoints);
                }
            }
        }
    }

    /**
     * Adds an outer point for the join at pathPoint between its neighbours pathPoint1 and
     * pathPoint2. theta is the dot product of the two edge vectors. jumpSize is half the width
     * divided by the sine of half of theta. When theta is 0 the sine is 0 and jumpSize is
     * infinite, so the join is skipped, as it is for any NaN. The normalized vector is added to
     * the joint and merged with no padding.
     */
    private void addRoundJoin(PathPoint pathPoint, PathPoint pathPoint1, PathPoint pathPoint2, float fillWidth, PointF2[] newMaxPoints, PointF2[] newMinPoints) {
        Vector2 vector1 = new Vector2(pathPoint1.getX() - pathPoint.getX(), pathPoint1.getY() - pathPoint.getY());
        Vector2 vector2 = new Vector2(pathPoint2.getX() - pathPoint.getX(), pathPoint2.getY() - pathPoint.getY());

        float theta = vector2.dot(vector1);
        if (FloatHelper.isNaN(theta)) {
            return;
        }

        float jumpSize = fillWidth / 2.0f / (float) ExtendedMath.sin(theta / 2.0f);
        if (FloatHelper.isInfinity(jumpSize) || FloatHelper.isNaN(jumpSize)) {
            return;
        }
        Vector2 normVector = vector1.combine(theta / 2.0f, jumpSize);

        Vector2 jumpVector = normVector.normalize();
        float x = pathPoint.getX() + jumpVector.x;
        float y = pathPoint.getY() + jumpVector.y;
        clampToMax(newMaxPoints, x, y, 0.0f);
        clampToMin(newMinPoints, x, y, 0.0f);
    }

    private void addArrowPolygon(PathData polygon, float fillWidth, PathPoint pathPointFirst, PathPoint pathPointSecond, PointF2[] newMaxPoints, PointF2[] newMinPoints) {
        // Gives the direction from the neighbour to the tip point. For example, tip (10,0) and
        // neighbour (0,0) give theta 0, so no rotation is applied.
        float theta = (float) ExtendedMath.atan2(pathPointFirst.getY() - pathPointSecond.getY(), pathPointFirst.getX() - pathPointSecond.getX());
        Matrix2 matrix = new Matrix2();
        // The polygon is scaled to twice the stroke width with the y axis flipped, then rotated to
        // the path direction and moved onto the tip point.
        matrix.scale(fillWidth * 2.0f, -fillWidth * 2.0f, 1);
        matrix.rotate((float) GeometryUtils.toDegrees(theta), 1);
        matrix.translate(pathPointFirst.getX(), pathPointFirst.getY(), 1);
        // The polygon's path points are converted into a PointF2 array so the matrix can transform
        // them in place.
        PointF2[] polygonPoints = (PointF2[]) ConverterFactory.ofType(PointF2.class, ArrayUtils.asIterable(polygon.getSegments()))
                .select(new Delegates.PredicateFunction<PathPoint, PointF2>() {
                    @Override
                    public PointF2 apply(PathPoint pathPoint) {
                        return PointConverter.convert(pathPoint);
                    }
                }).toArray();
        matrix.transformPoints(polygonPoints);
        // Arrow points are merged without stroke padding, because the scale already includes the
        // width.
        for (PointF2 point : polygonPoints) {
            clampToMax(newMaxPoints, point.getX(), point.getY(), 0.0f);
            clampToMin(newMinPoints, point.getX(), point.getY(), 0.0f);
        }
    }
}
