package com.belvovio.editor.internal.drawing3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.IntPoint;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;

/**
 * Encapsulates a 3-by-3 affine matrix that represents a geometric transformation.
 */
public final class Matrix implements IDisposable {

    /**
     * The identity matrix.
     */
    public static final Matrix IDENTITY = new Matrix();

    /**
     * The wrapped transform is live: getMatrix, unwrap and wrap share it without copying, and
     * mutators change it in place. IDENTITY is therefore mutable too, so clone3 it before
     * modifying.
     */
    final AffineTransform transform;

    /**
     * Wraps at without copying, so later changes to at show through this matrix.
     */
    Matrix(AffineTransform at) {
        this.transform = at;
    }

    /**
     * Initializes a new instance of the Matrix class as the identity matrix.
     */
    public Matrix() {
        this(new AffineTransform());
    }

    /**
     * Initializes a new instance of the Matrix class to the geometric transform
     * defined by the specified rectangle and array of points.
     *
     * @param rect   A rectangle defining the first transformation parameter.
     * @param plgpts An array of {@link IntPoint} defining the second transformation parameter.
     * @throws ArgumentNullException    Value of 'plgpts' is null.
     * @throws ArgumentException        Value of 'plgpts' is invalid.
     */
    public Matrix(Rectangle2 rect, IntPoint[] plgpts) {
        if (plgpts == null) {
            throw new ArgumentNullException("Value of 'plgpts' cannot be null");
        }
        if (plgpts.length != 3) {
            throw new ArgumentException("Value of 'plgpts' is invalid");
        }

        // Maps rect's upper-left, upper-right and lower-left corners onto plgpts[0], [1] and [2].
        // Worked: rect (10,20,100,50) with points (0,0),(200,0),(0,100) gives scales 2 and 2.
        // After the translate, (10,20) maps to (0,0) and (110,20) to (200,0). A zero width or
        // height gives infinite or NaN elements instead of an exception.
        double x1 = plgpts[1].getX() - plgpts[0].getX();
        double y1 = plgpts[1].getY() - plgpts[0].getY();
        double x2 = plgpts[2].getX() - plgpts[0].getX();
        double y2 = plgpts[2].getY() - plgpts[0].getY();
        this.transform = new AffineTransform(
                x1 / rect.getWidth(), y1 / rect.getWidth(),
                x2 / rect.getHeight(), y2 / rect.getHeight(),
                plgpts[0].getX(), plgpts[0].getY());

        // Concatenating moves rect's origin to 0 before the scale acts, so the translation applies
        // to input points first.
        this.transform.translate(-rect.getX(), -rect.getY());
    }

    /**
     * Initializes a new instance of the Matrix class to the geometric transform
     * defined by the specified rectangle and array of points.
     *
     * @param rect   A rectangle defining the first transformation parameter.
     * @param plgpts An array of {@link PointF2} defining the second transformation parameter.
     * @throws ArgumentNullException    Value of 'plgpts' is null.
     * @throws ArgumentException        Value of 'plgpts' is invalid.
     */
    public Matrix(RectangleF2 rect, PointF2[] plgpts) {
        if (plgpts == null) {
            throw new ArgumentNullException("Value of 'plgpts' cannot be null");
        }
        if (plgpts.length != 3) {
            throw new ArgumentException("Value of 'plgpts' is invalid");
        }

        // Same mapping as the Rectangle2 constructor, in float coordinates.
        double x1 = plgpts[1].getX() - plgpts[0].getX();
        double y1 = plgpts[1].getY() - plgpts[0].getY();
        double x2 = plgpts[2].getX() - plgpts[0].getX();
        double y2 = plgpts[2].getY() - plgpts[0].getY();
        this.transform = new AffineTransform(
                x1 / rect.getWidth(), y1 / rect.getWidth(),
                x2 / rect.getHeight(), y2 / rect.getHeight(),
                plgpts[0].getX(), plgpts[0].getY());

        this.transform.translate(-rect.getX(), -rect.getY());
    }

