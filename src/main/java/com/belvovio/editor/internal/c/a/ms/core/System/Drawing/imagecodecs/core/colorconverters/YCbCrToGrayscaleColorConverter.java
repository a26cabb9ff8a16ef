/*
 * Copies the first byte of each three-byte source triple into consecutive destination bytes. It
 * walks the whole source array from index 0 and does not use the offset, stride, width and height
 * arguments.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

public class YCbCrToGrayscaleColorConverter
	extends ColorConverter
{

	@Override
	protected void convert(byte[] source, int sourceOffset, int sourceStride, int width, int height, byte[] destination,
			int destinationOffset, int destinationStride)
	{
		for (int i = 0, j = 0; i < source.length;)
		{
			destination[j++] = (byte) (source[i]);
			// A source of n bytes writes ceil(n / 3) destination bytes; e.g. 10 bytes are read at
			// indexes 0, 3, 6 and 9, and 4 bytes are written.
			i += 3;
		}
	}

	public YCbCrToGrayscaleColorConverter(int lineSize, int width, int height, PixelDataFormat sourceFormat,
			Rectangle originalRect, PixelDataFormat destinationFormat, int initialBitShift)
	{
		super(lineSize, width, height, sourceFormat, originalRect.Clone(), destinationFormat, initialBitShift);
	}
}
