/*
 * Converts rows of three-byte YCbCr pixels into packed palette indexes. Each pixel becomes an
 * opaque ARGB value through the static helpers of YCbCrToRgba32PngConverter.
 * DestinationPalette.getNearestColorIndex then picks a palette index for it. The index is OR'ed
 * into currentByte at a falling bit shift until the byte is full or the row ends. The constructor
 * also fills four fixed-point chroma tables and fetches a JPEG range-limit table.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.JpegRangeLimitTable;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.constants.JpegUtils;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg.encodingcontrollers.JpegDecodingController;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;

public class YCbCrToIndexedConverter
	extends RgbToIndexedConverter
{

	private final JpegRangeLimitTable rangeLimitTable;

	private static final int Scalebits = 16;
	/**
	 * 1 << 15 = 32768 is half of one unit in 16-bit fixed point; adding it before a right shift by
	 * Scalebits rounds to the nearest value.
	 */
	private static final int OneHalf = (1 << (Scalebits - 1));

	/**
	 * Chroma lookup tables indexed by the sample value 0..255; buildTable fills them once, from
	 * the constructor.
	 */
	private int[] CbBTab;
	private int[] CbGTab;
	private int[] CrGTab;
	private int[] CrRTab;

	/**
	 * Scales a coefficient to 16-bit fixed point with rounding, e.g. FIX(1.402) = (int)(91881.472
	 * + 0.5) = 91881.
	 */
	private static int FIX(double value)
	{
		return (int) (value * (1L << Scalebits) + 0.5);
	}

	/**
	 * Works with x = i - 128. CrRTab and CbBTab get the OneHalf rounding term and pass through
	 * JpegUtils.rightShift by Scalebits. CrGTab and CbGTab stay scaled by 65536, and only CbGTab
	 * carries OneHalf. For i = 200, x = 72 and the CrRTab product is 91881 * 72 + 32768 = 6648200,
	 * which is 101 after a 16-bit right shift.
	 */
	private void buildTable()
	{
		CrRTab = new int[256];
		CbBTab = new int[256];
		CrGTab = new int[256];
		CbGTab = new int[256];

		int i;

		/* i is the actual input pixel value,
		   in the range 0..MAXJSAMPLE */
		/* The Cb or Cr value we are thinking of is x = i - CENTERJSAMPLE */
		int limit = 0xFF;
		for (i = 0; i < limit; i++)
		{
			int x = i - 128;
			CrRTab[i] = JpegUtils.rightShift((FIX(1.40200) * x + OneHalf), Scalebits);
			CbBTab[i] = JpegUtils.rightShift((FIX(1.77200) * x + OneHalf), Scalebits);
			CrGTab[i] = (-FIX(0.71414)) * x;
			CbGTab[i] = (-FIX(0.34414)) * x + OneHalf;
		}
	}

	public YCbCrToIndexedConverter(
		int lineSize, int width, int height, PixelDataFormat sourceFormat, Rectangle originalRect,
		PixelDataFormat destinationFormat, int destinationPixelSize, IColorPalette destinationPalette,
		int initialBitShift)
	{
		super(lineSize, width, height, sourceFormat, originalRect.Clone(), destinationFormat, destinationPixelSize,
				destinationPalette, initialBitShift);
		rangeLimitTable = JpegDecodingController.prepareRangeLimitTable();
		buildTable();
	}

	/**
	 * Holds the pixels of the destination byte being built. It is zeroed after each write, and
	 * every row ends with a write, so it holds no bits between rows or calls.
	 */
	private byte currentByte;

	/**
	 * Source rows start LineSize bytes apart and destination rows destinationStride bytes apart,
	 * and each destination row starts on a fresh byte.
	 */
	@Override
	protected void convertToIndexed(byte[] source, int sourceOffset, int sourceStride, int width, int height,
			byte[] destination, int destinationOffset, int destinationStride, int initialBitShift)
	{
		for (int y = 0; y < height; y++)
		{
			int curSourceIdx = sourceOffset + LineSize * y;
			int curDestIdx = destinationOffset + destinationStride * y;
			int bitShift = initialBitShift;

			rangeLimitTable.getSampleRangeLimitOffset();
			rangeLimitTable.getTable();
			for (int x = 0; x < width; x++)
			{
				// read source pixel
				byte y1 = source[curSourceIdx++];
				byte cb = source[curSourceIdx++];
				byte cr = source[curSourceIdx++];

				// Packs as 0xAARRGGBB with alpha forced to 0xFF; each channel is masked to 0..255
				// so a negative byte result cannot spill into the higher fields.
				int colorCode = 0xFF << 24 | (YCbCrToRgba32PngConverter.yCbCrToRed(y1, cb, cr) & 0xFF) << 16
						| (YCbCrToRgba32PngConverter.yCbCrToGreen(y1, cb, cr) & 0xFF) << 8
						| YCbCrToRgba32PngConverter.yCbCrToBlue(y1, cb, cr) & 0xFF;

				// obtain values for destination color references
				int paletteValue = DestinationPalette.getNearestColorIndex(colorCode);

				// Indexes that exceed DestMask are replaced by FallbackIndex before packing.
				if (paletteValue > this.DestMask)
					paletteValue = FallbackIndex;

				// write destination pixel
				currentByte = (byte) (currentByte & 0xFF | (byte) (paletteValue << bitShift) & 0xFF);

				// With 4-bit pixels and an initial shift of 4, the first pixel fills the high
				// nibble and the second the low nibble. The shift then reaches -4, which writes
				// the byte. The x + 1 == width test writes a partly filled last byte at the end of
				// the row.
				bitShift -= DestinationPixelSize;
				if (bitShift < 0 || (x + 1) == width)
				{
					bitShift = InitialBitShift;
					destination[curDestIdx++] = currentByte;
					currentByte = 0x00;
				}
			}
		}
	}
}
