package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.Color;

// / <summary>
// / Class that implements internal color palette.
// / </summary>
class ColorPalette2
{
	/**
	 * 64 entries, each 0xRRGGBB without alpha. Slots 0-7 are fixed, and 8-63 are the editable
	 * range used by copyFrom, getExtendedColors and the search order below.
	 */
	static int[] defaultPalette = {

		0x000000, 0xFFFFFF, 0xFF0000, 0x00FF00, 0x0000FF, 0xFFFF00, 0xFF00FF, 0x00FFFF, 0x000000, 0xFFFFFF, 0xFF0000,
		0x00FF00, 0x0000FF, 0xFFFF00, 0xFF00FF, 0x00FFFF,

		0x800000, 0x008000, 0x000080, 0x808000, 0x800080, 0x008080, 0xC0C0C0, 0x808080,

		0x9999FF, 0x993366, 0xFFFFCC, 0xCCFFFF, 0x660066, 0xFF8080, 0x0066CC, 0xCCCCFF,

		0x000080, 0xFF00FF, 0xFFFF00, 0x00FFFF, 0x800080, 0x800000, 0x008080, 0x0000FF, 0x00CCFF, 0xCCFFFF, 0xCCFFCC,
		0xFFFF99, 0x99CCFF, 0xFF99CC, 0xCC99FF, 0xFFCC99,

		0x3366FF, 0x33CCCC, 0x99CC00, 0xFFCC00, 0xFF9900, 0xFF6600, 0x666699, 0x969696, 0x003366, 0x339966, 0x003300,
		0x333300, 0x993300, 0x993366, 0x333399, 0x333333};

	// / <summary>
	// / Palette array.
	// / </summary>
	int[] palette;

	private Color[] extendedColors;

	{
		// Each instance gets its own array, so setEntry never alters defaultPalette.
		palette = new int[defaultPalette.length];
	}

	ColorPalette2()
	{
		System.arraycopy(defaultPalette, 0, this.palette, 0, this.palette.length);
	}


	// / <summary>
	// / Converts BGR to RGB color values.
	// / </summary>
	// / <param name="val">Value to convert.</param>
	// / <returns>Converted value.</returns>
	static int bgrToRgb(int val)
	{
		// Swaps the low and high bytes, so 0x112233 becomes 0x332211. Bits above 24 are dropped.
		return (val & 0xFF) << 16 |
			(val & 0xFF00) |
			(val & 0xFF0000) >> 16;
	}

	// / <summary>
	// / Finds index of the specified color. Color searching works from the end.
	// / </summary>
	// / <param name="color">Color to find.</param>
	// / <returns>Index or -1 if not found.</returns>
	int findIndex(Color color)
	{
		// Alpha is masked off, so colors that differ only in transparency match the same entry.
		int rgb = color.toArgb() & 0xffffff;

		int result = 0;
		// Scanning 63 down to 8 first makes editable entries win over duplicates in 0-7. Black,
		// for example, is found at 8, not 0.
		for (result = 63; result >= 8; --result)
		{
			if (rgb == this.palette[result])
			{
				break;
			}
		}

		// After a miss the loop leaves result at 7, which sends the search on to the fixed
		// entries.
		if (result < 8)
		{
			for (result = 0; result < 8; ++result)
			{
				if (rgb == this.palette[result])
				{
					break;
				}
			}

			if (result >= 8)
			{
				result = -1;
			}
		}

		return result;
	}


	// / <summary>
	// / Sets the palette entry.
	// / </summary>
	// / <param name="index">Index of palette entry.</param>
	// / <param name="color">Color value.</param>
	void setEntry(int index, Color color)
	{
		if (index >= this.palette.length)
		{
			return;
		}

		int rgb = color.toArgb() & 0xffffff;
		this.palette[index] = rgb;

		// Keeps an already-built extendedColors cache in step, with index 8 mapping to its slot 0.
		if (this.extendedColors != null && index > 7)
		{
			this.extendedColors[index - 8] = color;
		}
	}


