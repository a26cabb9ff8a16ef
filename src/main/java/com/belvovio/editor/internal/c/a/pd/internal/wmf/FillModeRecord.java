/*
 * Holds one polygon fill mode and moves it as a single little-endian 16-bit parameter; the value
 * is copied as read, with no check that it is 1 or 2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wmf;

import com.belvovio.editor.internal.c.a.pd.internal.wmf2.ByteReader;
import com.belvovio.editor.internal.c.a.pd.internal.wmf2.WmfRecord2;

/**
 * META_SETPOLYFILLMODE (0x0106): the polygon fill mode, 1 ALTERNATE or 2 WINDING.
 */
public final class FillModeRecord extends WmfRecord2
{
	private short mode;

	public FillModeRecord()
	{
	}

	public FillModeRecord(short mode)
	{
		this.mode = mode;
	}

	@Override public void read(byte[] buff, int offset, int size)
	{
		mode = ByteReader.readShort(buff, offset);
	}

	@Override public int getType()
	{
		return 262;
	}

	/**
	 * Only the parameter bytes, the same 2 that write advances past.
	 */
	@Override public int getSize()
	{
		return 2;
	}

	@Override public int write(byte[] buff, int offset)
	{
		ByteReader.writeShort(buff, offset, mode);
		return offset + 2;
	}
}
