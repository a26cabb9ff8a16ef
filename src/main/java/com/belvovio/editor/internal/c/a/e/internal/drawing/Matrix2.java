/*
 * A mutable 2D affine matrix that wraps one java.awt.geom.AffineTransform and changes it in place.
 * Elements come in the order m11, m12, m21, m22, dx, dy, which map to scaleX, shearY, shearX,
 * scaleY, translateX and translateY. Operations that take an order go through applyTransform and
 * multiplyTransforms, where 0 concatenates and 1 pre-concatenates. append, scale, rotate2 and
 * translate3 use the concatenating side. wrap and the package constructor keep the given transform
 * instead of copying it, and toAffine returns the live instance.
 */
package com.belvovio.editor.internal.c.a.e.internal.drawing;

import com.belvovio.editor.internal.compat.dotnet.runtime.internal.geometry.MatrixDecomposition;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FloatPoint;
import com.belvovio.editor.internal.c.a.e.internal.rendering.IntPoint;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;

/**
 * Represents matrix
 */
public final class Matrix2 implements IDisposable {
    public static final Matrix2 IDENTITY = new Matrix2();
    
    /**
     * Initializes a new instance of the class.
     */
    Matrix2(AffineTransform transform) {
        this.transform = transform;
    }
    
    /**
     * Initializes a new instance of the class.
     */
    public Matrix2() {
        this(new AffineTransform());
    }
    
    /**
     * Initializes a new instance of the class.
     */
    public Matrix2(RectangleF2 rect, FloatPoint[] plgpts) {
        // Builds the map that sends corners (x, y), (x + width, y) and (x, y + height) of rect to
        // plgpts[0], plgpts[1] and plgpts[2]. For rect (10, 20, 100, 50) and points (0,0),
        // (200,0), (0,100), the scale is 2 on both axes. The later translate by (-10,-20) then
        // sends (10,20) to (0,0) and (110,20) to (200,0).
        if (plgpts == null)
            throw new ArgumentNullException("Value of 'plgpts' cannot be null");
        
        if (plgpts.length != 3)
            throw new ArgumentException("Value of 'plgpts' is invalid");
        
        double dx1 = plgpts[1].getX() - plgpts[0].getX();
        double dy1 = plgpts[1].getY() - plgpts[0].getY();
        
        double dx2 = plgpts[2].getX() - plgpts[0].getX();
        double dy2 = plgpts[2].getY() - plgpts[0].getY();
        
        transform = new AffineTransform(dx1 / rect.getWidth(), dy1 / rect.getWidth(),
                dx2 / rect.getHeight(), dy2 / rect.getHeight(),
                plgpts[0].getX(), plgpts[0].getY());
        
        // Because the translation is concatenated, it acts first and moves the rectangle's origin
        // to (0,0) before the scale and shear apply.
        transform.translate(-rect.getX(), -rect.getY());
    }
    
    /**
     * Initializes a new instance of the class.
     *
     * @param m11 the m11
     * @param m12 the m12
     * @param m21 the m21
     * @param m22 the m22
     * @param dx  the dx
     * @param dy  the dy
     */
    public Matrix2(float m11, float m12, float m21, float m22, float dx, float dy) {
        this(new AffineTransform(m11, m12, m21, m22, dx, dy));
    }
    
    public float[] getElements() {
        return new float[] {
            (float) this.getTransform().getScaleX(), (float) this.getTransform().getShearY(),
            (float) this.getTransform().getShearX(), (float) this.getTransform().getScaleY(),
            (float) this.getTransform().getTranslateX(), (float) this.getTransform().getTranslateY()
        };
    }
    
    public boolean isIdentity() {
        return MatrixDecomposition.isIdentity(this);
    }
    
    public boolean isInvertible() {
        // Double.MIN_VALUE is the smallest positive double, so any nonzero determinant counts as
        // invertible and only an exact zero is rejected.
        return Math.abs(this.getTransform().getDeterminant()) > Double.MIN_VALUE;
    }
    
    public Matrix2 copy() {
        // Clones the wrapped transform, so the copy and this matrix change independently.
        return new Matrix2((AffineTransform)this.getTransform().clone());
    }
    
    @Override
    public void dispose() {
        // Do nothing
    }
    
    public void applyTo(Matrix2 matrix) {
        // Overwrites the argument's transform values with this matrix's values. The argument keeps
        // its own AffineTransform object.
        matrix.getTransform().setTransform(this.getTransform());
    }
    
