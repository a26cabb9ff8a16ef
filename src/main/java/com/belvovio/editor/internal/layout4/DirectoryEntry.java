/*
 * Parses one directory entry from a binary stream: a variable-length name length, the ASCII name
 * bytes, a stream flag, an offset and a length. Each number uses a 7-bit big-endian continuation
 * encoding.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class DirectoryEntry
{
	final String getName()
	{
		return name;
	}

	final boolean isStream()
	{
		return isStream;
	}

	final long getOffset()
	{
		return offset;
	}

	final long getLength()
	{
		return length;
	}

	private DirectoryEntry(String name, boolean isStream, long offset, long length)
	{
		this.name = name;
		this.isStream = isStream;
		this.offset = offset;
		this.length = length;
	}

	static DirectoryEntry read(BinaryReader2 stream) throws Exception
	{
		long nameLength = readVarLong(stream);
		// The name length must fit an int before it is cast for reading.
		if (nameLength > 2147483647)
		{
			throw new IllegalStateException("Directory entry has malformed data.");
		}

		byte[] asciiBytes = stream.readBytes((int)nameLength);
		String name = StringFormatter.normalizeName(CodePage.getAscii().getString(asciiBytes));
		// A name that is exactly "/" becomes empty; other names keep their leading slash.
		if (StringFormatter.equalsWith(name, "/", StringComparison2.ORDINAL))
		{
			name = name.substring(1);
		}

		// Only a flag value of exactly 1 marks a stream.
		boolean isStream = readVarLong(stream) == 1;
		long offset = readVarLong(stream);
		long length = readVarLong(stream);

		return new DirectoryEntry(name, isStream, offset, length);
	}

	private static long readVarLong(BinaryReader2 stream) throws Exception
	{
		long result = 0;
		byte b = stream.readByte();
		int i = 1;
		// Bytes with the high bit set add 7 bits each, most significant first. For example, 0x81
		// 0x00 decodes to 128. A ninth continuation byte throws, so an encoding uses at most 9
		// bytes.
		while (b < 0)
		{
			if (i == 9)
			{
				throw new IllegalStateException("Directory entry has malformed data.");
			}

			result = (result << 7) + (b & Byte.MAX_VALUE);
			b = stream.readByte();
			i++;
		}

		return (result << 7) + b;
	}

	private String name;
	private boolean isStream;
	private long offset;
	private long length;
}
