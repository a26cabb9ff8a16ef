/*
 * Converts four-byte pixels to three-byte Y, Cb and Cr using integer arithmetic. The constructor
 * precomputes each channel's contribution for every value 0..255, scaled by 65536. convert sums
 * three lookups per output value and shifts right by 16, and the fourth source byte is skipped.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

public class Rgba32PngToYCbCrColorConverter
	extends ColorConverter
{
	/**
	 * Eight 256-entry segments sit at the offsets below. Segment 5 is shared by BCbOff and RCrOff,
	 * because both hold 0.5 * i plus the centring offset and rounding term.
	 */
	private final int[] rgbYccTable;
	private static final int RyOff = (0 * 256);

	private static final int GyOff = (1 * 256);

	private static final int ByOff = (2 * 256);

	private static final int RCbOff = (3 * 256);

	private static final int GCbOff = (4 * 256);

	private static final int BCbOff = (5 * 256);

	private static final int RCrOff = (5 * 256);

	private static final int GCrOff = (6 * 256);

	private static final int BCrOff = (7 * 256);

	private static final int Scalebits = 16;

	private static final int TableSize = 2048; // 8 tables * 256 elements

	/**
	 * Half = 32768, half a unit in 16-bit fixed point, used for rounding to nearest.
	 */
	private static final int Half = 0x8000;
	/**
	 * 0x800000 is 128 << 16, which centres Cb and Cr on 128.
	 */
	private static final int CbcrOffset = 0x800000;

	public Rgba32PngToYCbCrColorConverter(int lineSize, int width, int height, PixelDataFormat sourceFormat,
			Rectangle originalRect, PixelDataFormat destinationFormat, int destinationPixelSize)
	{
		super(lineSize, width, height, sourceFormat, originalRect.Clone(), destinationFormat, destinationPixelSize);
		rgbYccTable = new int[TableSize];

		// Generate Y, Cb and Cr tables for the RGB coordinates
		for (int i = 0; i <= 0xFF; i++)
		{
			// Y table:
			rgbYccTable[i + RyOff] = fix(0.29900) * i;
			rgbYccTable[i + GyOff] = fix(0.58700) * i;
			// The Y rounding term sits only in the B segment, so each Y sum adds it exactly once.
			rgbYccTable[i + ByOff] = fix(0.11400) * i + Half;

			// Cb table:
			rgbYccTable[i + RCbOff] = -fix(0.16874) * i;
			rgbYccTable[i + GCbOff] = -fix(0.33126) * i;
			// Half - 1 rounds a tie down. The R segment of Cr reuses this value, so the Cr sum
			// gets the same offset and rounding.
			rgbYccTable[i + BCbOff] = fix(0.5) * i + CbcrOffset + Half - 1;

			// Cr table (the R entries share the B entries of the Cb table):
			rgbYccTable[i + GCrOff] = -fix(0.41869) * i;
			rgbYccTable[i + BCrOff] = -fix(0.08131) * i;
		}
	}

	// Scaled integer:
	private static int fix(double x)
	{
		// Rounds to 16-bit fixed point: fix(0.299) = 19595, fix(0.587) = 38470 and fix(0.114) =
		// 7471, which sum to exactly 65536.
		return (int) (0.5 + (x * 65536.0));
	}

	@Override
	protected void convert(byte[] source, int sourceOffset, int sourceStride, int width, int height, byte[] destination,
			int destinationOffset, int destinationStride)
	{
		for (int y = 0; y < height; y++)
		{
			int curSourceIdx = sourceOffset + LineSize * y;
			int curDestIdx = destinationOffset + destinationStride * y;

			for (int x = 0; x < width; x++)
			{

				// read source pixel
				byte r = source[curSourceIdx++];
				byte g = source[curSourceIdx++];
				byte b = source[curSourceIdx++];
				curSourceIdx++;

				// transform color
				byte y1 = (byte) ((rgbYccTable[((r & 0xFF) + RyOff)] + rgbYccTable[((g & 0xFF) + GyOff)] + rgbYccTable[((b & 0xFF) + ByOff)]) >> Scalebits);
				byte cb = (byte) ((rgbYccTable[((r & 0xFF) + RCbOff)] + rgbYccTable[((g & 0xFF) + GCbOff)] + rgbYccTable[((b & 0xFF) + BCbOff)]) >> Scalebits);
				byte cr = (byte) ((rgbYccTable[((r & 0xFF) + RCrOff)] + rgbYccTable[((g & 0xFF) + GCrOff)] + rgbYccTable[((b & 0xFF) + BCrOff)]) >> Scalebits);

				// write destination pixel
				destination[curDestIdx++] = y1;
				destination[curDestIdx++] = cb;
				destination[curDestIdx++] = cr;

			}
		}
	}
}
