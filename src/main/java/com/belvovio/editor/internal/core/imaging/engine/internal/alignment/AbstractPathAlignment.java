package com.belvovio.editor.internal.core.imaging.engine.internal.alignment;

import com.belvovio.editor.internal.geometry.MarginOffsets;
import com.belvovio.editor.internal.geometry.SegmentData;
import com.belvovio.editor.internal.geometry.SegmentInfo;
import com.belvovio.editor.internal.geometry.SegmentType;
import com.belvovio.editor.internal.c.a.s.internal.geometry2.CurveGeometry;

import java.util.List;

/**
 * Base for alignments whose offsets come only from getNormal. It is never composite and is not
 * closed unless a subclass overrides isClosed.
 */
public abstract class AbstractPathAlignment implements PathAlignment {
    public boolean isComposite() {
        return false;
    }

    public List<PathAlignment> getChildren() {
        throw new UnsupportedOperationException("Not composite PathAlignment does not support CompoundAlignments");
    }

    public boolean isClosed() {
        return false;
    }

    /**
     * This is getNormal with swapCorners applied. Subclasses whose offsets depend on direction
     * override it instead.
     */
    public MarginOffsets getReverseNormal(float f, float f2) {
        MarginOffsets normal = getNormal(f, f2);
        normal.swapCorners();
        return normal;
    }

    /**
     * Offsets quadratic bezier curve
     *
     * @param points sequence of quadratic control points to offset:
     *               sx, sy, wx, wy ex, ey where (sx, sy) is start point,
     *               (wx, wy) is control point and (ex, ey) is end point
     * @param offset offset of sx within points array
     * @return geometry of the offset quadratic bezier curve
     */
    public SegmentInfo offsetQuad(float[] points, int offset) {
        float sx = points[offset + 0];
        float sy = points[offset + 1];
        float wx = points[offset + 2];
        float wy = points[offset + 3];
        float ex = points[offset + 4];
        float ey = points[offset + 5];

        // fromC is the end tangent (control to end) and toC is the start tangent (start to
        // control). Taking each endpoint's normal from its own tangent keeps the offset endpoints
        // perpendicular to the curve.
        float fromCX = ex - wx;
        float fromCY = ey - wy;
        float toCX = wx - sx;
        float toCY = wy - sy;

        //offset normals
        MarginOffsets from = getNormal(toCX, toCY);
        MarginOffsets to = getNormal(fromCX, fromCY);

        //move endpoints n units along normals
        float[] qa = new float[6];
        float[] qb = new float[6];

        qa[0] = sx + from.offsetX1;
        qa[1] = sy + from.offsetY1;
        qa[4] = ex + to.offsetX1;
        qa[5] = ey + to.offsetY1;

        qb[0] = sx + from.offsetX2;
        qb[1] = sy + from.offsetY2;
        qb[4] = ex + to.offsetX2;
        qb[5] = ey + to.offsetY2;

        float tx1, ty1, tx2, ty2;

        //find control point (wa) of qa
        tx1 = qa[0];
        ty1 = qa[1];
        tx2 = qa[4];
        ty2 = qa[5];

        // The offset control point is where the start tangent through the offset start meets the
        // end tangent through the offset end. The intersection is written into qa[2..3].
        CurveGeometry.intersectLines(tx1, ty1, tx1 + toCX, ty1 + toCY,
                tx2, ty2, tx2 - fromCX, ty2 - fromCY, qa, 2);

        float wax = qa[2];
        float way = qa[3];
        // isFinite is also false for NaN, so any failed intersection falls through to trying the
        // other side.
        if (!isFinite(wax) || !isFinite(way)) {
            //find control point (wb) of qb
            tx1 = qb[0];
            ty1 = qb[1];
            tx2 = qb[4];
            ty2 = qb[5];
            CurveGeometry.intersectLines(tx1, ty1, tx1 + toCX, ty1 + toCY,
                    tx2, ty2, tx2 - fromCX, ty2 - fromCY, qb, 2);
            float wbx = qb[2];
            float wby = qb[3];

            // Neither side gives a finite intersection, so both sides become straight offset
            // chords. offsetLine fills only indices 0..3, so the rest of each array stays zero.
            if (!isFinite(wbx) || !isFinite(wby)) {
                //create wa as line
                offsetLine(sx, sy, ex, ey, qa, qb);
                return new SegmentInfo(SegmentType.LINE, qa, qb);
            }

            //compute wa by reflect wb
            qa[2] = 2 * wx - wbx;
            qa[3] = 2 * wy - wby;
        } else {
            //compute wb by reflect wa
            qb[2] = 2 * wx - wax;
            qb[3] = 2 * wy - way;
        }

        return new SegmentInfo(SegmentType.QUAD, qa, qb);
    }

