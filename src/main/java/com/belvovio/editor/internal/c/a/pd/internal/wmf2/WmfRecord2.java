package com.belvovio.editor.internal.c.a.pd.internal.wmf2;

import java.io.IOException;

/**
 * Base of the WMF records: the parameters of one record (after its size and function words), read from and
 * written to a byte buffer, and played to a renderer.
 */
public abstract class WmfRecord2
{
	protected WmfRecord2()
	{
	}

	public abstract void read(byte[] buff, int offset, int size) throws WmfParseException, IOException;

	/** The RecordFunction of the record. */
	public abstract int getType();

	/** The byte size of the parameters. */
	public abstract int getSize();

	/** Writes the parameters at offset and returns the offset after them. */
	public abstract int write(byte[] buff, int offset);

	public void play(WmfRenderer renderer, ImageSource2 imageSource, int level) throws WmfParseException
	{
	}
}
