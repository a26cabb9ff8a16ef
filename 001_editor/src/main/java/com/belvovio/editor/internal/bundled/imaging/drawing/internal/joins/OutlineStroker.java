/*
 * Computes where the offset outlines of two consecutive stroke segments meet, on each side of the
 * stroke. join hands off to offsetBothSides. That method reads the current base point and offset
 * vector from the stroker's RenderState and the previous segment's normals from
 * subpath.cornerOffsets, then calls computeOffsetPoints once per side to get an outer point and a
 * join point. When the intersection lies farther from the base point than strokeHalfWidth,
 * nearestIntersection clips it to the circle held by joiner. Results are written back into the
 * SubpathState only when both points of a side are valid.
 */
package com.belvovio.editor.internal.bundled.imaging.drawing.internal.joins;

import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;
import com.belvovio.editor.internal.c.a.e.internal.rendering.Pen2;
import com.belvovio.editor.internal.core.graphics.engine.internal.geometry.GeometryUtil;

public class OutlineStroker extends JoinBase {
    /**
     * Clipping radius for joins: the pen's miter limit times half its width, so a pen 4 wide with
     * limit 10 gives 10 * 2 = 20.
     */
    protected float strokeHalfWidth;

    /**
     * Built once per pen for a circle of radius strokeHalfWidth under the pen's transform, and
     * reused by every nearestIntersection call.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.CircleIntersector joiner;

    public OutlineStroker(Pen2 pen) {
        strokeHalfWidth = pen.getMiterLimit() * (pen.getWidth() / 2.0F);
        joiner = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry.CircleIntersector.create(strokeHalfWidth, pen.getTransform().getTransform());
    }

    @Override
    public void join(com.belvovio.editor.internal.bundled.imaging.drawing.internal.stroker.PathStroker output, com.belvovio.editor.internal.bundled.imaging.drawing.internal.stroker.SubpathState subpath, FloatPoint direction, com.belvovio.editor.internal.geometry.MarginOffsets segment, boolean isCurved) {
        offsetBothSides(output, output.getState(), subpath, direction, segment, isCurved);
    }

    private void offsetBothSides(com.belvovio.editor.internal.bundled.imaging.drawing.internal.stroker.PathStroker output, com.belvovio.editor.internal.bundled.imaging.drawing.internal.stroker.RenderState state, com.belvovio.editor.internal.bundled.imaging.drawing.internal.stroker.SubpathState subpath, FloatPoint direction, com.belvovio.editor.internal.geometry.MarginOffsets segment, boolean isCurved) {
        float lastCenterX = state.basePoint.getX();
        float lastCenterY = state.basePoint.getY();
        float lastDirX = direction.getX();
        float lastDirY = direction.getY();
        float offsetX = state.offsetVector.getX();
        float offsetY = state.offsetVector.getY();
        com.belvovio.editor.internal.geometry.MarginOffsets lastSegment = subpath.cornerOffsets;
        // The first side uses the first offset pair (offsetX1/offsetY1) of both the previous and
        // the current segment; if either result fails GeometryUtil.isValid, outerPointA and
        // joinPointA are left unchanged.
        if (shouldOffsetLeft(output, subpath, isCurved)) {
            FloatPoint[] offsetPoints1 = computeOffsetPoints(offsetX, offsetY, lastCenterX, lastCenterY, lastDirX, lastDirY, lastSegment.offsetX1, lastSegment.offsetY1, segment.offsetX1, segment.offsetY1, strokeHalfWidth);
          if (GeometryUtil.isValid(offsetPoints1[0]) && GeometryUtil.isValid(offsetPoints1[1])) {
                subpath.outerPointA = offsetPoints1[0];
                subpath.joinPointA = offsetPoints1[1];
            }
        }
        // Mirrors the first side with the second offset pair and fills outerPointB/joinPointB
        // under the same validity rule.
        if (shouldOffsetRight(output, subpath, isCurved)) {
            FloatPoint[] offsetPoints = computeOffsetPoints(offsetX, offsetY, lastCenterX, lastCenterY, lastDirX, lastDirY, lastSegment.offsetX2, lastSegment.offsetY2, segment.offsetX2, segment.offsetY2, strokeHalfWidth);
          if (GeometryUtil.isValid(offsetPoints[0]) && GeometryUtil.isValid(offsetPoints[1])) {
                subpath.outerPointB = offsetPoints[0];
                subpath.joinPointB = offsetPoints[1];
            }
        }
    }

    protected boolean shouldOffsetLeft(com.belvovio.editor.internal.bundled.imaging.drawing.internal.stroker.PathStroker output, com.belvovio.editor.internal.bundled.imaging.drawing.internal.stroker.SubpathState subpath, boolean isCurved) {
        // For a closed source the first side is never offset here, while the second side always
        // is.
        if (subpath.source.isClosed()) {
            return false;
        }

        // On an open source both sides are offset unless the output reports isSingle; in that case
        // the side recorded in sideA must pass isSideMatch for the current isCurved flag.
        return !output.isSingle() || isSideMatch(subpath.sideA, isCurved);
    }

    protected boolean shouldOffsetRight(com.belvovio.editor.internal.bundled.imaging.drawing.internal.stroker.PathStroker output, com.belvovio.editor.internal.bundled.imaging.drawing.internal.stroker.SubpathState subpath, boolean isCurved) {
        if (subpath.source.isClosed()) {
            return true;
        }

        return !output.isSingle() || isSideMatch(subpath.sideB, isCurved);
    }

    /**
     * Both results start as the intersection of the two offset lines around the base point given
     * by the first two arguments. Only when that point is farther than strokeHalfWidth are they
     * replaced by circle intersections, one per offset line, falling back to base point plus
     * offset when nothing is found. Example: with a radius of 20 and an intersection 30 away, both
     * points are pulled in toward the circle.
     */
    protected FloatPoint[] computeOffsetPoints(float lastCenterX, float lastCenterY, float offsetX, float offsetY, float lastDirX, float lastDirY, float cornerOffsetX1, float cornerOffsetY1, float offsetX1, float offsetY1, float strokeHalfWidth) {
        FloatPoint defaultOffsetA = new FloatPoint(lastCenterX + cornerOffsetX1, lastCenterY + cornerOffsetY1);
        FloatPoint defaultOffsetB = new FloatPoint(lastCenterX + offsetX1, lastCenterY + offsetY1);
        FloatPoint joinPoint = computeIntersection(lastCenterX, lastCenterY, offsetX, offsetY, lastDirX, lastDirY, cornerOffsetX1, cornerOffsetY1, offsetX1, offsetY1);
        FloatPoint offsetA = joinPoint;
        FloatPoint offsetB = joinPoint;
        FloatPoint basePoint = new FloatPoint(lastCenterX, lastCenterY);
        float distJ = (float) GeometryUtil.distance(basePoint, joinPoint);
        if (strokeHalfWidth < distJ) {
            offsetA = nearestIntersection(basePoint, joinPoint, distJ, cornerOffsetX1, cornerOffsetY1);
            if (offsetA == null) {
                offsetA = defaultOffsetA;
            }

            offsetB = nearestIntersection(basePoint, joinPoint, distJ, offsetX1, offsetY1);
            if (offsetB == null) {
                offsetB = defaultOffsetB;
            }
        }
      return new FloatPoint[] { offsetA, offsetB };
    }

