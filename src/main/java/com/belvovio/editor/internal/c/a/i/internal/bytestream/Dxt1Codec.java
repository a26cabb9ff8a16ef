/*
 * Entry point for DXT1 block compression of an ARGB pixel array to and from a raw byte buffer.
 * Each direction checks its arguments, confirms the compression code is DXT1 and hands the
 * rectangle to DxtBlockWalker, which does the per-block work. Any other code raises
 * NotSupportedException, naming the code through BitmapCompression. getDxtDataSize gives the
 * buffer size that a rectangle's blocks occupy.
 */
package com.belvovio.editor.internal.c.a.i.internal.bytestream;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.fileformats.bmp.BitmapCompression;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.dxt.DxtBlockWalker;
import com.belvovio.editor.internal.c.a.i.internal.dxt.DxtConstants;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;

public final class Dxt1Codec
{
	// 827611204 is the "DXT1" FourCC code
	public static boolean isDxt1Compression(long compression)
	{
		return compression == 827611204L;
	}

	public static int getDxtDataSize(int width, int height)
	{
		// Rounds each dimension up to whole 4-pixel blocks at 8 bytes per block: 10×5 gives 3×2 =
		// 6 blocks, or 48 bytes. Because Java division truncates, a size of 0 still counts as one
		// block.
		return (((width - 1) / DxtConstants.blockDimension) + 1) * (((height - 1) / DxtConstants.blockDimension) + 1) * DxtConstants.blockByteSize;
	}

	public static void compress(long compression, int[] pixels, byte[] rawData, Rectangle rectangle)
	{
		if (pixels == null)
			throw new ArgumentNullException("pixels");
		if (rawData == null)
			throw new ArgumentNullException("rawData");

		if (compression == 827611204L)
			DxtBlockWalker.encodeDxt1(pixels, rawData, rectangle);
		else
			throw new NotSupportedException(StringFormatter.format("Compression {0} is not supported", new Object[] { EnumExtensions.toString(BitmapCompression.class, compression) }));
	}

	public static void decompress(long compression, int[] pixels, byte[] rawData, Rectangle rectangle)
	{
		if (pixels == null)
			throw new ArgumentNullException("pixels");
		if (rawData == null)
			throw new ArgumentNullException("rawData");

		if (compression == 827611204L)
			DxtBlockWalker.decodeDxt1(pixels, rawData, rectangle.Clone());
		else
			throw new NotSupportedException(StringFormatter.format("Compression {0} is not supported", new Object[] { EnumExtensions.toString(BitmapCompression.class, compression) }));
	}

	private Dxt1Codec()
	{
	}
}
