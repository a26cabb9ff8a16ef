/*
 * Converts between palette sizes that are powers of two from 2 to 256 and bit depths from 1 to 8,
 * in both directions, using two fixed lookup tables filled once when the class loads.
 */
package com.belvovio.editor.internal.c.a.i.internal.quantize;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.IntIntDictionary;

public final class BitDepthTables
{
	private static final IntIntDictionary bitsByCount = new IntIntDictionary();

	private static final IntIntDictionary countByBits;

	static
	{
		bitsByCount.put(2, 1);

		bitsByCount.put(4, 2);

		bitsByCount.put(8, 3);

		bitsByCount.put(16, 4);

		bitsByCount.put(32, 5);

		bitsByCount.put(64, 6);

		bitsByCount.put(128, 7);

		bitsByCount.put(256, 8);

		countByBits = new IntIntDictionary();

		countByBits.put(1, 2);
		countByBits.put(2, 4);
		countByBits.put(3, 8);
		countByBits.put(4, 16);
		countByBits.put(5, 32);
		countByBits.put(6, 64);
		countByBits.put(7, 128);
		countByBits.put(8, 256);
	}

	public static int bitsForPalette(IColorPalette colorPalette)
	{
		// A null palette gives 0; otherwise the entry count is looked up, so a 16-entry palette
		// gives 4.
		return colorPalette != null ? bitsByCount.get(colorPalette.getEntriesCount()) : 0;
	}

	public static int entriesForBits(int bitsDepth)
	{
		// The inverse lookup, for example 3 bits gives 8 entries.
		return countByBits.get(bitsDepth);
	}

	private BitDepthTables()
	{
	}
}
