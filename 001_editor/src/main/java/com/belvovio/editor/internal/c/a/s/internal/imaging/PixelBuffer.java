/*
 * Copies a bitmap's raw pixel bytes into a new array and keeps them with the bitmap's width,
 * height and stride.
 */
package com.belvovio.editor.internal.c.a.s.internal.imaging;

import com.belvovio.editor.internal.c.a.s.internal.arrays.BufferCopy;
import com.belvovio.editor.internal.imaging3.RawBitmap;

public class PixelBuffer 
{
	private final byte[] pixels;
	private final int width;
	private final int height;
	private final int stride;

	public PixelBuffer(RawBitmap bitmap)
	{
		this.width = bitmap.getWidth();
		this.height = bitmap.getHeight();
		this.stride = bitmap.getStride();
		// Stride counts bytes per row, so stride * height covers every row, including any row
		// padding.
		int len = bitmap.getStride() * bitmap.getHeight();
		this.pixels = new byte[len];
		BufferCopy.copyBytesFrom(bitmap.getPixelData(), this.pixels, 0, len);
	}

	public final byte[] getPixels()
	{
		// Hands out the array itself, not a copy.
		return pixels;
	}

	public final int getWidth()
	{
		return width;
	}

	public final int getHeight()
	{
		return height;
	}

	public final int getStride()
	{
		return stride;
	}
}
