/*
 * Computes a 3x3 projective transform between two quadrilaterals, plus the bounding box of a point
 * set. computeTransform maps the unit square onto each four-point array with computeMapping, then
 * multiplies the second array's mapping by the inverse of the first's, so a point of the first
 * quad goes back to the unit square and out to the second quad. A degenerate quad makes the result
 * null. getBounds stands apart and only scans coordinates.
 */
package com.belvovio.editor.internal.c.a.i.internal.geometry4;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;

import java.util.Iterator;

public final class HomographyCalculator {
    /**
     * Shared tolerance for both the parallelogram test and the degenerate-quad test in
     * computeMapping.
     */
    static final double EPSILON = 1e-13;

    private HomographyCalculator() {
    }

    public static double[][] computeTransform(PointD2[] to, PointD2[] from) {
        // prepare 3x3 matrix
        double[][] m1 = computeMapping(to);
        double[][] m2 = computeMapping(from);
        // A mapping is null when its quad is degenerate, and then no transform exists.
        if ((m2 == null) || (m1 == null)) {
            return null;
        }

        // invert3x3 returns cofactors without dividing by the determinant, so this is the exact
        // product scaled by that determinant; the scale cancels once x and y are divided by the
        // third component.
        double[][] m = Helper.multiply3x3(m2, Helper.invert3x3(m1));

        return m;
    }

