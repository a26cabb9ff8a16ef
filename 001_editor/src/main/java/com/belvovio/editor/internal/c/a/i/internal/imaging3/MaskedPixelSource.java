/*
 * ANDs a pixel byte with a mask byte placed over the mask rectangle, returning the result in the
 * top 8 bits; outside the rectangle the mask's default color is returned.
 */
package com.belvovio.editor.internal.c.a.i.internal.imaging3;

class MaskedPixelSource extends BytePixelSource
{
	protected int left;
	protected int top;
	protected int width;
	protected int height;
	private final int defaultValue;
	private final byte[] mask;

	MaskedPixelSource(byte[] pixels, byte[] mask, MaskBase maskBase)
	{
		this.pixels = pixels;
		this.mask = mask;

		this.left = maskBase.getLeft();
		this.width = maskBase.getRight() - this.left;

		this.top = maskBase.getTop();
		this.height = maskBase.getBottom() - this.top;

		this.defaultValue = (maskBase.getDefaultColor() & 255) << 24;
	}

	@Override
	public int getPixel(int x, int y, int channelCount)
	{
		x -= this.left;
		y -= this.top;
		if (x >= 0
				&& y >= 0
				&& x < this.width
				&& y < this.height)
		{
			int index = y * this.width + x;
			// A mask shorter than width * height is tolerated: positions past its end get the
			// default value too.
			if (index >= this.mask.length)
			{
				return this.defaultValue;
			}
			int value = this.pixels[channelCount] & 255;
			int maskVal = this.mask[index] & 255;
			int result = (value & maskVal & 255) << 24;
			return result;
		}
		return this.defaultValue;
	}
}
