/*
 * Expands little-endian 5-5-5 RGB pixels, two bytes each, into three bytes per pixel in red,
 * green, blue order. Each row steps by the inherited sourceLineSize in the source and by the given
 * destLineSize in the destination.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class Rgb555ToRgbConverter extends Disposable2
{
	private final static int BYTES_PER_PIXEL = 2;

	public Rgb555ToRgbConverter(int numberOfColors, int height, int blockTotalSize, PixelFormat2 sourcePixelFormat,
			Rectangle2 rectangleForConversion, PixelFormat2 destPixelFormat, int destLineSize)
	{
		super(numberOfColors, height, blockTotalSize, sourcePixelFormat, rectangleForConversion.Clone(),
				destPixelFormat, destLineSize);
	}

	@Override
	protected void convertRows(byte[] sourceRows, final int sourceOffset, final int sourceX,
			final int sourceNumberOfColors, final int rowsCount, byte[] destRows, final int destOffset,
			int destLineSize)
	{
		for (int y = 0; y < rowsCount; ++y) // process only up to height.
		{
			int srcPos = sourceOffset + y * sourceLineSize;
			int destPos = y * destLineSize + destOffset;

			for (int col = 0, i = 0; col < sourceNumberOfColors; ++col, i += BYTES_PER_PIXEL) // process whole width.
			{
				// The low byte comes first, so bytes 0x1F then 0x7C form 0x7C1F: red 31, green 0,
				// blue 31.
				int rgb = (0xFF & sourceRows[srcPos + i]) | ((0xFF & sourceRows[srcPos + i + 1]) << 8);

                // Each 5-bit field is scaled with rounding, so 31 becomes 255 and 0 stays 0, which
                // gives 255, 0, 255 for the example above.
                byte red = ((byte) (int) (8.225806451612904 * ((rgb & 0x7C00) >> 10) + 0.5));
                byte green = ((byte) (int) (8.225806451612904 * ((rgb & 0x03E0) >> 5) + 0.5));
                byte blue = ((byte) (int) (8.225806451612904 * (rgb & 0x001F) + 0.5));

                // write components in RGB order
                destRows[destPos++] = red;
                destRows[destPos++] = green;
                destRows[destPos++] = blue;
            }
        }
    }
}
