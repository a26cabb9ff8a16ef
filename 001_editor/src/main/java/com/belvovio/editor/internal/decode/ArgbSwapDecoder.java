/*
 * Copies a rectangle of four-byte source pixels straight into the image's byte buffer and rotates
 * the byte order of every pixel, without a per-pixel callback. A region that covers the whole
 * image is converted in one pass. Any other region is converted row by row, starting at its left
 * and top offset in the image.
 */
package com.belvovio.editor.internal.decode;

import com.belvovio.editor.internal.thirdparty.graphics.core.internal.locking.LockInfo;
import com.belvovio.editor.internal.c.a.e.internal.imaging.PixelBuffer;
import com.belvovio.editor.internal.c.a.e.internal.rendering.RasterBitmap;
import com.belvovio.editor.internal.raster2.RegionIterator;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

import java.awt.image.DataBufferByte;

public class ArgbSwapDecoder extends ArgbDecoder {

	public ArgbSwapDecoder(RasterBitmap image, LockInfo lockInfo, PixelBuffer buffer)
	{
		super(image, lockInfo, buffer);
	}

	@Override
	protected void transfer()
	{
		byte [] sourceData = sourceBytes();
		byte [] destData = ((DataBufferByte)getDataBuffer()).getData();

		// The whole-image path treats the source as one unbroken run of width*height pixels.
		if (left == 0 && top == 0 && width == getImage().getWidth() && height == getImage().getHeight())
			swizzleArgb(sourceData, destData, 0, 0, width * height);
		else {
			int destStride = getImage().getWidth() * 4;
			int srcStride = width * 4;
			int destIndex = left * 4 + top * destStride;
			int srcIndex = 0;
			for (int y = 0; y < height; y++) {
				swizzleArgb(sourceData, destData, srcIndex, destIndex, width);
				destIndex += destStride;
				// Each source row is width*4 bytes followed by dataSize extra bytes that are
				// stepped over, while the destination moves down one full image row.
				srcIndex += dataSize + srcStride;
			}
		}
	}

	/**
	 * Moves the fourth byte of each pixel to the front, so source bytes 10, 20, 30, 40 land as 40,
	 * 10, 20, 30; length counts pixels, not bytes.
	 */
	private void swizzleArgb(byte [] srcData, byte [] destData, int srcIndex, int destIndex, int length)
	{
		for (int i = 0; i < length; i++) {
			destData[destIndex] = srcData[srcIndex + 3];
			destData[destIndex + 1] = srcData[srcIndex];
			destData[destIndex + 2] = srcData[srcIndex + 1];
			destData[destIndex + 3] = srcData[srcIndex + 2];
			srcIndex += 4;
			destIndex += 4;
		}
	}

	@Override
	protected RegionIterator.PixelAction createCallback()
	{
		// transfer copies the bytes directly and needs no callback, so calling this throws.
		throw new InvalidOperationException("This method must not be called!");
	}
}
