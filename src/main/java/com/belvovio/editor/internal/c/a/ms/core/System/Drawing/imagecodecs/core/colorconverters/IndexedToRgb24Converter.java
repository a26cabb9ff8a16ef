/*
 * Expands packed palette-index bytes into 24-bit pixels by filling the lookup table that
 * IndexedToRgbConverter.convert copies from, three bytes per sample in blue, green, red order.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;

public class IndexedToRgb24Converter extends IndexedToRgbConverter
{

	public IndexedToRgb24Converter(int sourceOffset, int sourceStride, int sourceLength, PixelDataFormat sourceFormat, Rectangle rectangle, PixelDataFormat destinationFormat, int destinationStride, IColorPalette sourcePalette)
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
				// Samples are taken from the most significant bits down: with 4-bit samples and i
				// = 0xA3, j = 0 yields palette index 10 and j = 1 yields index 3.
				int sourceSample = (i >> (8 - ((j + 1) * SourcePixelSize))) & SourceMask;
				int color = argbEntries[sourceSample];
				byte r = (byte) ((color >> 16) & 0xFF);
				byte g = (byte) ((color >> 8) & 0xFF);
				byte b = (byte) (color & 0xFF);
				// Blue is written first, so sample j occupies bytes B, G, R starting at 3 * j, and
				// the palette alpha is dropped.
				conversionMap[i][index++] = b;
				conversionMap[i][index++] = g;
				conversionMap[i][index++] = r;
			}
		}

		return conversionMap;
	}
};
