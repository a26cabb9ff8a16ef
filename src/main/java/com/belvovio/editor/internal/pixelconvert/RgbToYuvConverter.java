/*
 * Converts 3-byte pixels to one luma and two color-difference bytes using 16.16 fixed-point
 * products precomputed in the constructor, so each output byte costs three table reads, two
 * additions and a shift.
 */
package com.belvovio.editor.internal.pixelconvert;

import com.belvovio.editor.internal.imaging.PixelFormat2;
import com.belvovio.editor.internal.imaging.Rectangle2;

public class RgbToYuvConverter extends PixelConverter {
	// Eight 256-entry tables of 16.16 fixed-point channel weights.
	private final int[] yuvTable = new int[2048];

	public RgbToYuvConverter(int width, int height, int sourceStride, PixelFormat2 sourceFormat, Rectangle2 bounds, PixelFormat2 destinationFormat, int destinationStride) {
		super(width, height, sourceStride, sourceFormat, bounds.copy(), destinationFormat, destinationStride);

		for (int value = 0; value <= 255; ++value) {
			// 0.299, 0.587 and 0.114 become 19595, 38470 and 7471, summing to 65536; the added
			// 32768 is one half, so the shift by 16 rounds.
			this.yuvTable[value + 0] = toFixedPoint(0.299D) * value;
			this.yuvTable[value + 256] = toFixedPoint(0.587D) * value;
			this.yuvTable[value + 512] = toFixedPoint(0.114D) * value + 32768;
			this.yuvTable[value + 768] = -toFixedPoint(0.16874D) * value;
			this.yuvTable[value + 1024] = -toFixedPoint(0.33126D) * value;
			// 8388608 is 128 in 16.16 and centers the differences; using 32767 makes the largest
			// sum 16777215, which shifts to 255 instead of 256.
			this.yuvTable[value + 1280] = toFixedPoint(0.5D) * value + 8388608 + 32768 - 1;
			this.yuvTable[value + 1536] = -toFixedPoint(0.41869D) * value;
			this.yuvTable[value + 1792] = -toFixedPoint(0.08131D) * value;
		}

	}

	@Override
	protected void convert(byte[] source, int sourceOffset, int startX, int pixelCount, int rowCount, byte[] destination, int destinationOffset, int destinationStride) {
		for (int row = 0; row < rowCount; ++row) {
			int rowStart = sourceOffset + this.stride * row;
			int destinationIndex = row * destinationStride + destinationOffset;
			int sourceIndex = rowStart;

			for (int x = 0; x < pixelCount; ++x) {
				byte first = source[sourceIndex++];
				byte second = source[sourceIndex++];
				byte third = source[sourceIndex++];
				destination[destinationIndex++] = (byte) (this.yuvTable[(first & 255) + 0] + this.yuvTable[(second & 255) + 256] + this.yuvTable[(third & 255) + 512] >> 16);
				destination[destinationIndex++] = (byte) (this.yuvTable[(first & 255) + 768] + this.yuvTable[(second & 255) + 1024] + this.yuvTable[(third & 255) + 1280] >> 16);
				// Table 1280 also supplies this weight of 0.5 and the offset. White becomes
				// 255,128,128 and black 0,128,128.
				destination[destinationIndex++] = (byte) (this.yuvTable[(first & 255) + 1280] + this.yuvTable[(second & 255) + 1536] + this.yuvTable[(third & 255) + 1792] >> 16);
			}
		}

	}

	/**
	 * Rounds to the nearest 1/65536, so 0.5 becomes 32768.
	 */
	private static int toFixedPoint(double value) {
		return (int) (value * 65536.0D + 0.5D);
	}
}
