/*
 * Provides static helpers for parsing records. They peek at the next 16-bit or 8-bit value without
 * consuming it, decode fixed-length strings by code page or by encoding through StringDecoder, and
 * collect bytes up to a terminator. The peek helpers need a seekable stream under the reader,
 * since they read and then seek back.
 */
package com.belvovio.editor.internal.vba;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.imaging.util.MiscUtils;

class RecordReaderUtil
{
	public static int peekUInt16(BinaryReader2 reader)
	{
		if (reader == null)
		{
			throw new ArgumentNullException("reader");
		}

		final int result = reader.readUInt16();
		// step back from the current position so the value stays unread
		reader.getStream().seek(-2L, 1);
		return result;
	}

	public static byte peekByte(BinaryReader2 reader)
	{
		if (reader == null)
		{
			throw new ArgumentNullException("reader");
		}

		final byte result = reader.readByte();
		// Moves back by the one byte just read, so the next read sees the same byte again.
		reader.getStream().seek(-1L, 1);
		return result;
	}

	public static String readString(BinaryReader2 reader, int length, final int codePage)
	{
		if (reader == null)
		{
			throw new ArgumentNullException("reader");
		}

		return StringDecoder.decodeString(reader.readBytes(length), codePage);
	}

	public static String readString(BinaryReader2 reader, int length, final TextEncodings encoding)
	{
		if (reader == null)
		{
			throw new ArgumentNullException("reader");
		}

		if (encoding == null)
		{
			throw new ArgumentNullException("encoding");
		}

		return StringDecoder.decodeString(reader.readBytes(length), encoding);
	}

	public static byte[] readBytesUntil(BinaryReader2 reader, byte value)
	{
		List<Byte> result = new List<Byte>();
		// Compares each byte with value after the same TypeHelper.toInt conversion. The terminator
		// is consumed but left out of the result, so bytes 41 42 00 with value 0 yield {41, 42}.
		for (byte currentValue = reader.readByte(); TypeHelper.toInt(currentValue, 6) != TypeHelper.toInt(value, 6); currentValue = reader
				.readByte())
		{
			result.addItem(currentValue);
		}

		return MiscUtils.toByteArray(result);
	}
}
