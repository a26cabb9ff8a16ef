/*
 * Holds a record with two long coordinates, x and y, and a fixed 8-byte payload. Equality and
 * hashing also include the inherited header, through isHeaderEqual and super.hashCode.
 */
package com.belvovio.editor.internal.emfplus.records;

import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

public class EmfPlusPointOffset extends EmfPlusStateRecord
{
	private long x;
	private long y;

	public EmfPlusPointOffset()
	{
		this.setType((short)16413);
	}

	public EmfPlusPointOffset(EmfPlusRecord2 uncompressedRecord)
	{
		super(uncompressedRecord);
	}

	public final long getX()
	{
		return this.x;
	}

	public final void setX(long value)
	{
		this.x = value;
	}

	public final long getY()
	{
		return this.y;
	}

	public final void setY(long value)
	{
		this.y = value;
	}

	protected final boolean isSamePoint(EmfPlusPointOffset point)
	{
		// The header comparison runs first, so two records at the same point but with different
		// headers are not equal.
		return super.isHeaderEqual(point) && this.getX() == point.getX() && this.getY() == point.getY();
	}

	@Override
	public boolean equals(Object obj)
	{
		if (ObjectExtensions.referenceEquals(null, obj))
		{
			return false;
		}

		if (ObjectExtensions.referenceEquals(this, obj))
		{
			return true;
		}

		if (ObjectExtensions.getType(obj) != ObjectExtensions.getType(this))
		{
			return false;
		}

		return this.isSamePoint((EmfPlusPointOffset)obj);
	}

	@Override
	public int hashCode()
	{
		int hashCode = super.hashCode();
		// Each long is cast to int, keeping its low 32 bits, before it is folded in with the 397
		// multiplier.
		hashCode = (hashCode * 397) ^ (int)this.getX();
		hashCode = (hashCode * 397) ^ (int)this.getY();
		return hashCode;
	}

	@Override
	public String toString()
	{
		return StringExtensions.format("{0}, X: {1}, Y: {2}", new Object[] { super.toString(), this.getX(), this.getY() });
	}

	@Override
	public int getPayloadSize()
	{
		// Always 8, whatever the values of x and y.
		return 8;
	}
}
