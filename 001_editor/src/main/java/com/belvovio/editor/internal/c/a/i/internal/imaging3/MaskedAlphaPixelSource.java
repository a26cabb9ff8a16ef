/*
 * ANDs the MaskedPixelSource result with a second byte plane placed by the real bounds of the
 * mask, so maskBase must be a RealLayerMask or the casts fail.
 */
package com.belvovio.editor.internal.c.a.i.internal.imaging3;

class MaskedAlphaPixelSource extends MaskedPixelSource
{
	private final byte[] alphaData;
	private final int alphaLeft;
	private final int alphaTop;
	private final int alphaWidth;
	private final int alphaHeight;
	private final int defaultPixel;

	MaskedAlphaPixelSource(byte[] pixels, byte[] mask, byte[] alphaData, MaskBase maskBase)
	{
		super(pixels, mask, maskBase);
		this.alphaData = alphaData;

		this.alphaLeft = ((RealLayerMask) maskBase).getRealLeft();
		this.alphaWidth = ((RealLayerMask) maskBase).getRealRight() - this.alphaLeft;

		this.alphaTop = ((RealLayerMask) maskBase).getRealTop();
		this.alphaHeight = ((RealLayerMask) maskBase).getRealBottom() - this.alphaTop;

		this.defaultPixel = (((RealLayerMask) maskBase).getRealDefaultColor() & 255) << 24;
	}

	@Override
	public int getPixel(int x, int y, int channelCount)
	{
		// The arithmetic shift sign-extends bytes of 128 and above, but the final & 255 keeps only
		// the low byte.
		int maskValue = super.getPixel(x, y, channelCount) >> 24;

		x -= this.alphaLeft;
		y -= this.alphaTop;
		if (x >= 0
				&& y >= 0
				&& x < this.alphaWidth
				&& y < this.alphaHeight)
		{
			int index = y * this.alphaWidth + x;
			// A position inside the rectangle but past the end of alphaData also gets the real
			// default color.
			if (index >= this.alphaData.length)
			{
				return this.defaultPixel;
			}
			return (maskValue & (this.alphaData[index] & 255) & 255) << 24;
		}
		return this.defaultPixel;
	}
}