    public static void getBounds(IGenericEnumerable<PointD2> points, PointD2[] outTopLeft, PointD2[] outBottomRight) {
        // These start values let the first point replace all four; an empty collection leaves left
        // above right, which raises the exception below.
        double left = 2147483647.0;
        double right = -2147483648.0;
        double top = 2147483647.0;
        double bottom = -2147483648.0;
        Iterator<PointD2> iterator = points.iterator();
        try {
            while (iterator.hasNext()) {
                PointD2 point = iterator.next();
                double x = point.getX();
                double y = point.getY();
                if (x < left) {
                    left = x;
                }

                if (x > right) {
                    right = x;
                }

                if (y < top) {
                    top = y;
                }

                if (y > bottom) {
                    bottom = y;
                }
            }
        } finally {
            // The iterator is disposed even when reading a point throws.
            if (TypeHelper.isOfType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        if (left > right) {
            throw new ArgumentException("Collection of points cannot be empty.");
        }

        // Results go into element 0 of the caller's arrays, so each needs at least one slot.
        outTopLeft[0] = new PointD2(left, top);
        outBottomRight[0] = new PointD2(right, bottom);
    }

    private static double determinant(double a, double b, double c, double d) {
        return (a * d) - (b * c);
    }

    /**
     * Builds the matrix taking unit-square corners (0,0), (1,0), (1,1), (0,1) to square[0] through
     * square[3]; the array needs four points.
     */
    private static double[][] computeMapping(PointD2[] square) {
        double[][] m = new double[3][3];

        // When x0 - x1 + x2 - x3 and the same for y are within EPSILON of zero the quad is a
        // parallelogram and a bottom row of 0, 0, 1 suffices; e.g. (0,0),(2,0),(2,1),(0,1) gives
        // [[2,0,0],[0,1,0],[0,0,1]].
        if ((((square[0].getX() - square[1].getX()) + square[2].getX()) - square[3].getX() < EPSILON) &&
                (((square[0].getX() - square[1].getX()) + square[2].getX()) - square[3].getX() > -EPSILON) &&
                (((square[0].getY() - square[1].getY()) + square[2].getY()) - square[3].getY() < EPSILON) &&
                (((square[0].getY() - square[1].getY()) + square[2].getY()) - square[3].getY() > -EPSILON)) {
            // affine mapping
            m[0][0] = square[1].getX() - square[0].getX();
            m[0][1] = square[2].getX() - square[1].getX();
            m[0][2] = square[0].getX();

            m[1][0] = square[1].getY() - square[0].getY();
            m[1][1] = square[2].getY() - square[1].getY();
            m[1][2] = square[0].getY();

            m[2][0] = 0;
            m[2][1] = 0;
            m[2][2] = 1;
        } else {
            // non affine mapping
            double a = (((square[0].getX() - square[1].getX()) + square[2].getX()) - square[3].getX());
            double b = square[1].getX() - square[2].getX();
            double c = square[3].getX() - square[2].getX();
            double d = (((square[0].getY() - square[1].getY()) + square[2].getY()) - square[3].getY());
            double e = square[1].getY() - square[2].getY();
            double f = square[3].getY() - square[2].getY();
            // g is the determinant of the edge vectors from corner 2 to corners 1 and 3; near zero
            // those edges are parallel, the perspective terms cannot be solved, and null is
            // returned.
            double g = determinant(b, c, e, f);
            if (MathUtils.abs(g) < EPSILON) {
                return null;
            }

            // Perspective terms by Cramer's rule; the top rows then include them so that, after
            // dividing by the third row, (1,0) lands on square[1] and (0,1) on square[3].
            m[2][0] = determinant(a, c, d, f) / g;
            m[2][1] = determinant(b, a, e, d) / g;
            m[2][2] = 1;
            m[0][0] = (square[1].getX() - square[0].getX()) + (m[2][0] * square[1].getX());
            m[0][1] = (square[3].getX() - square[0].getX()) + (m[2][1] * square[3].getX());
            m[0][2] = square[0].getX();

            m[1][0] = (square[1].getY() - square[0].getY()) + (m[2][0] * square[1].getY());
            m[1][1] = (square[3].getY() - square[0].getY()) + (m[2][1] * square[3].getY());
            m[1][2] = square[0].getY();
        }

        return m;
    }

    private static class Helper {
        public static double[][] multiply3x3(double[][] m1, double[][] m2) {
            double[][] mr = new double[3][3];
            mr[0][0] = m1[0][0] * m2[0][0] + m1[0][1] * m2[1][0] + m1[0][2] * m2[2][0];
            mr[0][1] = m1[0][0] * m2[0][1] + m1[0][1] * m2[1][1] + m1[0][2] * m2[2][1];
            mr[0][2] = m1[0][0] * m2[0][2] + m1[0][1] * m2[1][2] + m1[0][2] * m2[2][2];
            mr[1][0] = m1[1][0] * m2[0][0] + m1[1][1] * m2[1][0] + m1[1][2] * m2[2][0];
            mr[1][1] = m1[1][0] * m2[0][1] + m1[1][1] * m2[1][1] + m1[1][2] * m2[2][1];
            mr[1][2] = m1[1][0] * m2[0][2] + m1[1][1] * m2[1][2] + m1[1][2] * m2[2][2];
            mr[2][0] = m1[2][0] * m2[0][0] + m1[2][1] * m2[1][0] + m1[2][2] * m2[2][0];
            mr[2][1] = m1[2][0] * m2[0][1] + m1[2][1] * m2[1][1] + m1[2][2] * m2[2][1];
            mr[2][2] = m1[2][0] * m2[0][2] + m1[2][1] * m2[1][2] + m1[2][2] * m2[2][2];

            return mr;
        }

        public static double[][] invert3x3(double[][] m) {
            double[][] m_inv = new double[3][3];
            // Each entry is a 2x2 cofactor placed transposed, giving the adjugate matrix.
            m_inv[0][0] = determinant(m[1][1], m[1][2], m[2][1], m[2][2]);
            m_inv[1][0] = determinant(m[1][2], m[1][0], m[2][2], m[2][0]);
            m_inv[2][0] = determinant(m[1][0], m[1][1], m[2][0], m[2][1]);
            m_inv[0][1] = determinant(m[2][1], m[2][2], m[0][1], m[0][2]);
            m_inv[1][1] = determinant(m[2][2], m[2][0], m[0][2], m[0][0]);
            m_inv[2][1] = determinant(m[2][0], m[2][1], m[0][0], m[0][1]);
            m_inv[0][2] = determinant(m[0][1], m[0][2], m[1][1], m[1][2]);
            m_inv[1][2] = determinant(m[0][2], m[0][0], m[1][2], m[1][0]);
            m_inv[2][2] = determinant(m[0][0], m[0][1], m[1][0], m[1][1]);

            return m_inv;
        }
    }
}
