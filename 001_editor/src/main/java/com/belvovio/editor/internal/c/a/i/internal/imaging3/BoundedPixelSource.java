/*
 * Serves one byte channel limited to the mask rectangle, placing each byte in the top 8 bits;
 * points outside get the mask's default color.
 */
package com.belvovio.editor.internal.c.a.i.internal.imaging3;

class BoundedPixelSource extends BytePixelSource
{
	private final int left;
	private final int top;
	private final int width;
	private final int height;
	private final int defaultValue;

	BoundedPixelSource(byte[] pixels, MaskBase mask)
	{
		this.pixels = pixels;
		this.left = mask.getLeft();
		this.width = mask.getRight() - this.left;
		this.top = mask.getTop();
		this.height = mask.getBottom() - this.top;
		this.defaultValue = (mask.getDefaultColor() & 255) << 24;
	}

	@Override
	public int getPixel(int x, int y, int channelCount)
	{
		x -= this.left;
		y -= this.top;
		if (x >= 0 && y >= 0 && x < this.width && y < this.height)
		{
			// Row-major order: with left 10, top 5 and width 20, point (12, 6) reads index 22.
			return (this.pixels[y * this.width + x] & 255) << 24;
		}
		return this.defaultValue;
	}
}
