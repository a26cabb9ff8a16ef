/*
 * NetMatrix presents a Matrix2 as a DrawingMatrix, and every method reads or changes that one
 * native matrix in place. Each element setter reads the five other current elements and rewrites
 * all six at once through setElements. The transform steps (multiply, rotate, scale, shear,
 * translate) go straight to Matrix2, passing the order code when one is given. Points are mapped
 * by Matrix2.transformPoints, and a rectangle is mapped by its four corners and returned as their
 * bounding box.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.drawing.DrawingMatrix;

import java.awt.geom.AffineTransform;

/**
 * The DrawingMatrix that DrawingFactory hands out, kept in a native Matrix2. Orders are the
 * MatrixOrder codes of Matrix2: 0 prepends (the new step applies to points first), 1 appends; the
 * overloads without an order prepend.
 */
public class NetMatrix implements DrawingMatrix {
    /**
     * Final, so setters and transform steps always change this same object instead of swapping it
     * for a new one.
     */
    private final Matrix2 matrix;

    public NetMatrix() {
        this.matrix = new Matrix2();
    }

    public NetMatrix(float m11, float m12, float m21, float m22, float dx, float dy) {
        this.matrix = new Matrix2(m11, m12, m21, m22, dx, dy);
    }

    /**
     * Builds a new Matrix2 from the six public elements, with M31 and M32 as the translation, so
     * Multiply accepts any DrawingMatrix and not only a NetMatrix.
     */
    private static Matrix2 toNative(DrawingMatrix matrix) {
        return new Matrix2(matrix.getM11(), matrix.getM12(), matrix.getM21(), matrix.getM22(), matrix.getM31(), matrix.getM32());
    }

    /**
     * Writes all six values through the object that getTransform returns, rather than creating a
     * new Matrix2.
     */
    private void setElements(float m11, float m12, float m21, float m22, float dx, float dy) {
        this.matrix.getTransform().setTransform(m11, m12, m21, m22, dx, dy);
    }

    @Override
    public boolean isIdentity() {
        return this.matrix.isIdentity();
    }

    @Override
    public float getM11() {
        return this.matrix.getM11();
    }

    @Override
    public void setM11(float value) {
        // The other five values are read before the write, so only M11 changes; every setter below
        // follows the same pattern.
        setElements(value, getM12(), getM21(), getM22(), getM31(), getM32());
    }

    @Override
    public float getM12() {
        return this.matrix.getM12();
    }

    @Override
    public void setM12(float value) {
        setElements(getM11(), value, getM21(), getM22(), getM31(), getM32());
    }

    @Override
    public float getM21() {
        return this.matrix.getM21();
    }

    @Override
    public void setM21(float value) {
        setElements(getM11(), getM12(), value, getM22(), getM31(), getM32());
    }

    @Override
    public float getM22() {
        return this.matrix.getM22();
    }

    @Override
    public void setM22(float value) {
        setElements(getM11(), getM12(), getM21(), value, getM31(), getM32());
    }

    @Override
    public float getM31() {
        return this.matrix.getM31();
    }

    @Override
    public void setM31(float value) {
        setElements(getM11(), getM12(), getM21(), getM22(), value, getM32());
    }

    @Override
    public float getM32() {
        return this.matrix.getM32();
    }

    @Override
    public void setM32(float value) {
        setElements(getM11(), getM12(), getM21(), getM22(), getM31(), value);
    }

    /**
     * The state flags of the native transform (java.awt.geom.AffineTransform.getType: identity,
     * translation, uniform/general scale, flip, quadrant/general rotation, general transform).
     */
    @Override
    public int getState() {
        return this.matrix.getTransform().getType();
    }

    /**
     * The kind of this matrix: 0 identity, 1 translation only, 2 scaling only, 3 scaling and
     * translation, 4 any rotation or skew.
     */
    @Override
    public int getType() {
        // Any skew or rotation term returns 4 before translation or scale is looked at. Example:
        // M11=2, M22=2, M31=5 and M32=0 give 1 from the translation and 2 from the scale, so the
        // result is 3.
        if (getM12() != 0 || getM21() != 0) {
            return 4;
        }
        int type = 0;
        if (getM31() != 0 || getM32() != 0) {
            type |= 1;
        }
        if (getM11() != 1 || getM22() != 1) {
            type |= 2;
        }
        return type;
    }

