/*
 * Decodes one run-length row. The input is pairs of a count byte and a value byte, and each run
 * expands into a fresh array of the painter's row length, which then becomes the painter's current
 * row.
 */
package com.belvovio.editor.internal.c.a.pd.internal.raster.compression;

import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.PclPainter;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.LittleEndianBinaryWriter;

import java.io.IOException;
import java.util.Arrays;

public class RunLengthCodec
{
	public static int decodeRunLength(PclPainter painter, byte[] data, int length, LittleEndianBinaryWriter writer)
			throws IOException
	{
		return decodeRunLength(painter, data, 0, length, writer);
	}

	public static int decodeRunLength(PclPainter painter, byte[] data, int offset, int length, LittleEndianBinaryWriter writer)
			throws IOException
	{
		// Fewer than two bytes cannot hold a pair and throw.
		if (data.length < 2)
		{
			throw new IllegalArgumentException("Invalid row data length for RunLength compression method. I must be multiple of 2.");
		}
		if (offset > data.length)
			throw new IllegalArgumentException("Offset greater than length of the data block.");
		if (offset + length > data.length) length = data.length - offset;
		final byte[] result = new byte[painter.getRowLength()];
		int i = 0;
		int resultLength = 0;
		while (i < length && resultLength < painter.getRowLength())
		{
			// The count is read unsigned plus one, so 0x02 0xAA yields three 0xAA bytes and 0xFF
			// yields 256; a count byte with no value byte after it ends the row.
			int sequence = (data[offset + i] & 0xFF) + 1;
			if (data[offset + i] < 0)
			{
				// the high bit gets no special handling
			}
			// последовательность закончена
			if (i + 1 > length - 1) break;
			// A run reaching past the row end is cut off at it.
			if (resultLength + sequence > painter.getRowLength()) sequence = painter.getRowLength()
					- resultLength;
			Arrays.fill(result, resultLength, resultLength + sequence, data[offset + i + 1]);
			resultLength += sequence;
			i += 2;
		}
		if (resultLength < painter.getRowLength())
		{
			Arrays.fill(result, resultLength, result.length - 1, (byte) 0);
		}
		// bytesUsed is the decoded byte count, while the return value is always the full row
		// length; a snapshot copy is set before the live array.
		painter.setBytesUsed(resultLength);
		painter.setRow(painter.new RowSnapshot(Arrays.copyOf(result, result.length)));
		int operations = painter.getRowLength();
		painter.setRow(result);
		return operations;
	}
}
