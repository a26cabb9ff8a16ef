/*
 * Static lookups over a fixed integer table indexed by symbol, plus range tests on the symbol
 * value. lookup returns the table entry, or 0 for a symbol at or past the table's end, and
 * classify sorts a symbol into one of five bands.
 */
package com.belvovio.editor.internal.layout4;

/**
 * Lookup table of codes indexed by symbol.
 */
final class CharTable
{
	private static int[] codeTable = { 0, 0, 17920, 50689, 9730, 9219, 9220, 9221, 9222, 9223, 9224, 9225, 50750,
			9727, 9228, 50701, 33806, 33807, 17936, 33809, 25618, 42003, 42004, 50709, 9238, 9239, 33816, 33817, 33818,
			9755, 17948, 17949, 17950, 17951, 17952, 17953, 17954, 9251, 38, 39, 40, 41, 42, 43, 9258, 17451, 17452,
			17453, 33838, 33839, 9264, 9265, 0, 0, 0, 0, 0, 9272, 9271, 17465, 0, 0, 0, 0, 64, 2048, 2049, 2050, 68,
			18436, 26629, 2054, 18439, 73, 74, 2058, 0, 0, 0, 79, 18992, 51761, 10802, 10803, 0, 2101, 2102, 2103, 2104,
			2105, 2106, 2107, 2108, 93, 10814, 59967, 34880, 19009, 10818, 19011, 10820, 18501, 10822, 51783, 10824,
			51785, 51786, 18507, 51788, 19021, 110, 111, 0, 113, 0, 0, 116, 2133, 2134, 11776, 52737, 27650, 27651,
			27652, 27653, 0, 0, 0, 0, 0, 0, 12288, 12289, 133, 0, 0, 61955, 61956, 12293, 12294, 20487, 20488, 12297,
			12298, 20491, 36876, 12301, 12302, 45088, 45087, 12305, 12306, 12307, 12308, 20501, 36886, 45079, 45080,
			12313, 12314, 20507, 20508, 12317, 163, 45087, 45088, 45089, 45090, 36899, 36900, 45093, 20518, 0, 0, 0, 0,
			0, 0, 0, 179, 0, 0, 21642, 38401, 38402, 13414, 13316, 197, 54790, 37895, 54792, 191, 29706, 193, 30241,
			22050, 30243, 22052, 22053, 54822, 30247 };

	/**
	 * Bands are half-open: 65 to 0x76 gives 2, 0x77 to 0x7B gives 3, 0x83 to 0xB5 gives 4, 0xB6 to
	 * 0xC7 gives 5, and anything else gives 1. For example 0x80 falls in the gap between 0x7C and
	 * 0x82 and gives 1.
	 */
	static int classify(int symbol)
	{
		if (65 <= symbol && symbol < 0x77)
		{
			return 2;
		}
		else if (0x77 <= symbol && symbol < 0x7C)
		{
			return 3;
		}
		else if (0x83 <= symbol && symbol < 0xB6)
		{
			return 4;
		}
		else if (0xB6 <= symbol && symbol < 0xC8)
		{
			return 5;
		}
		else
		{
			return 1;
		}
	}

	static int lookup(int symbol)
	{
		if (symbol >= codeTable.length)
		{
			return 0;
		}

		return codeTable[symbol];
	}

	static boolean isLowRange(int symbol)
	{
		return symbol < 0xD0;
	}

}
