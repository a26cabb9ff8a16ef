/*
 * Wraps one java.awt.geom.AffineTransform that every mutating method changes in place, so a
 * Matrix2 and anyone holding its transform see the same state. Operations that take an order
 * argument route through multiplyTransform: 0 concatenates, so the new step acts on points before
 * the existing transform, and 1 preconcatenates, so it acts after. The overloads without an order
 * call AffineTransform methods that also concatenate, which matches order 0. Point and vector
 * methods read the transform and overwrite the caller's arrays element by element.
 */
package com.belvovio.editor.internal.c.a.pd.internal.geometry3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle3;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.MatrixHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;

/// <summary>
/// Represents a 3x3 affine matrix that defines a geometric transform 
/// </summary>
public final class Matrix2 implements Disposable {
    /**
     * A single shared instance built on a fresh identity transform.
     */
    public static final Matrix2 Identity = new Matrix2();

    /**
     * Stores the given transform itself rather than a copy, so later changes through either
     * reference affect both.
     */
    Matrix2(AffineTransform transform) {
        this.transform = transform;
    }

    public Matrix2() {
        this(new AffineTransform());
    }

    /**
     * Maps the rectangle onto a parallelogram: its top-left corner goes to plgpts[0], top-right to
     * plgpts[1] and bottom-left to plgpts[2]. For example, rect (10, 20, 100, 50) with points
     * (0,0), (200,0), (0,100) gives scales of 2 and 2, so (110, 20) becomes 2·(110−10) = (200, 0).
     */
    public Matrix2(Rectangle3 rect, Point2[] plgpts) {
        if (plgpts == null) {
            throw new ArgumentNullException2("Value of 'plgpts' cannot be null");
        }
        if (plgpts.length != 3) {
            throw new ArgumentException2("Value of 'plgpts' is invalid");
        }

        // The edge vectors are double, so a zero rectangle width or height gives infinite or NaN
        // elements instead of an exception.
        double dx1 = plgpts[1].getX() - plgpts[0].getX();
        double dy1 = plgpts[1].getY() - plgpts[0].getY();
        double dx2 = plgpts[2].getX() - plgpts[0].getX();
        double dy2 = plgpts[2].getY() - plgpts[0].getY();
        this.transform = new AffineTransform(dx1 / rect.getWidth(), dy1 / rect.getWidth(),
                dx2 / rect.getHeight(), dy2 / rect.getHeight(), plgpts[0].getX(), plgpts[0].getY());
        // Concatenating the translation makes points shift by the rectangle origin before the
        // scale and shear act on them.
        this.transform.translate(-rect.getX(), -rect.getY());

    }

    /**
     * Same parallelogram mapping as the integer overload, for float points and rectangle.
     */
    public Matrix2(Rectangle2 rect, PointF2[] plgpts) {
        if (plgpts == null) {
            throw new ArgumentNullException2("Value of 'plgpts' cannot be null");
        }
        if (plgpts.length != 3) {
            throw new ArgumentException2("Value of 'plgpts' is invalid");
        }

        double dx1 = plgpts[1].getX() - plgpts[0].getX();
        double dy1 = plgpts[1].getY() - plgpts[0].getY();
        double dx2 = plgpts[2].getX() - plgpts[0].getX();
        double dy2 = plgpts[2].getY() - plgpts[0].getY();
        this.transform = new AffineTransform(dx1 / rect.getWidth(), dy1 / rect.getWidth(),
                dx2 / rect.getHeight(), dy2 / rect.getHeight(), plgpts[0].getX(), plgpts[0].getY());
        this.transform.translate(-rect.getX(), -rect.getY());
    }

    /**
     * Elements are given column by column, in the same order that getMatrix returns them.
     */
    public Matrix2(float m00, float m10, float m01, float m11, float m02, float m12) {
        this(new AffineTransform(m00, m10, m01, m11, m02, m12));
    }

    /**
     * Returns six elements in the order m00, m10, m01, m11, m02, m12, narrowed from double to
     * float.
     */
    public float[] getMatrix() {
        return new float[] {(float) getTransform().getScaleX(), (float) getTransform().getShearY(),
                (float) getTransform().getShearX(), (float) getTransform().getScaleY(),
                (float) getTransform().getTranslateX(), (float) getTransform().getTranslateY()};
    }

