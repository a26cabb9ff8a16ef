/*
 * Two-byte-entry variant of Lut8Tag. It reports two bytes per entry, reads the entry count as
 * UInt16, reads tables as normalized UInt16 values and accepts only the mft2 signature. It also
 * reports a custom layout.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tags2;

import com.belvovio.editor.internal.c.a.pd.internal.icc.IccStreamReader;
import com.belvovio.editor.internal.c.a.s.internal.icc.InvalidTagException;

public class Lut16Tag extends Lut8Tag
{
	@Override
	protected byte getBytesPerEntry()
	{
		return (byte)2;
	}

	@Override
	public boolean hasCustomLayout()
	{
		return true;
	}

	@Override
	protected int readEntryCount(IccStreamReader reader)
	{
		return reader.readUInt16();
	}

	@Override
	protected float[] readTable(IccStreamReader reader, int tableEntryCount)
	{
		// Masking keeps only the low 16 bits of the count, so 70000 becomes 4464.
		return reader.readNormalizedUInt16s((int)(tableEntryCount & 0xFFFF));
	}

	@Override
	protected void checkType()
	{
		if (type != 0x6D667432) // mft2
		{
			throw new InvalidTagException();
		}
	}

}
