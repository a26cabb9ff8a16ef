package com.belvovio.editor.internal.c.a.pd.internal.geometry;

// A matrix for affine transformations of points in a two-dimensional plane.
class AffineMatrix
{
	// Gets or sets the element in row 1, column 1 of the Matrix.
	private float M11;
	float getM11()
	{
		return M11;
	}

	void setM11(float value)
	{
		M11 = value;
	}

	// Gets or sets the element in row 1, column 2 of the Matrix.
	private float M12;
	float getM12()
	{
		return M12;
	}

	void setM12(float value)
	{
		M12 = value;
	}

	// Gets or sets the element in row 2, column 1 of the Matrix.
	private float M21;
	float getM21()
	{
		return M21;
	}

	void setM21(float value)
	{
		M21 = value;
	}

	// Gets or sets the element in row 2, column 2 of the Matrix.
	private float M22;
	float getM22()
	{
		return M22;
	}

	void setM22(float value)
	{
		M22 = value;
	}

	// Gets or sets the element in row 3, column 1 of the Matrix.
	private float M31;
	float getM31()
	{
		return M31;
	}

	void setM31(float value)
	{
		M31 = value;
	}

	// Gets or sets the element in row 3, column 2 of the Matrix.
	private float M32;
	float getM32()
	{
		return M32;
	}

	void setM32(float value)
	{
		M32 = value;
	}

	/**
	 * Starts as the identity, so an unchanged matrix maps every point to itself: M11 and M22 are
	 * 1, and M12, M21, M31 and M32 are 0.
	 */
	AffineMatrix()
	{
		//init with identity matrix
		setM11(1.0f);
		setM12(0f);
		setM21(0f);
		setM22(1.0f);
		setM31(0f);
		setM32(0f);
	}
}
