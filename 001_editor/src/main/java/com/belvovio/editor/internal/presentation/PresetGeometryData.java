/*
 * Builds one fixed ExternalData description of a preset shape from literal tables. The tables hold
 * eight named adjustment defaults, eleven formula tokens, four path points, four shape guides,
 * three sequences and two RangeInfo pairs. Nothing is computed at run time: each call returns a
 * new object with the same values. Entries refer to one another through large long constants that
 * several tables share.
 */
package com.belvovio.editor.internal.presentation;

/**
 * The class holds no state, and its only member is the static builder.
 */
class PresetGeometryData
{
	/**
	 * The constants link the tables to each other. For example, the fourth argument of token x1
	 * reappears as the first value of the first ShapeGuide, so changing one side alone breaks the
	 * match.
	 */
	public static ExternalData buildPresetGeometry()
	{
		// The eight x and y tokens alternate y then x. The last three tokens pass the small pairs
		// 1,4, 1,2 and 3,4 with a true flag instead of a large constant and 100000. Every
		// ShapeGuide bounds both of its values to plus or minus 2147483647.
		return new ExternalData(new LabelInfo[] {
			/* Adjustments */
			new LabelInfo("adj1", 18750L),
			new LabelInfo("adj2", -8333L),
			new LabelInfo("adj3", 18750L),
			new LabelInfo("adj4", -16667L),
			new LabelInfo("adj5", 100000L),
			new LabelInfo("adj6", -16667L),
			new LabelInfo("adj7", 112963L),
			new LabelInfo("adj8", -8333L)
		}, new FormulaToken2[] {
			new FormulaToken2("y1", (byte)0, -27273042329601L - 2L, 27273042316901L, 100000L, false),
			new FormulaToken2("x1", (byte)0, -27273042329601L - 1L, 27273042316902L, 100000L, false),
			new FormulaToken2("y2", (byte)0, -27273042329601L - 2L, 27273042316903L, 100000L, false),
			new FormulaToken2("x2", (byte)0, -27273042329601L - 1L, 27273042316904L, 100000L, false),
			new FormulaToken2("y3", (byte)0, -27273042329601L - 2L, 27273042316905L, 100000L, false),
			new FormulaToken2("x3", (byte)0, -27273042329601L - 1L, 27273042316906L, 100000L, false),
			new FormulaToken2("y4", (byte)0, -27273042329601L - 2L, 27273042316907L, 100000L, false),
			new FormulaToken2("x4", (byte)0, -27273042329601L - 1L, 27273042316908L, 100000L, false),
			new FormulaToken2("cd4", (byte)0, -27273042329601L, 1L, 4L, true),
			new FormulaToken2("cd2", (byte)0, -27273042329601L, 1L, 2L, true),
			new FormulaToken2("3cd4", (byte)0, -27273042329601L, 3L, 4L, true)
		}, new PathPoint[] {
			new PathPoint(-27273042329610L, -27273042329607L, 0L),
			new PathPoint(-27273042329606L, -27273042329611L, -27273042329620L),
			new PathPoint(-27273042329608L, -27273042329607L, -27273042329621L),
			new PathPoint(-27273042329606L, -27273042329609L, -27273042329622L)
		}, new ShapeGuide[] {
			new ShapeGuide(false, 27273042316902L, -2147483647L, 2147483647L,
				27273042316901L, -2147483647L, 2147483647L,
				-27273042329613L, -27273042329612L),
			new ShapeGuide(false, 27273042316904L, -2147483647L, 2147483647L,
				27273042316903L, -2147483647L, 2147483647L,
				-27273042329615L, -27273042329614L),
			new ShapeGuide(false, 27273042316906L, -2147483647L, 2147483647L,
				27273042316905L, -2147483647L, 2147483647L,
				-27273042329617L, -27273042329616L),
			new ShapeGuide(false, 27273042316908L, -2147483647L, 2147483647L,
				27273042316907L, -2147483647L, 2147483647L,
				-27273042329619L, -27273042329618L)
		}, new SequenceInfo[] {
			new SequenceInfo(new byte[] { 1, 2, 2, 2, 0 }, new long[] {
				-27273042329608L, -27273042329609L,
				-27273042329610L, -27273042329609L,
				-27273042329610L, -27273042329611L,
				-27273042329608L, -27273042329611L
			}, 0L, 0L, (byte)1, false, false),
			new SequenceInfo(new byte[] { 1, 2, 0 }, new long[] {
				-27273042329613L, -27273042329609L,
				-27273042329613L, -27273042329611L
			}, 0L, 0L, (byte)0, true, false),
			new SequenceInfo(new byte[] { 1, 2, 2, 2 }, new long[] {
				-27273042329613L, -27273042329612L,
				-27273042329615L, -27273042329614L,
				-27273042329617L, -27273042329616L,
				-27273042329619L, -27273042329618L
			}, 0L, 0L, (byte)0, true, false)
		}, new RangeInfo(-27273042329608L, -27273042329609L), new RangeInfo(-27273042329610L, -27273042329611L));
	}
}
