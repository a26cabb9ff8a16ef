/*
 * Converts a rectangle of four-byte pixels into the image's byte buffer through the YCCK color
 * space taken from that image. The whole image is converted in one call when the region covers it
 * and there are no per-row extra bytes. Otherwise each row is converted at the region's left and
 * top offset. The callback, the indirect path and per-pixel reads all throw, so transfer is the
 * only working route.
 */
package com.belvovio.editor.internal.decode;

import com.belvovio.editor.internal.c.a.e.internal.colorspace.YcckColorSpace;
import com.belvovio.editor.internal.thirdparty.graphics.core.internal.locking.LockInfo;
import com.belvovio.editor.internal.c.a.e.internal.imaging.PixelBuffer;
import com.belvovio.editor.internal.c.a.e.internal.rendering.RasterBitmap;
import com.belvovio.editor.internal.raster2.ByteCursor;
import com.belvovio.editor.internal.raster2.RegionIterator;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class YcckDecoder extends ProcessingConverter {

	private YcckColorSpace colorConverter;

	public YcckDecoder(RasterBitmap image, LockInfo lockInfo, PixelBuffer buffer)
	{
		super(image, lockInfo, buffer);
		// The cast requires the image's color model to use a YcckColorSpace; any other color space
		// makes construction fail with a ClassCastException.
		this.colorConverter = (YcckColorSpace) image.getBufferedImage().getColorModel().getColorSpace();
	}

	@Override
	protected void transfer()
	{
		byte [] sourceData = sourceBytes();
		byte [] destData = ((DataBufferByte)getDataBuffer()).getData();

		BufferedImage img = getImage();
		if (left == 0 && top == 0 && width == img.getWidth() && height == img.getHeight() && dataSize == 0)
			colorConverter.rgbToYcckPixels(sourceData, 0, destData, 0, destData.length / 4);
		else {
			int destStride = img.getWidth() * 4;
			int srcStride = width * 4;
			int destIndex = left * 4 + top * destStride;
			int srcIndex = 0;
			for (int y = 0; y < height; y++) {
				// srcStride / 4 equals width, so each call converts exactly one region row; the
				// source then skips dataSize extra bytes.
				colorConverter.rgbToYcckPixels(sourceData, srcIndex, destData, destIndex, srcStride / 4);
				destIndex += destStride;
				srcIndex += dataSize + srcStride;
			}
		}
	}
	
	@Override
	protected RegionIterator.PixelAction createCallback()
	{
		throw new InvalidOperationException("This method must not be called!");
	}

	@Override
	protected void convertIndirect()
	{
		throw new InvalidOperationException("Ycck unlocker can process only YCCK image");
	}

	@Override
	protected int readPixel(ByteCursor sourceCursor)
	{
		throw new InvalidOperationException("Ycck unlocker can process only YCCK image");
	}
}
