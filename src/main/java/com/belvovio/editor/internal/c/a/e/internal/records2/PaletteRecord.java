package com.belvovio.editor.internal.c.a.e.internal.records2;

import com.belvovio.editor.internal.imaging.BigEndianConverter;
import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.c.a.e.internal.codec2.FilterSource;

/**
 * Represents a list of colors (pixel values). Contains ONLY containing red-green-blue (RGB), 8-bits-per-channel pixel
 * values.
 */
public class PaletteRecord extends RecordBase
{
	/**
	 * getWidth() is used as the entry count and getFilterTypes() as the 0xRRGGBB value of each
	 * entry.
	 */
	private FilterSource palette;

    public PaletteRecord(FilterSource palette)
	{
		this.palette = palette;
	}

	@Override
    protected byte[] toBytes()
	{
		// Three bytes per entry after the tag, so 4 entries give 4 + 12 = 16 bytes. An entry of
		// 0x80FF8000 is written as FF 80 00.
		byte[] bytes = new byte[4 + this.palette.getWidth() * 3];
		BigEndianConverter.writeLong(0x504c5445L, bytes, 0);

		int pixel;
		int next = 4;
		byte red, green, blue;
		final int div8 = 0x000000ff;

		for (int i = 0; i < this.palette.getWidth(); i++)
		{
            pixel = this.palette.getFilterTypes()[i];

            // ignore the most significant byte of the 32-bit pixel
            red = TypeConverter.castToByte((pixel >> 16) & div8, 9);
            green = TypeConverter.castToByte((pixel >> 8) & div8, 9);
            blue = TypeConverter.castToByte(pixel & div8, 9);

            bytes[next++] = red;
            bytes[next++] = green;
            bytes[next++] = blue;
		}

		return bytes;
	}
}