    public boolean isIdentity() {
        return MatrixHelper.isIdentityMatrix(this);
    }

    public boolean isInvertible() {
        // Exact comparison with zero, so any nonzero determinant, however small, counts as
        // invertible here.
        return getTransform().getDeterminant() != 0;
    }

    public float getOffsetX() {
        return (float) getTransform().getTranslateX();
    }

    public float getOffsetY() {
        return (float) getTransform().getTranslateY();
    }


    /// <summary>
    /// Creates an exact copy of this instance
    /// </summary>
    public Matrix2 copy() {
        // The cloned transform is independent, so later changes to the copy leave this matrix
        // untouched.
        return new Matrix2((AffineTransform) getTransform().clone());
    }

    /**
     * Holds no resources, so there is nothing to release.
     */
    @Override
    public void dispose() {
    }

    public void copyTo(Matrix2 targetMatrix) {
        // Overwrites the target's existing transform object, so every holder of that object sees
        // the new values.
        targetMatrix.getTransform().setTransform(getTransform());
    }

    @Override
    public boolean equals(Object obj) {
        // Anything that is not a Matrix2, including null, yields null here and compares unequal.
        Matrix2 matrixObj = TypeHelper.tryCast(obj, Matrix2.class);
        if (matrixObj == null) return false;

        float[] objSequence = matrixObj.getMatrix();
        float[] thisSequence = this.getMatrix();

        // Compares the float-narrowed elements, so transforms that differ only beyond float
        // precision count as equal.
        boolean isEquals = true;
        for (int i = 0; i < objSequence.length; ++i) {
            isEquals &= objSequence[i] == thisSequence[i];
        }
        return isEquals;
    }

    @Override
    public int hashCode() {
        return getTransform().hashCode();
    }


    public void invert() {
        try {
            // If inversion fails, the exception is thrown before setTransform runs, so the matrix
            // keeps its old values.
            transform.setTransform(transform.createInverse());
        } catch (NoninvertibleTransformException e) {
            throw new ArgumentException2(e.getMessage(), e);
        }
    }

    public void multiply(Matrix2 matrix) {
        multiply(matrix, 0);
    }

    /**
     * With this as translate(10, 0) and matrix as scale(2, 2), order 0 maps (1, 0) to (12, 0) by
     * scaling first, while order 1 maps it to (22, 0) by translating first.
     */
    public void multiply(Matrix2 matrix, int order) {
        if (matrix == null) {
            throw new ArgumentNullException2("Value of 'matrix' cannot be null");
        }

        applyTransform(matrix.getTransform(), order);
    }

    public void reset() {
        getTransform().setToIdentity();
    }

    public void rotate(float angle) {
        // Angles are in degrees; a positive angle turns the +x axis toward +y.
        getTransform().rotate(Math.toRadians(angle));
    }

    public void rotate(float angle, int order) {
        applyTransform(AffineTransform.getRotateInstance(Math.toRadians(angle)), order);
    }


    public void rotateAround(float angle, PointF2 point) {
        // Rotates about the given point instead of the origin, combined like order 0.
        getTransform().rotate(Math.toRadians(angle), point.getX(), point.getY());
    }

    public void rotateAround(float angle, PointF2 point, int order) {
        applyTransform(AffineTransform.getRotateInstance(Math.toRadians(angle), point.getX(), point.getY()), order);
    }

    public void scale(float scaleX, float scaleY) {
        scale(scaleX, scaleY, 0);
    }

    public void scale(float scaleX, float scaleY, int order) {
        applyTransform(AffineTransform.getScaleInstance(scaleX, scaleY), order);
    }


    public void shear(float shearX, float shearY) {
        // AffineTransform.shear concatenates, so this behaves like order 0.
        getTransform().shear(shearX, shearY);
    }

    public void shear(float shearX, float shearY, int order) {
        applyTransform(AffineTransform.getShearInstance(shearX, shearY), order);
    }

