/*
 * Moves four-byte pixels into the image and converts them to RGB. transfer copies the raw bytes
 * unchanged into the image buffer. It does this as one block when the region is the whole image
 * with no per-row extra bytes, and otherwise row by row at the region's offset. readPixel instead
 * converts one pixel through the shared color space, and the callback is not supported.
 */
package com.belvovio.editor.internal.decode;

import com.belvovio.editor.internal.c.a.e.internal.colorspace.CmykToRgbColorSpace;
import com.belvovio.editor.internal.thirdparty.graphics.core.internal.locking.LockInfo;
import com.belvovio.editor.internal.c.a.e.internal.imaging.PixelBuffer;
import com.belvovio.editor.internal.c.a.e.internal.rendering.RasterBitmap;
import com.belvovio.editor.internal.raster2.ByteCursor;
import com.belvovio.editor.internal.raster2.RegionIterator;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class ColorSpaceDecoder extends ProcessingConverter {
	
	/**
	 * One shared instance per decoder, used only by readPixel.
	 */
	private ColorSpace colorSpace = CmykToRgbColorSpace.getInstance();
		
	public ColorSpaceDecoder(RasterBitmap image, LockInfo lockInfo, PixelBuffer buffer)
	{
		super(image, lockInfo, buffer);
	}

	@Override
	protected void transfer()
	{
		byte [] sourceData = sourceBytes();
		byte [] destData = ((DataBufferByte)getDataBuffer()).getData();

		BufferedImage img = getImage();
		// dataSize must be zero here, because a single copy of destData.length bytes assumes the
		// source rows lie back to back.
		if (left == 0 && top == 0 && width == img.getWidth() && height == img.getHeight() && dataSize == 0)
			System.arraycopy(sourceData, 0, destData, 0, destData.length);
		else {
			int destStride = img.getWidth() * 4;
			int srcStride = width * 4;
			int destIndex = left * 4 + top * destStride;
			int srcIndex = 0;
			for (int y = 0; y < height; y++) {
				// Each row copies width*4 bytes; the source then also skips dataSize extra bytes
				// before the next row.
				System.arraycopy(sourceData, srcIndex, destData, destIndex, srcStride);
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
	protected int readPixel(ByteCursor sourceCursor)
	{
		// Components are scaled to 0..1 before conversion, so byte 255 becomes 1.0.
		float c = (sourceCursor.readByte() & 0xff) / 255.0f;
		float m = (sourceCursor.readByte() & 0xff) / 255.0f;
		float y = (sourceCursor.readByte() & 0xff) / 255.0f;
		float k = (sourceCursor.readByte() & 0xff) / 255.0f;

		float[] rgb = colorSpace.toRGB(new float[] { c, m, y, k });

		// Scaling back truncates, so a result of 0.5 becomes 127 rather than 128.
		int red = (int)(rgb[0] * 255.0f);
		int green = (int)(rgb[1] * 255.0f);
		int blue = (int)(rgb[2] * 255.0f);

		// Alpha is opaque, and red, green and blue fill the next three bytes down.
		return 0xff000000 | (red << 16) | (green << 8) | blue;
	}
}
