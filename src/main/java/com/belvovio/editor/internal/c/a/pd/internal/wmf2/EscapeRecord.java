/*
 * Keeps an escape record as an id, a 16-bit byte count and a raw payload, and writes it back with
 * its total length rounded by ByteReader.align.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wmf2;

import java.io.IOException;

final class EscapeRecord extends WmfRecord2
{
	static final short PAD_VALUE = 0x000F;

	short escapeId;
	byte[] data;

	@Override public void read(byte[] buff, int start, int size) throws WmfParseException, IOException
	{
		escapeId = ByteReader.readShort(buff, start);
		start += 2;
		// The count is read unsigned, so a length of 40000, written as the short -25536, reads
		// back as 40000.
		int bytesToCopy = ByteReader.readUnsignedShort(buff, start);
		start += 2;
		data = new byte[bytesToCopy];
		for (int i = 0; i < data.length; i++)
			data[i] = buff[start++];
	}

	@Override public int getType()
	{
		return 1574;
	}

	@Override public int getSize()
	{
		return ByteReader.align(2 + 2 + data.length);
	}

	@Override public int write(byte[] buff, int offset)
	{
		ByteReader.writeShort(buff, offset, escapeId);
		offset += 2;
		ByteReader.writeShort(buff, offset, (short)data.length);
		offset += 2;
		System.arraycopy(data, 0, buff, offset, data.length);
		// Returning the aligned offset puts the next record where getSize predicts.
		return ByteReader.align(offset + data.length);
	}
}
