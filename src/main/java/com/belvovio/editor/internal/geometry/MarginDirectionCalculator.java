/*
 * Computes direction vectors for line, quadratic and cubic segments. Each result is a four-float
 * array: the first pair leaves the start point and the second pair arrives at the end point. A
 * zero control leg falls back to a longer chord. A segment whose points all coincide is passed to
 * the line rule, which yields (1, 0, 1, 0).
 */
package com.belvovio.editor.internal.geometry;

public class MarginDirectionCalculator {

    public float[] computeLineDirection(float p0x, float p0y, float p3x, float p3y) {
        float dx = p3x - p0x;
        float dy = p3y - p0y;
        // a zero-length line points along the x axis
        if (dx == 0 && dy == 0)
            dx = 1f;

        // Both pairs are the same vector. Example: (0, 0) to (3, 4) returns {3, 4, 3, 4}.
        return new float[]{dx, dy, dx, dy};
    }

    public float[] computeQuadDirection(float p0x, float p0y, float p1x, float p1y, float p2x, float p2y) {
        float[] v = new float[16];
        v[0] = p0x;
        v[1] = p0y;
        v[2] = p1x;
        v[3] = p1y;
        v[4] = p2x;
        v[5] = p2y;

        float vec1x = v[2] - v[0];
        float vec1y = v[3] - v[1];

        float vec2x = v[4] - v[2];
        float vec2y = v[5] - v[3];

        // Example: p0 = p1 = (0, 0) and p2 = (2, 2) make the first leg zero, so both vectors
        // become the chord (2, 2).
        if (((vec1x == 0) && (vec1y == 0)) || ((vec2x == 0) && (vec2y == 0))) {
            // a collapsed control leg: use the chord for both ends
            vec1x = vec2x = v[4] - v[0];
            vec1y = vec2y = v[5] - v[1];
        }

        // After the substitution, this holds only when all three points coincide.
        if ((vec1x == 0) && (vec1y == 0)) {
            // Curve collapsed to zero
            return computeLineDirection(p0x, p0y, v[0], v[1]);
        }
        return new float[]{vec1x, vec1y, vec2x, vec2y};
    }

    public float[] computeCurveDirection(float p0x, float p0y, float p1x, float p1y, float p2x, float p2y, float p3x, float p3y) {
        float[] v = new float[16];
        v[0] = p0x;
        v[1] = p0y;
        v[2] = p1x;
        v[3] = p1y;
        v[4] = p2x;
        v[5] = p2y;
        v[6] = p3x;
        v[7] = p3y;

        float vec1x = v[2] - v[0];
        float vec1y = v[3] - v[1];

        float vec2x = v[6] - v[4];
        float vec2y = v[7] - v[5];

        boolean isZeroVec1 = (vec1x == 0) && (vec1y == 0);
        boolean isZeroVec2 = (vec2x == 0) && (vec2y == 0);

        // A zero first leg falls back to p2 - p0, then to p3 - p0. Example: p0 = p1 = (0, 0), p2 =
        // (1, 0), p3 = (2, 2) gives vec1 = (1, 0).
        if (isZeroVec1) {
            vec1x = v[4] - v[0];
            vec1y = v[5] - v[1];
            if ((vec1x == 0) && (vec1y == 0)) {
                vec1x = v[6] - v[0];
                vec1y = v[7] - v[1];
            }
        }

        // The end leg falls back the same way: first p3 - p1, then p3 - p0.
        if (isZeroVec2) {
            vec2x = v[6] - v[2];
            vec2y = v[7] - v[3];
            if ((vec2x == 0) && (vec2y == 0)) {
                vec2x = v[6] - v[0];
                vec2y = v[7] - v[1];
            }
        }

        // Reached only when p0, p1, p2 and p3 all coincide.
        if ((vec1x == 0) && (vec1y == 0)) {
            // Curve collapsed to zero
            return computeLineDirection(p0x, p0y, v[0], v[1]);
        }
        return new float[]{vec1x, vec1y, vec2x, vec2y};
    }
}