    /**
     * Each point is transformed in float precision and rounded to the nearest integer; a value
     * such as 2.5 becomes 3.
     */
    public void transformPoints(Point2[] pts) {
        if (pts == null) {
            throw new ArgumentNullException2("Value of 'pts' cannot be null");
        }
        if (pts.length < 1) {
            throw new ArgumentException2("Argument 'pts' is invalid");
        }
        Point2D.Float point = new Point2D.Float();
        for (int i = 0; i < pts.length; i++) {
            point.setLocation(pts[i].getX(), pts[i].getY());
            getTransform().transform(point, point);
            pts[i].setX((int) Math.round(point.getX()));
            pts[i].setY((int) Math.round(point.getY()));
        }
    }

    public void transformPoints(PointF2[] pts) {
        if (pts == null) {
            throw new ArgumentNullException2("Value of 'pts' cannot be null");
        }
        if (pts.length < 1) {
            throw new ArgumentException2("Argument 'pts' is invalid");
        }
        Point2D.Float point = new Point2D.Float();
        for (int i = 0; i < pts.length; i++) {
            point.setLocation(pts[i].getX(), pts[i].getY());
            getTransform().transform(point, point);
            pts[i].setX((float) point.getX());
            pts[i].setY((float) point.getY());
        }
    }

    /**
     * deltaTransform ignores translation, and the int cast truncates toward zero. A scale of 1.5
     * turns (1, 0) into (1, 0), whereas transformPoints would round it to (2, 0).
     */
    public void transformVectors(Point2[] pts) {
        if (pts == null) {
            throw new ArgumentNullException2("Value of 'pts' cannot be null");
        }
        if (pts.length < 1) {
            throw new ArgumentException2("Argument 'pts' is invalid");
        }
        Point2D.Float point = new Point2D.Float();
        for (int i = 0; i < pts.length; i++) {
            point.setLocation(pts[i].getX(), pts[i].getY());
            getTransform().deltaTransform(point, point);
            pts[i].setX((int) point.getX());
            pts[i].setY((int) point.getY());
        }
    }

    public void transformVectors(PointF2[] pts) {
        if (pts == null) {
            throw new ArgumentNullException2("Value of 'pts' cannot be null");
        }
        if (pts.length < 1) {
            throw new ArgumentException2("Argument 'pts' is invalid");
        }
        Point2D.Float point = new Point2D.Float();
        for (int i = 0; i < pts.length; i++) {
            point.setLocation(pts[i].getX(), pts[i].getY());
            getTransform().deltaTransform(point, point);
            pts[i].setX((float) point.getX());
            pts[i].setY((float) point.getY());
        }
    }

    public void translate(float offsetX, float offsetY) {
        getTransform().translate(offsetX, offsetY);
    }

    public void translate(float offsetX, float offsetY, int order) {
        applyTransform(AffineTransform.getTranslateInstance(offsetX, offsetY), order);
    }

    /**
     * Delegates to transformVectors, so the given points are overwritten in place.
     */
    public void transformVectorsCopy(Point2[] points) {
        transformVectors(points);
    }


    public AffineTransform getTransform(){
        // Returns the live transform rather than a copy; changing it changes this matrix.
        return transform;
    }

    private void applyTransform(AffineTransform t, int order){
        multiplyTransform(getTransform(), t, order);
    }

    /**
     * Mutates the first argument, and any order other than 0 or 1 throws.
     */
    public static void multiplyTransform(AffineTransform transform, AffineTransform t, int order){
        switch (order) {
            case 0:
                transform.concatenate(t);
                break;
            case 1:
                transform.preConcatenate(t);
                break;
            default:
                throw new ArgumentException2("Value of 'order' is invalid");
        }
    }

    public static AffineTransform toAffineTransform(Matrix2 matrix2){
        return matrix2 == null ? null : matrix2.getTransform();
    }

    public static Matrix2 fromAffineTransform(AffineTransform affineTransform){
        // Wraps the given transform without copying it, so the caller and the new matrix share one
        // object.
        return affineTransform == null ? null : new Matrix2(affineTransform);
    }

    /**
     * Only the reference is fixed; its contents change with every mutating call.
     */
    final AffineTransform transform;
}
