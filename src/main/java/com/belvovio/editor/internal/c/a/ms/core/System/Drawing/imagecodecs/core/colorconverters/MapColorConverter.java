package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.msMath;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.common.compat.ms.core.System.Drawing.imagecodecs.core.interfaces.IIndexedColorConverter;

/**
 * Conversion implemented with use of map for performance increase. Map stores
 * all possible conversions for one byte of source pixel data.
 */
public final class MapColorConverter extends ColorConverter
{

	private static final int ConversionMapCount = 256;
	private final byte[] conversionMap;

	/**
	 * Initializes a new instance of the {@link MapColorConverter} class.
	 * 
	 * @param sourceOffset
	 *            Offset to source data.
	 * @param sourceStride
	 *            Stride of source data.
	 * @param sourceLength
	 *            Length of source data.
	 * @param sourcePalette
	 *            The source color palette.
	 * @param sourceFormat
	 *            Source data pixel format.
	 * @param rectangle
	 *            The rectangle portion of source image.
	 * @param destinationStride
	 *            Stride of destination data.
	 * @param destinationPalette
	 *            The destination color palette.
	 * @param conversionMethodType
	 *            The conversion method type.
	 * @param indexedColorConverter
	 *            Indexed color converter to use while converting.
	 * @param fillColorIndex
	 *            The fill color index.
	 */
	public MapColorConverter(int sourceOffset, int sourceStride, int sourceLength, IColorPalette sourcePalette,
			PixelDataFormat sourceFormat, Rectangle rectangle, int destinationStride, IColorPalette destinationPalette,
			int conversionMethodType, IIndexedColorConverter indexedColorConverter, int fillColorIndex)
	{
		// destination format is the same as the source format
		super(sourceOffset, sourceStride, sourceLength, sourceFormat, rectangle.Clone(), sourceFormat, destinationStride);

		if (sourcePalette == null)
		{
			throw new ArgumentNullException("sourcePalette");
		}

		if (destinationPalette == null)
		{
			throw new ArgumentNullException("destinationPalette");
		}

		// Each source byte maps to exactly one destination byte in the same format, so all samples
		// in a byte are converted in a single lookup.
		this.conversionMap = new byte[ConversionMapCount];

		// Example for 2-bit pixels: range 4, 4 samples per byte, mask 3.
		int sourceRange = (int) msMath.pow(2, this.SourcePixelSize);
		int[] argb32SourcePaletteEntries = null;
		int samples = 8 / this.SourcePixelSize;
		int sourceMask = sourceRange - 1;
		// A destination index wider than one sample would spill into the neighboring sample, so
		// such indices are replaced by fillColorIndex.
		int maxIndexForFilling = sourceMask;
		// 2: conversion through the indexed color converter
		if (conversionMethodType == 2)
		{
			// colorsMap is indexed by a source sample value and holds the destination sample.
			// Source and destination formats are the same here.
			byte[] colorsMap = getConversionMap(indexedColorConverter, sourceFormat, sourceFormat,
					sourceRange, sourceRange);
			for (int i = 0; i < ConversionMapCount; i++)
			{
				// Shifting starts at the top sample. For 4-bit pixels the shifts are 4, then 0, so
				// the first pixel is in the high bits.
				int shift = 8 - (1 * this.SourcePixelSize);
				byte convertedByte = 0;
				for (int j = 0; j < samples; j++)
				{
					// Masking with 0xFF before the shift stops a negative byte from sign-extending
					// into the other samples.
					convertedByte |= (byte) ((colorsMap[(i >> shift) & (sourceMask)] & 0xFF) << shift);
					shift -= this.SourcePixelSize;
				}

				this.conversionMap[i] = convertedByte;
			}
		}
		else
		{
			argb32SourcePaletteEntries = this.correctPaletteEntries(sourcePalette, this.SourcePixelSize).getArgb32Entries();
			for (int i = 0; i < ConversionMapCount; i++)
			{
				int shift = 8 - (1 * this.SourcePixelSize);
				byte convertedByte = 0;
				for (int j = 0; j < samples; j++)
				{
					// This holds an ARGB color until the next line replaces it with the nearest
					// destination palette index.
					int index = argb32SourcePaletteEntries[(i >> shift) & (sourceMask)];
					index = destinationPalette.getNearestColorIndex(index);

					index = (index > maxIndexForFilling) ? fillColorIndex : index;
					convertedByte |= (byte) ((index) << shift);
					shift -= this.SourcePixelSize;
				}

				this.conversionMap[i] = convertedByte;
			}
		}
	}

	@Override
	protected void convert(byte[] sourceData, int sourceStartPos, int sourceX, int sourceWidth, int rowsCount,
			byte[] destinationData, int destStartPos, int destStride)
	{
		// Number of source bytes touched by the span; this is the same for every row. Example:
		// sourceX 6, width 4, 1-bit pixels gives (9 / 8) - 0 + 1 = 2.
		int bytesLength = ((sourceX + (sourceWidth * this.SourcePixelSize) - 1) / 8) - (sourceX / 8) + 1;
		for (int y = 0; y < rowsCount; y++)
		{
			int i = 0;
			int dataIndex = sourceStartPos + (this.LineSize * y);
			// Destination layout matches the source byte for byte. Bits outside the span in the
			// first and last byte are converted and written too.
			int destinationIndex = (y * destStride) + destStartPos;
			while (i < bytesLength)
			{
				byte sourceByte = sourceData[dataIndex + i];
				int index = sourceByte & 0xFF;

				byte convertedByte = this.conversionMap[index];

				destinationData[destinationIndex + i] = convertedByte;
				i++;
			}
		}
	}
};
