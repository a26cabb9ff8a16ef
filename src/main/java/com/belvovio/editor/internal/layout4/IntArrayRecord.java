package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;

import java.util.Arrays;
import com.belvovio.editor.internal.support.internal.BinaryWriter;

/**
 * Record holding an array of 32-bit values; the number of entries is kept in the record header.
 */
final class IntArrayRecord extends OfficeArtRecord
{
	IntArrayRecord()
	{
		super(61726, 0);
	}

	private int[] values;

	@Override
	protected final void readBody(BinaryReader2 reader) throws Exception
	{
		int entryCount = getHeader().getInstance();
		// Negative header counts are rejected before any allocation.
		if (entryCount < 0)
			throw new IllegalStateException("Invalid entry count.");

		// Grow the buffer as values are read so that the allocation follows the data actually present.
		int[] buffer = new int[Math.min(entryCount, 1024)];
		for (int i = 0; i < entryCount; i++)
		{
			if (i == buffer.length)
				buffer = Arrays.copyOf(buffer, (int) Math.min((long) entryCount, buffer.length * 2L));
			buffer[i] = reader.readInt32();
		}
		this.values = buffer;
	}

	@Override
	protected final void writeBody(BinaryWriter writer) throws Exception
	{
		// Header count follows the array length.
		getHeader().setInstance(this.values.length);

		for (int i = 0; i < this.values.length; i++)
			writer.write(this.values[i]);
	}
}
