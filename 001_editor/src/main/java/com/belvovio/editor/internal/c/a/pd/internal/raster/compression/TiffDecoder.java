/*
 * Decodes PackBits-compressed TIFF data into planeCount consecutive rows of the painter's row
 * length. Bytes are expanded into a one-row plane buffer, and each time the plane fills it is
 * appended to the result. Once input or result space runs out, the whole result buffer is written
 * to the writer and the plane count is passed to the painter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.raster.compression;

import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.PclPainter;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.LittleEndianBinaryWriter;

import java.io.IOException;
import java.util.Arrays;

/*
 * Decodes TIFF rows compressed by packbits encoding.
 */
public class TiffDecoder extends RowDecoder
{

	public static int decodeTiff(PclPainter painter, byte[] data, int length, LittleEndianBinaryWriter writer, boolean turnovered)
	{
		int operations = 0;
		if (data.length < 2) return 0;
		if (length > data.length) length = data.length;
		byte[] result = new byte[planeCount * painter.getRowLength()];
		byte[] plane = new byte[painter.getRowLength()];
		Arrays.fill(plane, (byte) 0);
		int marker = 0;
		int i = 0;
		int stride = 0;
		// Padding is the gap up to the next multiple of alignment, so a row of 10 with alignment 4
		// gives 2.
		int padding = painter.getRowLength() % alignment;
		if (padding > 0) padding = alignment - padding;
		while (i < length && operations < result.length)
		{
			byte cmd = data[i];
			// Control byte 5 copies 6 literal bytes, −3 repeats the next byte 4 times, and −128
			// skips a byte.
			int pos = Math.abs(cmd) + 1;
			i++; // skip the control byte
			if (cmd >= 0 && cmd <= 127)
			{
				// copy sequence
				if (marker + pos > plane.length)
				{
					if (marker > 0)
					{
						System.arraycopy(data, i, plane, marker, plane.length - marker);
						System.arraycopy(plane, 0, result, operations, painter.getRowLength());
						i += plane.length - marker;
						pos -= (plane.length - marker);
						plane = new byte[plane.length];
						marker = 0;
						operations += painter.getRowLength();
					}
					int cnt = pos / plane.length;
					System.arraycopy(data, i, result, operations, cnt * plane.length);
					operations += cnt * plane.length;
					marker = 0;
					i += (cnt * plane.length);
					int rem = pos - cnt * plane.length;
					plane = new byte[plane.length];
					if (padding > 0) i += padding;
					continue;
				}
				System.arraycopy(data, i, plane, marker, pos);
				marker += pos;
				i += pos;
			}
			else if (cmd > -128 && cmd < 0)
			{
				// repeat sequence
				if (marker + pos > plane.length) pos = (plane.length - marker);

				// A repeat run is cut at the plane end.
				Arrays.fill(plane, marker, marker + pos, (byte) data[i]);

				marker += pos;
				i++;
			}
			else i++;// -128: skip the next byte

			if (marker == painter.getRowLength())
			{
				System.arraycopy(plane, 0, result, operations, painter.getRowLength());
				plane = new byte[plane.length];
				marker = 0;
				Arrays.fill(plane, (byte) 0);
				operations += painter.getRowLength();
				// After each completed row, two input bytes are skipped when padding is nonzero.
				if (padding > 0) i += 2;
			}
		}

		try
		{
			// The full result is written, so rows that were never decoded stay zero.
			writer.writeBytes(result, 0, result.length);
		}
		catch (IOException e)
		{
			throw new RuntimeException("Error in writing raster data to buffer", e);
		}
		painter.setPlaneCount(planeCount);
		// Returns the byte count of completed rows.
		return operations;
	}

}
