/*
 * Reads and writes GIF byte-level structures on StreamContainer or Stream objects. These are
 * palettes stored as RGB triples and data split into length-prefixed sub-blocks that end with a
 * zero byte. Each method works from the stream's current position and moves it past what it
 * handled. Short reads throw GifImageException, except when readPackagedData hits the end of the
 * stream inside the length chain; it then returns a one-byte array.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.gif;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.ms.System.msMath;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ArrayHelper;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ColorHelper;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ColorPalette;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.shared.lib.ms.core.System.Drawing.imagecodecs.core.exceptions.imageformats.GifImageException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;

public class GifHelper
{
	public static IColorPalette loadPalette(StreamContainer stream, int palSize)
	{
		if (stream == null)
		{
			throw new ArgumentNullException("stream");
		}

		if (palSize <= 0)
		{
			throw new NotSupportedException("palSize");
		}

		// Each entry takes three bytes, red then green then blue; alpha is not stored.
		int count = 3 * palSize;
		int[] colors = ArrayHelper.getColors(palSize);
		byte[] data = new byte[count];

		if (count != stream.read(data))
		{
			throw new GifImageException(
				"Cannot load palette. Not enough bytes to read from the stream.");
		}

		for (int i = 0; i < palSize; i++)
		{
			// Masking with 0xFF turns signed Java bytes into 0-255 channel values, so a stored
			// byte of -1 becomes 255.
			colors[i] = ColorHelper.toArgb(
				ColorHelper.fromArgb(
					data[3 * i] & 0xFF,
					data[3 * i + 1] & 0xFF,
					data[3 * i + 2] & 0xFF));
		}

		return new ColorPalette(colors);
	}

	public static void savePalette(StreamContainer stream, IColorPalette palette)
	{
		if (stream == null)
		{
			throw new ArgumentNullException("stream");
		}

		if (palette == null)
		{
			throw new ArgumentNullException("palette");
		}

		// Writes one triple per entry, so the output is 3 times the palette length and the alpha
		// byte of each ARGB value is dropped.
		int[] colors = palette.getArgb32Entries();

		int index = 0;
		int argb;
		byte red, green, blue;
		byte[] res = new byte[colors.length * GifHelper.EntrySize];
		for (int i = 0; i < colors.length; i++)
		{
			argb = colors[i];
			red = (byte) ((argb >> 16) & 0xFF);
			green = (byte) ((argb >> 8) & 0xFF);
			blue = (byte) (argb & 0xFF);

			res[index++] = red;
			res[index++] = green;
			res[index++] = blue;
		}

		stream.write(res);
	}

	public static byte[] loadBytes(StreamContainer streamContainer, int count)
	{
		if (streamContainer == null)
		{
			throw new ArgumentNullException("streamContainer");
		}

		// Reads exactly count bytes from the current position or throws.
		byte[] res = new byte[count];
		if (streamContainer.read(res) != count)
		{
			throw new GifImageException(
				"Cannot load data. There is not enough bytes to read from stream.");
		}

		return res;
	}

	public static void writePackagedData(byte[] data, StreamContainer container)
	{
		writePackagedData(data, container.getStream());
	}

	public static void writePackagedData(byte[] data, Stream stream)
	{
		// Each sub-block holds at most 255 bytes after its length byte, so 600 bytes are written
		// as blocks of 255, 255 and 90. Null or empty data writes just the terminating zero.
		if (data != null)
		{
			for (int index = 0; index < Array.boxing(data).getLength();)
			{
				int sz = msMath.min(255, Array.boxing(data).getLength() - index);

				stream.writeByte((byte) sz);
				stream.write(data, index, sz);

				index += sz;
			}
		}

		stream.writeByte((byte) 0);
	}

	public static byte[] readPackagedData(StreamContainer container)
	{
		return readPackagedData(container.getStream());
	}
	
	public static byte[] readPackagedData(Stream stream)
	{
		// Makes two passes, so the stream must support seeking. The first pass walks the length
		// bytes and seeks over each sub-block to total the size; the second seeks back here and
		// copies the data.
		long position = stream.getPosition();

		int sz = stream.readByte();
		int count = 0;
		while (sz != 0)
		{
			if (sz == -1)
			{
				// If the stream ends inside the chain, this returns a one-byte array instead of
				// throwing.
				return new byte[] { 0 };
			}

			count += sz;
			// Skip the sub-block relative to the current position.
			stream.seek(sz, 1);

			sz = stream.readByte();
		}

		byte[] data = new byte[count];

		// Return to the start of the first sub-block.
		stream.seek(position, 0);

		for (int index = 0; index < count;)
		{
			sz = stream.readByte();
			// Throws if a length seen on the second pass is zero, negative or larger than the
			// space left from the first pass's total.
			if (sz <= 0 || sz > count - index)
			{
				throw new GifImageException(
					"Cannot load application data. There is not enough bytes to read from stream.");
			}

			int loaded = stream.read(data, index, sz);

			if (loaded != sz)
			{
				throw new GifImageException(
					"Cannot load application data. There is not enough bytes to read from stream.");
			}
			index += sz;
		}

		// Skip terminator.
		stream.readByte();
		return data;
	}

	private static final int EntrySize = 3; //size of an entry in bytes
}
