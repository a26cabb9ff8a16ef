/*
 * Adapts a geometry3.Matrix2 to the geometry6.Matrix2 interface used by the shading code. Each
 * accessor maps one of the six affine elements to a slot of the native element array: A to 0, B to
 * 1, C to 2, D to 3, E to 4 and F to 5. Point and vector transforms are computed here from those
 * elements, while reset, invert, multiply and translate are passed on to the native matrix. set
 * and setFrom replace the native object instead of writing into it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.brushes;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class Matrix2 implements com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2, Disposable {
    public Matrix2() {
        matrix = new com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2();
    }

    /**
     * Package-private; wraps the given native matrix as is, so both share state.
     */
    Matrix2(com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2 nativeMatrix) {
        matrix = nativeMatrix;
    }

    public Matrix2(float a, float b, float c, float d, float e, float f) {
        matrix = new com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2(a, b, c, d, e, f);
    }

    @Override
    public Object getNativeMatrix() {
        return this.matrix;
    }

    /**
     * The argument must be a geometry3.Matrix2, or the cast throws.
     */
    public void setNativeMatrix(Object matrix) {
        this.matrix = (com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2) matrix;
    }

    @Override
    public float getA() {
        return matrix.getMatrix()[0];
    }

    /**
     * Writes slot 0 of the array returned by getMatrix(); the other setters do the same for their
     * slots.
     */
    public void setA(float a) {
        matrix.getMatrix()[0] = a;
    }

    @Override
    public float getB() {
        return matrix.getMatrix()[1];
    }

    public void setB(float b) {
        matrix.getMatrix()[1] = b;
    }

    @Override
    public float getC() {
        return matrix.getMatrix()[2];
    }

    public void setC(float c) {
        matrix.getMatrix()[2] = c;
    }

    @Override
    public float getD() {
        return matrix.getMatrix()[3];
    }

    public void setD(float d) {
        matrix.getMatrix()[3] = d;
    }

    @Override
    public float getE() {
        return matrix.getMatrix()[4];
    }

    public void setE(float e) {
        matrix.getMatrix()[4] = e;
    }

    @Override
    public float getF() {
        return matrix.getMatrix()[5];
    }

    public void setF(float f) {
        matrix.getMatrix()[5] = f;
    }

    @Override
    public float[] getElements() {
        return matrix.getMatrix();
    }

    @Override
    public com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2 copy() {
        // The copy gets its own native matrix built from the six current values, so later changes
        // to either matrix do not reach the other.
        Matrix2 m = new Matrix2();
        m.set(matrix.getMatrix()[0], matrix.getMatrix()[1], matrix.getMatrix()[2], matrix.getMatrix()[3], matrix
                .getMatrix()[4], matrix.getMatrix()[5]);

        return m;
    }

    @Override
    public void setIdentity() {
        matrix.reset();
    }

    @Override
    public void invert() {
        matrix.invert();
    }

    @Override
    public void multiply(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2 m) {
        // The argument's native matrix must be a geometry3.Matrix2, which holds when it is another
        // instance of this class.
        matrix.multiply((com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2) m.getNativeMatrix());
    }

    @Override
    public void multiply(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2 m, int order) {
        matrix.multiply((com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2) m.getNativeMatrix(), order);
    }

    @Override
    public void translate(float delatX, float deltaY) {
        matrix.translate(delatX, deltaY);
    }

    @Override
    public void setFrom(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2 matrix2) {
        set(matrix2.getA(), matrix2
                .getB(), matrix2.getC(), matrix2.getD(), matrix2.getE(), matrix2.getF());
    }

    @Override
    public void set(float e11, float e12, float e21, float e22, float e31, float e32) {
        // Builds a new native object, so an array or object obtained earlier through getElements
        // or getNativeMatrix no longer follows this matrix.
        matrix = new com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2(e11, e12, e21, e22, e31, e32);
    }

    @Override
    public void transformVector(float deltaX, float deltaY, float[] outX, float[] outY) {
        // Leaves out E and F, so only scaling, rotation and shear apply to the vector.
        outX[0] = matrix.getMatrix()[0] * deltaX + matrix.getMatrix()[2] * deltaY;
        outY[0] = matrix.getMatrix()[1] * deltaX + matrix.getMatrix()[3] * deltaY;
    }

    /**
     * Undoes the linear part by dividing by the determinant AD - CB; e.g. A = 2, D = 4, B = C = 0
     * maps (6, 8) back to (3, 2). E and F are not used, and a zero determinant gives infinite or
     * NaN results under float division.
     */
    public void inverseTransformPoint(float x, float y, float[] outX, float[] outY) {
        outX[0] = (getD() * x - getC() * y) / (getA() * getD() - getC() * getB());
        outY[0] = (getA() * y - getB() * x) / (getA() * getD() - getC() * getB());
    }

    @Override
    public void transformPoint(float x, float y, float[] outX, float[] outY) {
        // Computes x' = A*x + C*y + E and y' = B*x + D*y + F; e.g. A = 2, D = 3, E = 5, F = 7 maps
        // (1, 1) to (7, 10).
        outX[0] = matrix.getMatrix()[0] * x + matrix.getMatrix()[2] * y + matrix.getMatrix()[4];
        outY[0] = matrix.getMatrix()[1] * x + matrix.getMatrix()[3] * y + matrix.getMatrix()[5];
    }

    @Override
    public void dispose() {
        if (matrix != null)
            matrix.dispose();
    }

    @Override
    public String toString() {
        // Prints the elements as three rows of a 3x3 matrix whose last column is always 0.
        return StringUtil.format("[({0} {1} 0)({2} {3} 0)({4} {5} 0)]", new Object[]{Float.valueOf(getA()),
                Float.valueOf(getB()), Float.valueOf(getC()), Float.valueOf(getD()), Float.valueOf(getE()),
                Float.valueOf(getF())});
    }

    private com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2 matrix;
}
