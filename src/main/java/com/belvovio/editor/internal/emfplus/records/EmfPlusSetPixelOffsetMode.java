/*
 * Holds a record whose only value, the pixel offset mode, lives in the low byte of the record
 * flags, so the payload is empty. toString prints the mode by name, through EnumFormatter and
 * PixelOffsetMode.
 */
package com.belvovio.editor.internal.emfplus.records;

import com.belvovio.editor.internal.c.a.pd.internal.gdiplus2.PixelOffsetMode;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

public class EmfPlusSetPixelOffsetMode extends EmfPlusStateRecord
{
	public EmfPlusSetPixelOffsetMode()
	{
		this.setType((short)16418);
	}

	public EmfPlusSetPixelOffsetMode(EmfPlusRecord2 uncompressedRecord)
	{
		super(uncompressedRecord);
	}

	public final byte getPixelOffsetMode()
	{
		return this.getLowFlagsByte();
	}

	/**
	 * Writes the header flags directly, so setting the mode changes the record header.
	 */
	public final void setPixelOffsetMode(byte value)
	{
		this.setLowFlagsByte(value);
	}

	@Override
	public String toString()
	{
		return StringExtensions.format("{0}, PixelOffsetMode: {1}", new Object[] { super.toString(), EnumFormatter.format(PixelOffsetMode.class, this.getPixelOffsetMode()) });
	}

	@Override
	public int getPayloadSize()
	{
		return 0;
	}
}
