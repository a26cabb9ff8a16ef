/*
 * Maps a glyph index to one byte of a data buffer, either by direct indexing (format 0) or by
 * scanning ranges (format 3). Format 3 stores the last matching range in the public fields, so a
 * later lookup that falls inside it skips the scan.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/** 
 Base class for GID->data classes
*/
class GlyphDataDecoder
{

	private byte[] privateData;
	public final byte[] getData()
	{
		return this.privateData;
	}
	public final void setData(byte[] value)
	{
		this.privateData = value;
	}
	private byte privateFormat;
	public final byte getFormat()
	{
		return this.privateFormat;
	}
	public final void setFormat(byte value)
	{
		this.privateFormat = value;
	}
	public long baseOffset; // for case 3
	public long rangeLimit;
	public byte lastValue;

	/**
	 * Returns 0 for an unknown format, for an index out of range in format 0, and for an index
	 * past the last range end in format 3.
	 */
	public final byte decodeValue(int glyphIndex)
	{
		byte result = 0;

		switch (getFormat())
		{
			case 0:
				if (glyphIndex >= 0 && glyphIndex < getData().length)
				{
					result = getData()[glyphIndex];
				}
				break;
			case 3:

				// reuse the range found by the previous lookup
				if (TypeHelper.toUnsignedLong(TypeHelper.toUnsignedLong(glyphIndex - TypeHelper.toLong(baseOffset, 10), 11), 10) < TypeHelper.toUnsignedLong(rangeLimit, 10))
				{
					result = lastValue;
					break;
				}

				// ranges are stored as (value, big-endian end) triples
				int count = getData().length;
				int curPos = 0 + 2;
				// Example: after the two skipped bytes, the triples (5, 0x000A) and (7, 0x0014)
				// give glyph 12 the value 7. Since 12 >= 10, prevEnd moves to 10, and 12 < 20
				// matches, so baseOffset becomes 10 and rangeLimit becomes 10.
				for (long prevEnd = 0; curPos + 3 <= count && glyphIndex >= TypeHelper.toUnsignedLong(prevEnd, 10); )
				{
					byte value = getData()[curPos++];
					long end = TypeHelper.toUnsignedLong(TypeHelper.toInt(TypeHelper.toUnsignedInt(TypeHelper.toInt(getData()[curPos++], 6) << 8, 9), 8) | TypeHelper.toInt(TypeHelper.toUnsignedInt(getData()[curPos++], 6), 8), 9);
					if (glyphIndex < TypeHelper.toUnsignedLong(end, 10))
					{
						result = value;
						baseOffset = prevEnd;
						rangeLimit = TypeHelper.toUnsignedLong((TypeHelper.toUnsignedLong(end, 10) - TypeHelper.toUnsignedLong(prevEnd, 10)), 10);
						lastValue = value;
						break;
					}
					prevEnd = end;
					if (curPos >= count)
					{
						break;
					}
				}
				break;

		}

		return result;
	}
}
