/*
 * Builds the per-byte lookup table for IndexedToRgbConverter.convert that turns packed palette
 * indices into three bytes per sample in red, green, blue order, the reverse of
 * IndexedToRgb24Converter.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;

class IndexedToRgb24PngConverter extends IndexedToRgbConverter
{

	public IndexedToRgb24PngConverter(int sourceOffset, int sourceStride, int sourceLength, PixelDataFormat sourceFormat, Rectangle rectangle, PixelDataFormat destinationFormat, int destinationStride, IColorPalette sourcePalette)
	{
		super(sourceOffset, sourceStride, sourceLength, sourceFormat, rectangle.Clone(), destinationFormat, destinationStride, sourcePalette);
	}

	@Override
	protected byte[][] createMap(int[] argbEntries)
	{
		byte[][] conversionMap = new byte[256][];

		final int bytesLengthLocal = DestinationBytesCount * SamplesPerByte;
		for (int i = 0; i < 256 /* MaxRange */; i++)
		{
			conversionMap[i] = new byte[bytesLengthLocal];
			int index = 0;
			for (int j = 0; j < SamplesPerByte; j++)
			{
				// Each sample index selects a palette entry; for 2-bit samples the byte 0b11100100
				// gives indices 3, 2, 1, 0 in that order.
				int sourceSample = (i >> (8 - ((j + 1) * SourcePixelSize))) & SourceMask;
				int color = argbEntries[sourceSample];
				byte r = (byte) ((color >> 16) & 0xFF);
				byte g = (byte) ((color >> 8) & 0xFF);
				byte b = (byte) (color & 0xFF);
				// Red comes first here, and the alpha byte of the palette colour is discarded.
				conversionMap[i][index++] = r;
				conversionMap[i][index++] = g;
				conversionMap[i][index++] = b;
			}
		}

		return conversionMap;
	}
};
