package com.belvovio.editor.internal.html.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ICloneable2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.dotnet.System.Single;

/**
 * Wraps a GeometryPath and tracks the pen position. A null currentPoint means no position has been
 * set yet.
 */
public class PathBuilder implements ICloneable2 {
    private GeometryPath path;
    private PointF2 currentPoint;

    /**
     * Return current graphics path basic point
     *
     * @return Current basic point
     */
    public PointF2 getCurrentPoint() {
        // A missing point is reported as PointF2.Empty. Use hasCurrentPoint to tell that apart
        // from a real origin.
        return currentPoint == null ? PointF2.getEmpty() : currentPoint;
    }

    /**
     * Sets current graphics path basic point
     *
     * @param value Current basic point
     */
    public void setCurrentPoint(PointF2 value) {
        currentPoint = value.copy();
    }

    public boolean hasCurrentPoint() {
        return currentPoint != null;
    }

    public PathBuilder()
    {
        this.path = new GeometryPath();
        this.currentPoint = null;
    }

    public void syncCurrentPoint() {
        path.flatten();
        // An empty path leaves the current point as it was, which may still be null.
        if (path.getPointCount() != 0) {
            currentPoint = path.getLastPoint().copy();
        }
    }

    /**
     * Provide deep clone of entity.
     *
     * @return Deeply cloned entity
     */

    @Override
    public Object deepClone() {
        PathBuilder retval = new PathBuilder();
        if (currentPoint != null) {
            retval.currentPoint = currentPoint.copy();
        }
        retval.path = (GeometryPath)path.deepClone();
        return retval;
    }

    /**
     * Moves current path start point to the given position
     *
     * @param moveCoordinates Relative position
     */
    public void moveTo(PointF2 moveCoordinates) {
        path.startFigure();
        this.currentPoint = moveCoordinates.copy();
    }

    public void addRotatedArc(float x, float y, float xRadius, float yRadius, float theta, float thetaStart, float thetaEnd, boolean connectWithStart) {
        // Draws a line to the arc start, then opens a new figure there. This only happens when
        // connecting is asked for and the path already has points.
        if (connectWithStart && !isEmpty()) {
            float startX = (x + xRadius * (float) MathUtil.cos(thetaStart));
            float startY = (y + yRadius * (float) MathUtil.sin(thetaStart));
            PointF2 start = new PointF2(startX, startY);

            lineTo(start.copy());

            moveTo(start.copy());
        }

        GeometryPath savedPath = path;

        float retX = x;
        float retY = y;

        try {
            // With a rotation, the arc is built around the origin in a scratch path. It is then
            // rotated, translated to (x, y) and appended to the saved path.
            if (theta != 0) {
                path = new GeometryPath();
                // shift x, y to the path origin;
                retX = 0;
                retY = 0;
            }

            addEllipseSegment(retX, retY, xRadius, yRadius, thetaStart, thetaEnd, connectWithStart);

            if (theta != 0) {
                Matrix2 m = new Matrix2();

                // Converts theta from radians to degrees, e.g. theta = PI/2 gives 90.
                m.rotate((float) (theta * (180 / Math.PI)));
                path.transform(m);

                m = new Matrix2(1, 0, 0, 1, x, y);

                path.transform(m);

                savedPath.addPath(path, false);
            }


        } finally {
            // Restores the main path even if building the arc throws.
            path = savedPath;

            // The end point uses the ellipse formula with thetaEnd only. theta is not applied to
            // it.
            if (connectWithStart) {
                float endX = (x + xRadius * (float) MathUtil.cos(thetaEnd));
                float endY = (y + yRadius * (float) MathUtil.sin(thetaEnd));
                PointF2 end = new PointF2(endX, endY);

                moveTo(end.copy());
                lineTo(end.copy());
            }
        }
    }

