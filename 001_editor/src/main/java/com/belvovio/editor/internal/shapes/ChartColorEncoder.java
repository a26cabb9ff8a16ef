/*
 * Builds a fixed 16-byte record that describes a chart area's fill, along with a transparent flag.
 * The record holds foreground and background RGB, palette indices, a pattern code and flag bits.
 * The constructor writes default bytes. setArea stores the area and at once rewrites the bytes
 * from its formatting, colors, transparency, fill pattern and invert setting. Colors are resolved
 * through the palette given at construction. A color the palette lacks, a low palette index or
 * partial transparency raises the transparent flag, and nothing in this class clears it again.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.bytestreams.util.SystemColorPalette;
import com.belvovio.editor.internal.c.a.c.Color;

class ChartColorEncoder extends RecordBase2
{
	/**
	 * Turns colors into the index bytes written at offsets 12 and 14.
	 */
	private ColorPalette2 palette;
	private boolean transparent = false;
	private Area area;

	ChartColorEncoder(ColorPalette2 palette)
	{
		this.palette = palette;
		this.setType(4106);
		this.setLengthInt(16);

		// Offsets 0-2 hold the foreground RGB, 4-6 the background RGB, 8 the pattern code, 10 flag
		// bits, and 12 and 14 the palette indices; applyFormatting writes these same defaults back
		// when a color is automatic or cannot be resolved.
		this.data = new byte[16];
		// Set default 16 bytes stream
		data[0] = (byte)0xff;
		data[1] = (byte)0xff;
		data[2] = (byte)0xff;
		data[8] = (byte)0x01;
		data[10] = (byte)0x01;
		data[12] = (byte)0x4e;
		data[14] = 0x4d;
	}

	Area getArea()
	{
		return this.area;
	}

	/**
	 * value must be non-null, because applyFormatting dereferences it immediately.
	 */
	void setArea(Area value)
	{
		this.area = value;
		applyFormatting();
	}

	boolean isTransparent()
	{
		return this.transparent;
	}

	private void applyFormatting()
	{
		// Formatting value 1 makes both colors fall back to the defaults, and in the switch below
		// it also zeroes bytes 8 and 10.
		boolean automatic = area.getFormatting() == 1;

		Color fgcolor = this.area.getForegroundColor();
		Color bgcolor = this.area.getBackgroundColor();
		double transparency = this.area.getTransparency();

		// Use a white foreground when only a background color is set
		if (SystemColorPalette.isNullOrEmpty(fgcolor) && !SystemColorPalette.isNullOrEmpty(bgcolor))
			fgcolor = Color.getWhite();

		// Only a strict fraction raises the flag; transparency of exactly 0 or 1 leaves it alone.
		if (transparency > 0 && transparency < 1)
			this.transparent = true;

		// Foreground color
		if (!automatic && !SystemColorPalette.isNullOrEmpty(fgcolor))
		{
			// Example: a foreground found at index 5 writes its RGB to bytes 0-2 and 5 to byte 12,
			// clears bit 0 of byte 10 and, since 5 < 9, sets transparent.
			int index = this.palette.findIndex(fgcolor);
			if (index != -1)
			{
				data[0] = fgcolor.getR();
				data[1] = fgcolor.getG();
				data[2] = fgcolor.getB();
				data[12] = (byte)index;
				data[10] = (byte)(data[10] & 0xfe);

				if (index < 9)
					this.transparent = true;
			}
			else
			{
				// When the exact color is missing, the record keeps the real RGB but points at the
				// nearest palette entry; if even that lookup fails, the defaults are written.
				this.transparent = true;

				index = this.palette.nearestIndex(fgcolor);
				if (index != -1)
				{
					data[0] = fgcolor.getR();
					data[1] = fgcolor.getG();
					data[2] = fgcolor.getB();
					data[12] = (byte)index;
					data[10] = (byte)(data[10] & 0xfe);
				}
				else
				{
					data[0] = (byte)0xff;
					data[1] = (byte)0xff;
					data[2] = (byte)0xff;
					data[12] = (byte)0x4e;
				}
			}
		}
		else
		{
			data[0] = (byte)0xff;
			data[1] = (byte)0xff;
			data[2] = (byte)0xff;
			data[12] = (byte)0x4e;
		}

		// Background color
		if (!automatic && !SystemColorPalette.isNullOrEmpty(bgcolor))
		{
			int index = this.palette.findIndex(bgcolor);
			if (index != -1)
			{
				data[4] = bgcolor.getR();
				data[5] = bgcolor.getG();
				data[6] = bgcolor.getB();
				data[14] = (byte)index;
				data[10] = (byte)(data[10] & 0xfe);
			}
			else
			{
				// Unlike the foreground, a missing background gets no nearest-entry fallback and
				// reverts to black with the default index byte.
				this.transparent = true;
				data[4] = 0;
				data[5] = 0;
				data[6] = 0;
				data[14] = 0x4d;
			}
		}
		else
		{
			data[4] = 0;
			data[5] = 0;
			data[6] = 0;
			data[14] = 0x4d;
		}

		// Process formatting flags
		switch (this.area.getFormatting()) {
			case 0:
				data[10] = (byte)0x01;
				break;
			case 1:
				data[8] = 0;
				data[10] = 0;
				break;
			case 2:
				data[8] = (byte)(data[8] | 0x01);
				data[10] = 0;
				break;
		}

		// Apply a pattern if any
		if (this.area.getFillFormatIfSet() != null && this.area.getFillFormat().getFillType() == 5)
			this.applyFillPattern();

		// Invert if negative
		if (this.area.getInvertIfNegative())
			data[10] = (byte)(data[10] | 0x02);
	}

	/**
	 * Repeats the fill-type check so it can be called on its own once an area is set; pattern
	 * values not listed leave byte 8 unchanged.
	 */
	void applyFillPattern()
	{
		if (this.area.getFillFormatIfSet() != null && this.area.getFillFormat().getFillType() == 5)
		{
			// Map the fill pattern to the record's pattern code
			switch (this.area.getFillFormat().getPattern()) {
				case 2:
				case 3:
					data[8] = 18;
					break;
				case 4:
				case 30:
				case 40:
					data[8] = 17;
					break;
				case 5:
				case 6:
				case 31:
					data[8] = 16;
					break;
				case 7:
					data[8] = 2;
					break;
				case 8:
				case 9:
				case 10:
				case 11:
				case 12:
					data[8] = 3;
					break;
				case 13:
					data[8] = 4;
					break;
				case 14:
				case 26:
				case 32:
				case 33:
				case 34:
				case 39:
				case 41:
				case 48:
					data[8] = 13;
					break;
				case 15:
				case 27:
				case 36:
				case 38:
					data[8] = 14;
					break;
				case 16:
				case 18:
					data[8] = 7;
					break;
				case 17:
				case 19:
					data[8] = 8;
					break;
				case 20:
				case 22:
				case 28:
					data[8] = 12;
					break;
				case 21:
				case 23:
				case 29:
					data[8] = 11;
					break;
				case 24:
					data[8] = 6;
					break;
				case 25:
					data[8] = 5;
					break;
				case 35:
				case 44:
				case 45:
					data[8] = 15;
					break;
				case 37:
				case 43:
				case 46:
				case 47:
				case 49:
					data[8] = 9;
					break;
				case 42:
					data[8] = 10;
					break;
			}
		}
	}
}
