/*
 * Converts little-endian 5-5-5 RGB pixels into two bytes each: a weighted gray value followed by a
 * constant opaque alpha of 255.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class Rgb555ToGrayAlphaConverter extends Disposable2
{
	private static final int BYTES_PER_PIXEL = 2;

	public Rgb555ToGrayAlphaConverter(int numberOfColors, int height, int blockTotalSize, PixelFormat2 sourcePixelFormat,
			Rectangle2 rectangleForConversion, PixelFormat2 destPixelFormat, int destLineSize)
	{
		super(numberOfColors, height, blockTotalSize, sourcePixelFormat, rectangleForConversion.Clone(),
				destPixelFormat, destLineSize);
	}

	@Override
	protected void convertRows(byte[] sourceRows, int sourceOffset, int sourceX,
			int sourceNumberOfColors, int rowsCount, byte[] destRows, int destOffset, int destLineSize)
	{
		for (int y = 0; y < rowsCount; ++y)
		{
			// advance source pointer to the current row
			int s = sourceOffset + y * sourceLineSize;

			// take the destination line to fill
			int d = y * destLineSize + destOffset;

			for (int e = 0, nSourceByteIndex = 0; e < sourceNumberOfColors; ++e, nSourceByteIndex += BYTES_PER_PIXEL)
			{
				// The low byte comes first. Red, green and blue occupy bits 10-14, 5-9 and 0-4,
				// and bit 15 is ignored.
				int rgb = (0xFF & sourceRows[s + nSourceByteIndex]) | ((0xFF & sourceRows[s + nSourceByteIndex + 1]) << 8);

				// Rounded scaling maps a field value of 31 to 255 and 0 to 0.
				byte red = ((byte) (int) (8.225806451612904 * ((rgb & 0x7C00) >> 10) + 0.5));
				byte green = ((byte) (int) (8.225806451612904 * ((rgb & 0x03E0) >> 5) + 0.5));
				byte blue = ((byte) (int) (8.225806451612904 * (rgb & 0x001F) + 0.5));

				// The weights add up to 1.0, so the sum stays within 0..255. Green counts most:
				// pure green 0, 255, 0 gives 0.7152 * 255 = 182.4, truncated to 182.
				int gray = (int) ((0.2126 * (0xFF & red)) + (0.7152 * (0xFF & green)) + (0.0722 * (0xFF & blue)));

                // write gray value and opaque alpha
                destRows[d++] = (byte) gray;
                destRows[d++] = (byte) 255;
            }
        }
    }
}
