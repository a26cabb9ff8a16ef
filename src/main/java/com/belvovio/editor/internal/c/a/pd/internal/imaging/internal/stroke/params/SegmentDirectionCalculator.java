package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.params;

public class SegmentDirectionCalculator {
    /**
     * Calculates the direction of a line, from a start point to an end point.
     *
     * @param startX
     *            The X component of the start point of the line.
     * @param startY
     *            The Y component of the start point of the line.
     * @param endX
     *            The X component of the end point of the curvel.
     * @param endY
     *            The Y component of the end point of the line.
     * @return A float array with four components, describing the two direction vectors for the line.
     */
    public float[] directionOf(float startX, float startY, float endX, float endY) {
        float dx = endX - startX;
        float dy = endY - startY;

        // check for degenerate parts
        if (dx == 0 && dy == 0) {
            dx = 1;
        }

        return new float[] { dx, dy, dx, dy };
    }

    /**
     * Calculates the start and end directions of a quadratic Bezier curve.
     *
     * @param startX
     *            The X component of the start point of the curve.
     * @param startY
     *            The Y component of the start point of the curve.
     * @param pivotX
     *            The X component of the pivot point.
     * @param pivotY
     *            The Y component of the pivot point.
     * @param endX
     *            The X component of the end point of the curve.
     * @param endY
     *            The Y component of the end point of the curve.
     * @return A float array with four components, describing the two direction vectors for the line.
     */
    public float[] directionOfCurve(float startX, float startY, float pivotX, float pivotY, float endX, float endY) {
        float[] pts = new float[16];

        pts[0] = startX;
        pts[1] = startY;
        pts[2] = pivotX;
        pts[3] = pivotY;
        pts[4] = endX;
        pts[5] = endY;

        // if there was no curve, use a regular line instead.
        float startNormX = pts[2] - pts[0];
        float startNormY = pts[3] - pts[1];
        float endNormX = pts[4] - pts[2];
        float endNormY = pts[5] - pts[3];

        if (startNormX == 0 && startNormY == 0 || endNormX == 0 && endNormY == 0) {
            startNormX = pts[4] - pts[0];
            endNormX = startNormX;
            startNormY = pts[5] - pts[1];
            endNormY = startNormY;
        }

        // degenerate line
        if (startNormX == 0 && startNormY == 0) {
            return directionOf(startX, startY, pts[0], pts[1]);
        }

        return new float[] { startNormX, startNormY, endNormX, endNormY };
    }

    /**
     * Calculates the start and end directions of a cubic Bezier curve.
     *
     * @param startX
     *            The X component of the start point of the curve.
     * @param startY
     *            The Y component of the start point of the curve.
     * @param pivotX1
     *            The X component of the first pivot point.
     * @param pivotY1
     *            The Y component of the first pivot point.
     * @param pivotX2
     *            The X component of the second pivot point.
     * @param pivotY2
     *            The Y component of the second pivot point.
     * @param endX
     *            The X component of the end point of the curve.
     * @param endY
     *            The Y component of the end point of the curve.
     * @return A float array with four components, describing the two direction vectors for the line.
     */
    public float[] directionOfCubic(
            float startX, float startY,
            float pivotX1, float pivotY1,
            float pivotX2, float pivotY2,
            float endX, float endY) {
        float[] pts = new float[16];

        pts[0] = startX;
        pts[1] = startY;
        pts[2] = pivotX1;
        pts[3] = pivotY1;
        pts[4] = pivotX2;
        pts[5] = pivotY2;
        pts[6] = endX;
        pts[7] = endY;

        float dx1 = pts[2] - pts[0];
        float dy1 = pts[3] - pts[1];
        float dx2 = pts[6] - pts[4];
        float dy2 = pts[7] - pts[5];

        // check for zero-length tangents, caused by coinciding points
        boolean degenerate1 = dx1 == 0 && dy1 == 0;
        boolean degenerate2 = dx2 == 0 && dy2 == 0;

        if (degenerate1) {
            dx1 = pts[4] - pts[0];
            dy1 = pts[5] - pts[1];
            if (dx1 == 0 && dy1 == 0) {
                dx1 = pts[6] - pts[0];
                dy1 = pts[7] - pts[1];
            }
        }

        if (degenerate2) {
            dx2 = pts[6] - pts[2];
            dy2 = pts[7] - pts[3];
            if (dx2 == 0 && dy2 == 0) {
                dx2 = pts[6] - pts[0];
                dy2 = pts[7] - pts[1];
            }
        }

        // degenerate line
        if (dx1 == 0 && dy1 == 0) {
            return directionOf(startX, startY, pts[0], pts[1]);
        }

        return new float[] { dx1, dy1, dx2, dy2 };
    }
}