    /**
     * Initializes a new instance of the Matrix class with specified elements.
     *
     * @param m11 The value in the first row and first column of the new matrix.
     * @param m12 The value in the first row and second column of the new matrix.
     * @param m21 The value in the second row and first column of the new matrix.
     * @param m22 The value in the second row and second column of the new matrix.
     * @param dx  The value in the third row and first column of the new matrix.
     * @param dy  The value in the third row and second column of the new matrix.
     */
    public Matrix(float m11, float m12, float m21, float m22, float dx, float dy) {
        this(new AffineTransform(m11, m12, m21, m22, dx, dy));
    }

    /**
     * Gets the elements of this {@link Matrix} as an array.
     *
     * @return The six elements of this {@link Matrix}.
     */
    public float[] toFloatArray() {
        // The element order m11, m12, m21, m22, dx, dy matches the six-float constructor, so new
        // Matrix(a,b,c,d,e,f) returns {a,b,c,d,e,f}. Values are narrowed to float.
        AffineTransform at = this.getMatrix();
        return new float[]{
                (float) at.getScaleX(), (float) at.getShearY(),
                (float) at.getShearX(), (float) at.getScaleY(),
                (float) at.getTranslateX(), (float) at.getTranslateY()};
    }

    /**
     * Gets a value indicating whether this {@link Matrix} is the identity matrix.
     *
     * @return This property is true if this {@link Matrix} is identity; otherwise, false.
     */
    public boolean isIdentity() {
        return this.transform.isIdentity();
    }

    /**
     * Gets a value indicating whether this {@link Matrix} is invertible.
     *
     * @return This property is true if this {@link Matrix} is invertible; otherwise, false.
     */
    public boolean isInvertible() {
        // Double.MIN_VALUE is the smallest positive double, so only a zero or NaN determinant
        // counts as non-invertible; a determinant of 1e-300 still passes.
        return Math.abs(getMatrix().getDeterminant()) > Double.MIN_VALUE;
    }

    /**
     * Gets the x translation value (the dx value, or the element in the third row
     * and first column) of this {@link Matrix}.
     *
     * @return The x translation value of this {@link Matrix}.
     */
    public float getTranslateX2() {
        return (float) this.getMatrix().getTranslateX();
    }


    /**
     * Gets the y translation value (the dy value, or the element in the third row
     * and second column) of this {@link Matrix}.
     *
     * @return The y translation value of this {@link Matrix}.
     */
    public float getTranslateY2() {
        return (float) this.getMatrix().getTranslateY();
    }

    /**
     * Creates an exact copy of this {@link Matrix}.
     *
     * @return The {@link Matrix} object this method creates.
     */
    public Matrix clone3() {
        // Clones the AffineTransform, so the copy is independent of this matrix.
        return new Matrix((AffineTransform) getMatrix().clone());
    }

    /**
     * Wraps only an AffineTransform, so nothing needs releasing.
     */
    @Override
    public void dispose() {
        // not supported
    }

