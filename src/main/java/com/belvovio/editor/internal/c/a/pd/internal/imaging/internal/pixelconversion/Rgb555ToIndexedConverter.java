/*
 * Converts little-endian 5-5-5 RGB pixels to palette indices and packs several indices into each
 * destination byte. packRow expands each pixel to an opaque ARGB int and asks the inherited
 * palette for its index. If the result exceeds maxIndex it is replaced by defaultIndex, and the
 * index is ORed into packedByte at a shift that falls by destinationBitsPerPixel per pixel.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PaletteSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class Rgb555ToIndexedConverter extends ColorConverter3
{
	private byte packedByte;

	public Rgb555ToIndexedConverter(int numberOfColors, int rowsCount, int blockTotalSize,
			PixelFormat2 sourcePixelFormat, Rectangle2 rectangleForConversion, PixelFormat2 destPixelFormat,
			int destLineSize, PaletteSource palette, int defaultIndex)
	{
		super(numberOfColors, rowsCount, blockTotalSize, sourcePixelFormat, rectangleForConversion.Clone(),
				destPixelFormat, destLineSize, palette, defaultIndex);
	}

	@Override
	protected void packRow(byte[] sourceRows, final int sourceOffset, final int sourceX,
			final int sourceNumberOfColors, final int rowsCount, byte[] destRows, final int destOffset,
			int destLineSize, int start)
	{
        for (int row = 0; row < rowsCount; ++row) // process only up to height.
        {
            int srcPos = sourceOffset + row * sourceLineSize;
            int destPos = row * destLineSize + destOffset;

            // The start shift places only the first index of each row; after every write the shift
            // restarts at the inherited bitShift.
            int shiftBits = start;

            for (int col = 0; col < sourceNumberOfColors; ++col) // process whole width to pack.
            {
                int idx = col * bytesPerPixel;
                int rgb = (0xFF & sourceRows[srcPos + idx]) | ((0xFF & sourceRows[srcPos + idx + 1]) << 8);

                // Alpha is forced to 0xFF, and each 5-bit field is scaled with rounding so that 31
                // gives 255 in its channel.
                int newRgb = 0xFF000000 | ((int) (8.225806451612904 * ((rgb & 0x7C00) >> 10) + 0.5) << 16) |
                        ((int) (8.225806451612904 * ((rgb & 0x03E0) >> 5) + 0.5) << 8) | (int) (8.225806451612904 * (rgb & 0x001F) + 0.5);

                int index = palette.getEntryIndex(newRgb);
                if (index > maxIndex)
                {
                    index = defaultIndex;
                }

                // write bits to write buffer
                packedByte = (byte) (packedByte & 0xFF | (byte) (0xFF & (index << shiftBits)));
                shiftBits -= destinationBitsPerPixel;

                // Take 4-bit indices and a shift of 4. The first index lands in the high nibble,
                // the second at shift 0, and the shift then drops to -4, which writes the byte.
                // The last pixel of a row always triggers a write, so a partial byte never spills
                // into the next row.
                if (shiftBits < 0 || col + 1 == sourceNumberOfColors)
                {
                    shiftBits = bitShift;

                    // flush accumulated bits to the destination row.
                    destRows[destPos++] = (byte) packedByte;
                    packedByte = 0;
                }
            }
        }
    }
}
