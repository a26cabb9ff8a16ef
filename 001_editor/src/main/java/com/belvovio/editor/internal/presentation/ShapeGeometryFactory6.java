/*
 * Builds a geometry definition entirely from constant tables and returns a new ExternalData
 * object, with freshly allocated arrays, on every call.
 */
package com.belvovio.editor.internal.presentation;

class ShapeGeometryFactory6
{
	public static ExternalData createGeometryDefinition()
	{
		// The tables hold one label info named adj with value 25000 and nine named formula tokens,
		// from maxAdj to wd2; the first five of these end with false and the last four with true.
		// There are also five path points and one shape guide. The three sequence infos have byte
		// arrays of 5, 4 and 6 entries and long arrays of 12, 10 and 18 entries, and there are two
		// range infos. The large negative constants are passed through as given.
		return new ExternalData(new LabelInfo[]{new LabelInfo("adj", 25000L)},
		new FormulaToken2[]
		{
			new FormulaToken2("maxAdj", (byte)0, 50000L, -27273042329603L, -27273042329604L, false),
			new FormulaToken2("a", (byte)11, 0L, 27273042316901L, -27273042329612L, false),
			new FormulaToken2("y1", (byte)0, -27273042329604L, -27273042329613L, 200000L, false),
			new FormulaToken2("y2", (byte)1, -27273042329614L, -27273042329614L, 0L, false),
			new FormulaToken2("y3", (byte)1, -27273042329611L, 0L, -27273042329614L, false),
			new FormulaToken2("3cd4", (byte)0, -27273042329601L, 3L, 4L, true),
			new FormulaToken2("cd2", (byte)0, -27273042329601L, 1L, 2L, true),
			new FormulaToken2("cd4", (byte)0, -27273042329601L, 1L, 4L, true),
			new FormulaToken2("wd2", (byte)0, -27273042329602L, 1L, 2L, true)
		},
		new PathPoint[]
		{
			new PathPoint(-27273042329606L, -27273042329615L, -27273042329617L),
			new PathPoint(-27273042329606L, -27273042329609L, -27273042329617L),
			new PathPoint(-27273042329608L, -27273042329607L, -27273042329618L),
			new PathPoint(-27273042329606L, -27273042329611L, -27273042329619L),
			new PathPoint(-27273042329610L, -27273042329607L, 0L)
		},
		new ShapeGuide[]{new ShapeGuide(false, 9223372036854775807L, Long.MAX_VALUE, 9223372036854775807L, 27273042316901L, 0L, -27273042329612L, -27273042329606L, -27273042329615L)},
		new SequenceInfo[]
		{
			new SequenceInfo(new byte[]{1, 3, 2, 3, 0}, new long[]{-27273042329608L, -27273042329614L, -27273042329620L, -27273042329614L, -27273042329618L, -10800000L, -27273042329610L, -27273042329616L, -27273042329620L, -27273042329614L, 0L, -27273042329618L}, 0L, 0L, (byte)1, false, false),
			new SequenceInfo(new byte[]{1, 3, 3, 0}, new long[]{-27273042329608L, -27273042329614L, -27273042329620L, -27273042329614L, -27273042329618L, -27273042329618L, -27273042329620L, -27273042329614L, 0L, -27273042329618L}, 0L, 0L, (byte)2, false, false),
			new SequenceInfo(new byte[]{1, 3, 3, 2, 3, 2}, new long[]{-27273042329610L, -27273042329614L, -27273042329620L, -27273042329614L, 0L, -27273042329618L, -27273042329620L, -27273042329614L, -27273042329618L, -27273042329618L, -27273042329610L, -27273042329616L, -27273042329620L, -27273042329614L, 0L, -27273042329618L, -27273042329608L, -27273042329614L}, 0L, 0L, (byte)0, true, false)
		}, new RangeInfo(-27273042329608L, -27273042329615L),
		

		new RangeInfo(-27273042329610L, -27273042329616L));
	}
}
