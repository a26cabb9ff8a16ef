/*
 * Reads values from one SeekableStream through a single BinaryReader2, reversing the byte order of
 * int and short reads, while single bytes and byte arrays pass through unchanged.
 */
package com.belvovio.editor.internal.c.a.s.internal.metrics;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;

public class BigEndianReader
{
	private BinaryReader2 _reader;

	private BigEndianReader()
	{
	}

	public BigEndianReader(SeekableStream stream)
	{
		// All reads share this reader's stream position, so the order of calls decides which bytes
		// each read receives.
		_reader = new BinaryReader2(stream);
	}

	public final SeekableStream getStream()
	{
		return _reader.getBaseStream();
	}

	public final int readInt()
	{
		return Endian.swapInt32(_reader.readInt32());
	}

	public final long readLong()
	{
		return Endian.swapInt64(_reader.readUInt32());
	}

	public final short readShort()
	{
		return Endian.swapInt16(_reader.readInt16());
	}

	public final int readUInt()
	{
		return Endian.swapUInt16(_reader.readUInt16());
	}

	/**
	 * Closes the reader and its stream.
	 */
	public final void dispose()
	{
		_reader.dispose();
	}

	public final byte readByte()
	{
		return _reader.readByte();
	}

	public final byte[] readBytes(int count)
	{
		return _reader.readBytes(count);
	}

	public final char[] readChars(int count)
	{
		char[] res = new char[count];
		for (int i = 0; i < res.length; i++)
		{
			// Masking with 0xFF keeps the byte unsigned, so byte -1 becomes char 255 rather than
			// 0xFFFF, and each byte yields exactly one char.
			res[i] = (char) (_reader.readByte() & 0xFF);
		}
		return res;
	}
}
