/*
 * Holds a six-coefficient affine matrix behind the Matrix2 interface and forwards most operations
 * to it. The coefficients map a point as x' = a·x + c·y + e and y' = b·x + d·y + f, which
 * transformPoint computes directly; transformVector drops e and f. assign and setValues swap in a
 * new inner matrix, while invert, multiply, translate and copyFrom work on the held one. A
 * reference taken from getNativeObject therefore stays current only until the next assign or
 * setValues.
 */
package com.belvovio.editor.internal.c.a.pd.internal.render;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class MatrixWrapper implements Matrix2, Disposable {
    /**
     * Replaced wholesale by setMatrix, assign and setValues; changed in place by the other
     * mutators.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2 matrix;

    public MatrixWrapper() {
        this.matrix = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2();
    }

    private MatrixWrapper(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2 matrix2) {
        this.matrix = matrix2;
    }

    public MatrixWrapper(float a, float b, float c, float d, float e, float f) {
        this.matrix = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2(
                a,
                b,
                c,
                d,
                e,
                f
        );
    }

    @Override
    public Object getNativeObject() {
        return matrix;
    }

    public void setMatrix(Object obj) {
        matrix = ((com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2) obj);
    }

    @Override
    public float getA() {
        return matrix.getA();
    }

    @Override
    public float getB() {
        return matrix.getB();
    }

    @Override
    public float getC() {
        return matrix.getC();
    }

    @Override
    public float getD() {
        return matrix.getD();
    }

    @Override
    public float getE() {
        return matrix.getE();
    }

    @Override
    public float getF() {
        return matrix.getF();
    }

    @Override
    public float[] toArray() {
        // The order is a, b, c, d, e, f, the same as the six-value constructor.
        return new float[]{this.getA(), this.getB(), this.getC(), this.getD(), this.getE(), this.getF()};
    }

    @Override
    public Matrix2 copy() {
        // assign puts the values into a fresh inner matrix, so the copy shares no matrix object
        // with this wrapper.
        MatrixWrapper newMatrix = new MatrixWrapper();
        newMatrix.assign(this);
        return newMatrix;
    }

    @Override
    public void invert() {
        // invert and invertInPlace both invert the held matrix in place and return nothing.
        this.matrix.invert();
    }

    @Override
    public void invertInPlace() {
        this.matrix.invert();
    }

    @Override
    public void copyFrom(Matrix2 matrix) {
        // Builds a new matrix from the six values and passes it to the held matrix's assign, so
        // the held object is kept, unlike assign below, which replaces it.
        this.matrix.assign(new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2(matrix.getA(),
                matrix.getB(),
                matrix.getC(),
                matrix.getD(),
                matrix.getE(),
                matrix.getF()));
    }

    @Override
    public void multiply(Matrix2 second, int order) {
        // The argument's native object is cast, so second must carry this matrix type, as another
        // MatrixWrapper does. The order value is passed through unchanged.
        this.matrix.multiply((com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2) second.getNativeObject(), order);
    }

    @Override
    public void translate(float offsetX, float offsetY) {
        this.matrix.translate(offsetX, offsetY);
    }

    @Override
    public void assign(Matrix2 matrix) {
        this.setValues(matrix.getA(), matrix.getB(), matrix.getC(), matrix.getD(), matrix.getE(), matrix.getF());
    }

    @Override
    public void setValues(float a, float b, float c, float d, float e, float f) {
        // Replaces the held matrix rather than updating it.
        this.matrix = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2(a, b, c, d, e, f);
    }

    @Override
    public void transformVector(float x, float y, float[] newX, float[] newY) {
        // Example: with a=2, d=3, b=c=0, e=10, f=5, the vector (1,1) gives (2,3), while
        // transformPoint on (1,1) gives (12,8).
        newX[0] = this.getA() * x + this.getC() * y;
        newY[0] = this.getB() * x + this.getD() * y;
    }

    @Override
    public void transformPoint(float x, float y, float[] newX, float[] newY) {
        newX[0] = this.getA() * x + this.getC() * y + this.getE();
        newY[0] = this.getB() * x + this.getD() * y + this.getF();
    }

    @Override
    public void dispose() {
    }

    @Override
    public String toString() {
        // Prints three rows, (a b 0)(c d 0)(e f 0), with a fixed zero third column.
        return StringUtil.format("[({0} {1} 0)({2} {3} 0)({4} {5} 0)]",
                new Object[]{this.getA(),
                this.getB(),
                this.getC(),
                this.getD(),
                this.getE(),
                this.getF()});
    }

    static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2 fromArray(com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2 matrix) {
        // Reads the first six entries in order as a to f; a shorter array throws
        // ArrayIndexOutOfBoundsException.
        float[] matrixValues = matrix.getMatrix();
        return new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2(
                matrixValues[0],
                matrixValues[1],
                matrixValues[2],
                matrixValues[3],
                matrixValues[4],
                matrixValues[5]);
    }
}
