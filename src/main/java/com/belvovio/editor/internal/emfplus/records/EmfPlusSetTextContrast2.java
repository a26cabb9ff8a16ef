/*
 * Reads the text contrast from the record flags and has no payload of its own.
 */
package com.belvovio.editor.internal.emfplus.records;

import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

public class EmfPlusSetTextContrast2 extends EmfPlusStateRecord
{
	public EmfPlusSetTextContrast2()
	{
		this.setType((short)16416);
	}

	public EmfPlusSetTextContrast2(EmfPlusRecord2 uncompressedRecord)
	{
		super(uncompressedRecord);
	}

	public final short getTextContrast()
	{
		// Keeps the low 12 bits of the flags: flags 0x1234 give 0x234, which is 564.
		return (short)(this.getFlags() & 0xfff);
	}

	@Override
	public int getPayloadSize()
	{
		return 0;
	}

	@Override
	public String toString()
	{
		return StringExtensions.format("{0}, TextContrast: {1}", new Object[] { super.toString(), this.getTextContrast() });
	}
}
