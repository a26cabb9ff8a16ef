/*
 * Holds a six-entry 2D affine matrix and keeps values derived from it: rotation, scale, skew,
 * translation, a normalized copy, a determinant value and a flag telling whether the linear part
 * differs from identity. The constructor and setMatrix both run updateState, which decomposes the
 * matrix and then calls the three compute helpers in a set order, because the flag reads the
 * normalized copy. Derived values change only through setMatrix. getMatrix and getNormalizedMatrix
 * return the stored arrays themselves, so writing into them refreshes nothing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.ScriptMetrics;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

public class AffineMatrix {
    /**
     * Tolerance for snapping normalized entries to exactly 1 and for the identity test: a
     * difference of 0.00005 passes and 0.0002 does not.
     */
    public static final double EPSILON = 1.0E-4d;
    private PointF2 scale = new PointF2();
    private PointF2 skew = new PointF2();
    private PointF2 translation = new PointF2();
    /**
     * Entries 0 to 3 are the linear part a, b, c, d, and entries 4 and 5 are the translation e, f,
     * as updateState reads them.
     */
    private double[] matrix;
    private boolean hasTransform;
    private double[] normalizedMatrix;
    private double rotation;
    private double determinantValue;

    /**
     * Starts as identity: a and d are set to 1, and the other entries keep the array's zero
     * defaults.
     */
    public AffineMatrix() {
        this.matrix = new double[6];
        this.matrix[0] = 1.0d;
        this.matrix[3] = 1.0d;
        updateState();
    }

    public final double[] getMatrix() {
        return this.matrix;
    }

    /**
     * Only the length is checked. The array is kept by reference, so later writes by the caller
     * change the matrix without updating the derived values.
     */
    public final void setMatrix(double[] value) {
        if (value.length != 6) {
            throw new ImageException2("The length of transform matrix must be 6");
        }
        this.matrix = value;
        updateState();
    }

    public final boolean hasTransform() {
        return this.hasTransform;
    }

    private void setHasTransform(boolean value) {
        this.hasTransform = value;
    }

    public final double getRotation() {
        return this.rotation;
    }

    private void setRotation(double value) {
        this.rotation = value;
    }

    public final PointF2 getScale() {
        return this.scale.Clone();
    }

    private void setScale(PointF2 value) {
        this.scale = value.Clone();
    }

    public final PointF2 getSkew() {
        return this.skew.Clone();
    }

    private void setSkew(PointF2 value) {
        this.skew = value.Clone();
    }

    public final PointF2 getTranslation() {
        return this.translation.Clone();
    }

    private void setTranslation(PointF2 value) {
        this.translation = value.Clone();
    }

    public final double[] getNormalizedMatrix() {
        return this.normalizedMatrix;
    }

    private void setNormalizedMatrix(double[] value) {
        this.normalizedMatrix = value;
    }

    public final double getDeterminant() {
        return this.determinantValue;
    }

    private void setDeterminantValue(double value) {
        this.determinantValue = value;
    }

    // Decomposes the matrix into rotation, scale, skew and translation.
    private void updateState() {
        double a = this.matrix[0];
        double b = this.matrix[1];
        double c = this.matrix[2];
        double d = this.matrix[3];
        double e = this.matrix[4];
        double f = this.matrix[5];
        double determinant = (a * d) - (b * c);
        PointF2 translation = new PointF2((float) e, (float) f);
        double rotation = 0.0d;
        PointF2 scale = new PointF2();
        PointF2 skew = new PointF2();
        // With a nonzero first column, the decomposition is based on (a, b): its length is the x
        // scale, and its angle, signed by b, is the rotation. For a = 0, b = 2, c = -2, d = 0,
        // norm is 2, acos(0) gives pi/2 and b > 0 keeps it positive, scale.y is det 4 / 2 = 2, and
        // skew.x is atan(0 / 4) = 0.
        if (a != 0.0d || b != 0.0d) {
            double norm = ExtendedMath.sqrt((a * a) + (b * b));
            rotation = b > 0.0d ? ExtendedMath.acos(a / norm) : -ExtendedMath.acos(a / norm);
            scale.setX((float) norm);
            scale.setY((float) (determinant / norm));
            skew.setX((float) ExtendedMath.atan(((a * c) + (b * d)) / (norm * norm)));
            skew.setY(0.0f);
        } else if (!(c == 0.0d && d == 0.0d)) {
            double norm = ExtendedMath.sqrt((c * c) + (d * d));
            rotation = 1.5707963267948966d - (d > 0.0d ? ExtendedMath.acos((-c) / norm) : -ExtendedMath.acos(c / norm));
            scale.setX((float) (determinant / norm));
            scale.setY((float) norm);
            skew.setX(0.0f);
            skew.setY((float) ExtendedMath.atan(((a * c) + (b * d)) / (norm * norm)));
        }
        setRotation(rotation);
        setScale(scale.Clone());
        setSkew(skew.Clone());
        setTranslation(translation.Clone());
        // computeIdentity reads the normalized matrix, so it must run after
        // computeNormalizedMatrix.
        computeNormalizedMatrix();
        computeIdentity();
        computeDeterminant();
    }

    private void computeDeterminant() {
        // getDeterminant reports ScriptMetrics.getMatrixScale of the matrix, not the a*d - b*c
        // figure computed in updateState.
        this.determinantValue = ScriptMetrics.getMatrixScale(this.matrix);
    }

    // The transform counts as present when the normalized linear part is not the identity.
    private void computeIdentity() {
        double[] m = this.getNormalizedMatrix();
        this.setHasTransform(!((ExtendedMath.abs(m[0] - 1.0d) < EPSILON) && (ExtendedMath.abs(m[1] - 0.0d) < EPSILON) &&
                (ExtendedMath.abs(m[2] - 0.0d) < EPSILON) && (ExtendedMath.abs(m[3] - 1.0d) < EPSILON)));
    }

    private void computeNormalizedMatrix() {
        double[] normalized = new double[6];
        // The same getMatrixScale value divides each of the four linear entries, while the
        // translation entries are copied unscaled.
        float scale = ScriptMetrics.getMatrixScale(this.matrix);

        for (int i = 0; i < 4; i++) {
            normalized[i] = this.matrix[i] / scale;
            // Entries within EPSILON of 1 become exactly 1, so 0.99995 is stored as 1.0.
            if (ExtendedMath.abs(normalized[i] - 1.0d) < EPSILON) {
                normalized[i] = 1.0d;
            }
        }

        normalized[4] = this.matrix[4];
        normalized[5] = this.matrix[5];

        this.normalizedMatrix = normalized;
    }
}
