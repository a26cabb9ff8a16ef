/*
 * Fills a row buffer with CMYK bytes converted from a YCCK image's four-byte pixels, using the
 * image's YcckColorSpace. Only fillRow does work; the per-pixel hooks inherited from
 * MultiChannelRowWriter throw.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelformats;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.imaging.internal.format.LockedRegion;
import com.belvovio.editor.internal.c.a.e.internal.colorspace.YcckColorSpace;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams.RegionPixelIterator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelstreams.PixelStream;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

/**
 * Writer for YCCK images
 */
public class YcckLocker extends MultiChannelRowWriter 
{
	/**
	 * One byte per channel, four channels.
	 */
	private static final int BYTES_PER_PIXEL = 4;
	private YcckColorSpace colorSpace;

	public YcckLocker(Bitmap2 rasterBitmap, LockedRegion region)
	{
		super(rasterBitmap, region);
		// The cast fails with ClassCastException if the image's color space is not a
		// YcckColorSpace.
		colorSpace = (YcckColorSpace) rasterBitmap.getBufferedImage().getColorModel().getColorSpace();
	}

	@Override
	protected void fillRow(byte[] value)
	{
		byte[] data = ((DataBufferByte) getDataBuffer5()).getData();
		BufferedImage image = getImage();
		// When the region covers the whole image with no row padding, a single call converts all
		// data.length / 4 pixels.
		if(left == 0 && top == 0 && width == image.getWidth() && height == image.getHeight() && paddedStride == 0)
		{
			colorSpace.ycckToCmykPixels(data, 0, value, 0, data.length / BYTES_PER_PIXEL);
		}
		else
		{
			int lineStride = image.getWidth() * BYTES_PER_PIXEL;
			int lineSize = width * BYTES_PER_PIXEL;

			// Otherwise rows are converted one at a time; e.g. image width 100, left 10, top 2 and
			// width 20 give lineStride 400, a start of 840 and 80 bytes per row, with the target
			// advancing 80 plus paddedStride.
			int sourceIndex = lineStride * top + left * BYTES_PER_PIXEL;
			int targetIndex = 0;

			for(int y = 0; y < height; y++)
			{
				colorSpace.ycckToCmykPixels(data, sourceIndex, value, targetIndex, lineSize / BYTES_PER_PIXEL);

				sourceIndex += lineStride;
				targetIndex += lineSize + paddedStride;
			}
		}
	}

    /**
     * These hooks are not used by this writer, so calling any of them raises
     * InvalidOperationException.
     */
    @Override
    protected int mapValue(int color)
    {
        throw new InvalidOperationException("Ycck locker can process only YCCK image");
    }

    @Override
    protected void writePixel(int color, PixelStream stream)
    {
        throw new InvalidOperationException("Ycck locker can process only YCCK image");
    }

    @Override
    protected void writeToBuffer(byte[] buffer)
    {
        throw new InvalidOperationException("Ycck locker can process only YCCK image");
    }

    @Override
    protected RegionPixelIterator.PixelVisitor createVisitor()
    {
        throw new InvalidOperationException("This method must not be called!");
    }
}
