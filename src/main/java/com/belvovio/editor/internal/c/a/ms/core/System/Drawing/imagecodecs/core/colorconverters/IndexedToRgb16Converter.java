/*
 * Expands packed palette-index bytes into 16-bit pixels with five bits per channel. It does this
 * by filling the lookup table that IndexedToRgbConverter.convert copies from. Each table row
 * serves one source byte value and holds two output bytes for every sample packed in that byte.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;

public class IndexedToRgb16Converter extends IndexedToRgbConverter
{
	private static final int ByteMask = 0x1F;

	public IndexedToRgb16Converter(int sourceOffset, int sourceStride, int sourceLength, PixelDataFormat sourceFormat, Rectangle rectangle, PixelDataFormat destinationFormat, int destinationStride, IColorPalette sourcePalette)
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
				int sourceSample = (i >> (8 - ((j + 1) * SourcePixelSize))) & SourceMask;
				int color = argbEntries[sourceSample];
				// Scales an 8-bit channel to 0..31 with rounding: 128 / (255 / 31) is about 15.56,
				// and adding 0.5 then truncating gives 16. A value of 255 gives exactly 31, so the
				// mask never alters the result.
				int b5 = ByteMask & (int) (.5 + (double) (color & 0xFF) / (0xFF / (double) ByteMask));
				int g5 = ByteMask & (int) (.5 + (double) ((color >> 8) & 0xFF) / (0xFF / (double) ByteMask));
				int r5 = ByteMask & (int) (.5 + (double) ((color >> 16) & 0xFF) / (0xFF / (double) ByteMask));
				int rgb16 = b5 | (g5 << 5) | (r5 << 10); // 0RRRRRGGGGGBBBBB
				// The low byte is written first, so white (0x7FFF) is stored as 0xFF then 0x7F.
				// The row length DestinationBytesCount * SamplesPerByte matches these two writes
				// per sample only when DestinationBytesCount is 2.
				conversionMap[i][index++] = (byte) (rgb16 & 0xFF);
				conversionMap[i][index++] = (byte) ((rgb16 & 0xFF00) >> 8);
			}
		}

		return conversionMap;
	}
};
