/*
 * Gives records with no parameters an empty body: read consumes nothing, getSize reports zero
 * bytes, and write returns the offset unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wmf2;

import java.io.IOException;

/**
 * A record without parameters.
 */
abstract class GenericRecord extends WmfRecord2
{
	@Override public void read(byte[] buff, int start, int size) throws WmfParseException, IOException
	{
	}

	@Override public int getSize()
	{
		return 0;
	}

	@Override public int write(byte[] buff, int offset)
	{
		return offset;
	}
}
