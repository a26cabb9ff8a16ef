/*
 * Builds the per-byte lookup table for IndexedToRgbConverter.convert that turns packed palette
 * indices into four bytes per sample ordered red, green, blue, alpha, the colour order reversed
 * from IndexedToRgb32Converter.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;

class IndexedToRgba32PngConverter extends IndexedToRgbConverter
{

	public IndexedToRgba32PngConverter(int sourceOffset, int sourceStride, int sourceLength, PixelDataFormat sourceFormat, Rectangle rectangle, PixelDataFormat destinationFormat, int destinationStride, IColorPalette sourcePalette)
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
				// The most significant sample comes first: with 1-bit samples, byte 0x80 yields
				// index 1 for j = 0 and index 0 for the other seven.
				int sourceSample = (i >> (8 - ((j + 1) * SourcePixelSize))) & SourceMask;
				int color = argbEntries[sourceSample];
				byte a = (byte) (color >> 24);
				byte r = (byte) ((color >> 16) & 0xFF);
				byte g = (byte) ((color >> 8) & 0xFF);
				byte b = (byte) (color & 0xFF);
				// Colour bytes go red first, with the alpha byte from the top eight bits of the
				// ARGB value written last.
				conversionMap[i][index++] = r;
				conversionMap[i][index++] = g;
				conversionMap[i][index++] = b;
				conversionMap[i][index++] = a;
			}
		}

		return conversionMap;
	}

};
