/*
 * Re-encodes packed palette indices from one bit depth to another through a lookup table built in
 * the constructor. For each of the 256 possible source byte values, the table holds aspectRatio
 * destination bytes, stored in separate 256-entry blocks. Each sample is mapped by nearest
 * destination-palette colour, by an indexed color converter, or kept as is. convert then reads
 * each source byte of a row once and copies the needed block entries to the destination, trimming
 * the first and last source byte to the requested bit range.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.msMath;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.common.compat.ms.core.System.Drawing.imagecodecs.core.interfaces.IIndexedColorConverter;

public class MapColorConverterDiffBits extends ColorConverter
{

	private static final int MaxRange = 256;
	/**
	 * Block k, at offset k * 256, holds the k-th destination byte produced from each source byte
	 * value.
	 */
	protected final byte[] ConversionMap;
	/**
	 * The number of source bits that make up one destination byte, for example 4 when one
	 * 4-bit-sample source byte widens into two 8-bit bytes.
	 */
	private final int invertedAspectRatio;
	private int aspectRatio;

	/**
	 * Initializes a new instance of the {@link MapColorConverterDiffBits} class.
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
	 * @param destinationFormat
	 *            Destination data pixel format.
	 * @param conversionMethodType
	 *            The conversion method type.
	 * @param indexedColorConverter
	 *            Indexed color converter to use while converting.
	 * @param fillColorIndex
	 *            The fill color index.
	 */
	public MapColorConverterDiffBits(int sourceOffset, int sourceStride, int sourceLength, IColorPalette sourcePalette,
			PixelDataFormat sourceFormat, Rectangle rectangle, int destinationStride, IColorPalette destinationPalette,
			PixelDataFormat destinationFormat, int conversionMethodType,
			IIndexedColorConverter indexedColorConverter, int fillColorIndex)
	{
		super(sourceOffset, sourceStride, sourceLength, sourceFormat, rectangle.Clone(), destinationFormat, destinationStride);

		if (sourcePalette == null)
		{
			throw new ArgumentNullException("sourcePalette");
		}

		if (destinationPalette == null)
		{
			throw new ArgumentNullException("destinationPalette");
		}

		int sourceRange = (int) msMath.pow(2, this.SourcePixelSize);
		int samplesLocal = 8 / this.SourcePixelSize;
		int sourceMaskLocal = sourceRange - 1;

		int destinationRange = (int) msMath.pow(2, this.DestinationPixelSize);
		int destinationMask = destinationRange - 1;
		int samplesCount = 8 / this.DestinationPixelSize;

		// Gives destination bytes per source byte: 4-bit to 8-bit gives 2 / 1 = 2. When the
		// destination packs more samples than a source byte holds (8-bit to 4-bit gives 1 / 2 =
		// 0), one destination byte is made per source byte, holding only that byte's samples in
		// its high bits.
		this.aspectRatio = samplesLocal / samplesCount;
		if (this.aspectRatio == 0)
		{
			samplesCount = samplesLocal;
			this.aspectRatio = 1;
		}

		this.invertedAspectRatio = 8 / this.aspectRatio;
		// The table has 256 * aspectRatio entries, one block per destination byte.
		this.ConversionMap = new byte[MaxRange * this.aspectRatio];

		int[] argb32SourcePaletteEntries = null;
		// 1: nearest color of the destination palette
		if (conversionMethodType == 1)
		{
			argb32SourcePaletteEntries = this.correctPaletteEntries(sourcePalette, this.SourcePixelSize).getArgb32Entries();
			for (int i = 0; i < MaxRange; i++)
			{
				int shift = 8 - (1 * this.SourcePixelSize);
				int offset = 0;
				int j = 0;
				while (j < samplesLocal)
				{
					byte convertedByte = 0;
					int shiftDestination1 = 8 - (1 * this.DestinationPixelSize);
					for (int m = 0; m < samplesCount; m++)
					{
						int index = argb32SourcePaletteEntries[(i >> shift) & (sourceMaskLocal)];
						int mapValue = destinationPalette.getNearestColorIndex(index);
						// Palette indices beyond what the destination pixel size can hold are
						// replaced by fillColorIndex.
						mapValue = (mapValue > destinationMask) ? fillColorIndex : mapValue;
						convertedByte |= (byte) ((mapValue) << shiftDestination1);
						shift -= this.SourcePixelSize;
						shiftDestination1 -= this.DestinationPixelSize;
					}

					this.ConversionMap[i + offset] = convertedByte;

					j += samplesCount;
					offset += MaxRange;
				}
			}
		}
		// 0 keeps the source index; any other value uses the indexed color converter
		else if (conversionMethodType != 0)
		{
			// colorsMap is indexed by source sample value and gives the destination index
			// directly, with no range check against destinationMask.
			byte[] colorsMap = getConversionMap(indexedColorConverter, sourceFormat,
					destinationFormat, sourceRange, destinationRange);
			for (int i = 0; i < MaxRange; i++)
			{
				int shift = 8 - (1 * this.SourcePixelSize);
				int offset = 0;
				int j = 0;
				while (j < samplesLocal)
				{
					byte convertedByte = 0;
					int shiftDestination1 = 8 - (1 * this.DestinationPixelSize);
					for (int m = 0; m < samplesCount; m++)
					{
						convertedByte |= (byte) ((colorsMap[(i >> shift) & (sourceMaskLocal)] & 0xFF) << shiftDestination1);
						shift -= this.SourcePixelSize;
						shiftDestination1 -= this.DestinationPixelSize;
					}

					this.ConversionMap[i + offset] = convertedByte;
					j += samplesCount;
					offset += MaxRange;
				}
			}
		}
		else
		{
			for (int i = 0; i < MaxRange; i++)
			{
				int shift = 8 - (1 * this.SourcePixelSize);
				int offset = 0;
				int j = 0;
				while (j < samplesLocal)
				{
					byte convertedByte = 0;
					int shiftDestination1 = 8 - (1 * this.DestinationPixelSize);
					for (int m = 0; m < samplesCount; m++)
					{
						// With a 4-bit source, 8-bit destination and i = 0xA3, block 0 gets 10 and
						// block 1 (offset 256) gets 3. With an 8-bit source into 4 bits, i = 0x12
						// exceeds 15 and becomes fillColorIndex in the high nibble.
						int index = (i >> shift) & (sourceMaskLocal);
						int mapValue = (index > destinationMask) ? fillColorIndex : index;
						convertedByte |= (byte) ((mapValue) << shiftDestination1);
						shift -= this.SourcePixelSize;
						shiftDestination1 -= this.DestinationPixelSize;
					}

					this.ConversionMap[i + offset] = convertedByte;
					offset += MaxRange;
					j += samplesCount;
				}
			}
		}
	}

	@Override
	protected void convert(byte[] sourceData, int sourceStartPos, int sourceX, int sourceWidth, int rowsCount,
			byte[] destinationData, int destStartPos, int destStride)
	{
		// Counts the source bytes covered by the bit range from sourceX to sourceX + sourceWidth *
		// SourcePixelSize; the first byte read is taken to be the one holding bit sourceX.
		int bytesLength = (((sourceX + (sourceWidth * this.SourcePixelSize)) - 1) / 8) - (sourceX / 8) + 1;
		int convertedBytesLength = 1 * (sourceX + (sourceWidth * this.SourcePixelSize));

		// Scales the bit range by aspectRatio to count destination bytes. For 4-bit to 8-bit with
		// sourceX = 4 and sourceWidth = 3, the end bit is 16, startBytes = 1, and bytesLengthNew =
		// 31 / 8 - 1 + 1 = 3.
		int startBytes = (sourceX * this.aspectRatio) / 8;
		int bytesLengthNew = (((convertedBytesLength * this.aspectRatio) - 1) / 8) - startBytes + 1;
		// Turns sourceX into the block to start from within the first source byte: 4 / 4 = 1 and 1
		// % 2 = 1, so only the second destination byte of that source byte is written.
		sourceX /= this.invertedAspectRatio;
		sourceX %= this.aspectRatio;

		for (int y = 0; y < rowsCount; y++)
		{
			int i = 0;
			int dataIndex = sourceStartPos + (this.LineSize * y);
			int destinationIndex = (y * destStride) + destStartPos;
			int dataOffset = sourceX * MaxRange;
			int index = 0;
			int j = sourceX;
			while (i < bytesLength)
			{
				byte sourceByte = sourceData[dataIndex++];
				int index2 = sourceByte & 0xFF;

				// Limits the copy to the blocks left in this source byte and to the destination
				// bytes still owed; in the example the first byte gives 1 entry and the second
				// gives 2, for 3 in all.
				int preffix = msMath.min(this.aspectRatio, this.aspectRatio - j);
				int n = 0;
				int jBound = msMath.min(preffix, bytesLengthNew - index);
				n = msMath.min(jBound, this.aspectRatio);
				n = msMath.min(n, bytesLengthNew - index);
				for (int m = 0; m < n; m++)
				{
					byte convertedByte = this.ConversionMap[index2 + dataOffset];
					destinationData[destinationIndex + index++] = convertedByte;
					index2 += MaxRange;
				}

				// Only the first source byte of a row can start partway through; every later byte
				// starts at block 0.
				dataOffset = 0;
				j = 0;
				i++;
			}
		}
	}
};