    /**
     * Add a circular arc to the current path
     *
     * @param x0 X-coordinate
     * @param y0 Y-coordinate
     * @param radius Arc radius
     * @param startAngle Starting angle in radians
     * @param sweepAngle Final angle in radians
     * @param connectWithStart Add line connecting the current pen position and the start position of the arc
     */
    public void addArc(float x0, float y0, float radius, float startAngle, float sweepAngle, boolean connectWithStart) {
        // Any existing pen position is joined to the arc start. connectWithStart is passed on as
        // the counter direction flag.
        if (hasCurrentPoint())
        {
            // a current point exists, connect it with the start of the arc
            float startX = (x0 + radius * (float) MathUtil.cos(startAngle));
            float startY = (y0 + radius * (float) MathUtil.sin(startAngle));

            lineTo(new PointF2(startX, startY));
        }

        addArcSegment(x0, y0, radius, startAngle, sweepAngle, connectWithStart);
    }

    public void addArcTo(float x1, float y1, float x2, float y2, float radius)
    {
        // A negative radius adds nothing and leaves the pen where it was.
        if (radius < 0.0f)
        {
            return;
        }

        if (!hasCurrentPoint())
        {
            // Without a pen position, the corner becomes the start, so the coincident-point case
            // below draws only a line.
            moveTo(new PointF2(x1, y1));
        }

        float x0 = getCurrentPoint().getX();
        float y0 = getCurrentPoint().getY();

        // coincident or collinear points and a zero radius degenerate to a straight line
        if ((x0 == x1 && y0 == y1) || (x1 == x2 && y1 == y2) || radius == 0.0f
                || (x0 * (y1 - y2) + x1 * (y2 - y0) + x2 * (y0 - y1)) / 2.0f == 0.0f)
        {
            // The last test is the signed triangle area of the three points. It is zero when they
            // are collinear.
            lineTo(new PointF2(x1, y1));
            return;
        }

        double angle1 = MathUtil.atan2(y1 - y0, x1 - x0);
        double angle2 = MathUtil.atan2(y1 - y2, x1 - x2);
        double tangent = MathUtil.tan((angle1 - angle2) / 2.0);
        // distance from the corner point to both tangent points
        double dist = MathUtil.abs(radius * 1.0f / tangent);

        float ax = x0 - x1;
        float ay = y0 - y1;
        double len1 = MathUtil.sqrt(ax * ax + ay * ay);
        float startX = (float) (x1 + ax / len1 * dist);
        float startY = (float) (y1 + ay / len1 * dist);

        // The line is skipped when the first tangent point already equals the pen position. In the
        // example the tangent points are (8,0) and (10,2).
        if (startX != x0 || startY != y0)
        {
            lineTo(new PointF2(startX, startY));
        }

        float bx = x2 - x1;
        float by = y2 - y1;
        double len2 = MathUtil.sqrt(bx * bx + by * by);
        float endX = (float) (x1 + bx / len2 * dist);
        float endY = (float) (y1 + by / len2 * dist);

        float radius_q = radius * radius;
        float off = (float) MathUtil.sqrt((endX - startX) * (endX - startX) + (endY - startY) * (endY - startY));
        float mid_x = (startX + endX) / 2;
        float mid_y = (startY + endY) / 2;
        // distance from the chord midpoint to the arc center
        double dist1 = MathUtil.sqrt(radius_q - off / 2 * (off / 2));
        float centerX = mid_x + (float) dist1 * ((startY - endY) / off);
        float centerY = mid_y + (float) dist1 * ((endX - startX) / off);

        float start;
        float end;
        boolean connect = false;
        // take the other center when this one lies within radius of the corner point
        if (MathUtil.sqrt((x1 - centerX) * (x1 - centerX) + (y1 - centerY) * (y1 - centerY)) <= radius)
        {
            centerX = mid_x - (float) dist1 * ((startY - endY) / off);
            centerY = mid_y - (float) dist1 * ((endX - startX) / off);

            end = (float) MathUtil.atan2(endY - centerY, endX - centerX);
            start = (float) MathUtil.atan2(startY - centerY, startX - centerX);
            connect = true;
        }
        else
        {
            start = (float) MathUtil.atan2(startY - centerY, startX - centerX);
            end = (float) MathUtil.atan2(endY - centerY, endX - centerX);
        }

        addArcSegment(centerX, centerY, radius, start, end, connect);
    }

