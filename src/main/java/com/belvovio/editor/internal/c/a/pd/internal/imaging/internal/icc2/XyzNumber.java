package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2;

import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * ICC XYZ color
 */
class XyzNumber extends CloneableBase
{
	/**
	 * X color component value
	 */
	public float x;
	/**
	 * Y color component value
	 */
	public float y;
	/**
	 * Z color component value
	 */
	public float z;

	/**
	 * Initializes a new instance of the XyzNumber class.
	 */
	public XyzNumber()
	{
	}

	/**
	 * Compares with float ==, so NaN components never match and 0.0 matches -0.0. Throws
	 * NullPointerException if either argument is null.
	 */
	public static boolean valuesEqual(XyzNumber rhs, XyzNumber lhs)
	{
		return rhs.x == lhs.x && rhs.y == lhs.y && rhs.z == lhs.z;
	}

	public static boolean valuesNotEqual(XyzNumber rhs, XyzNumber lhs)
	{
		return !valuesEqual(rhs, lhs);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (TypeHelper.isInstanceOf(obj, XyzNumber.class))
		{
			return valuesEqual(TypeHelper.castTo(obj, XyzNumber.class), this);
		}

		return false;
	}

	@Override
	public int hashCode()
	{
		return super.hashCode();
	}

	@Override
	public String toString()
	{
		TextBuilder2 sb = new TextBuilder2();
		// F4 gives four decimals; for example, x = 0.96422 prints as "X=0.9642".
		sb.appendFormat("[X={0:F4};", new Object[]{x});
		sb.appendFormat(" Y={0:F4};", new Object[]{y});
		sb.appendFormat(" Z={0:F4}]", new Object[]{z});
		return sb.toString();
	}

	/**
	 * Copies this instance to the provided XyzNumber.
	 *
	 * @param xyzNumber Target instance.
	 */
	public void copyTo(XyzNumber xyzNumber)
	{
		xyzNumber.x = this.x;
		xyzNumber.y = this.y;
		xyzNumber.z = this.z;
	}

	/**
	 * Copies this instance.
	 *
	 * @return Copied XyzNumber.
	 */
	public XyzNumber copy()
	{
		XyzNumber clone = new XyzNumber();
		copyTo(clone);
		return clone;
	}

	@Override
	public Object clone()
	{
		return copy();
	}

	/**
	 * Checks for static equality of the two XyzNumber instances.
	 *
	 * @param first First value.
	 * @param second Second value.
	 * @return If the equals, return true.
	 */
	public static boolean areEqual(XyzNumber first, XyzNumber second)
	{
		// Throws NullPointerException when first is null.
		return first.equals(second);
	}

	@Override
	public Object Clone()
	{
		return copy();
	}

	@Override
	public void CloneTo(Object obj)
	{
		// Throws ClassCastException if obj is not an XyzNumber.
		copyTo((XyzNumber) obj);
	}
}
