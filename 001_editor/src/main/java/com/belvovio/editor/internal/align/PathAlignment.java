/*
 * Builds left and right offset copies of path pieces from the offsets each subclass returns in
 * computeNormal. Left copies add the left/top pair to points, and right copies add the
 * right/bottom pair. offsetQuad and offsetCubic read coordinates from an array at a given offset
 * and return QUAD, CURVE or LINE results. They fall back to straight offset chords through
 * setLineOffsets when a curve cannot be fitted. Subclasses only need to supply computeNormal.
 */
package com.belvovio.editor.internal.align;

import com.belvovio.editor.internal.core.graphics.imaging.internal.margin.CurveResult;
import com.belvovio.editor.internal.core.graphics.imaging.internal.margin.FitResult;
import com.belvovio.editor.internal.render.margin.MarginBox;
import com.belvovio.editor.internal.core.graphics.imaging.internal.margin.ResultType;
import com.belvovio.editor.internal.core.graphics.imaging.internal.bezier.BezierMath;

import java.util.List;

public abstract class PathAlignment
implements Alignment {
    @Override
    public boolean isComposite() {
        return false;
    }

    @Override
    public List<Alignment> getAlignments() {
        throw new UnsupportedOperationException("Not composite PathAlignment does not support CompoundAlignments");
    }

    @Override
    public boolean isCurved() {
        return false;
    }

    @Override
    public MarginBox getNormalAt(float x, float y) {
        // The two arguments go to computeNormal as a direction, and the result passes through
        // MarginBox.swapAxes. SegmentAlignment replaces this whole step with its own.
        MarginBox n = this.computeNormal(x, y);
        n.swapAxes();
        return n;
    }

    @Override
    public FitResult offsetQuad(float[] q, int offset) {
        float sx = q[offset + 0];
        float sy = q[offset + 1];
        float cx = q[offset + 2];
        float cy = q[offset + 3];
        float ex = q[offset + 4];
        float ey = q[offset + 5];
        // The start tangent runs from start to control and the end tangent from control to end.
        // Each one's normal shifts the end point it touches.
        float dx1 = ex - cx;
        float dy1 = ey - cy;
        float dx0 = cx - sx;
        float dy0 = cy - sy;
        MarginBox n0 = this.computeNormal(dx0, dy0);
        MarginBox n1 = this.computeNormal(dx1, dy1);
        float[] pLeft = new float[6];
        float[] pRight = new float[6];
        pLeft[0] = sx + n0.left;
        pLeft[1] = sy + n0.top;
        pLeft[4] = ex + n1.left;
        pLeft[5] = ey + n1.top;
        pRight[0] = sx + n0.right;
        pRight[1] = sy + n0.bottom;
        pRight[4] = ex + n1.right;
        pRight[5] = ey + n1.bottom;
        float left_sx = pLeft[0];
        float left_sy = pLeft[1];
        float left_ex = pLeft[4];
        float left_ey = pLeft[5];
        // Control point from the intersection of the offset end tangents, left side first
        BezierMath.computeCenter(left_sx, left_sy, left_sx + dx0, left_sy + dy0, left_ex, left_ey, left_ex - dx1, left_ey - dy1, pLeft, 2);
        float test = pLeft[2];
        float lcy = pLeft[3];
        if (PathAlignment.isFinite(test) && PathAlignment.isFinite(lcy)) {
            // The right control point is the left one reflected through the original control
            // point. Control (5,5) and left control (6,4) give right (4,6).
            pRight[2] = 2.0f * cx - test;
            pRight[3] = 2.0f * cy - lcy;
            return new FitResult(ResultType.QUAD, pLeft, pRight);
        }
        float right_sx = pRight[0];
        float right_sy = pRight[1];
        float right_ex = pRight[4];
        float right_ey = pRight[5];
        BezierMath.computeCenter(right_sx, right_sy, right_sx + dx0, right_sy + dy0, right_ex, right_ey, right_ex - dx1, right_ey - dy1, pRight, 2);
        test = pRight[2];
        float rcy = pRight[3];
        if (PathAlignment.isFinite(test) && PathAlignment.isFinite(rcy)) {
            pLeft[2] = 2.0f * cx - test;
            pLeft[3] = 2.0f * cy - rcy;
            return new FitResult(ResultType.QUAD, pLeft, pRight);
        }
        // When neither side gives a finite control point (isFinite also fails on NaN), both sides
        // become straight chords, written into slots 0 to 3.
        this.setLineOffsets(sx, sy, ex, ey, pLeft, pRight);
        return new FitResult(ResultType.LINE, pLeft, pRight);
    }

    @Override
    public CurveResult offsetCubic(float[] c, int offset) {
        float x0 = c[offset + 0];
        float y0 = c[offset + 1];
        float x1 = c[offset + 2];
        float y1 = c[offset + 3];
        float x2 = c[offset + 4];
        float y2 = c[offset + 5];
        float x3 = c[offset + 6];
        float y3 = c[offset + 7];
        float dx3 = x3 - x2;
        float dy3 = y3 - y2;
        float dx0 = x1 - x0;
        float dy0 = y1 - y0;
        float[] pLeft = new float[8];
        float[] pRight = new float[8];
        // A control point within six ulps of its neighbouring end point gives no usable tangent.
        boolean h0 = PathAlignment.isApproxEqual(x0, y0, x1, y1, 6.0f * Math.ulp(y1));
        boolean h3 = PathAlignment.isApproxEqual(x2, y2, x3, y3, 6.0f * Math.ulp(y3));
        if (h0 && h3) {
            this.setLineOffsets(x0, y0, x3, y3, pLeft, pRight);
            return new CurveResult(ResultType.LINE, pLeft, pRight);
        }
        // When only one end is degenerate, its tangent is measured toward the other control point
        // instead.
        if (h0) {
            dx0 = x2 - x0;
            dy0 = y2 - y0;
        } else if (h3) {
            dx3 = x3 - x1;
            dy3 = y3 - y1;
        }
        // c2 is the squared dot product of the end tangents. It equals the product of their
        // squared lengths only when they are parallel or opposite, and excluding that case keeps
        // the determinant below away from zero.
        float c2 = dx0 * dx3 + dy0 * dy3;
        c2 *= c2;
        // Parallel end tangents: offset as a straight line
        if (BezierMath.isClose(c2, (dx0 * dx0 + dy0 * dy0) * (dx3 * dx3 + dy3 * dy3), 4.0f * Math.ulp(c2))) {
            this.setLineOffsets(x0, y0, x3, y3, pLeft, pRight);
            return new CurveResult(ResultType.LINE, pLeft, pRight);
        }
        // Point of the curve at t = 0.5. dx, dy give the tangent direction there, since the
        // derivative at 0.5 is three quarters of that vector.
        float cx = (x0 + 3.0f * (x1 + x2) + x3) / 8.0f;
        float cy = (y0 + 3.0f * (y1 + y2) + y3) / 8.0f;
        float dx = x2 + x3 - x0 - x1;
        float dy = y2 + y3 - y0 - y1;
        MarginBox left0 = this.computeNormal(dx0, dy0);
        MarginBox leftC = this.computeNormal(dx, dy);
        MarginBox left3 = this.computeNormal(dx3, dy3);
        // The offset curve keeps the original tangent directions, so its inner control points are
        // P0 + s0·d0 and P3 + s3·d3. Making its t = 0.5 point equal the offset midpoint gives
        // s0·d0 + s3·d3 = 4/3·(2·mid − P0 − P3), which is solved by Cramer's rule with this shared
        // factor.
        float d = 4.0f / (3.0f * (dx0 * dy3 - dy0 * dx3));
        float ox0 = x0 + left0.left;
        float oy0 = y0 + left0.top;
        float ox1 = cx + leftC.left;
        float oy1 = cy + leftC.top;
        float ox2 = x3 + left3.left;
        float oy2 = y3 + left3.top;
        float odx = 2.0f * ox1 - ox0 - ox2;
        float ody = 2.0f * oy1 - oy0 - oy2;
        float s0 = d * (dy3 * odx - dx3 * ody);
        float s3 = d * (dx0 * ody - dy0 * odx);
        pLeft[0] = ox0;
        pLeft[1] = oy0;
        pLeft[2] = ox0 + s0 * dx0;
        pLeft[3] = oy0 + s0 * dy0;
        pLeft[4] = ox2 + s3 * dx3;
        pLeft[5] = oy2 + s3 * dy3;
        pLeft[6] = ox2;
        pLeft[7] = oy2;
        // The right side repeats the same solve with the right/bottom offsets. It reuses d because
        // the tangent directions do not change.
        float nx0 = x0 + left0.right;
        float ny0 = y0 + left0.bottom;
        float ncx = cx + leftC.right;
        float ncy = cy + leftC.bottom;
        float nx3 = x3 + left3.right;
        float ny3 = y3 + left3.bottom;
        float nodx = 2.0f * ncx - nx0 - nx3;
        float nody = 2.0f * ncy - ny0 - ny3;
        float r0 = d * (dy3 * nodx - dx3 * nody);
        float r3 = d * (dx0 * nody - dy0 * nodx);
        pRight[0] = nx0;
        pRight[1] = ny0;
        pRight[2] = nx0 + r0 * dx0;
        pRight[3] = ny0 + r0 * dy0;
        pRight[4] = nx3 + r3 * dx3;
        pRight[5] = ny3 + r3 * dy3;
        pRight[6] = nx3;
        pRight[7] = ny3;
        return new CurveResult(ResultType.CURVE, pLeft, pRight);
    }

    /**
     * Shifts the whole chord by one normal taken from its own direction, and fills only slots 0 to
     * 3 of each array.
     */
    private void setLineOffsets(float sx, float sy, float ex, float ey, float[] left, float[] right) {
        MarginBox n = this.computeNormal(ex - sx, ey - sy);
        left[0] = sx + n.left;
        left[1] = sy + n.top;
        left[2] = ex + n.left;
        left[3] = ey + n.top;
        right[0] = sx + n.right;
        right[1] = sy + n.bottom;
        right[2] = ex + n.right;
        right[3] = ey + n.bottom;
    }

    private static boolean isFinite(float value) {
        return Float.NEGATIVE_INFINITY < value && value < Float.POSITIVE_INFINITY;
    }

    private static boolean isApproxEqual(float x1, float y1, float x2, float y2, float eps) {
        assert (eps > 0.0f) : "";
        return BezierMath.isClose(x1, x2, eps) && BezierMath.isClose(y1, y2, eps);
    }
}
