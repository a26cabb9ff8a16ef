/*
 * Reads and writes GIF color tables and data sub-blocks over OffsetStream and Stream wrappers.
 * Palettes are stored as three bytes per entry (red, green, blue) and converted to and from packed
 * ARGB ints. Sub-block data is framed as length-prefixed chunks of at most 255 bytes, ended by a
 * zero-length byte. readSubBlocks walks the chain once to size its buffer and then seeks back to
 * copy it, so its stream must support seeking. Short reads raise TiffDataException.
 */
package com.belvovio.editor.internal.gif.blocks;

import com.belvovio.editor.internal.c.a.e.internal.util.ArrayHelper2;
import com.belvovio.editor.internal.ported.imaging.core.internal.tifferrors.TiffDataException;
import com.belvovio.editor.internal.c.a.e.internal.codec2.FilterSource;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.imaging.ColorUtils;
import com.belvovio.editor.internal.imaging.OffsetStream;
import com.belvovio.editor.internal.imaging.Palette;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.awt.Color;

public class GifStreamUtil
{
	public static FilterSource readPalette(OffsetStream stream, int paletteSize)
	{
		if (stream == null)
			throw new ArgumentNullException("stream");
		if (paletteSize <= 0)
			throw new NotSupportedException("palSize");
		// Each entry takes three bytes, so a palette of 256 colors reads 768 bytes.
		int byteSize = paletteSize * 3;
		int[] palette = ArrayHelper2.newIntArray(paletteSize);
		byte[] data = new byte[byteSize];
		if (byteSize != stream.read(data))
			throw new TiffDataException("Cannot load palette. Not enough bytes to read from the stream.");
		for (int index = 0; index < paletteSize; index++)
		{
			// Masking with 0xFF turns signed Java bytes into 0-255 channel values, so a byte of -1
			// becomes 255.
			Color color = ColorUtils.fromRgb(data[3 * index] & 0xFF, data[3 * index + 1] & 0xFF, data[3 * index + 2] & 0xFF);
			palette[index] = ColorUtils.toArgb(color);
		}

		return new Palette(palette);
	}

	public static void writePalette(OffsetStream stream, FilterSource palette)
	{
		if (stream == null)
			throw new ArgumentNullException("stream");
		if (palette == null)
			throw new ArgumentNullException("palette");
		int[] argb = palette.getFilterTypes();
		byte[] colors = new byte[argb.length * 3];
		int i = 0;
		for (int index = 0; index < argb.length; index++)
		{
			int color = argb[index];
			// The alpha byte is dropped, so 0xFF336699 is written as 0x33, 0x66, 0x99.
			byte r = (byte)((color >> 16) & 0xff);
			byte g = (byte)((color >> 8) & 0xff);
			byte b = (byte)(color & 0xff);
			colors[i++] = r; colors[i++] = g; colors[i++] = b;
		}

		stream.write(colors);
	}

	public static byte[] readBytes(OffsetStream stream, int byteSize)
	{
		if (stream == null)
			throw new ArgumentNullException("streamContainer");
		byte[] data = new byte[byteSize];
		if (stream.read(data) != byteSize)
			throw new TiffDataException("Cannot load data. There is not enough bytes to read from stream.");
		return data;
	}

	public static void writeSubBlocks(byte[] blocks, Stream stream)
	{
		if (blocks != null)
		{
			for (int index = 0; index < Array.wrap(blocks).getLength();)
			{
				// A 600-byte payload is written as chunks of 255, 255 and 90 bytes, each preceded
				// by its length byte.
				int size = MathHelper.min(255, Array.wrap(blocks).getLength() - index);
				stream.writeByte((byte) size);
				stream.write(blocks, index, size);
				index += size;
			}
		}

		// The terminator is written even when blocks is null, which yields an empty chain.
		stream.writeByte((byte) 0);
	}

	public static byte[] readDataBlocks(OffsetStream stream)
	{
		return readSubBlocks(stream.getBaseStream());
	}

	public static byte[] readSubBlocks(Stream stream)
	{
		byte[] result;
		long startPos = stream.getPosition();
		// First pass sums the sub-block sizes, second pass rewinds and copies the data.
		int size = stream.readByte();
		int blocksSize = 0;
		// At end of stream, where readByte returns -1, a one-byte array holding zero is returned
		// instead of an exception; the loop below does the same.
		if (size == -1)
		{
			result = new byte[] { 0 };
			return result;
		}

		while (size != 0)
		{
			blocksSize += size;
			// Origin 1 seeks relative to the current position, skipping the chunk data to reach
			// the next length byte.
			stream.seek(size, 1);
			size = stream.readByte();
			if (size == -1)
			{
				result = new byte[] { 0 };
				return result;
			}
		}

		result = new byte[blocksSize];
		// Origin 0 seeks to the absolute start position, rewinding for the copy pass.
		stream.seek(startPos, 0);
		for (int index = 0; index < blocksSize;)
		{
			size = stream.readByte();
			// A zero or oversized length here means the chunk sizes no longer match the total from
			// the first pass.
			if (size <= 0 || size > blocksSize - index)
				throw new TiffDataException("Cannot load application data. There is not enough bytes to read from stream.");
			if (stream.read(result, index, size) != size)
                throw new TiffDataException("Cannot load application data. There is not enough bytes to read from stream.");
            index += size;
		}

		// Consumes the zero terminator so the stream is left just past the sub-block chain.
		stream.readByte();
		return result;
	}
}
