/*
 * Holds a translation record: float offsets dx and dy, a flag bit saying whether the matrix is
 * post-multiplied, and a fixed 8-byte payload. Equality and hashing include the inherited header
 * as well as both offsets.
 */
package com.belvovio.editor.internal.emfplus.records;

import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.SingleExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

public class EmfPlusTranslateTransform extends StateRecordBase
{
	private float dx;
	private float dy;

	public EmfPlusTranslateTransform()
	{
		this.setType((short)16429);
	}

	public EmfPlusTranslateTransform(EmfPlusRecord2 uncompressedRecord)
	{
		super(uncompressedRecord);
	}

	/**
	 * Read from the header flags rather than stored in a field.
	 */
	public final boolean isPostMultiplied()
	{
		return this.isFlagSet(0x0d);
	}

	public final float getDx()
	{
		return this.dx;
	}

	public final void setDx(float value)
	{
		this.dx = value;
	}

	public final float getDy()
	{
		return this.dy;
	}

	public final void setDy(float value)
	{
		this.dy = value;
	}

	protected final boolean isSameTransform(EmfPlusTranslateTransform transform)
	{
		// The header check runs first, and the offsets are compared through
		// SingleExtensions.isEqual rather than ==.
		return super.isHeaderEqual(transform) && SingleExtensions.isEqual(this.getDx(), transform.getDx()) && (SingleExtensions.isEqual(this.getDy(), transform.getDy()));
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

		return this.isSameTransform((EmfPlusTranslateTransform)obj);
	}

	@Override
	public int hashCode()
	{
		// Starts from the base hash, so the header's hash is folded in before dx and dy.
		int hashCode = super.hashCode();
		hashCode = (hashCode * 397) ^ SingleExtensions.getHashCode(this.getDx());
		hashCode = (hashCode * 397) ^ SingleExtensions.getHashCode(this.getDy());
		return hashCode;
	}

	@Override
	public String toString()
	{
		return StringExtensions.format("{0}, PostMultipledMatrix: {1}, Dx: {2}, Dy: {3}", new Object[] { super.toString(), this.isPostMultiplied(), this.getDx(), this.getDy() });
	}

	@Override
	public int getPayloadSize()
	{
		// Always 8 whatever the offsets, since each Java float takes 4 bytes.
		return 8;
	}
}
