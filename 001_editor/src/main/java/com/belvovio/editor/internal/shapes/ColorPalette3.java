/*
 * Keeps an index-to-color map for shapes, filled in the constructor and read by getColor, which
 * unpacks each stored int into red, green and blue. The constructor may first lay down a 14-entry
 * base block at keys 0–13, then appends either the caller's colors or a fixed 56-entry list after
 * it. setPalette later overwrites keys in place, starting at 0 or at 14, and packs each Color into
 * the same low-byte-red layout that getColor reads.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.cells.core.shapes.compat.system.collections.IndexedColorMap;
import com.belvovio.editor.internal.c.a.c.Color;

class ColorPalette3
{

	/**
	 * Keys are consecutive ints from 0; values are boxed ints with red in bits 0–7, green in bits
	 * 8–15 and blue in bits 16–23.
	 */
	private IndexedColorMap colors = new IndexedColorMap<>();

	ColorPalette3(IndexedColorMap customColors, boolean useDefault)
	{
		// One counter runs through both blocks so the custom or fallback colors continue right
		// after the base block: with useDefault the first of them lands at key 14, otherwise at
		// key 0.
		int colorIndex = 0;
		if (useDefault)
		{
			colors.put(colorIndex++, (Integer) 0x000000FF);
			colors.put(colorIndex++, (Integer) 0x0000FF00);
			colors.put(colorIndex++, (Integer) 0x00FF0000);
			colors.put(colorIndex++, (Integer) 0x0000FFFF);
			colors.put(colorIndex++, (Integer) 0x00FF00FF);
			colors.put(colorIndex++, (Integer) 0x00FFFF00);
			colors.put(colorIndex++, (Integer) 0x00000080);
			colors.put(colorIndex++, (Integer) 0x00008000);
			colors.put(colorIndex++, (Integer) 0x00800000);
			colors.put(colorIndex++, (Integer) 0x00008080);
			colors.put(colorIndex++, (Integer) 0x00800080);
			colors.put(colorIndex++, (Integer) 0x00808000);
			colors.put(colorIndex++, (Integer) 0x00C0C0C0);
			colors.put(colorIndex++, (Integer) 0x00808080);
		}

		// A null or empty customColors falls back to the fixed list, so the map always ends up
		// non-empty, which keeps the modulo in getColor from dividing by zero.
		if ((customColors != null) && (customColors.size() != 0))
		{
			for (int i = 0; i < customColors.size(); i++)
			{
				// Custom entries are read by position 0..size-1 and copied unchanged.
				colors.put(colorIndex++, customColors.get(i));
			}
		}
		else
		{
			colors.put(colorIndex++, (Integer) 0x00FF9999);
			colors.put(colorIndex++, (Integer) 0x00663399);
			colors.put(colorIndex++, (Integer) 0x00CCFFFF);
			colors.put(colorIndex++, (Integer) 0x00FFFFCC);
			colors.put(colorIndex++, (Integer) 0x00660066);
			colors.put(colorIndex++, (Integer) 0x008080FF);
			colors.put(colorIndex++, (Integer) 0x00CC6600);
			colors.put(colorIndex++, (Integer) 0x00FFCCCC);
			colors.put(colorIndex++, (Integer) 0x00800000);
			colors.put(colorIndex++, (Integer) 0x00FF00FF);
			colors.put(colorIndex++, (Integer) 0x0000FFFF);
			colors.put(colorIndex++, (Integer) 0x00FFFF00);
			colors.put(colorIndex++, (Integer) 0x00800080);
			colors.put(colorIndex++, (Integer) 0x00000080);
			colors.put(colorIndex++, (Integer) 0x00808000);
			colors.put(colorIndex++, (Integer) 0x00FF0000);
			colors.put(colorIndex++, (Integer) 0x00FFCC00);
			colors.put(colorIndex++, (Integer) 0x00FFFFCC);
			colors.put(colorIndex++, (Integer) 0x00CCFFCC);
			colors.put(colorIndex++, (Integer) 0x0099FFFF);
			colors.put(colorIndex++, (Integer) 0x00FFCC99);
			colors.put(colorIndex++, (Integer) 0x00CC99FF);
			colors.put(colorIndex++, (Integer) 0x00FF99CC);
			colors.put(colorIndex++, (Integer) 0x0099CCFF);
			colors.put(colorIndex++, (Integer) 0x00FF6633);
			colors.put(colorIndex++, (Integer) 0x00CCCC33);
			colors.put(colorIndex++, (Integer) 0x0000CC99);
			colors.put(colorIndex++, (Integer) 0x0000CCFF);
			colors.put(colorIndex++, (Integer) 0x000099FF);
			colors.put(colorIndex++, (Integer) 0x000066FF);
			colors.put(colorIndex++, (Integer) 0x00996666);
			colors.put(colorIndex++, (Integer) 0x00969696);
			colors.put(colorIndex++, (Integer) 0x00663300);
			colors.put(colorIndex++, (Integer) 0x00669933);
			colors.put(colorIndex++, (Integer) 0x00003300);
			colors.put(colorIndex++, (Integer) 0x00003333);
			colors.put(colorIndex++, (Integer) 0x00003399);
			colors.put(colorIndex++, (Integer) 0x00663399);
			colors.put(colorIndex++, (Integer) 0x00993333);
			colors.put(colorIndex++, (Integer) 0x00333333);
			colors.put(colorIndex++, (Integer) 0x00000000);
			colors.put(colorIndex++, (Integer) 0x00FFFFFF);
			colors.put(colorIndex++, (Integer) 0x000000FF);
			colors.put(colorIndex++, (Integer) 0x0000FF00);
			colors.put(colorIndex++, (Integer) 0x00FF0000);
			colors.put(colorIndex++, (Integer) 0x0000FFFF);
			colors.put(colorIndex++, (Integer) 0x00FF00FF);
			colors.put(colorIndex++, (Integer) 0x00FFFF00);
			colors.put(colorIndex++, (Integer) 0x00000080);
			colors.put(colorIndex++, (Integer) 0x00008000);
			colors.put(colorIndex++, (Integer) 0x00800000);
			colors.put(colorIndex++, (Integer) 0x00008080);
			colors.put(colorIndex++, (Integer) 0x00800080);
			colors.put(colorIndex++, (Integer) 0x00808000);
			colors.put(colorIndex++, (Integer) 0x00C0C0C0);
			colors.put(colorIndex++, (Integer) 0x00808080);
		}
	}

	Color getColor(int index)
	{
		// The index wraps by the map size: with useDefault and no custom colors there are 14 + 56
		// = 70 entries, so index 75 reads key 5.
		int colorValue = (Integer) colors.get(index % colors.size());

		// Example: a stored 0x00123456 gives r = 0x56, g = 0x34 (mask 0xFF00, shift 8) and b =
		// 0x12 (mask 0xFF0000, shift 16); the top byte is ignored.
		int r = (colorValue & 255);
		int g = (colorValue & 65280) >> 8;
		int b = (colorValue & 16711680) >> 16;

		return Color.fromArgb(r, g, b);
	}

	private void putColor(int color, int index)
	{
		// The parameter order is color first, index second, while the map is keyed by index.
		colors.put(index, color);
	}

	void setPalette(Color[] colors2, boolean userDefined)
	{
		// A null or empty array leaves the palette untouched.
		if (colors2 == null || colors2.length == 0)
		{
			return;
		}

		int idx = 0;
		if (userDefined)
		{
			// User-defined palettes start writing at key 14, just past the base block slots, so
			// keys 0–13 keep their colors.
			idx = 14;
		}

		for (int i = 0; i < colors2.length; ++i)
		{
			// Each channel is cast to byte and masked with 255, keeping only its low 8 bits (a
			// channel of 300 stores as 44), then packed as r + (g << 8) + (b << 16).
			putColor(
					(((byte) (int) colors2[i].getR()) & 255) + ((((byte) (int) colors2[i].getG()) & 255) << 8)
							+ ((((byte) (int) colors2[i].getB()) & 255) << 16), idx);
			idx++;
		}
	}
}
