/*
 * Wraps a BinaryReader2 with readers for the CFF primitives that CffIndex needs. readUInt8 and
 * readOffSize both return the next byte as a value from 0 to 255.
 */
package com.belvovio.editor.internal.c.a.s.internal.font;

import com.belvovio.editor.internal.io2.BinaryReader2;

public class CffDataReader
{
	private final BinaryReader2 reader;

	public CffDataReader(BinaryReader2 reader)
	{
		this.reader = reader;
	}

	public final short readUInt8()
	{
		return (short) (reader.readByte() & 0xff);
	}

	public final int readInt32()
	{
		return (int) reader.readUInt();
	}

	public final short readOffSize()
	{
		return (short) (reader.readByte() & 0xff);
	}

	/**
	 * Packs offSize bytes per value, most significant first: with offSize 2, bytes 0x01 0x02 give
	 * 0x0102 = 258. No shift follows the last byte.
	 */
	public final int[] readIntArray(short offSize, int count)
	{
		int[] result = new int[count];
		byte[] bytes = reader.readBytes(offSize * count);
		for (int i = 0; i < count; i++)
		{
			for (int j = 0; j < offSize; j++)
			{
				result[i] |= bytes[i * offSize + j] & 0xff;

				if ((offSize - j - 1) > 0)
				{
					result[i] <<= 8;
				}
			}
		}
		return result;
	}

	public final BinaryReader2 getReader()
	{
		return reader;
	}

	public final CffIndex readIndex()
	{
		return new CffIndex(this);
	}
}
