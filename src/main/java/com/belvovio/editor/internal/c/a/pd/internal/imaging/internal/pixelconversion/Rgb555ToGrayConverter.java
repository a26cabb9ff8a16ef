/*
 * Converts little-endian 5-5-5 RGB pixels into one weighted gray byte each, row by row, using the
 * inherited sourceLineSize and the given destLineSize as strides.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class Rgb555ToGrayConverter extends Disposable2
{
	private static final int BYTES_PER_PIXEL = 2;

	public Rgb555ToGrayConverter(int numberOfColors, int height, int blockTotalSize, PixelFormat2 sourcePixelFormat,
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
				// The two bytes are joined low byte first. Red, green and blue are bits 10-14, 5-9
				// and 0-4.
				int rgb = (0xFF & sourceRows[s + nSourceByteIndex]) | ((0xFF & sourceRows[s + nSourceByteIndex + 1]) << 8);

				// Each field is scaled with rounding, so 31 becomes 255 and 0 stays 0.
				byte red = (byte) (int) (8.225806451612904 * ((rgb & 0x7C00) >> 10) + 0.5);
				byte green = (byte) (int) (8.225806451612904 * ((rgb & 0x03E0) >> 5) + 0.5);
				byte blue = (byte) (int) (8.225806451612904 * (rgb & 0x001F) + 0.5);

                // Masking with 0xFF reads components above 127 as unsigned. For example pure red
                // 255, 0, 0 gives 0.2126 * 255 = 54.2, truncated to 54.
                int gray = (int) ((0.2126 * (0xFF & red)) + (0.7152 * (0xFF & green)) + (0.0722 * (0xFF & blue)));

                // write gray value
                destRows[d++] = (byte) gray;
            }
        }
    }
}
