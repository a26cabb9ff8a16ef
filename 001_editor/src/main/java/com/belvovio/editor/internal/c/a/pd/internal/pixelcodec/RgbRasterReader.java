/*
 * Uses the same byte-copy scheme as the 4-byte readers but for 3-byte pixels. writePixel stores a
 * packed RGB sample as three bytes in blue, green, red order. The block-callback route throws, and
 * mapSample returns its input unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelcodec;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.PixelColorSpace;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.raster2.BlockWalker.BlockCallback;
import com.belvovio.editor.internal.c.a.pd.internal.raster2.PackedRaster;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class RgbRasterReader extends AbstractRasterReader
{

	private static final int BYTES_PER_PIXEL = 3;

	/**
	 * Creates a new instance of the encoder.
	 * 
	 * @param source
	 *        Source bitmap image
	 * @param targetColorSpace
	 *        Pixel color space
	 */
	public RgbRasterReader(BitmapImage source, PixelColorSpace targetColorSpace)
	{
		super(source, targetColorSpace);
	}

	@Override
	protected void copyRows(byte[] bytes)
	{
		final byte[]        buffer = ((DataBufferByte) getDataBuffer()).getData();
		final BufferedImage image = getImage();

		// The bulk copy is only valid when the region is the whole image and no row padding is
		// needed.
		if (offsetX == 0 && offsetY == 0 && regionWidth == image.getWidth()
		        && regionHeight == image.getHeight() && rowPadding == 0)
		{
			System.arraycopy(buffer, 0, bytes, 0, buffer.length);
			}
			else
			{
				final int rowOffset = image.getWidth() * BYTES_PER_PIXEL;
				final int rowLength = regionWidth * BYTES_PER_PIXEL;
            // Example: image width 50, offsetX 4 and offsetY 1 give rowOffset 150 and a start
            // index of 12 + 150 = 162.
            int       sourceIndex = offsetX * BYTES_PER_PIXEL + offsetY * rowOffset;
            int       targetIndex = 0;

            for (int y = 0; y < regionHeight; y++)
            {
               System.arraycopy(buffer, sourceIndex, bytes, targetIndex, rowLength);
               sourceIndex += rowOffset;
               // The output index skips rowPadding bytes after each row.
               targetIndex += rowPadding + rowLength;
            }
         }
      }

		@Override
		protected BlockCallback createWriterCallback()
      {
          throw new InvalidOperationException2("This method must not be called!");
			}

		@Override
		protected void writePixel(final int sample, final PackedRaster target)
		{
			final byte r = (byte) ((sample >> 16) & 0xFF);
			final byte g = (byte) ((sample >> 8) & 0xFF);
			final byte b = (byte) (sample & 0xFF);

		// Example: sample 0x00112233 is written as 0x33, 0x22, 0x11, and the top byte is dropped.
		target.write(b);
		target.write(g);
		target.write(r);
	}

	@Override
	protected int mapSample(final int sample)
	{
		return sample;
	}
}
