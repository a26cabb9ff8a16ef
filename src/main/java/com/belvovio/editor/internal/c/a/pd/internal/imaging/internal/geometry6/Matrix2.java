/*
 * Wraps a java.awt.geom.AffineTransform behind a System.Drawing-style matrix API: element access,
 * in-place invert, multiply, rotate, scale, shear and translate, and in-place point and vector
 * transforms. Every mutator edits the one wrapped transform, which is final and is shared, not
 * copied, by wrap, toAffine and getTransform. Calls that take an order route through the static
 * multiply, where 0 applies the new transform to points before the current one and 1 applies it
 * after. The short overloads of rotate, shear and translate call AffineTransform directly, which
 * matches order 0.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.IntPoint;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing.MatrixUtil2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;

public final class Matrix2 implements Disposable {
    public static final Matrix2 IDENTITY = new Matrix2();
    /**
     * The live state of this matrix; wrap and the package constructor adopt the caller's object,
     * so later edits on either side show on both.
     */
    final AffineTransform transform;

    Matrix2(AffineTransform transform) {
        this.transform = transform;
    }


    public Matrix2() {
        this(new AffineTransform());
    }

    /**
     * Maps the rectangle onto a parallelogram: plgpts[0] receives the top-left corner, plgpts[1]
     * the top-right and plgpts[2] the bottom-left.
     */
    public Matrix2(Rectangle2 rect, IntPoint[] plgpts) {
        if (plgpts == null)
            throw new ArgumentNullException("Value of 'plgpts' cannot be null");
        if (plgpts.length != 3)
            throw new ArgumentException("Value of 'plgpts' is invalid");

        // Edge vectors from plgpts[0] to the other two points, divided below by the width and
        // height.
        double x01 = (plgpts[1].getX() - plgpts[0].getX());
        double y01 = (plgpts[1].getY() - plgpts[0].getY());
        double x02 = (plgpts[2].getX() - plgpts[0].getX());
        double y02 = (plgpts[2].getY() - plgpts[0].getY());

        // Example: rect (10,20,100,50) with points (0,0), (200,0), (0,100) gives a scale of 2 on
        // both axes. The translate below shifts first, so (110,20) becomes (100,0) and then
        // (200,0). A zero width or height divides by zero and gives infinite or NaN elements
        // instead of an exception.
        transform = new AffineTransform(x01 / rect.getWidth(),
                y01 / rect.getWidth(),
                x02 / rect.getHeight(),
                y02 / rect.getHeight(),
                plgpts[0].getX(),
                plgpts[0].getY());
        // translate concatenates, so the rectangle's origin is moved to zero before the scaling
        // above takes effect.
        transform.translate(-rect.getX(), -rect.getY());
    }

    /**
     * Same mapping for float rectangles and points.
     */
    public Matrix2(RectangleF2 rect, PointF2[] plgpts) {
        if (plgpts == null)
            throw new ArgumentNullException("Value of 'plgpts' cannot be null");
        if (plgpts.length != 3)
            throw new ArgumentException("Value of 'plgpts' is invalid");

        double x01 = (plgpts[1].getX() - plgpts[0].getX());
        double y01 = (plgpts[1].getY() - plgpts[0].getY());
        double x02 = (plgpts[2].getX() - plgpts[0].getX());
        double y02 = (plgpts[2].getY() - plgpts[0].getY());

        transform = new AffineTransform(x01 / rect.getWidth(),
                y01 / rect.getWidth(),
                x02 / rect.getHeight(),
                y02 / rect.getHeight(),
                plgpts[0].getX(),
                plgpts[0].getY());
        transform.translate(-rect.getX(), -rect.getY());
    }

    /**
     * Takes the elements in the order getElements returns them, so feeding that array back
     * rebuilds the matrix at float precision.
     */
    public Matrix2(float m11, float m12, float m21, float m22, float dx, float dy) {
        this(new AffineTransform(m11, m12, m21, m22, dx, dy));
    }

    /**
     * M12 maps to shearY and M21 to shearX because System.Drawing multiplies row vectors by the
     * matrix, which is the transpose of AffineTransform's layout.
     */
    public float[] getElements() {
        AffineTransform transform = getTransform();
        return new float[]
                {
                        (float) transform.getScaleX(),
                        (float) transform.getShearY(),
                        (float) transform.getShearX(),
                        (float) transform.getScaleY(),
                        (float) transform.getTranslateX(),
                        (float) transform.getTranslateY(),
                };
    }


    public boolean isValid() {
        return MatrixUtil2.isValid(this);
    }

    public boolean isIdentity() {
        return getTransform().isIdentity();
    }

    /**
     * Any determinant larger in magnitude than the smallest positive double passes, so a matrix
     * with determinant 1e-300 counts as invertible.
     */
    public boolean isInvertible() {
        return Math.abs(getTransform().getDeterminant()) > Double.MIN_VALUE;
    }

    /** The elements one by one, as System.Drawing.Drawing2D.Matrix: M11, M12, M21, M22, then the offsets M31 (dx) and M32 (dy). */
    public float getM11() {
        return (float) getTransform().getScaleX();
    }

    public float getM12() {
        return (float) getTransform().getShearY();
    }

    public float getM21() {
        return (float) getTransform().getShearX();
    }

    public float getM22() {
        return (float) getTransform().getScaleY();
    }

    public float getM31() {
        return (float) getTransform().getTranslateX();
    }

    public float getM32() {
        return (float) getTransform().getTranslateY();
    }

    public float getOffsetX() {
        return (float) getTransform().getTranslateX();
    }

    public float getOffsetY() {
        return (float) getTransform().getTranslateY();
    }

    /**
     * Clones the transform, so the copy changes independently of this matrix.
     */
    public Matrix2 copy() {
        return new Matrix2((AffineTransform) getTransform().clone());
    }

    public void dispose() {
        //
        // do nothing
        //
    }

    /**
     * Overwrites the target's values but keeps its AffineTransform object, so anything sharing
     * that object sees the change.
     */
    public void copyTo(Matrix2 matrix) {
        matrix.getTransform().setTransform(getTransform());
    }

    /**
     * Compares the six elements after rounding each to float, so matrices that differ only beyond
     * float precision are equal.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof Matrix2))
            return false;

        float[] el1 = ((Matrix2) obj).getElements();
        float[] el2 = getElements();

        boolean res = true;

        for (int i = 0; i < el1.length; i++) {
            res &= (el1[i] == el2[i]);
        }
        return res;
    }

    public int hashCode() {
        return getTransform().hashCode();
    }

    public void invert() {
        try {
            // createInverse throws before setTransform runs, so a singular matrix is left
            // unchanged and the failure surfaces as ArgumentException.
            transform.setTransform(transform.createInverse());
        } catch (NoninvertibleTransformException e) {
            throw new ArgumentException(e.getMessage(), e);
        }
    }

    public void append(Matrix2 matrix) {
        multiply(matrix, 0);
    }

    /**
     * Same as append: the argument applies to points before this matrix.
     */
    public void multiply(Matrix2 matrix) {
        multiply(matrix, 0);
    }

    /**
     * A null argument throws before any change; an order other than 0 or 1 throws from the static
     * multiply, also before the transform is touched.
     */
    public void multiply(Matrix2 matrix, int order) {
        if(matrix==null)
            throw new ArgumentNullException("Value of 'matrix' cannot be null");       
        applyTransform(matrix.getTransform(), order);
    }

    public void reset() {
        getTransform().setToIdentity();
    }

    /**
     * The angle is in degrees. Positive angles turn +x toward +y, which is clockwise on screen
     * when y points down.
     */
    public void rotate(float angle) {
        getTransform().rotate(Math.toRadians(angle));
    }

    public void rotate(float angle, int order) {
        applyTransform(AffineTransform.getRotateInstance(Math.toRadians(angle)), order);
    }

    /**
     * Rotates about center rather than the origin; center is given in the coordinates points have
     * before this rotation is applied.
     */
    public void rotate(float angle, PointF2 center) {
        getTransform().rotate(Math.toRadians(angle), center.getX(), center.getY());
    }

    public void rotate(float angle, PointF2 center, int order) {
        applyTransform(AffineTransform.getRotateInstance(Math.toRadians(angle), center.getX(), center.getY()), order);
    }

    /**
     * Order 0: the scale applies to points before the existing transform.
     */
    public void scale(float scaleX, float scaleY) {
        scale(scaleX, scaleY, 0);
    }

    public void scale(float scaleX, float scaleY, int order) {
        applyTransform(AffineTransform.getScaleInstance(scaleX, scaleY), order);
    }

    /**
     * Concatenates, like order 0.
     */
    public void shear(float shearX, float shearY) {
        getTransform().shear(shearX, shearY);
    }

    public void shear(float shearX, float shearY, int order) {
        applyTransform(AffineTransform.getShearInstance(shearX, shearY), order);
    }

    /**
     * Works in float precision and rounds each result half up, so 2.5 becomes 3 and -2.5 becomes
     * -2. Each point is overwritten in place, and null or empty arrays throw.
     */
    public void transformPoints(IntPoint[] pts) {
        if (pts == null)
            throw new ArgumentNullException("Value of 'pts' cannot be null");
        if (pts.length < 1)
            throw new ArgumentException("Argument 'pts' is invalid");

        Point2D.Float dstPt = new Point2D.Float();
        for (IntPoint pt : pts) {
            dstPt.setLocation(pt.getX(), pt.getY());
            getTransform().transform(dstPt, dstPt);
            pt.setX((int) Math.round(dstPt.getX()));
            pt.setY((int) Math.round(dstPt.getY()));
        }
    }

    /**
     * Overwrites each point in place with its transformed float-precision position.
     */
    public void transformPoints(PointF2[] pts) {
        if (pts == null)
            throw new ArgumentNullException("Value of 'pts' cannot be null");
        if (pts.length < 1)
            throw new ArgumentException("Argument 'pts' is invalid");

        Point2D.Float dstPt = new Point2D.Float();
        for (PointF2 pt : pts) {
            dstPt.setLocation(pt.getX(), pt.getY());
            getTransform().transform(dstPt, dstPt);
            pt.setX((float) dstPt.getX());
            pt.setY((float) dstPt.getY());
        }
    }

    /**
     * transformPoints for the float points of the c.a.s geometry elements: each point is replaced
     * in place by its transformed position.
     */
    public void transform(com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2[] pts) {
        if (pts == null)
            throw new ArgumentNullException("Value of 'pts' cannot be null");
        if (pts.length < 1)
            throw new ArgumentException("Argument 'pts' is invalid");

        Point2D.Float dstPt = new Point2D.Float();
        for (com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2 pt : pts) {
            dstPt.setLocation(pt.getX(), pt.getY());
            getTransform().transform(dstPt, dstPt);
            pt.setX((float) dstPt.getX());
            pt.setY((float) dstPt.getY());
        }
    }

    /**
     * Returns the given point transformed by this matrix; the point passed in is left unchanged.
     */
    public PointF2 transform(PointF2 point) {
        PointF2[] pts = { new PointF2(point.getX(), point.getY()) };
        transformPoints(pts);
        return pts[0];
    }

    /**
     * Returns the bounds of the given rectangle's four corners transformed by this matrix; the
     * rectangle passed in is left unchanged.
     */
    public RectangleF2 transform(RectangleF2 rect) {
        // Example: a 90-degree rotation maps the corners of (0,0,10,10) to (0,0), (0,10), (-10,0)
        // and (-10,10), whose bounds run from -10 to 0 in x and from 0 to 10 in y.
        PointF2[] pts = {
                new PointF2(rect.getLeft(), rect.getTop()), new PointF2(rect.getRight(), rect.getTop()),
                new PointF2(rect.getLeft(), rect.getBottom()), new PointF2(rect.getRight(), rect.getBottom()) };
        transformPoints(pts);
        // Seeds the running bounds with the first corner, so the loop needs only the other three.
        float left = pts[0].getX(), top = pts[0].getY(), right = left, bottom = top;
        for (int i = 1; i < pts.length; i++) {
            left = Math.min(left, pts[i].getX());
            right = Math.max(right, pts[i].getX());
            top = Math.min(top, pts[i].getY());
            bottom = Math.max(bottom, pts[i].getY());
        }
        return RectangleF2.fromLeftTopRightBottom(left, top, right, bottom);
    }

    /**
     * Returns the given rectangle with its location and opposite corner transformed by this matrix,
     * NOT normalized: a flipping matrix gives a negative width or height (callers compare it or
     * normalize it themselves). The rectangle passed in is left unchanged.
     */
    public RectangleF2 transformRect(RectangleF2 rect) {
        // Only two opposite corners are mapped, so under rotation the result is not a bounding
        // box: a 90-degree turn of (0,0,10,10) yields location (0,0) with width -10 and height 10.
        PointF2[] pts = { new PointF2(rect.getX(), rect.getY()),
                new PointF2(rect.getX() + rect.getWidth(), rect.getY() + rect.getHeight()) };
        transformPoints(pts);
        return new RectangleF2(pts[0].getX(), pts[0].getY(), pts[1].getX() - pts[0].getX(),
                pts[1].getY() - pts[0].getY());
    }

    /**
     * Same in-place float transform for the shaded PointF type.
     */
    public void transformPoints(PointF[] pts) {
        if (pts == null)
            throw new ArgumentNullException("Value of 'pts' cannot be null");
        if (pts.length < 1)
            throw new ArgumentException("Argument 'pts' is invalid");

        Point2D.Float dstPt = new Point2D.Float();
        for (PointF pt : pts) {
            dstPt.setLocation(pt.getX(), pt.getY());
            getTransform().transform(dstPt, dstPt);
            pt.setX((float) dstPt.getX());
            pt.setY((float) dstPt.getY());
        }
    }

    /**
     * deltaTransform drops the translation, and the int cast truncates toward zero rather than
     * rounding as transformPoints does: 2.7 becomes 2 and -2.7 becomes -2.
     */
    public void transformVectors(IntPoint[] pts) {

        if (pts == null)
            throw new ArgumentNullException("Value of 'pts' cannot be null");
        if (pts.length < 1)
            throw new ArgumentException("Argument 'pts' is invalid");

        Point2D.Float dstPt = new Point2D.Float();
        for (IntPoint pt : pts) {
            dstPt.setLocation(pt.getX(), pt.getY());
            getTransform().deltaTransform(dstPt, dstPt);
            pt.setX((int) dstPt.getX());
            pt.setY((int) dstPt.getY());
        }
    }

    /**
     * Translation is ignored; only scale, rotation and shear act on each vector.
     */
    public void transformVectors(PointF2[] pts) {

        if (pts == null)
            throw new ArgumentNullException("Value of 'pts' cannot be null");
        if (pts.length < 1)
            throw new ArgumentException("Argument 'pts' is invalid");

        Point2D.Float dstPt = new Point2D.Float();
        for (PointF2 pt : pts) {
            dstPt.setLocation(pt.getX(), pt.getY());
            getTransform().deltaTransform(dstPt, dstPt);
            pt.setX((float) dstPt.getX());
            pt.setY((float) dstPt.getY());
        }
    }

    /**
     * Concatenates, so the offset is in pre-transform units: after scale(2, 2), translate(5, 0)
     * moves output points by 10.
     */
    public void translate(float offsetX, float offsetY) {

        getTransform().translate(offsetX, offsetY);
    }

    public void translate(float offsetX, float offsetY, int order) {
        applyTransform(AffineTransform.getTranslateInstance(offsetX, offsetY), order);
    }

    /**
     * Goes through transformVectors, so results truncate rather than round.
     */
    public void transformDeltas(IntPoint[] points) {
        transformVectors(points);
    }

    /**
     * Returns the live object, not a copy; edits on it change this matrix.
     */
    public AffineTransform getTransform() {
        return transform;
    }

    private void applyTransform(AffineTransform srcTransform, int order) {

        multiply(getTransform(), srcTransform, order);
    }

     /**
      * Example with res = translate(10, 0) and src = scale(2, 2): order 0 concatenates, so (1,0)
      * is scaled first to (2,0) and then moved to (12,0). Order 1 preconcatenates, so (1,0) moves
      * to (11,0) and then scales to (22,0).
      */
     public static void multiply (AffineTransform resTransform, AffineTransform srcTransform, int order)
     {
         switch (order)
         {
             case 0:
                 resTransform.concatenate(srcTransform);
                 break;
             case 1:
                 resTransform.preConcatenate(srcTransform);
                 break;
             default:
                 throw new ArgumentException("Value of 'order' is invalid");
         }
     }
    /**
     * Null in gives null out; otherwise returns the wrapped transform itself.
     */
    public static AffineTransform toAffine(Matrix2 matrix) {
        if (matrix == null)
            return null;
        else
            return matrix.getTransform();
    }

    /**
     * Adopts the transform without copying it; null gives null rather than an identity matrix.
     */
    public static Matrix2 wrap(AffineTransform transform) {
        if (transform == null)
            return null;
        else
            return new Matrix2(transform);
    }


}
