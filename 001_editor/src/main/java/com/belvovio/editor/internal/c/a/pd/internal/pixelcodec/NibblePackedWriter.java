/*
 * Writes 4-bit-per-pixel input bytes from getInputBytes back into the source image's raster. A
 * region starting on an even column is nibble-aligned and is copied byte by byte; an odd start is
 * walked pixel by pixel through the NibblePacker from createPacker. mapSample looks up a sample
 * index in ColorPalette.PALETTE_16.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelcodec;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.PixelColorSpace;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.BitmapBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ColorPalette;
import com.belvovio.editor.internal.c.a.pd.internal.raster2.NibblePacker;
import com.belvovio.editor.internal.c.a.pd.internal.raster2.PackedRaster;
import com.belvovio.editor.internal.c.a.pd.internal.raster2.PixelWalker;
import com.belvovio.editor.internal.c.a.pd.internal.raster2.PixelWalker.PixelCallback;

import java.awt.image.DataBufferByte;
import java.awt.image.WritableRaster;

public class NibblePackedWriter extends AbstractRasterUnpacker
{
	public NibblePackedWriter(final BitmapImage source, final PixelColorSpace targetColorSpace, final BitmapBuffer targetFormat)
	{
		super(source, targetColorSpace, targetFormat);
	}

	@Override
	protected void decodeRows()
	{
		final byte[] bytes = getInputBytes();
		// An even offsetX means the region's first pixel is the high nibble of a source byte, so
		// input bytes line up with image bytes.
		if (offsetX % 2 == 0)
		{
			copyRows(bytes);
		}
		else
		{	// Pixels are splitted per nibble
			final WritableRaster raster = getWritableRaster();
			final PackedRaster packed = createPacker(bytes);
			final PixelWalker    walker = new PixelWalker(offsetX, offsetY, regionWidth, regionHeight, packed);

			walker.forEachPixel(new PixelCallback()
			{
				@Override
				public void visit(final int blockX, final int blockY, final int x, final int y, final PackedRaster packed)
				{
					final byte value = packed.read();
					// Each read yields one pixel's value, which is stored in band 0 at the image
					// coordinates the walker supplies.
					raster.setSample(x, y, 0, value);
				}
			});
		}
	}

	private void copyRows(final byte[] bytes)
	{
		final byte[] buffer      = ((DataBufferByte) getDataBuffer()).getData();
		// Bytes per image row, rounded up; for example, a width of 9 needs 5.
		final int    sourceGap   = (int) Math.ceil(getImage().getWidth() / 2f);
		final int    rowSize     = (int) Math.ceil(regionWidth / 2f);
		final int    rowOffset   = offsetX / 2;
		final boolean odd        = regionWidth % 2 != 0;
		final boolean last       = offsetX + regionWidth >= getImage().getWidth();
		int                bufferOffset = rowOffset + offsetY * sourceGap;
		int                resultOffset = 0;

		for (int y = 0; y < regionHeight; y++)
		{
			if (odd && !last)
			{
				System.arraycopy(bytes, resultOffset, buffer, bufferOffset, rowSize - 1);
				// For an odd width that does not reach the right edge, the last byte holds the
				// region's final pixel in its high nibble and the next image pixel in its low
				// nibble, so only the high nibble is ORed into the existing byte. Example: offsetX
				// 2, width 5 and image width 10 give rowSize 3, so two bytes are copied and the
				// third is merged.
				buffer[bufferOffset + rowSize - 1] |= (byte) (bytes[resultOffset + rowSize - 1] & 0xF0);
			}
			else
			{
				System.arraycopy(bytes, resultOffset, buffer, bufferOffset, rowSize);
			}
			bufferOffset += sourceGap;
			resultOffset += rowPadding + rowSize;
		}
	}

	@Override
	protected PackedRaster createPacker(final byte[] bytes)
	{
		return new NibblePacker(regionWidth, rowPadding, bytes);
	}

	@Override
	protected int mapSample(final int sample)
	{
		return ColorPalette.PALETTE_16[sample];
	}
}
