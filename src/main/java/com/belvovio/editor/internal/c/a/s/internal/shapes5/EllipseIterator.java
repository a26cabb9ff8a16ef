package com.belvovio.editor.internal.c.a.s.internal.shapes5;

import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.PathIterator;
import java.util.NoSuchElementException;

/**
 * Walks an ellipse as six segments: index 0 is the move, 1 to 4 are cubic curves and 5 is the
 * close. Each curve row holds two control points and an end point as fractions of the bounds.
 */
class EllipseIterator implements PathIterator {

    /** The beginning 'x' location of the ellipse used to create the path. */
    double ellipseX;

    /** The beginning 'y' location of the ellipse used to create the path. */
    double ellipseY;

    /** The width of the ellipse used to create the path. */
    double ellipseWidth;

    /** The height of the ellipse used to create the path. */
    double ellipseHeight;

    /** An optional <code>AffineTransform</code> applied when returning the path data. */
    AffineTransform transform;

    /**
     * The 'segment' of the path this iterator is currently processing; the path
     * consists of a move, four cubic Bezier curves and a close.
     */
    int segmentIndex;

    /** Control points of the four cubic curves, relative to the ellipse bounds. */
    private static double[][] bezierControls = new double[][]
            {
                    { 1.0, 0.7761423749153966, 0.7761423749153966, 1.0, 0.5, 1.0 },
                    { 1.0 - 0.7761423749153966, 1.0, 0.0, 0.7761423749153966, 0.0,
                            1.0 - 0.5 },
                    { 0.0, 1.0 - 0.7761423749153966, 1.0 - 0.7761423749153966, 0.0,
                            1.0 - 0.5, 0.0 },
                    { 0.7761423749153966, 0.0, 1.0, 1.0 - 0.7761423749153966, 1.0,
                            0.5 } };

    /**
     * Prepare to traverse the ellipse.
     */
    EllipseIterator(
            final Ellipse2D ellipse,
            final AffineTransform transform) {
        // The bounds are read once here, so later changes to the ellipse do not affect a path
        // already being walked.
        this.ellipseX = ellipse.getX();
        this.ellipseY = ellipse.getY();
        this.ellipseWidth = ellipse.getWidth();
        this.ellipseHeight = ellipse.getHeight();
        // A null transform means the coordinates are returned in the ellipse's own space.
        this.transform = transform;
    }

    /**
     * Returns the winding rule for the path.
     *
     * @return the winding rule for the path.
     */
    @Override
    public int getWindingRule() {
        return PathIterator.WIND_NON_ZERO;
    }

    /**
     * Tests if the ellipse has been fully traversed.
     *
     * @return <code>true</code> if the ellipse has been fully traversed,
     * <code>false</code> otherwise.
     */
    @Override
    public boolean isDone() {
        // Index 5 is the close segment, so iteration ends only after the close has been returned.
        return segmentIndex > 5;
    }

    /**
     * Moves to the next segment.
     */
    @Override
    public void next() {
        segmentIndex++;
    }

    /**
     * Fills the double array argument with the coordinates of the current segment.
     *
     * @param coords  an array that holds the data returned from this method
     * @return the point type of the path segment
     */
    @Override
    public int currentSegment(final double[] coords) {
        if (isDone()) {
            throw new NoSuchElementException("ellipse iterator out of bounds");
        }
        // The close segment carries no coordinates, so the array is left untouched.
        if (segmentIndex == 5) {
            return SEG_CLOSE;
        }
        if (segmentIndex == 0) {
            // The start point is the end point of the last curve (x fraction 1.0, y fraction 0.5),
            // so the path closes where it began. For an ellipse at (10, 20) sized 40 by 30 it is
            // (50, 35).
            final double[] ctrls = bezierControls[3];
            coords[0] = ellipseX + (ctrls[4] * ellipseWidth);
            coords[1] = ellipseY + (ctrls[5] * ellipseHeight);
            if (this.transform != null) {
                // Only one point is transformed for the move; the array needs 2 slots here and 6
                // for a curve.
                this.transform.transform(coords, 0, coords, 0, 1);
            }
            return SEG_MOVETO;
        } else {
            // Segment 1 uses row 0, so the row is always one less than the segment index.
            final double[] ctrls = bezierControls[segmentIndex - 1];
            coords[0] = ellipseX + (ctrls[0] * ellipseWidth);
            coords[1] = ellipseY + (ctrls[1] * ellipseHeight);
            coords[2] = ellipseX + (ctrls[2] * ellipseWidth);
            coords[3] = ellipseY + (ctrls[3] * ellipseHeight);
            coords[4] = ellipseX + (ctrls[4] * ellipseWidth);
            coords[5] = ellipseY + (ctrls[5] * ellipseHeight);
            if (this.transform != null) {
                // All three points of the curve are transformed in place.
                this.transform.transform(coords, 0, coords, 0, 3);
            }
            return SEG_CUBICTO;
        }
    }

    /**
     * Fills the float array argument with the coordinates of the current segment.
     *
     * @param coords  an array that holds the data returned from this method
     * @return the point type of the path segment
     */
    @Override
    public int currentSegment(final float[] coords) {
        if (isDone()) {
            throw new NoSuchElementException("ellipse iterator out of bounds");
        }
        if (segmentIndex == 5) {
            return SEG_CLOSE;
        }
        if (segmentIndex == 0) {
            final double[] ctrls = bezierControls[3];
            // The value is computed in double and rounded to float once, so both overloads give
            // the same points apart from that rounding.
            coords[0] = (float) (this.ellipseX + (ctrls[4] * this.ellipseWidth));
            coords[1] = (float) (this.ellipseY + (ctrls[5] * this.ellipseHeight));
            if (this.transform != null) {
                this.transform.transform(coords, 0, coords, 0, 1);
            }
            return SEG_MOVETO;
        } else {
            final double[] ctrls = bezierControls[this.segmentIndex - 1];
            coords[0] = (float) (this.ellipseX + (ctrls[0] * this.ellipseWidth));
            coords[1] = (float) (this.ellipseY + (ctrls[1] * this.ellipseHeight));
            coords[2] = (float) (this.ellipseX + (ctrls[2] * this.ellipseWidth));
            coords[3] = (float) (this.ellipseY + (ctrls[3] * this.ellipseHeight));
            coords[4] = (float) (this.ellipseX + (ctrls[4] * this.ellipseWidth));
            coords[5] = (float) (this.ellipseY + (ctrls[5] * this.ellipseHeight));
            if (transform != null) {
                transform.transform(coords, 0, coords, 0, 3);
            }
            return SEG_CUBICTO;
        }
    }

}
