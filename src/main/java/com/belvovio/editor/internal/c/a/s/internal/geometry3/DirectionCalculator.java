/*
 * Computes the tangent directions at both ends of a line, a quadratic or a cubic segment, returned
 * as {startDx, startDy, endDx, endDy}. When a control point sits on top of its neighbour, the
 * calculation falls back to points further along the segment. A segment that collapses to one
 * point yields (1, 0) at both ends.
 */
package com.belvovio.editor.internal.c.a.s.internal.geometry3;

public class DirectionCalculator {

    public float[] lineDirection(float x1,
                                 float y1,
                                 float x2,
                                 float y2) {
        float d1x = x2 - x1;
        float d1y = y2 - y1;
        // A zero-length line gets the direction (1, 0), so callers never receive a zero vector.
        if (d1x == 0 && d1y == 0) {
            d1x = 1;
        }
        return new float[]{d1x, d1y, d1x, d1y};
    }

    public float[] quadDirection(float x1,
                                 float y1,
                                 float cx,
                                 float cy,
                                 float x2,
                                 float y2) {
        // The array has sixteen slots, but only the first six are used.
        float[] seg = new float[8 * 2];
        seg[0] = x1;
        seg[1] = y1;
        seg[2] = cx;
        seg[3] = cy;
        seg[4] = x2;
        seg[5] = y2;
        float d1x = seg[2] - seg[0];
        float d1y = seg[3] - seg[1];
        float d2x = seg[4] - seg[2];
        float d2y = seg[5] - seg[3];
        // If either leg has zero length, both directions become the chord from start to end. For
        // points (0,0), (0,0) and (4,3), the result is {4, 3, 4, 3}.
        if ((d1x == 0 && d1y == 0) || (d2x == 0 && d2y == 0)) {
            d1x = d2x = seg[4] - seg[0];
            d1y = d2y = seg[5] - seg[1];
        }
        // A zero result here means all three points coincide. lineDirection is then called with
        // the start point twice and returns {1, 0, 1, 0}.
        if (d1x == 0 && d1y == 0) {
            return lineDirection(x1, y1, seg[0], seg[1]);
        }
        return new float[]{d1x, d1y, d2x, d2y};
    }

    public float[] cubicDirection(float x1,
                                  float y1,
                                  float c1x,
                                  float c1y,
                                  float c2x,
                                  float c2y,
                                  float x2,
                                  float y2) {
        float[] seg = new float[8 * 2];
        seg[0] = x1;
        seg[1] = y1;
        seg[2] = c1x;
        seg[3] = c1y;
        seg[4] = c2x;
        seg[5] = c2y;
        seg[6] = x2;
        seg[7] = y2;
        float d1x = seg[2] - seg[0];
        float d1y = seg[3] - seg[1];
        float d2x = seg[6] - seg[4];
        float d2y = seg[7] - seg[5];
        boolean isZero1 = (d1x == 0 && d1y == 0);
        boolean isZero2 = (d2x == 0 && d2y == 0);
        // The start tangent falls back first to the second control point and then to the end
        // point. For points (0,0), (0,0), (0,0) and (5,0), d1 becomes (5, 0).
        if (isZero1) {
            d1x = seg[4] - seg[0];
            d1y = seg[5] - seg[1];
            if (d1x == 0 && d1y == 0) {
                d1x = seg[6] - seg[0];
                d1y = seg[7] - seg[1];
            }
        }
        // The end tangent falls back first to the end minus the first control point, and then to
        // the end minus the start.
        if (isZero2) {
            d2x = seg[6] - seg[2];
            d2y = seg[7] - seg[3];
            if (d2x == 0 && d2y == 0) {
                d2x = seg[6] - seg[0];
                d2y = seg[7] - seg[1];
            }
        }
        // This is reached only when all four points coincide, and it yields {1, 0, 1, 0}.
        if (d1x == 0 && d1y == 0) {
            return lineDirection(x1, y1, seg[0], seg[1]);
        }
        return new float[]{d1x, d1y, d2x, d2y};
    }
}
