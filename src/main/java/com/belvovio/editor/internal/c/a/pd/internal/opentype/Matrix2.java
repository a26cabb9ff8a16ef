package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.helpers.CloneMethod;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.dotnet.System.DoubleHelper;

/**
 Represents affine matrix [a b c d e f] (3x2).
 */
public class Matrix2 {
    private double[] elements;

    public double getA() {
        return elements[0];
    }

    public void setA(double value) {
        elements[0] = value;
    }

    public double getB() {
        return elements[1];
    }

    public void setB(double value) {
        elements[1] = value;
    }

    public double getC() {
        return elements[2];
    }

    public void setC(double value) {
        elements[2] = value;
    }

    public double getD() {
        return elements[3];
    }

    public void setD(double value) {
        elements[3] = value;
    }

    public double getE() {
        return elements[4];
    }

    public void setE(double value) {
        elements[4] = value;
    }

    public double getF() {
        return elements[5];
    }

    public void setF(double value) {
        elements[5] = value;
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="Matrix2"/> class with identity matrix
    /// </summary>
    public Matrix2() {
        elements = new double[]{1, 0, 0, 1, 0, 0};
    }


    /// <summary>
    /// Initializes a new instance of the <see cref="Matrix2"/> struct.
    /// </summary>
    /// <param name="elements">The elements of matrix 3x2.</param>
    public Matrix2(double[] elements) {
        if (elements.length != 6)
            throw new ArgumentException();

        this.elements = elements;
    }

    /// <summary>
    /// Transforms point x/y by matrix
    /// </summary>
    public void transformPoint(double x, double y, double[] xOut, double[] yOut) {
        xOut[0] = getA() * x + getC() * y + getE();
        yOut[0] = getB() * x + getD() * y + getF();
    }

    /// <summary>
    /// Transforms point x/y by matrix, i.e. multiplies x/y
    /// by the inverse of matrix from left.
    /// </summary>
    public void inverseTransformPoint(double x, double y, double[] xOut, double[] yOut) {
        xOut[0] = (getD() * x - getC() * y + getC() * getF()) / (getA() * getD() -
                getC() * getB());
        yOut[0] = (getA() * y - getB() * x + getB() * getE()) / (getA() * getD() -
                getC() * getB());
    }

    /// <summary>
    /// Applies the reverse vector operation.
    /// This operation does not have effect from the matrix translation
    /// </summary>
    public void inverseTransformVector(double x, double y, double[] xOut, double[] yOut) {
        xOut[0] = (getD() * x - getC() * y) / (getA() * getD() - getC() * getB());
        yOut[0] = (getA() * y - getB() * x) / (getA() * getD() - getC() * getB());
    }

    /// <summary>
    /// Transforms vector x/y by matrix.
    /// OFFSET component is discarded: scale, skew, rotate.
    /// </summary>
    public void transformVector(double x, double y, double[] xOut, double[] yOut) {
        xOut[0] = getA() * x + getC() * y;
        yOut[0] = getB() * x + getD() * y;

    }


    /// <summary>
    /// Multiplies two matricies together and returns the resulting matrix.
    /// </summary>
    /// <param name="m2">The second matrix to multiple with.</param>
    public Matrix2 multiply(Matrix2 m2) {

        Matrix2 res;

        res = new Matrix2();
        res.setA(getA() * m2.getA() + getB() * m2.getC());
        res.setB(getA() * m2.getB() + getB() * m2.getD());
        res.setC(getC() * m2.getA() + getD() * m2.getC());
        res.setD(getC() * m2.getB() + getD() * m2.getD());
        res.setE(getE() * m2.getA() + getF() * m2.getC() + m2.getE());
        res.setF(getE() * m2.getB() + getF() * m2.getD() + m2.getF());

        return res;
    }


    public double[] toArray() {
        return elements.clone();
    }

    public double getElement(int elIdx) {
        return elements[elIdx];
    }

    @CloneMethod
    Object copy() {
        return new Matrix2(elements.clone());
    }

    boolean matchesMatrix(Matrix2 matrix) {

        return DoubleHelper.equalsDouble(getA(), matrix.getA()) && DoubleHelper.equalsDouble(getB(), matrix.getB())
                &&
                DoubleHelper.equalsDouble(getC(), matrix.getC()) && DoubleHelper.equalsDouble(getD(), matrix.getD())
                &&
                DoubleHelper.equalsDouble(getE(), matrix.getE()) && DoubleHelper.equalsDouble(getF(), matrix.getF());
    }
}
