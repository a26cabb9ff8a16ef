/*
 * Holds one background mix mode and moves it as a single little-endian 16-bit parameter; read and
 * write copy the short unchanged, with no check that it is 1 or 2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wmf;

import com.belvovio.editor.internal.c.a.pd.internal.wmf2.ByteReader;
import com.belvovio.editor.internal.c.a.pd.internal.wmf2.WmfRecord2;

/**
 * META_SETBKMODE (0x0102): the background mix mode, 1 TRANSPARENT or 2 OPAQUE.
 */
public final class BackgroundModeRecord extends WmfRecord2
{
	private short mode;

	public BackgroundModeRecord()
	{
	}

	public BackgroundModeRecord(short mode)
	{
		this.mode = mode;
	}

	@Override public void read(byte[] buff, int offset, int size)
	{
		mode = ByteReader.readShort(buff, offset);
	}

	@Override public int getType()
	{
		return 258;
	}

	/**
	 * Counts only the parameter bytes, the same 2 that write advances past.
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
