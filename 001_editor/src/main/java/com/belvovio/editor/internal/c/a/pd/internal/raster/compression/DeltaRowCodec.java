/*
 * Rebuilds a raster row from delta-row data. It starts from a copy of the painter's stored seed
 * row and patches runs of replacement bytes into it, each at an offset from a moving marker. The
 * patched array then becomes the painter's current row.
 */
package com.belvovio.editor.internal.c.a.pd.internal.raster.compression;

import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.PclPainter;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.LittleEndianBinaryWriter;

import java.io.IOException;
import java.util.Arrays;

public class DeltaRowCodec
{

	public static final int LONG_COUNT_ESCAPE = 0x1F;
	public static final int LONG_COUNT_CONTINUE = 0xFF;

	public static int decodeDeltaRow(PclPainter painter, byte[] data, int length, LittleEndianBinaryWriter writer) throws IOException
	{
		return decodeDeltaRow(painter, data, 0, length, writer);
	}

	public static int decodeDeltaRow(PclPainter painter, byte[] data, int offset, int length, LittleEndianBinaryWriter writer)
			throws IOException
	{

		if (data.length < 2) return 0;
		if (offset > data.length)
			throw new RuntimeException("Offset greater than length of the data block.");
		if (offset + length > data.length) length = data.length - offset;
		final byte[] resultData = Arrays.copyOf(painter.getStorage(), painter.getStorage().length);
		int i = 0;
		int marker = 0;
		int resultLength = data.length;
		while (i < length && marker < painter.getRowLength())
		{

			// The top three bits give the replacement byte count minus one (1–8), and the low five
			// bits give the offset from the marker, so 0x45 copies 3 bytes starting 5 past the
			// marker.
			int cmd = data[offset + i] & 0xFF;
			int line = (cmd >> 5) + 1;
			int pos = cmd & 0x1F;
			i++;

			// An offset of 31 is extended by the next byte, and each extra 255 pulls in one more
			// byte, so 31, 255, 4 gives an offset of 290.
			if (pos == LONG_COUNT_ESCAPE)
			{
				// long count follows
				if (offset + i > data.length - 1) break;
				int incr = data[offset + i] & 0xFF;
				i++;
				pos += incr;

				if (incr == LONG_COUNT_CONTINUE)
				{
					while (incr == LONG_COUNT_CONTINUE && offset + i <= data.length - 1)
					{
						incr = data[offset + i] & 0xFF;
						pos += incr;
						i++;
					}
				}
			}
			// Replacement bytes are clamped to the remaining input and to the row end, and an
			// offset past the row end stops decoding.
			if (line > length - i) line = length - i;
			if (marker + pos > painter.getRowLength()) break;
			if (marker + pos + line > painter.getRowLength()) line = painter.getRowLength() - (marker + pos);
			System.arraycopy(data, offset + i, resultData, marker + pos, line);
			marker += pos;
			marker += line;
			i += line;
		}
		// A snapshot copy is set before the live array; bytesUsed records the row position
		// reached, while the return value is always the full row length.
		painter.setRow(painter.new RowSnapshot(Arrays.copyOf(resultData, resultData.length)));
		int operations = painter.getRowLength();
		painter.setRow(resultData);
		painter.setBytesUsed(marker);
		return operations;
	}
}