    public void addEllipseSegment(float x, float y, float xRadius, float yRadius, float start, float end, boolean counter)
    {
        // Equal angles add nothing and leave currentPoint unchanged.
        if (Single.isEqual(start, end))
        {
            return;
        }

        float twoPI = (float) (2.0 * Math.PI);

        float sweep = end - start;
        // counter forces a negative sweep, otherwise the sweep is positive. Example: 0 to PI/2
        // with counter gives -3PI/2. A difference of -PI/2 without counter gives 3PI/2.
        if (counter)
        {
            if (sweep > 0)
            {
                sweep = (sweep % twoPI) - twoPI;
            }
        }
        else
        {
            if (sweep <= 0)
            {
                sweep = (sweep % twoPI) + twoPI;
            }
        }

        // The bounding box comes from the center and radii. Angles are converted to degrees.
        path.addArc(x - xRadius, y - yRadius, 2 * xRadius, 2 * yRadius, (float) (start * (180 / Math.PI)), sweep * (float) (180 / Math.PI));
        currentPoint = path.getLastPoint().copy();
    }

    public void addArcSegment(float x0, float y0, float radius, float start, float end, boolean counter)
    {
        addEllipseSegment(x0, y0, radius, radius, start, end, counter);
    }

    /**
     * Add a cubic Bezier curve to the current path
     *
     * @param c1 First control point
     * @param c2 Second control point
     * @param e2 Final point
     */
    public void addCurve(PointF2 c1, PointF2 c2, PointF2 e2) {
        // When all four points coincide at two decimals, the curve is emitted as a straight line.
        if(MathUtil.round(getCurrentPoint().getX(), 2) == MathUtil.round(c1.getX(), 2) &&
                MathUtil.round(getCurrentPoint().getY(), 2) == MathUtil.round(c1.getY(), 2) &&
                MathUtil.round(c1.getX(), 2) == MathUtil.round(c2.getX(), 2) &&
                MathUtil.round(c1.getY(), 2) == MathUtil.round(c2.getY(), 2) &&
                MathUtil.round(c2.getX(), 2) == MathUtil.round(e2.getX(), 2) &&
                MathUtil.round(c2.getY(), 2) == MathUtil.round(e2.getY(), 2)
                )
        {
            // Mutates the caller's e2, whose X grows by 0.001 before it is added and stored.
            if(getCurrentPoint().getX() - e2.getX() <= 0.01 && getCurrentPoint().getY() - e2.getY() <= 0.01)
                e2.setX(e2.getX() + 0.001f);
            path.addLine(getCurrentPoint().copy(), e2.copy());
        }
        else
        path.addCurve(new PointF2[] { getCurrentPoint().copy(), c1.copy(), c2.copy(), e2.copy() });
        currentPoint = e2.copy();
    }

    /**
     * Get the internal path
     *
     * @return Path
     */
    public GeometryPath getPath() {
        return path;
    }

    /**
     * Set the internal path
     *
     * @param value Path
     */
    protected void setPath(GeometryPath value) {
        path = value;
    }

    /**
     * Clear path
     */
    public void clear() {
        // Disposes the old path, so a GeometryPath returned earlier by getPath is disposed too.
        path.dispose();

        path = new GeometryPath();
        currentPoint = null;
    }

    public void addRectangle(Rectangle2 rect)
    {
        path.addRectangle(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
        // The pen moves to the rectangle's last point.
        currentPoint = path.getLastPoint().copy();
    }

    /**
     * Move to the position and leave line behind
     *
     * @param point Point to move
     */
    public void lineTo(PointF2 point) {
        // shift the end point slightly so that the line does not collapse
        if(getCurrentPoint().getX() - point.getX() <= 0.01 && getCurrentPoint().getY() - point.getY() <= 0.01)
            point.setX(point.getX() + 0.001f);
        // When the shift above applies, the caller's point has been modified in place.
        path.addLine(getCurrentPoint().copy(), point.copy());
        currentPoint = point.copy();
    }

    /**
     * Returns true if path is empty
     *
     * @return True if path is empty
     */
    public boolean isEmpty() {
        // Emptiness counts path points only, so a moveTo alone leaves the path empty.
        return path.getPointCount() == 0;
    }

}
