/*
 * Holds the six values of a 2D affine transform: four scale, rotation and shear factors plus two
 * translations. toMatrix passes them to Matrix2 in the order m11, m12, m21, m22, dx, dy, and it is
 * the only link to drawing code here. Equality compares each float through SingleUtils.isEqual,
 * and hashCode combines SingleUtils.getHashCode of each value with the factor 397.
 */
package com.belvovio.editor.internal.c.a.s.internal.font3;

import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/// <summary>
/// XFORM.
/// </summary>
public class TransformMatrix extends FontStructure
{
	/**
	 * First row, first column. When m12 and m21 are both 0, an x coordinate maps to x * m11 + dx.
	 */
	private float m11;

	public final float getM11()
	{
		return m11;
	}
	public final void setM11(float value)
	{
		m11 = value;
	}

	private float m12;

	public final float getM12()
	{
		return m12;
	}
	public final void setM12(float value)
	{
		m12 = value;
	}

	private float m21;

	public final float getM21()
	{
		return m21;
	}
	public final void setM21(float value)
	{
		m21 = value;
	}

	private float m22;

	public final float getM22()
	{
		return m22;
	}
	public final void setM22(float value)
	{
		m22 = value;
	}

	/** The translation factor along the x-axis.*/
	private float dx;

	public final float getDx()
	{
		return dx;
	}
	public final void setDx(float value)
	{
		dx = value;
	}

	/** The translation factor along the y-axis.*/
	private float dy;

	public final float getDy()
	{
		return dy;
	}
	public final void setDy(float value)
	{
		dy = value;
	}

	/**
	 Returns a string that represents the current object.
	 
	 @return A string that represents the current object.
	*/
	@Override
	public String toString()
	{
		return StringHelper.format("[M11: {0}, M12: {1}, M21: {2}, M22: {3}, Dx: {4}, Dy: {5}]", new Object[] { m11, m12, m21, m22, dx, dy });
	}

	protected final boolean equalsMatrix(TransformMatrix other)
	{
		// All six components must match, so two transforms that differ only in translation are not
		// equal.
		return SingleUtils.isEqual(m11, other.m11) && SingleUtils.isEqual(m12, other.m12) && SingleUtils.isEqual(m21, other.m21) && SingleUtils.isEqual(m22, other.m22) && SingleUtils.isEqual(dx, other.dx) && SingleUtils.isEqual(dy, other.dy);
	}

	public boolean equals(Object obj)
	{
		if (ObjectHelper.areSame(null, obj))
		{
			return false;
		}
		if (ObjectHelper.areSame(this, obj))
		{
			return true;
		}
		if (ObjectHelper.getType(obj) != ObjectHelper.getType(this))
		{
			return false;
		}

		return equalsMatrix(((TransformMatrix)obj));
	}

	public int hashCode()
	{
		return (((((((((SingleUtils.getHashCode(m11) * 397) ^ (SingleUtils.getHashCode(m12))) * 397) ^ (SingleUtils.getHashCode(m21))) * 397) ^ (SingleUtils.getHashCode(m22))) * 397) ^ (SingleUtils.getHashCode(dx))) * 397) ^ (SingleUtils.getHashCode(dy));
	}

	public final Matrix2 toMatrix()
	{
		// Builds a new Matrix2 from the current float values on each call, so later changes to
		// this object do not alter a matrix already returned.
		return new Matrix2(m11, m12, m21, m22, dx, dy);
	}
}