    /**
     * Stores the elements of this Matrix in the specified Matrix.
     *
     * @param matrix The Matrix to which to copy the elements of this Matrix.
     */
    public void copyTo(Matrix matrix) {
        // Overwrites the target's values but keeps its AffineTransform object, so anything sharing
        // that transform sees the change.
        matrix.getMatrix().setTransform(this.getMatrix());
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Matrix)) {
            return false;
        }

        Matrix am = (Matrix) obj;
        // Compares the six elements after narrowing to float, so values differing only beyond
        // float precision are equal.
        float[] d1 = am.toFloatArray();
        float[] d2 = this.toFloatArray();

        boolean result = true;
        for (int i = 0; i < d1.length; i++) {
            result &= d1[i] == d2[i];
        }
        return result;
    }

    @Override
    public int hashCode() {
        return getMatrix().hashCode();
    }

    /**
     * Inverts this {@link Matrix}, if it is invertible.
     *
     * @throws ArgumentException The {@link Matrix} is not invertible.
     */
    public void invert() {
        try {
            // createInverse throws before setTransform runs, so a failed inversion leaves this
            // matrix unchanged.
            transform.setTransform(transform.createInverse());
        }
        catch (NoninvertibleTransformException ex) {
            throw new ArgumentException(ex.getMessage(), ex);
        }
    }

    /**
     * Multiplies this {@link Matrix} by the matrix specified in the {@code matrix} parameter,
     * with this {@link Matrix} on the left.
     *
     * @param matrix The {@link Matrix} by which this {@link Matrix} is multiplied.
     */
    public void multiply(Matrix matrix) {
        // Order 0 appends through AffineTransform.concatenate.
        this.multiplyWithOrder(matrix, 0);
    }

    /**
     * Multiplies this {@link Matrix} by the matrix specified in the {@code matrix} parameter,
     * in the order specified.
     *
     * @param matrix The {@link Matrix} by which this {@link Matrix} is multiplied.
     * @param order  A MatrixOrder enumeration that specifies the order in which to multiply the
     *               two matrices.
     * @throws ArgumentNullException Value of 'matrix' is null.
     */
    public void multiplyWithOrder(Matrix matrix, int order) {
        if (matrix == null) {
            throw new ArgumentNullException("Value of 'matrix' cannot be null");
        }

        multiplyMatrix(matrix.getMatrix(), order);
    }

    /**
     * Resets this {@link Matrix} to have the elements of the identity matrix.
     */
    public void setIdentity() {
        getMatrix().setToIdentity();
    }

    /**
     * Applies a clockwise rotation of the specified angle to this {@link Matrix} around the origin point.
     *
     * @param angle The angle of the rotation, measured in degrees clockwise.
     */
    public void rotate4(float angle) {
        // AffineTransform.rotate concatenates like order 0. A positive angle turns +x toward +y,
        // which looks clockwise when y points down.
        getMatrix().rotate(Math.toRadians(angle));
    }

    /**
     * Applies a clockwise rotation of the specified angle to this {@link Matrix} around the origin point.
     *
     * @param angle The angle of the rotation, measured in degrees clockwise.
     * @param order A MatrixOrder enumeration that specifies whether the rotation is appended or prepended.
     */
    public void rotateWithOrder(float angle, int order) {
        // Degrees are converted because AffineTransform expects radians.
        multiplyMatrix(AffineTransform.getRotateInstance(Math.toRadians(angle)), order);
    }

    /**
     * Applies a clockwise rotation of the specified angle to this {@link Matrix} around the specified point.
     *
     * @param angle The angle of the rotation, measured in degrees clockwise.
     * @param point The center of the rotation.
     */
    public void rotateAround(float angle, PointF2 point) {
        getMatrix().rotate(Math.toRadians(angle), point.getX(), point.getY());
    }

    /**
     * Applies a clockwise rotation of the specified angle to this {@link Matrix} around the specified point.
     *
     * @param angle The angle of the rotation, measured in degrees clockwise.
     * @param point The center of the rotation.
     * @param order A MatrixOrder enumeration that specifies whether the rotation is appended or prepended.
     */
    public void rotateAroundWithOrder(float angle, PointF2 point, int order) {
        multiplyMatrix(
                AffineTransform.getRotateInstance(Math.toRadians(angle), point.getX(), point.getY()),
                order);
    }

    /**
     * Applies the specified scale vector to this {@link Matrix} by prepending the scale vector to the
     * {@link Matrix}.
     *
     * @param scaleX The value by which to scale this {@link Matrix} in the x-axis direction.
     * @param scaleY The value by which to scale this {@link Matrix} in the y-axis direction.
     */
    public void scale(float scaleX, float scaleY) {
        // Order 0 concatenates, the same as rotate4, shear2 and translate5.
        this.scaleWithOrder(scaleX, scaleY, 0);
    }

    /**
     * Applies the specified scale vector to this {@link Matrix} using the specified order.
     *
     * @param scaleX The value by which to scale this {@link Matrix} in the x-axis direction.
     * @param scaleY The value by which to scale this {@link Matrix} in the y-axis direction.
     * @param order  A MatrixOrder enumeration that specifies whether to append or prepend the
     *               scale vector.
     */
    public void scaleWithOrder(float scaleX, float scaleY, int order) {
        multiplyMatrix(AffineTransform.getScaleInstance(scaleX, scaleY), order);
    }

    /**
     * Applies the specified shear vector to this Matrix by prepending the shear transformation.
     *
     * @param shearX A value to shear this Matrix in the x dimension.
     * @param shearY A value to shear this Matrix in the y dimension.
     */
    public void shear2(float shearX, float shearY) {
        // AffineTransform.shear concatenates, matching order 0.
        getMatrix().shear(shearX, shearY);
    }

    /**
     * Applies the specified shear vector to this {@link Matrix} in the specified order.
     *
     * @param shearX A value to shear this {@link Matrix} in the x dimension.
     * @param shearY A value to shear this {@link Matrix} in the y dimension.
     * @param order  A MatrixOrder enumeration that specifies whether to append or prepend the
     *               shear transformation.
     */
    public void shearWithOrder(float shearX, float shearY, int order) {
        multiplyMatrix(AffineTransform.getShearInstance(shearX, shearY), order);
    }

    /**
     * Applies this Matrix to the specified array of points.
     *
     * @param pts An array of IntPoint objects that represents the points to transform.
     * @throws ArgumentNullException Value of 'pts' is null.
     * @throws ArgumentException     Argument 'pts' is invalid.
     */
    public void transformPoints(IntPoint[] pts) {
        if (pts == null) {
            throw new ArgumentNullException("Value of 'pts' cannot be null");
        }
        // An empty array is rejected as invalid rather than treated as a no-op.
        if (pts.length < 1) {
            throw new ArgumentException("Argument 'pts' is invalid");
        }

        // Points are transformed in place through a Point2D.Float, so coordinates pass through
        // float precision.
        Point2D.Float pt = new Point2D.Float();
        for (IntPoint p : pts) {
            pt.setLocation(p.getX(), p.getY());
            getMatrix().transform(pt, pt);
            // Rounds to nearest: 2.6 becomes 3 and -2.6 becomes -3, unlike transformDeltas, which
            // truncates.
            p.setX((int) Math.round(pt.getX()));
            p.setY((int) Math.round(pt.getY()));
        }
    }

    /**
     * Applies this Matrix to the specified array of points.
     *
     * @param pts An array of PointF2 objects that represents the points to transform.
     * @throws ArgumentNullException Value of 'pts' is null.
     * @throws ArgumentException     Argument 'pts' is invalid.
     */
    public void transformPoints(PointF2[] pts) {
        if (pts == null) {
            throw new ArgumentNullException("Value of 'pts' cannot be null");
        }
        if (pts.length < 1) {
            throw new ArgumentException("Argument 'pts' is invalid");
        }

        Point2D.Float pt = new Point2D.Float();
        for (PointF2 p : pts) {
            pt.setLocation(p.getX(), p.getY());
            getMatrix().transform(pt, pt);
            p.setX((float) pt.getX());
            p.setY((float) pt.getY());
        }
    }

    /**
     * Applies this Matrix to the specified array of points, ignoring translation.
     *
     * @param pts An array of {@link IntPoint} objects that represents the points to transform.
     * @throws ArgumentNullException Value of 'pts' is null.
     * @throws ArgumentException     Argument 'pts' is invalid.
     */
    public void transformDeltas(IntPoint[] pts) {
        if (pts == null) {
            throw new ArgumentNullException("Value of 'pts' cannot be null");
        }
        if (pts.length < 1) {
            throw new ArgumentException("Argument 'pts' is invalid");
        }

        Point2D.Float pt = new Point2D.Float();
        for (IntPoint p : pts) {
            pt.setLocation(p.getX(), p.getY());
            // deltaTransform ignores dx and dy.
            getMatrix().deltaTransform(pt, pt);
            // The int cast truncates toward zero: 2.6 becomes 2 and -2.6 becomes -2.
            p.setX((int) pt.getX());
            p.setY((int) pt.getY());
        }
    }

    /**
     * Applies this Matrix to the specified array of points, ignoring translation.
     *
     * @param pts An array of {@link PointF2} objects that represents the points to transform.
     * @throws ArgumentNullException Value of 'pts' is null.
     * @throws ArgumentException     Argument 'pts' is invalid.
     */
    public void transformDeltas(PointF2[] pts) {
        if (pts == null) {
            throw new ArgumentNullException("Value of 'pts' cannot be null");
        }
        if (pts.length < 1) {
            throw new ArgumentException("Argument 'pts' is invalid");
        }

        Point2D.Float pt = new Point2D.Float();
        for (PointF2 p : pts) {
            pt.setLocation(p.getX(), p.getY());
            getMatrix().deltaTransform(pt, pt);
            p.setX((float) pt.getX());
            p.setY((float) pt.getY());
        }
    }

    /**
     * Applies the specified translation vector to this {@link Matrix} by prepending the translation vector.
     *
     * @param x The x value of the translation.
     * @param y The y value of the translation.
     */
    public void translate5(float x, float y) {
        // Concatenates like order 0, so the translation applies to points before the existing
        // mapping.
        getMatrix().translate(x, y);
    }

    /**
     * Applies the specified translation vector to this {@link Matrix} using the specified order.
     *
     * @param x     The x value of the translation.
     * @param y     The y value of the translation.
     * @param order A MatrixOrder enumeration that specifies whether to append or prepend
     *              the translation matrix.
     */
    public void translateWithOrder(float x, float y, int order) {
        multiplyMatrix(AffineTransform.getTranslateInstance(x, y), order);
    }

    /**
     * Multiplies each vector of an array of points by the matrix.
     * The translation elements of this matrix (third row) are ignored.
     *
     * @param pts An array of {@link IntPoint} objects that represents the points to transform.
     * @throws ArgumentNullException Value of 'pts' is null.
     * @throws ArgumentException     Argument 'pts' is invalid.
     */
    public void transformVectors(IntPoint[] pts) {
        // Same as transformDeltas, including truncation to int.
        transformDeltas(pts);
    }

    /**
     * Gets the underlying {@link AffineTransform}.
     */
    public AffineTransform getMatrix() {
        // Returns the live transform, not a copy.
        return this.transform;
    }

    private void multiplyMatrix(AffineTransform matrix, int order) {
        concatenate(this.getMatrix(), matrix, order);
    }

    /**
     * Multiplies {@code transform1} by {@code transform2}: order 0 appends, order 1 prepends.
     */
    public static void concatenate(AffineTransform transform1, AffineTransform transform2, int order) {
        // Order 0 makes transform2 act on points before transform1's existing mapping; order 1
        // makes it act after. Worked: if transform1 scales by 2 and transform2 translates by
        // (5,0), order 0 maps (1,0) to (12,0) and order 1 maps it to (7,0). Any other order throws
        // before anything changes.
        switch (order) {
            case 0:
                transform1.concatenate(transform2);
                break;
            case 1:
                transform1.preConcatenate(transform2);
                break;
            default:
                throw new ArgumentException("Value of 'order' is invalid");
        }
    }

    /**
     * Returns the live transform; null maps to null.
     */
    public static AffineTransform unwrap(Matrix matrix) {
        if (matrix == null) {
            return null;
        }
        return matrix.getMatrix();
    }

    /**
     * Wraps without copying; null maps to null.
     */
    public static Matrix wrap(AffineTransform matrix) {
        if (matrix == null) {
            return null;
        }
        return new Matrix(matrix);
    }
}
