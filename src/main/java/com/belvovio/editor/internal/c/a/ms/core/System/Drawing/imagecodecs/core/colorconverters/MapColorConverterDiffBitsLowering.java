package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.common.compat.ms.core.System.Drawing.imagecodecs.core.interfaces.IIndexedColorConverter;

/**
 * Used when destination pixels are narrower than source pixels, so several source bytes are packed
 * into one destination byte. It relies on the parent map, where each entry holds the converted
 * sample in its top bits.
 */
public class MapColorConverterDiffBitsLowering extends MapColorConverterDiffBits
{
	private byte currentByte;

	/**
	 * Initializes a new instance of the {@link MapColorConverterDiffBitsLowering}
	 * class.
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
	public MapColorConverterDiffBitsLowering(int sourceOffset, int sourceStride, int sourceLength,
			IColorPalette sourcePalette, PixelDataFormat sourceFormat, Rectangle rectangle, int destinationStride,
			IColorPalette destinationPalette, PixelDataFormat destinationFormat, int conversionMethodType,
			IIndexedColorConverter indexedColorConverter, int fillColorIndex)
	{
		super(sourceOffset, sourceStride, sourceLength, sourcePalette, sourceFormat, rectangle.Clone(), destinationStride,
				destinationPalette, destinationFormat, conversionMethodType, indexedColorConverter, fillColorIndex);
	}

	@Override
	protected void convert(byte[] sourceData, int sourceStartPos, int sourceX, int sourceWidth, int rowsCount,
			byte[] destinationData, int destStartPos, int destStride)
	{
		int bytesLength = ((sourceX + (sourceWidth * this.SourcePixelSize) - 1) / 8) - (sourceX / 8) + 1;
		// For 8-bit to 4-bit: loweringRatio 2, aspect 16 source bits per destination byte,
		// pixelShift 4.
		int loweringRatio = this.SourcePixelSize / this.DestinationPixelSize;
		int aspect = 8 * loweringRatio;
		int pixelShift = 8 / loweringRatio;
		// Slot that the first source byte fills in its destination byte. For 8-bit to 4-bit with
		// sourceX 8, this is slot 1, the low nibble.
		int diff = sourceX % aspect / 8;
		// True when the span ends at the rectangle's last source byte. Only then is a partly
		// filled destination byte written at the end of the row.
		boolean hasVeryLastByte = ((sourceX + (sourceWidth * this.SourcePixelSize) - 1) / 8) == ((this.DesiredRectangle
				.getRight() * this.SourcePixelSize) - 1) / 8;
		for (int y = 0; y < rowsCount; y++)
		{
			int dataIndex = sourceStartPos + (this.LineSize * y);
			int destinationIndex = (y * destStride) + destStartPos;
			int index = diff;
			int j = 0;
			while (j < bytesLength)
			{
				byte sourceByte = sourceData[dataIndex++];
				int index2 = sourceByte & 0xFF;

				byte convertedMapValue = this.ConversionMap[index2];
				int convertedMapValueBits = convertedMapValue & 0xFF;
				// Moves the sample down from the top slot into slot index.
				byte convertedByte = (byte) (convertedMapValueBits >> (pixelShift * index));
				// currentByte is a field. A partial byte that is not flushed stays in it and is
				// ORed into the next byte written, including across rows and calls.
				this.currentByte |= convertedByte;
				index++;
				if (index == loweringRatio)
				{
					index = 0;
					destinationData[destinationIndex++] = this.currentByte;
					this.currentByte = 0;
				}

				j++;
			}

			// Writes the partial byte without advancing destinationIndex.
			if (hasVeryLastByte && index > 0)
			{
				destinationData[destinationIndex] = this.currentByte;
				this.currentByte = 0;
			}
		}
	}
};