    @Override
    public boolean equals(Object obj) {
        // Equal only when all six elements match exactly after narrowing to float. Anything
        // tryCast does not yield as a Matrix2 gives false.
        Matrix2 other = TypeConverter.tryCast(obj, Matrix2.class);
        if (other == null)
            return false;
        
        float[] otherElements = other.getElements();
        float[] elements = this.getElements();
        
        boolean result = true;
        for (int i = 0; i < otherElements.length; ++i) {
            result &= otherElements[i] == elements[i];
        }
        
        return result;
    }
    
    @Override
    public int hashCode() {
        return this.getTransform().hashCode();
    }
    
    public void invert() {
        try {
            // createInverse throws before setTransform runs, so a singular matrix is left
            // unchanged and the failure surfaces as ArgumentException.
            this.transform.setTransform(this.transform.createInverse());
        }
        catch (NoninvertibleTransformException ex) {
            throw new ArgumentException(ex.getMessage(), ex);
        }
    }
    
    public void append(Matrix2 matrix) {
        this.multiply(matrix, 0);
    }
    
    public void multiply(Matrix2 matrix, int order) {
        if (matrix == null)
            throw new ArgumentNullException("Value of 'matrix' cannot be null");
        
        this.applyTransform(matrix.getTransform(), order);
    }
    
    public void reset() {
        this.getTransform().setToIdentity();
    }
    
    /**
     * @see AffineTransform#rotate(double)
     */
    public void rotate2(float angle) {
        // The angle is in degrees. It is converted to radians and concatenated, so the rotation
        // acts on points before the existing transform.
        this.getTransform().rotate(Math.toRadians(angle));
    }
    
    public void scale(float sx, float sy) {
        this.scaleOrdered(sx, sy, 0);
    }
    
    public void scaleOrdered(float sx, float sy, int order) {
        this.applyTransform(AffineTransform.getScaleInstance(sx, sy), order);
    }
    
    /**
     * Transforms each point in place and rounds with Math.round, so 2.5 becomes 3 and -2.5 becomes
     * -2. An empty array is rejected.
     */
    public void transformIntPoints(IntPoint[] pts) {
        if (pts == null)
            throw new ArgumentNullException("Value of 'pts' cannot be null");
        
        if (pts.length < 1)
            throw new ArgumentException("Argument 'pts' is invalid");
        
        Point2D.Float pt = new Point2D.Float();
        for (int j = 0; j < pts.length; ++j) {
            pt.setLocation(pts[j].getX(), pts[j].getY());
            this.getTransform().transform(pt, pt);
            pts[j].setX((int) Math.round(pt.getX()));
            pts[j].setY((int) Math.round(pt.getY()));
        }
    }
    
    /**
     * Same checks as the integer version, but the results keep float precision.
     */
    public void transformFloatPoints(FloatPoint[] pts) {
        if (pts == null)
            throw new ArgumentNullException("Value of 'pts' cannot be null");
        
        if (pts.length < 1)
            throw new ArgumentException("Argument 'pts' is invalid");
        
        Point2D.Float pt = new Point2D.Float();
        for (int j = 0; j < pts.length; ++j) {
            pt.setLocation(pts[j].getX(), pts[j].getY());
            this.getTransform().transform(pt, pt);
            pts[j].setX((float) pt.getX());
            pts[j].setY((float) pt.getY());
        }
    }
    
    public void translate3(float dx, float dy) {
        // Concatenates directly, which gives the same result as translateOrdered with order 0.
        this.getTransform().translate(dx, dy);
    }
    
    public void translateOrdered(float dx, float dy, int order) {
        this.applyTransform(AffineTransform.getTranslateInstance(dx, dy), order);
    }
    
    public AffineTransform getTransform() {
        return this.transform;
    }
    
    /**
     * The reference is final, and only its values change through the matrix methods.
     */
    final AffineTransform transform;
    
    private void applyTransform(AffineTransform transform, int order) {
        Matrix2.multiplyTransforms(this.getTransform(), transform, order);
    }
    
    // order 0 prepends r to l, order 1 appends it
    public static void multiplyTransforms(AffineTransform l, AffineTransform r, int order) {
        // With l a scale by 2 and r a translate by (5,0), order 0 maps (0,0) to (10,0) because r
        // acts first, while order 1 maps it to (5,0). Any other order throws.
        switch (order) {
            case 0:
                l.concatenate(r);
                break;
            case 1:
                l.preConcatenate(r);
                break;
            default:
                throw new ArgumentException("Value of 'order' is invalid");
        }
    }
    
    public static AffineTransform toAffine(Matrix2 matrix) {
        // Both toAffine and wrap return null for null input.
        if (matrix == null)
            return null;
        
        return matrix.getTransform();
    }
    
    public static Matrix2 wrap(AffineTransform transform) {
        if (transform == null)
            return null;
        
        return new Matrix2(transform);
    }
}
