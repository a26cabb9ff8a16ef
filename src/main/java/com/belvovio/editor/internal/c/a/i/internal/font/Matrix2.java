package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ExplicitInterface;
import com.belvovio.editor.internal.c.a.i.internal.core.DoubleParser;

/** 
 Represents a matrix for geometric transformations.
*/
public class Matrix2
{
	public double getM11()
	{
		return elements[0];
	}

	public void setM11(double value)
	{
		elements[0] = value;
	}

	public double getM12()
	{
		return elements[1];
	}

	public void setM12(double value)
	{
		elements[1] = value;
	}

	public double getM21()
	{
		return elements[2];
	}

	public void setM21(double value)
	{
		elements[2] = value;
	}

	public double getM22()
	{
		return elements[3];
	}

	public void setM22(double value)
	{
		elements[3] = value;
	}

	public double getOffsetX()
	{
		return elements[4];
	}

	public void setOffsetX(double value)
	{
		elements[4] = value;
	}

	public double getOffsetY()
	{
		return elements[5];
	}

	public void setOffsetY(double value)
	{
		elements[5] = value;
	}

	/**
	 * Order is M11, M12, M21, M22, OffsetX, OffsetY; points are row vectors, so x' = M11*x + M21*y
	 * + OffsetX.
	 */
	private double[] elements;

	public Matrix2()
	{
		// Identity matrix with no offset.
		this.elements = new double[] { 1, 0, 0, 1, 0, 0 };
	}

	/** 
	 Initializes a new instance of the {@link Matrix2} class with the specified elements.
	 
	 @param elements Array with elements of the matrix.
	*/
	public Matrix2(double[] elements)
	{
		if (elements.length != 6)
		{
			throw new ArgumentException();
		}

		// The array is stored, not copied, so later changes by the caller alter this matrix.
		this.elements = elements;
	}

	/** 
	 Transforms the point with the current matrix.
	 
	 @param x X coordinate of the point to transform
	 @param y Y coordinate of the point to transform
	 @param retx X coordinate of the point to transform
	 @param rety Y coordinate of the point to transform
	*/
	public void transformPoint(double x, double y, double[] retx, double[] rety)
	{
		// E.g. M11 = 2, M22 = 3 and offset (10, 20) map (1, 1) to (12, 23).
		retx[0] = this.getM11() * x + this.getM21() * y + this.getOffsetX();
		rety[0] = this.getM12() * x + this.getM22() * y + this.getOffsetY();
	}

	/** 
	 Transforms the point with the inverse of the current matrix.
	 
	 @param x X coordinate of the point to transform
	 @param y Y coordinate of the point to transform
	 @param retx X coordinate of the point to transform
	 @param rety Y coordinate of the point to transform
	*/
	public void invertTransformPoint(double x, double y, double[] retx, double[] rety)
	{
		retx[0] = (this.getM22() * x - this.getM21() * y + this.getM21() * this.getOffsetY()) / (this.getM11() * this.getM22() - this.getM21() * this.getM12());
		rety[0] = (this.getM11() * y - this.getM12() * x + this.getM12() * this.getOffsetX()) / (this.getM11() * this.getM22() - this.getM21() * this.getM12());
	}

	/** 
	 Transforms the vector with the inverse of the current matrix.
	 
	 @param x X coordinate of the vector to transform
	 @param y Y coordinate of the vector to transform
	 @param retx X coordinate of the point to transform
	 @param rety Y coordinate of the point to transform
	*/
	public void invertTransformVector(double x, double y, double[] retx, double[] rety)
	{
		// The divisor is the determinant; when it is zero, the double division yields infinity or
		// NaN rather than throwing. E.g. diagonal (2, 4) maps (6, 8) to (3, 2).
		retx[0] = (this.getM22() * x - this.getM21() * y) / (this.getM11() * this.getM22() - this.getM21() * this.getM12());
		rety[0] = (this.getM11() * y - this.getM12() * x) / (this.getM11() * this.getM22() - this.getM21() * this.getM12());
	}

	/** 
	 Transforms the vector with the current matrix.
	 
	 @param x X coordinate of the vector to transform
	 @param y Y coordinate of the vector to transform
	 @param retx X coordinate of the vector to transform
	 @param rety Y coordinate of the vector to transform
	*/
	public void transformVector(double x, double y, double[] retx, double[] rety)
	{
		// Offsets are ignored for vectors.
		retx[0] = this.getM11() * x + this.getM21() * y;
		rety[0] = this.getM12() * x + this.getM22() * y;
	}

	/** 
	 Multiplies this matrix by the specified one.
	 
	 @param m The second operand
	 @return Result of multiplication
	*/
	public Matrix2 multiply(Matrix2 m)
	{
		// The result applies this matrix first and then m; the offsets of this are transformed by
		// m, then m's offset is added.
		Matrix2 mret = new Matrix2();
		mret.setM11(this.getM11() * m.getM11() + this.getM12() * m.getM21());
		mret.setM12(this.getM11() * m.getM12() + this.getM12() * m.getM22());
		mret.setM21(this.getM21() * m.getM11() + this.getM22() * m.getM21());
		mret.setM22(this.getM21() * m.getM12() + this.getM22() * m.getM22());
		mret.setOffsetX(this.getOffsetX() * m.getM11() + this.getOffsetY() * m.getM21() + m.getOffsetX());
		mret.setOffsetY(this.getOffsetX() * m.getM12() + this.getOffsetY() * m.getM22() + m.getOffsetY());
		return mret;
	}

	/** 
	 Gets the elements of the matrix.
	 
	 @return array of elements
	*/
	public double[] getElements()
	{
		// Returns a copy, so changes to the result do not affect the matrix.
		return (double[])elements.clone();
	}

	/** 
	 Gets a element of the matrix.
	 
	 @param index element index [0-5]
	 @return Element
	*/
	public double getElement(int index)
	{
		// index must be 0 to 5, in the element order above; other values throw
		// ArrayIndexOutOfBoundsException.
		return elements[index];
	}

	/** 
	 Clone this instance.
	 
	 @return Cloned instance
	*/
	@ExplicitInterface
	Object cloneMatrix()
	{
		// The clone gets its own copy of the array.
		return new Matrix2((double[])elements.clone());
	}

	/** 
	 Compares two instances for equality.
	 
	 @param mat Instance to compare;
	 @return true if equals;
	*/
	boolean equalsMatrix(Matrix2 mat)
	{
		// Compares element by element with DoubleParser.areEqual; a null argument throws
		// NullPointerException.
		return DoubleParser.areEqual(this.getM11(), mat.getM11()) && DoubleParser.areEqual(this.getM12(), mat.getM12()) && DoubleParser.areEqual(this.getM21(), mat.getM21()) && DoubleParser.areEqual(this.getM22(), mat.getM22()) && DoubleParser.areEqual(this.getOffsetX(), mat.getOffsetX()) && DoubleParser.areEqual(this.getOffsetY(), mat.getOffsetY());
	}
}
