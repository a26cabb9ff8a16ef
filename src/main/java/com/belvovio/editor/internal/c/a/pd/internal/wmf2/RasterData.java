package com.belvovio.editor.internal.c.a.pd.internal.wmf2;

/**
 * The bitmap of a WMF raster record, kept as the stored bytes: a device-independent bitmap
 * (BITMAPINFOHEADER, colour table, bits) for the DIB records, or a Bitmap16 object (type, width, height,
 * width bytes, planes, bits per pixel, then the bits) for BitBltRecord. colorUsage tells how the colour
 * table is read: 0 DIB_RGB_COLORS (RGB entries), 1 DIB_PAL_COLORS (palette indexes).
 */
public final class RasterData
{
	int colorUsage;
	private byte[] dib;
	private byte[] bitmap;

	public RasterData()
	{
	}

	/**
	 * Reads a DIB of length bytes at offset; with fileHeader the bytes start with the 14-byte
	 * BITMAPFILEHEADER of a .bmp file, which is not kept.
	 */
	public void read(byte[] buff, int offset, int length, boolean fileHeader)
	{
		if (fileHeader)
		{
			offset += 14;
			length -= 14;
		}
		dib = new byte[Math.max(0, Math.min(length, buff.length - offset))];
		System.arraycopy(buff, offset, dib, 0, dib.length);
	}

	/** The byte size of the DIB, rounded up to the 16-bit word. */
	public int getSize()
	{
		return ByteReader.align(dib.length);
	}

	public int write(byte[] buff, int offset)
	{
		System.arraycopy(dib, 0, buff, offset, dib.length);
		return offset + getSize();
	}

	/** Reads a Bitmap16 at offset: its bits are width bytes times height. */
	public void readBitmap(byte[] buff, int offset, int size)
	{
		int height = ByteReader.readShort(buff, offset + 4);
		int widthBytes = ByteReader.readShort(buff, offset + 6);
		int length = 10 + widthBytes * height;
		bitmap = new byte[length];
		System.arraycopy(buff, offset, bitmap, 0, length);
	}

	public int getBitmapSize()
	{
		return ByteReader.align(bitmap.length);
	}

	public int writeBitmap(byte[] buff, int offset)
	{
		System.arraycopy(bitmap, 0, buff, offset, bitmap.length);
		return offset + getBitmapSize();
	}
}
