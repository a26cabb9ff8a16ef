/*
 * Decodes little-endian 5-5-5 RGB pixels to 8-bit components. It then splits them into a black
 * level and normalized inverted components, and writes three bytes per pixel. Each byte is 255
 * times (1 - component) times (1 - black), clamped to 0..255.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

public class Rgb555ToCmykConverter extends Disposable2
{
	private static final int BYTES_PER_PIXEL = 2;

	public Rgb555ToCmykConverter(int numberOfColors, int height, int blockTotalSize, PixelFormat2 sourcePixelFormat,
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
				// Unpacking matches the other 5-5-5 converters: bits 10-14, 5-9 and 0-4 are scaled
				// with rounding so that 31 reaches 255.
				int rgb = (0xFF & sourceRows[s + nSourceByteIndex]) | ((0xFF & sourceRows[s + nSourceByteIndex + 1]) << 8);

				byte red = ((byte) (int) (8.225806451612904 * ((rgb & 0x7C00) >> 10) + 0.5));
				byte green = ((byte) (int) (8.225806451612904 * ((rgb & 0x03E0) >> 5) + 0.5));
				byte blue = ((byte) (int) (8.225806451612904 * (rgb & 0x001F) + 0.5));

				// separate the black level from the inverted components
                double nr = 1.0 - ((0xFF & red) / 255.0);
                // Masking with 0xFF undoes the byte sign, so a component of 255, stored as -1,
                // inverts to 0 rather than to a value above 1.
                double ng = 1.0 - ((0xFF & green) / 255.0);
                double nb = 1.0 - ((0xFF & blue) / 255.0);

                // The black level is the smallest inverted component. The extra min with 1.0
                // cannot change it, since each inverted value is at most 1.
                double nk = ExtendedMath.min(ExtendedMath.min(ExtendedMath.min(1.0, nr), ng), nb);

                // Near-full black would make the divisor 1 - nk almost zero, so the components are
                // zeroed instead. Pure black then writes 255 * 1 * 0 = 0 for all three bytes.
                if (ExtendedMath.abs(nk - 1.0) < 0.001)
                {
                    nr = ng = nb = 0;
                }
                else
                {
                    nr = (nr - nk) / (1.0 - nk);
                    ng = (ng - nk) / (1.0 - nk);
                    nb = (nb - nk) / (1.0 - nk);
                }

                // Pure red 255, 0, 0 gives nr 0, ng 1, nb 1 and nk 0, so the three bytes written
                // are 255, 0, 0.
                destRows[d++] = ((byte) (int) (ExtendedMath.max(0.0, ExtendedMath.min(255.0, 255.0 * (1 - nr) * (1 - nk)))));
                destRows[d++] = ((byte) (int) (ExtendedMath.max(0.0, ExtendedMath.min(255.0, 255.0 * (1 - ng) * (1 - nk)))));
                destRows[d++] = ((byte) (int) (ExtendedMath.max(0.0, ExtendedMath.min(255.0, 255.0 * (1 - nb) * (1 - nk)))));
            }
        }
    }
}
