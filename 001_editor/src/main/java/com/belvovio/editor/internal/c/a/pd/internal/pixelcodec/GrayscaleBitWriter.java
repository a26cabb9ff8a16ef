/*
 * Produces 1-bit-per-pixel output packed by BitPacker. When the region starts on a byte boundary,
 * copyRows copies the source's packed bits row by row and masks off bits past the region's right
 * edge; otherwise it walks the pixels, reading band 0. mapSample thresholds the RGB average to 0
 * or 1, and the private sRGB helpers compute a weighted gray level in linear light.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelcodec;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.PixelColorSpace;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.raster2.BitPacker;
import com.belvovio.editor.internal.c.a.pd.internal.raster2.PackedRaster;
import com.belvovio.editor.internal.c.a.pd.internal.raster2.PixelWalker.PixelCallback;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.awt.image.WritableRaster;

public class GrayscaleBitWriter extends AbstractPixelConverter
{


	private static final byte BLACK     = 0;
	private static final byte WHITE     = 1;
	private static final int  THRESHOLD = 127;
    /**
     * The three weights sum to 1.0, so a weighted sum of linear values in 0–1 stays in 0–1.
     */
    private final double redWeight = 0.212655;
    private final double greenWeight = 0.715158;
    private final double blueWeight = 0.072187;


	/**
	 * Creates a new instance of the converter.
	 * 
	 * @param source
	 *        Source bitmap image
	 * @param targetColorSpace
	 *        Pixel color space
	 */
	public GrayscaleBitWriter(BitmapImage source, PixelColorSpace targetColorSpace)
	{
		super(source, targetColorSpace);
	}

	@Override
	protected void copyRows(final byte[] bytes)
	{
		// When offsetX is divisible by 8, the region's first pixel is the top bit of a source
		// byte, so whole bytes can be copied.
		if ((offsetX % 8) == 0)
		{
			copyPackedBits(bytes, offsetX, offsetY, regionWidth, regionHeight);
		}
		else
		{
			final WritableRaster raster = getWritableRaster();

			createRaster(bytes).forEachPixel(new PixelCallback()
			{
				@Override
				public void visit(int blockX, int blockY, int x, int y, PackedRaster packed)
				{
					// This path writes band 0's sample exactly as read, without passing it through
					// mapSample.
					int sample = raster.getSample(x, y, 0);
					writePixel(sample, packed);
				}
			});

		}
	}

	private void copyPackedBits(final byte[] bytes, final int offsetX, final int offsetY, final int regionWidth, final int regionHeight)
	{
		final byte[]        buffer  = ((DataBufferByte) getDataBuffer()).getData();
		final BufferedImage image  = getImage();
		// Bytes per source row, rounded up so that a partial trailing byte counts; for example, a
		// width of 13 gives 2.
		final int           stride = (int) Math.ceil(image.getWidth() / 8f);
		final int           source = (int) Math.ceil(regionWidth / 8f);
		final int           offset = offsetX / 8;
		final int           tail   = regionWidth % 8;
		int                 from   = offset + offsetY * stride;
		int                 to     = 0;

		for (int y = 0; y < regionHeight; y++)
		{
			if (tail == 0)
			{
				System.arraycopy(buffer, from, bytes, to, source);
			}
			else
			{
				System.arraycopy(buffer, from, bytes, to, source - 1);
				// Keeps only the top tail bits of the last byte, since pixels run most-significant
				// bit first; for a tail of 5 the mask's low byte is 0xF8, which clears the three
				// bits beyond the region.
				bytes[to + source - 1] = (byte) (buffer[from + source - 1] & (0xFF << (8 - tail)));
			}
			from += stride;
			to += rowPadding + source;
		}
	}

	@Override
	protected PackedRaster createPacker(final byte[] bytes)
	{
		return new BitPacker(regionWidth, rowPadding, bytes);
	}

    @Override
    protected void writePixel(int sample, PackedRaster target)
    {
        target.write((byte) sample);
    }

	@Override
	protected int mapSample(final int sample)
	{
		// Example: RGB 120, 130, 140 averages 130, which is above 127, so the pixel is WHITE (1);
		// an average of exactly 127 maps to BLACK.
		return luminance(sample) > THRESHOLD ? WHITE : BLACK;
	}

	private float luminance(final int color)
	{
		final float r = (color >> 16) & 0xff;
		final float g = (color >> 8) & 0xff;
		final float b = color & 0xff;

		return (r + g + b) / 3f;
	}

    /**
     * Convert sRGB byte to linear(0-1)
     * @param value from 0 to 255
     * @return linear value from 0 to 1
     */
    private double linearize(int value) {
        double sRVdouble = value / 255.0;
        double result;
        // 0.04045 is the sRGB cut-over point between the linear segment and the 2.4 power curve.
        if (sRVdouble <= 0.04045) {
            result = sRVdouble / 12.92;
        } else {
            result = Math.pow((sRVdouble + 0.055) / 1.055, 2.4);
        }
        return result;
    }

    /**
     * Convert linear(0-1) to sRGB byte
     * @param value linear value from 0 to 1
     * @return from 0 to 255
     */
    private int toSrgbByte(double value) {
        double result;
        double d1 = 0.0031308;
        if (value <= d1) {
            result = 12.92 * value;
        } else {
            result = (1.055 * Math.pow(value, 1 / 2.4)) - 0.055;
        }
        // Adding 0.5 before the cast rounds to the nearest value, so linear 1.0 maps back to 255.
        return (int) (result * 255.0 + 0.5);
    }

    private int toGrayscale(int r, int g, int b) {
        double lr = linearize(r);
        double lg = linearize(g);
        double lb = linearize(b);
        return toSrgbByte(redWeight * lr + greenWeight * lg + blueWeight * lb);
    }
}