    /**
     * Offsets cubic bezier curve.
     *
     * @param points sequence of cubic control points to offset:
     *               sx, sy, wx, wy, sx2, sy2, ex, ey where:
     *               (sx, sy) is start point, (wx, wy) is the first control point,
     *               (sx2, sy2) is the second control point and (ex, ey) is the end point.
     * @param offset index in sequence for point (sx, sy)
     * @return data of the two offset cubic curves, one to each side,
     * or lines if the curve reduces
     */
    public SegmentData offsetCubic(float[] points, int offset) {
        //grabs 4 cubic control points
        float sx = points[offset + 0];
        float sy = points[offset + 1];
        float wx = points[offset + 2];
        float wy = points[offset + 3];
        float wx2 = points[offset + 4];
        float wy2 = points[offset + 5];
        float ex = points[offset + 6];
        float ey = points[offset + 7];

        float fromCX = ex - wx2;
        float fromCY = ey - wy2;
        float toCX = wx - sx;
        float toCY = wy - sy;

        //check flat edges
        float fPrecision = 6 * Math.ulp(wy);
        boolean fromEdge = isNearlyEqual2D(sx, sy, wx, wy, fPrecision);
        boolean toEdge = isNearlyEqual2D(wx2, wy2, ex, ey, 6 * Math.ulp(ey));

        float[] qa = new float[8];
        float[] qb = new float[8];

        if (fromEdge && toEdge) {
            offsetLine(sx, sy, ex, ey, qa, qb);
            return new SegmentData(SegmentType.LINE, qa, qb);
        } else if (fromEdge) {
            toCX = wx2 - sx;
            toCY = wy2 - sy;
        } else if (toEdge) {
            fromCX = ex - wx;
            fromCY = ey - wy;
        }

        //check lines
        float dotProduct = fromCX * toCX + fromCY * toCY;
        float squareDotProduct = dotProduct * dotProduct;
        float normProduct = (fromCX * fromCX + fromCY * fromCY)
                * (toCX * toCX + toCY * toCY);

        if (CurveGeometry.isWithinTolerance(squareDotProduct, normProduct, 4 * Math.ulp(squareDotProduct))) {
            offsetLine(sx, sy, ex, ey, qa, qb);
            return new SegmentData(SegmentType.LINE, qa, qb);
        }

        //midpoint of the curve and its tangent direction
        float cx = (sx + 3 * (wx + wx2) + ex) / 8;
        float cy = (sy + 3 * (wy + wy2) + ey) / 8;
        float ctoCX = wx2 + ex - sx - wx;
        float ctoCY = wy2 + ey - sy - wy;
        MarginOffsets from = getNormal(toCX, toCY);
        MarginOffsets ctoCoff = getNormal(ctoCX, ctoCY);
        MarginOffsets to = getNormal(fromCX, fromCY);

        //compute first offset curve
        float s1x = sx + from.offsetX1;
        float s1y = sy + from.offsetY1;
        float e1x = cx + ctoCoff.offsetX1;
        float e1y = cy + ctoCoff.offsetY1;
        float e2x = ex + to.offsetX1;
        float e2y = ey + to.offsetY1;

        // sc1 and sc2 move the new control points along the tangents so the offset curve passes
        // through the offset midpoint e1. Solving 3(sc1·toC + sc2·fromC) = 4(2e1 − s1 − e2) by
        // Cramer's rule gives these formulas.
        float kx = 4.0f / (3.0f * (toCX * fromCY - toCY * fromCX));
        float kxp = 2.0f * e1x - s1x - e2x;
        float kyp = 2.0f * e1y - s1y - e2y;
        float sc1 = kx * (fromCY * kxp - fromCX * kyp);
        float sc2 = kx * (toCX * kyp - toCY * kxp);

        //construct new bezier by a.x+sc1*a.dx, a.y+sc1*a.dy,
        // b.x+sc2*b.dx, b.y+sc2*b.dy
        qa[0] = s1x;
        qa[1] = s1y;
        qa[2] = s1x + toCX * sc1;
        qa[3] = s1y + toCY * sc1;
        qa[4] = e2x + fromCX * sc2;
        qa[5] = e2y + fromCY * sc2;
        qa[6] = e2x;
        qa[7] = e2y;

        //compute second offset curve
        s1x = sx + from.offsetX2;
        s1y = sy + from.offsetY2;
        e1x = cx + ctoCoff.offsetX2;
        e1y = cy + ctoCoff.offsetY2;
        e2x = ex + to.offsetX2;
        e2y = ey + to.offsetY2;

        kxp = 2.0f * e1x - s1x - e2x;
        kyp = 2.0f * e1y - s1y - e2y;
        sc1 = kx * (fromCY * kxp - fromCX * kyp);
        sc2 = kx * (toCX * kyp - toCY * kxp);

        //construct new bezier by s1x+sc1*toCX, s1y+sc1*toCY,
        // e2x+sc2*fromCX, e2y+sc2*fromCY
        qb[0] = s1x;
        qb[1] = s1y;
        qb[2] = s1x + toCX * sc1;
        qb[3] = s1y + toCY * sc1;
        qb[4] = e2x + fromCX * sc2;
        qb[5] = e2y + fromCY * sc2;
        qb[6] = e2x;
        qb[7] = e2y;

        return new SegmentData(SegmentType.CURVE, qa, qb);
    }

    /**
     * Offsets the chord from s to e. It writes only indices 0..3, the start and end points, of qa
     * and qb.
     */
    private void offsetLine(float sx, float sy, float ex, float ey, float[] qa, float[] qb) {
        float dx = ex - sx;
        float dy = ey - sy;
        MarginOffsets normal = getNormal(dx, dy);
        qa[0] = sx + normal.offsetX1;
        qa[1] = sy + normal.offsetY1;
        qa[2] = ex + normal.offsetX1;
        qa[3] = ey + normal.offsetY1;

        qb[0] = sx + normal.offsetX2;
        qb[1] = sy + normal.offsetY2;
        qb[2] = ex + normal.offsetX2;
        qb[3] = ey + normal.offsetY2;
    }

    /**
     * Both infinities fail the test, and NaN fails because every comparison with NaN is false.
     */
    private static boolean isFinite(float v) {
        return Float.NEGATIVE_INFINITY < v && v < Float.POSITIVE_INFINITY;
    }

    /**
     * Both coordinates must pass CurveGeometry.isWithinTolerance separately, and fDistance must be
     * positive.
     */
    private static boolean isNearlyEqual2D(float x1, float y1, float x2, float y2,
                                           float fDistance) {
        assert (fDistance > 0.0f) : "";
        return CurveGeometry.isWithinTolerance(x1, x2, fDistance) && CurveGeometry.isWithinTolerance(y1, y2, fDistance);
    }
}
