/*
 * Holds a shape's fill data and a style index as a typed value with type code 12. It has value
 * equality, a matching hash, and a copy that duplicates the fill.
 */
package com.belvovio.editor.internal.layout4;

final class ShapeFill extends TypedValue implements Cloneable
{
	private FillData fill;
	private int styleIndex;

	@Override
	final int getType()
	{
		return 12;
	}

	@Override
	public final boolean equals(Object obj)
	{
		if (!super.equals(obj))
		{
			return false;
		}

		// The cast relies on super.equals having already returned false for objects that are not
		// ShapeFill.
		ShapeFill that = (ShapeFill)obj;

		return com.belvovio.editor.internal.support.internal.MapUtil.equalValues(that.fill, this.fill)
            && that.styleIndex == this.styleIndex;
	}

	@Override
	public final int hashCode()
	{
		int r = super.hashCode();

		r ^= fill != null ? fill.hashCode() : 0;
		r ^= styleIndex;

		return r;
	}

	@Override
	final TypedValue copy()
	{
		// The clone shares fill with this object, so fill is replaced by fill.copy(); styleIndex
		// is a primitive and is copied as is.
		ShapeFill copy = (ShapeFill)memberwiseClone();

		if (fill != null)
		{
			copy.fill = fill.copy();
		}

		return copy;
	}

	final FillData getFill()
	{
		return fill;
	}

	final void setFill(FillData value)
	{
		fill = value;
	}

	final int getStyleIndex()
	{
		return styleIndex;
	}

	final void setStyleIndex(int value)
	{
		styleIndex = value;
	}

	@Override
	protected final Object memberwiseClone()
	{
		try
		{
			return clone();
		}
		catch (CloneNotSupportedException e)
		{
			// should not reach here
			throw new IllegalStateException(e);
		}
	}
}
