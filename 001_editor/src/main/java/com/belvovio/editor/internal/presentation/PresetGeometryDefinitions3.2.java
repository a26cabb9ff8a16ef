/*
 * Builds a fixed geometry definition as an ExternalData value from literal tables: no labels,
 * eleven named FormulaToken2 entries, eight PathPoint entries, a null argument, three SequenceInfo
 * entries and two RangeInfo values. Nothing is read from input.
 */
package com.belvovio.editor.internal.presentation;

class PresetGeometryDefinitions3
{
	/**
	 * Every call allocates new arrays and entries, so two results are never the same instance.
	 */
	public static ExternalData createDefinitions()
	{
		// The label array is empty rather than null, while the fourth argument is null. Tokens
		// whose final flag is true carry small integer pairs, such as 1 and 2 or 3 and 4, where
		// the others carry long constants. The first and third SequenceInfo entries use identical
		// byte and long arrays and differ only in the trailing byte and the two booleans.
		return new ExternalData((new LabelInfo[]
				{
				}), new FormulaToken2[]
				{
					new FormulaToken2("idx", (byte)7, -27273042329618L, 2700000L, 0L, false),
					new FormulaToken2("idy", (byte)13, -27273042329619L, 2700000L, 0L, false),
					new FormulaToken2("il", (byte)1, -27273042329606L, 0L, -27273042329612L, false),
					new FormulaToken2("ir", (byte)1, -27273042329606L, -27273042329612L, 0L, false),
					new FormulaToken2("it", (byte)1, -27273042329607L, 0L, -27273042329613L, false),
					new FormulaToken2("ib", (byte)1, -27273042329607L, -27273042329613L, 0L, false),
					new FormulaToken2("wd2", (byte)0, -27273042329602L, 1L, 2L, true),
					new FormulaToken2("hd2", (byte)0, -27273042329603L, 1L, 2L, true),
					new FormulaToken2("3cd4", (byte)0, -27273042329601L, 3L, 4L, true),
					new FormulaToken2("cd2", (byte)0, -27273042329601L, 1L, 2L, true),
					new FormulaToken2("cd4", (byte)0, -27273042329601L, 1L, 4L, true)
				}, new PathPoint[]
				{
					new PathPoint(-27273042329606L, -27273042329609L, -27273042329620L),
					new PathPoint(-27273042329614L, -27273042329616L, -27273042329620L),
					new PathPoint(-27273042329608L, -27273042329607L, -27273042329621L),
					new PathPoint(-27273042329614L, -27273042329617L, -27273042329622L),
					new PathPoint(-27273042329606L, -27273042329611L, -27273042329622L),
					new PathPoint(-27273042329615L, -27273042329617L, -27273042329622L),
					new PathPoint(-27273042329610L, -27273042329607L, 0L),
					new PathPoint(-27273042329615L, -27273042329616L, -27273042329620L)
				}, null, new SequenceInfo[]
				{
					new SequenceInfo(new byte[]{1, 3, 3, 3, 3, 0}, new long[]{-27273042329608L, -27273042329607L, -27273042329618L, -27273042329619L, -27273042329621L, -27273042329622L, -27273042329618L, -27273042329619L, -27273042329620L, -27273042329622L, -27273042329618L, -27273042329619L, 0L, -27273042329622L, -27273042329618L, -27273042329619L, -27273042329622L, -27273042329622L}, 0L, 0L, (byte)1, false, false),
					new SequenceInfo(new byte[]{1, 2, 1, 2}, new long[]{-27273042329614L, -27273042329616L, -27273042329615L, -27273042329617L, -27273042329615L, -27273042329616L, -27273042329614L, -27273042329617L}, 0L, 0L, (byte)0, true, false),
					new SequenceInfo(new byte[]{1, 3, 3, 3, 3, 0}, new long[]{-27273042329608L, -27273042329607L, -27273042329618L, -27273042329619L, -27273042329621L, -27273042329622L, -27273042329618L, -27273042329619L, -27273042329620L, -27273042329622L, -27273042329618L, -27273042329619L, 0L, -27273042329622L, -27273042329618L, -27273042329619L, -27273042329622L, -27273042329622L}, 0L, 0L, (byte)0, true, true)
				}, new RangeInfo(-27273042329614L, -27273042329616L), new RangeInfo(-27273042329615L, -27273042329617L));

	}
}