    @Override
    public DrawingMatrix copy() {
        // The copy is built from the element values, so later changes to either matrix do not
        // reach the other.
        return new NetMatrix(getM11(), getM12(), getM21(), getM22(), getM31(), getM32());
    }

    @Override
    public float[] getElements() {
        return this.matrix.getElements();
    }

    @Override
    public void Multiply(DrawingMatrix matrix) {
        this.matrix.multiply(toNative(matrix));
    }

    @Override
    public void Multiply(DrawingMatrix matrix, int order) {
        this.matrix.multiply(toNative(matrix), order);
    }

    @Override
    public void Reset() {
        this.matrix.reset();
    }

    @Override
    public void Rotate(float angle) {
        this.matrix.rotate(angle);
    }

    @Override
    public void Rotate(float angle, int order) {
        this.matrix.rotate(angle, order);
    }

    @Override
    public void RotateAt(float angle, PointF2 point) {
        this.matrix.rotate(angle, point);
    }

    @Override
    public void RotateAt(float angle, PointF2 point, int order) {
        this.matrix.rotate(angle, point, order);
    }

    @Override
    public void Scale(float scaleX, float scaleY) {
        this.matrix.scale(scaleX, scaleY);
    }

    @Override
    public void Scale(float scaleX, float scaleY, int order) {
        this.matrix.scale(scaleX, scaleY, order);
    }

    /**
     * Skews by the given angles in degrees: x moves by tan(angleX) * y, y by tan(angleY) * x.
     */
    @Override
    public void Skew(double angleX, double angleY) {
        // Degrees become shear factors through tan. For example, angleX 45 gives a factor of 1, so
        // x gains 1 times y. The final 0 is the prepend order code.
        this.matrix.shear((float) Math.tan(Math.toRadians(angleX)), (float) Math.tan(Math.toRadians(angleY)), 0);
    }

    /**
     * The bounds of the four transformed corners of rect.
     */
    @Override
    public RectangleF2 Transform(RectangleF2 rect) {
        // All four corners are mapped because, after rotation or flipping, any corner can end up
        // as the extreme one.
        PointF2[] corners = {
                new PointF2(rect.getLeft(), rect.getTop()), new PointF2(rect.getRight(), rect.getTop()),
                new PointF2(rect.getRight(), rect.getBottom()), new PointF2(rect.getLeft(), rect.getBottom())};
        this.matrix.transformPoints(corners);
        // Seeding every bound with the first corner means the loop only has to widen them.
        float left = corners[0].getX(), top = corners[0].getY(), right = left, bottom = top;
        for (PointF2 p : corners) {
            left = Math.min(left, p.getX());
            top = Math.min(top, p.getY());
            right = Math.max(right, p.getX());
            bottom = Math.max(bottom, p.getY());
        }
        // Example: the rectangle (0,0,2,1) scaled by (-1,1) maps to corners with x of 0 and -2,
        // giving left -2 and width 2.
        return new RectangleF2(left, top, right - left, bottom - top);
    }

    @Override
    public PointF2 TransformPoint(PointF2 point) {
        // Works on a new point, so the caller's point is left unchanged.
        PointF2[] points = {new PointF2(point.getX(), point.getY())};
        this.matrix.transformPoints(points);
        return points[0];
    }

    @Override
    public void TransformPoints(PointF2[] points) {
        this.matrix.transformPoints(points);
    }

    @Override
    public void TransformPoints(PointF2[] points, int index, int count) {
        // A count of zero or below returns early, before System.arraycopy, which throws on a
        // negative length.
        if (count <= 0) {
            return;
        }
        PointF2[] part = new PointF2[count];
        // Throws IndexOutOfBoundsException if index plus count runs past the end of points.
        System.arraycopy(points, index, part, 0, count);
        this.matrix.transformPoints(part);
    }

    @Override
    public void Translate(float offsetX, float offsetY) {
        this.matrix.translate(offsetX, offsetY);
    }

    @Override
    public void Translate(float offsetX, float offsetY, int order) {
        this.matrix.translate(offsetX, offsetY, order);
    }
}
