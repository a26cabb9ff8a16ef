/*
 * Unpacks 2-bit samples from a packed scan line into one byte per sample, row by row. Each sample
 * either keeps its raw value 0–3 or is scaled toward 0–255.
 */
package com.belvovio.editor.internal.c.a.pd.internal.png2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

class TwoBitSampleConverter extends SampleConverter {
	public TwoBitSampleConverter(int height, int width, boolean raw) {
		super(height, width, raw);
	}

	@Override
	public byte[] convert(byte[] scanLine) {
		int readerIndex = 0;
		MemoryStream2 decodedScanLine = new MemoryStream2();

		try {
			final double divisor = 3.0;
			for (int row = 0; row < height; row++) {
				int column = 0;
				// Counts down through the current byte, two bits per sample
				int bitOffset = 0;
				int currentByte = 0;
				while (column < width) {
					if (bitOffset <= 0) {
						currentByte = scanLine[readerIndex++] & 255;
						bitOffset = 7;
					}
					// Shifts of bitOffset-1 are 6, 4, 2, 0, taking bits 7-6 down to 1-0; after the
					// fourth sample bitOffset is -1, so the next byte loads.
					final int pixelValue = ((currentByte >> (bitOffset - 1)) & 3);
					bitOffset -= 2;
					if (raw) {
						decodedScanLine.writeByte((byte) pixelValue);
					} else {
						// The product is an int divided by 3.0, e.g. sample 1 gives 85.0 + 0.5
						// before rounding.
						decodedScanLine
								.writeByte((byte) (int) MathUtil.round((pixelValue * 255 / divisor) + 0.5));
					}

					column++;
				}

			}

			return decodedScanLine.toArray();

		} finally {
			// Disposes the stream after toArray has copied its contents out, and also on an
			// exception, e.g. reading past the end of scanLine.
			if (decodedScanLine != null)
				decodedScanLine.dispose();
		}
	}
}