	// / <summary>
	// / Returns the palette entry value.
	// / </summary>
	// / <param name="index">Index of palette entry.</param>
	// / <returns>Color of the palette entry.</returns>
	Color getEntry(int index)
	{
		// These indices bypass the palette: 80 returns a fixed color and the others return an
		// empty color.
		switch (index)
		{
			case 80:
				return Color.fromArgb(255, 255, 225);

			case 0x7fff:
			case 81:
			case 64:
			case 65:
			case 67:
			case 77:
			case 78:
			case 79:
				return Color.getEmpty();
			default:
				if (index > this.palette.length)
				{
					return Color.getEmpty();
				}

				return Color.fromArgb(0xff000000 | this.palette[index]);
		}
	}


	// / <summary>
	// / Checks whether specified color is in the palette.
	// / </summary>
	// / <param name="color">Color to check.</param>
	// / <returns>True in case of color is in the palette, false otherwise.</returns>
	boolean containsColor(Color color)
	{
		int rgb = color.toArgb() & 0xffffff;

		int index = 0;

		while (index < this.palette.length && this.palette[index] != rgb)
		{
			index++;
		}

		return index < this.palette.length;
	}


	// / <summary>
	// / Finds the most similar color in palette.
	// / </summary>
	// / <param name="color">Color to convert.</param>
	// / <returns>Index of the color most similar to the specified color.</returns>
	int nearestIndex(Color color)
	{
		// color entry components
		int b, g, r;

		// color to convert components
		int b1 = color.getB() & 0xff, g1 = color.getG() & 0xff, r1 = color.getR() & 0xff;

		// calculated color distances
		int curentColor, minColor = 256 * 256 * 256;

		int minColorIndex = -1;

		// at first, we search in custom palette (index 8-63), then in predefined colors
		for (int i = 8; i <= 63; i++)
		{
			b = this.palette[i] & 0xff;
			g = (this.palette[i] & 0xff00) >> 8;
			r = (this.palette[i] & 0xff0000) >> 16;

			// Squared RGB distance. The largest possible value, 3 * 255², is 195075, which is
			// below the 256³ start, so index 8 is always taken and -1 is never returned.
			curentColor = (r1 - r) * (r1 - r) + (b1 - b) * (b1 - b) + (g1 - g) * (g1 - g);

			// The strict comparison keeps the first minimum, so ties prefer 8-63 over 0-7.
			if (minColor > curentColor)
			{
				minColor = curentColor;
				minColorIndex = i;
			}
		}

		for (int i = 0; i < 8; i++)
		{
			b = this.palette[i] & 0xff;
			g = (this.palette[i] & 0xff00) >> 8;
			r = (this.palette[i] & 0xff0000) >> 16;

			curentColor = (r1 - r) * (r1 - r) + (b1 - b) * (b1 - b) + (g1 - g) * (g1 - g);

			if (minColor > curentColor)
			{
				minColor = curentColor;
				minColorIndex = i;
			}
		}

		return minColorIndex;
	}


	// / <summary>
	// / Extended colors presentation
	// / </summary>
	Color[] getExtendedColors()
	{
		// Built once from the palette as it stands now. Later setEntry calls update it; copyFrom
		// writes only palette.
		if (this.extendedColors == null)
		{
			this.extendedColors = new Color[64 - 8];
			for (int i = 0; i < 64 - 8; i++)
			{
				this.extendedColors[i] = Color.fromArgb(0xff000000 | this.palette[i + 8]);
			}
		}

		return this.extendedColors;
	}


	// / <summary>
	// / Copies all color  entries (index 8-63) from specified color palette.
	// / </summary>
	// / <param name="source">Source color palette.</param>
	void copyFrom(ColorPalette2 source)
	{
		for (int i = 8; i < 64; ++i)
		{
			this.palette[i] = source.palette[i];
		}
	}


}
