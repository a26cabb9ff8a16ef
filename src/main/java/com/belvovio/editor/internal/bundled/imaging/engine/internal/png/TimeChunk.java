/*
 * Serializes a DateTimeValue as the tIME chunk body: the type code, a 2-byte big-endian year, then
 * month, day, hour, minute and second as one byte each.
 */
package com.belvovio.editor.internal.bundled.imaging.engine.internal.png;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.i.internal.resample.BigEndianWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class TimeChunk extends Chunk
{
	private DateTimeValue modificationTime;

	public TimeChunk()
	{
		// Starting with a new DateTimeValue gives serializeBody a value to read even if
		// setModificationTime is never called. Passing null to the setter removes that guarantee.
		modificationTime = new DateTimeValue();
	}

	public DateTimeValue getModificationTime()
	{
		return modificationTime;
	}

	public void setModificationTime(DateTimeValue value)
	{
		modificationTime = value;
	}

	@Override
	protected byte[] serializeBody()
	{
		// The body is 11 bytes: 4 for the type and 7 of time data, so the framed length is 7.
		final byte[] data = new byte[4 + 2 + 1 + 1 + 1 + 1 + 1];
		int position = 0;

		// Chunk type
		BigEndianWriter.writeUInt32((int)ChunkType.Time, data, position);
		position += 4;

		// Year
		BigEndianWriter.writeUInt16(TypeHelper.toUInt16(
			modificationTime.getYear(), 9), data, position);
		position += 2;

		// Month
		data[position++] = TypeHelper.toByte(modificationTime.getMonth(), 9);

		// Day
		data[position++] = TypeHelper.toByte(modificationTime.getDay(), 9);

		// Hour
		data[position++] = TypeHelper.toByte(modificationTime.getHour(), 9);

		// Minute
		data[position++] = TypeHelper.toByte(modificationTime.getMinute(), 9);

		// Second
		data[position] = TypeHelper.toByte(modificationTime.getSecond(), 9);

		// Second is the final byte at index 10, so position is not advanced after it.
		return data;
	}
}
