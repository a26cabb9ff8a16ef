package com.belvovio.editor.internal.render.margin;

/**
 * Returns start and end tangent vectors as {dx1, dy1, dx2, dy2}, not normalized.
 */
public class DirectionCalculator
{
    /**
     * For a line, both tangents are the chord. A zero-length line gives (1, 0, 1, 0), so a zero
     * vector is never returned.
     */
    public float[] computeDirection(float x0, float y0, float x1, float y1)
    {
        float dx = x1 - x0;
        float dy = y1 - y0;

        if (dx == 0 && dy == 0)
        {
            dx = 1;
        }

        return new float[] { dx, dy, dx, dy };
    }

    /**
     * For a quadratic, the tangents run from start to control and from control to end.
     */
    public float[] computeDirection(float x0, float y0, float x1, float y1, float x2, float y2)
    {
        float[] points = new float[16];
        points[0] = x0;
        points[1] = y0;
        points[2] = x1;
        points[3] = y1;
        points[4] = x2;
        points[5] = y2;

        float dx1 = points[2] - points[0];
        float dy1 = points[3] - points[1];

        float dx2 = points[4] - points[2];
        float dy2 = points[5] - points[3];

        // If either leg has zero length, both tangents become the chord from start to end.
        if ((dx1 == 0 && dy1 == 0) || (dx2 == 0 && dy2 == 0))
        {
            // shift vertex
            dx1 = dx2 = points[4] - points[0];
            dy1 = dy2 = points[5] - points[1];
        }

        // degenerate curve: fall back to the default line direction
        if (dx1 == 0 && dy1 == 0)
        {
            // points[0] and points[1] equal x0 and y0, so this is reached only when all three
            // points coincide, and it returns (1, 0, 1, 0).
            return this.computeDirection(x0, y0, points[0], points[1]);
        }

        return new float[] { dx1, dy1, dx2, dy2 };
    }

    /**
     * For a cubic, the start tangent falls back from start-to-control1, to start-to-control2, to
     * start-to-end. The end tangent falls back from control2-to-end, to control1-to-end, to
     * start-to-end.
     */
    public float[] computeDirection(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3)
    {
        float[] points = new float[16];
        points[0] = x0;
        points[1] = y0;
        points[2] = x1;
        points[3] = y1;
        points[4] = x2;
        points[5] = y2;
        points[6] = x3;
        points[7] = y3;

        float dx1 = points[2] - points[0];
        float dy1 = points[3] - points[1];

        float dx2 = points[6] - points[4];
        float dy2 = points[7] - points[5];

        boolean degenerate1 = dx1 == 0 && dy1 == 0;
        boolean degenerate2 = dx2 == 0 && dy2 == 0;

        // if the first section is degenerate
        if (degenerate1)
        {
            dx1 = points[4] - points[0];
            dy1 = points[5] - points[1];

            // check for second degeneration
            if (dx1 == 0 && dy1 == 0)
            {
                // take the direction towards the end point
                dx1 = points[6] - points[0];
                dy1 = points[7] - points[1];
            }
        }

        // if the last section is degenerate
        if (degenerate2)
        {
            // get the end section
            dx2 = points[6] - points[2];
            dy2 = points[7] - points[3];

            // if the end section is degenerate too
            if (dx2 == 0 && dy2 == 0)
            {
                // take the direction from the start point
                dx2 = points[6] - points[0];
                dy2 = points[7] - points[1];
            }
        }

        // degenerate curve: fall back to the default line direction
        if (dx1 == 0 && dy1 == 0)
        {
            // Reached only when all four points coincide, and it returns (1, 0, 1, 0).
            return this.computeDirection(x0, y0, points[0], points[1]);
        }

        return new float[] { dx1, dy1, dx2, dy2 };
    }
}
