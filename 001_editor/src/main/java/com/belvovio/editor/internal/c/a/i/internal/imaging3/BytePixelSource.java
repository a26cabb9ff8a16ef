/*
 * Holds a byte array and returns the byte at index channelCount in the top 8 bits, ignoring x and
 * y.
 */
package com.belvovio.editor.internal.c.a.i.internal.imaging3;

class BytePixelSource extends PixelSource
{
	byte[] pixels;

	BytePixelSource()
	{
	}

	BytePixelSource(byte[] pixels)
	{
		this.pixels = pixels;
	}

	@Override
	public int getPixel(int x, int y, int channelCount)
	{
		return (pixels[channelCount] & 255) << 24;
	}
}
