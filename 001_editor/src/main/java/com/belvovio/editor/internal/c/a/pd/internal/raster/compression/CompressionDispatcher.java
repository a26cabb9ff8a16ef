/*
 * Walks a buffer of concatenated raster rows, reading for each one a one-byte compression method
 * and a two-byte length, hands each row to PclPainter.decodeRow and sums the byte counts it
 * reports.
 */
package com.belvovio.editor.internal.c.a.pd.internal.raster.compression;

import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.PclPainter;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.LittleEndianBinaryWriter;

import java.nio.ByteBuffer;

public class CompressionDispatcher
{
	/**
	 * Decodes consecutive rows, each given as a compression method byte, a row length and the row data.
	 */
	public static int decodeRows(PclPainter painter, byte[] data, int length, LittleEndianBinaryWriter writer, boolean turnovered)
	{
		int moved = 0;
		if (data.length < 3) return 0;
		if (length > data.length) length = data.length;

		ByteBuffer buffer = ByteBuffer.wrap(data);
		int i = 0;

		while (i < length && i + 1 < length)
		{
			byte compressionValue = buffer.get(i);
			// Decoding stops on any method byte outside 0–5 (UNENCODED through ADAPTIVE) or when
			// fewer than three header bytes remain.
			if (compressionValue < 0 || i + 3 > length
					|| compressionValue > CompressionMethod2.ADAPTIVE.ordinal()) break;
			i++;
			// ADAPTIVE is decoded as index 6, which is DUPLICATE_ROW in CompressionMethod2's
			// order.
			if (compressionValue == CompressionMethod2.ADAPTIVE.ordinal()) compressionValue = 6;
			// ByteBuffer reads big-endian by default, so the bytes 0x01 0x00 give a row length of
			// 256.
			int rowLength = buffer.getShort(i) & 0xFFFF;
			i += 2;
			if (compressionValue < CompressionMethod2.EMPTY_ROW.ordinal() && i + rowLength > length)
			{
				rowLength = length - i;
			}
			int bytesused = painter.decodeRow(data, i, rowLength, CompressionMethod2.all()[compressionValue],
					turnovered);
			// A result of -1 from decodeRow ends the whole loop.
			if (bytesused == -1) break;
			moved += bytesused;
			if (compressionValue < 4) i += rowLength;
		}
		return moved;
	}
}