    /**
     * Works in coordinates relative to the base point: the line passes through (offsetX, offsetY)
     * with the base-to-join vector as direction. Of the two hits, it keeps the one nearer the join
     * vector and then translates it back. A hit farther than distJ is replaced by joinPoint, so
     * the result never lies beyond the unclipped join. Returns null when the intersector finds
     * nothing.
     */
    private FloatPoint nearestIntersection(FloatPoint basePoint, FloatPoint joinPoint, float distJ, float offsetX, float offsetY) {
        FloatPoint offset = new FloatPoint(joinPoint.getX() - basePoint.getX(), joinPoint.getY() - basePoint.getY());
      FloatPoint[] pts = joiner.intersect(new com.belvovio.editor.internal.core.graphics.engine.internal.geometry.LineIntersector(new FloatPoint(offsetX, offsetY), offset));
        if (pts != null) {
            FloatPoint pt =
              GeometryUtil.distance(pts[0], offset) < GeometryUtil.distance(pts[1], offset) ? pts[0] : pts[1];
            pt.setX(pt.getX() + basePoint.getX());
            pt.setY(pt.getY() + basePoint.getY());
          if (GeometryUtil.distance(basePoint, pt) > distJ) {
                pt = joinPoint;
            }

            return pt;
        }

        return null;
    }
}
