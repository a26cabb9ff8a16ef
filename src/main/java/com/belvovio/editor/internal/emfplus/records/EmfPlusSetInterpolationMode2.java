/*
 * Holds a record whose interpolation mode sits in the low byte of the record flags, with a brush
 * id inherited from BrushRecord. Equality and hashing use only the brush id, so two records with
 * different modes but the same brush id are equal.
 */
package com.belvovio.editor.internal.emfplus.records;

import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;

public class EmfPlusSetInterpolationMode2 extends BrushRecord
{
	public EmfPlusSetInterpolationMode2()
	{
		this.setType((short)16403);
	}

	public EmfPlusSetInterpolationMode2(EmfPlusRecord2 uncompressedRecord)
	{
		super(uncompressedRecord);
	}

	public final byte getInterpolationMode()
	{
		return this.getFlagsLowByte();
	}

	protected final boolean isSameMode(EmfPlusSetInterpolationMode2 mode)
	{
		return this.getBrushId() == mode.getBrushId();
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

		return this.isSameMode((EmfPlusSetInterpolationMode2)obj);
	}

	@Override
	public int hashCode()
	{
		return this.getBrushId();
	}
	
	@Override
	public int getPayloadSize() 
	{
		// Always 4 bytes, whatever the mode.
		return 4;
	}


}
