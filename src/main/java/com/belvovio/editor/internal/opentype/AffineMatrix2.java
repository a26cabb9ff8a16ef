package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.globalization.DeepCloneable;

/// Affine transformation matrix with double precision.
public class AffineMatrix2 implements DeepCloneable {
    public final double getA() {
        return elements[0];
    }

    public final void setA(double value) {
        elements[0] = value;
    }
	
    public final double getB() {
        return elements[1];
    }

    public final void setB(double value) {
        elements[1] = value;
    }
	
    public final double getC() {
        return elements[2];
    }

    public final void setC(double value) {
        elements[2] = value;
    }
	
    public final double getD() {
        return elements[3];
    }

    public final void setD(double value) {
        elements[3] = value;
    }
	
    public final double getE() {
        return elements[4];
    }

    public final void setE(double value) {
        elements[4] = value;
    }
	
    public final double getF() {
        return elements[5];
    }

    public final void setF(double value) {
        elements[5] = value;
    }

    /// Matrix elements a, b, c, d, e, f.
	private double[] elements;
	
	/// <summary>
	/// Initializes a new identity matrix.
	/// </summary>
	public AffineMatrix2()
	{
		// Elements are kept as [a,b,c,d,e,f]. A point maps as x' = a*x + c*y + e and y' = b*x +
		// d*y + f.
		this.elements = new double[] { 1.0, 0.0, 0.0, 1.0, 0.0, 0.0 };
	}

	/// <summary>
	/// Initializes a new instance of the
	/// <see cref="AffineMatrix2"/>
	/// class.
	/// </summary>
	/// <param name="dVal">The d value.</param>
	public AffineMatrix2(double[] dVal)
	{
		if (dVal.length != 6)
		{
			throw new ArgumentException();
		}

		// The array is stored as given, not copied, so later writes by the caller change this
		// matrix.
		this.elements = dVal;
	}

	/// <summary>
	/// Transform
	/// </summary>
	/// <param name="xIn">X</param>
	/// <param name="yIn">Y</param>
	/// <param name="xOut">Transformed X</param>
	/// <param name="yOut">Transformed Y</param>
	public final void transformPoint(double xIn, double yIn, double[] xOut, double[] yOut)
	{
		// Results go into the first element of one-element arrays. With e=5 and otherwise
		// identity, (1,2) becomes (6,2).
		xOut[0] = getA() * xIn + getC() * yIn + getE();
		yOut[0] = getB() * xIn + getD() * yIn + getF();
	}

	/// <summary>
	/// Multiply with current matrix.
	/// </summary>
	public final AffineMatrix2 multiply(AffineMatrix2 multiplier)
	{
		AffineMatrix2 matrix = new AffineMatrix2();
		// The result applies this matrix first and multiplier second. Neither operand is modified.
		matrix.setA(getA() * multiplier.getA() + getB() * multiplier.getC());
		matrix.setB(getA() * multiplier.getB() + getB() * multiplier.getD());
		matrix.setC(getC() * multiplier.getA() + getD() * multiplier.getC());
		matrix.setD(getC() * multiplier.getB() + getD() * multiplier.getD());
		matrix.setE(getE() * multiplier.getA() + getF() * multiplier.getC() + multiplier.getE());
		matrix.setF(getE() * multiplier.getB() + getF() * multiplier.getD() + multiplier.getF());

		return matrix;
	}

	/**
	 * Clone the instance.
	 *
	 * @return A clone of the current instance.
         */
	@Override
	public final Object deepClone()
	{
		// The clone is built from a copy of the elements rather than from the array itself.
		return new AffineMatrix2(this.elements.clone());
	}
}// class AffineMatrix2
