/*
 * Builds a fixed set of shape data from literal tables and wraps it in a single ExternalData. The
 * build method declares adjust values, named formula tokens, path points, guides, path sequences
 * and two ranges, then passes them positionally to the ExternalData constructor. Nothing is cached
 * or shared: each call allocates new arrays and objects.
 */
package com.belvovio.editor.internal.presentation;

/// <summary>
/// <u>NOTE</u>: This class is internal and is not a part of public API.
/// </summary>
class PresetShapeDefinitionsA
{
	/**
	 * Takes no input and has no branches, so every call yields an object built from the same
	 * literals.
	 */
	public static ExternalData build()
	{
		LabelInfo[] adjustValues = 
		{
			new LabelInfo("adj", 12500L)
		};

		// Each token takes a name, a byte, three long operands and a flag; the flag is true only
		// for the last three entries, cd4, cd2 and 3cd4. The operands of the first token, a, are
		// 0, 27273042316901 and 25000, the same three values the single guide below holds in its
		// second to fourth arguments.
		FormulaToken2[] formulas = 
		{
			new FormulaToken2("a", (byte)11, 0L, 27273042316901L, 25000L, false),
			new FormulaToken2("ch", (byte)0, -27273042329604L, -27273042329612L, 100000L, false),
			new FormulaToken2("ch2", (byte)0, -27273042329613L, 1L, 2L, false),
			new FormulaToken2("ch4", (byte)0, -27273042329613L, 1L, 4L, false),
			new FormulaToken2("y3", (byte)1, -27273042329613L, -27273042329614L, 0L, false),
			new FormulaToken2("y4", (byte)1, -27273042329613L, -27273042329613L, 0L, false),
			new FormulaToken2("y6", (byte)1, -27273042329611L, 0L, -27273042329613L, false),
			new FormulaToken2("y7", (byte)1, -27273042329611L, 0L, -27273042329614L, false),
			new FormulaToken2("y5", (byte)1, -27273042329618L, 0L, -27273042329614L, false),
			new FormulaToken2("x3", (byte)1, -27273042329610L, 0L, -27273042329613L, false),
			new FormulaToken2("x4", (byte)1, -27273042329610L, 0L, -27273042329614L, false),
			new FormulaToken2("cd4", (byte)0, -27273042329601L, 1L, 4L, true),
			new FormulaToken2("cd2", (byte)0, -27273042329601L, 1L, 2L, true),
			new FormulaToken2("3cd4", (byte)0, -27273042329601L, 3L, 4L, true)
		};

		// Four points of three longs each; only the last one has 0 as its third value.
		PathPoint[] pathPoints = 
		{
			new PathPoint(-27273042329606L, -27273042329613L, -27273042329623L),
			new PathPoint(-27273042329608L, -27273042329607L, -27273042329624L),
			new PathPoint(-27273042329606L, -27273042329618L, -27273042329625L),
			new PathPoint(-27273042329610L, -27273042329607L, 0L),
		};

		// The one guide shares its second to fourth arguments with token a and leaves the next
		// three at Long.MAX_VALUE.
		ShapeGuide[] guides = 
		{
			new ShapeGuide(false, 27273042316901L, 0L, 25000L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329613L, -27273042329609L),
		};

		// Three sequences, each a byte array and a long array followed by two zeros, a byte and
		// two flags; the third sequence is the only one whose first flag is true.
		SequenceInfo[] pathDataArray = 
		{
			new SequenceInfo( 
				new byte[] {1, 3, 2, 3, 2, 2, 3, 2, 3, 2, 2, 3, 0, 1, 3, 3, 0},
				new long[] {-27273042329610L, -27273042329614L, -27273042329614L, -27273042329614L, 0L, -27273042329623L,
					-27273042329622L, -27273042329614L, -27273042329615L, -27273042329615L, 0L, -27273042329624L,
					-27273042329621L, -27273042329613L, -27273042329614L, -27273042329613L, -27273042329614L,
					-27273042329614L, -27273042329625L, -5400000L, -27273042329608L, -27273042329619L, -27273042329614L,
					-27273042329614L, -27273042329624L, -10800000L, -27273042329613L, -27273042329618L, -27273042329622L,
					-27273042329618L, -27273042329614L, -27273042329614L, -27273042329623L, -5400000L, -27273042329614L,
					-27273042329617L, -27273042329614L, -27273042329614L, -27273042329623L, -5400000L, -27273042329615L,
					-27273042329615L, 0L, -10800000L },
				0L,  0L,  (byte)(1), false, false),

			new SequenceInfo( 
				new byte[] {1, 3, 3, 0, 1, 3, 3, 0},
				new long[] {-27273042329614L, -27273042329617L, -27273042329614L, -27273042329614L, -27273042329623L,
					-5400000L, -27273042329615L, -27273042329615L, 0L, -10800000L, -27273042329622L, -27273042329613L,
					-27273042329614L, -27273042329614L, -27273042329623L, -16200000L, -27273042329615L, -27273042329615L,
					-27273042329624L, -10800000L },
				0L, 0L, (byte)5, false, false),

			new SequenceInfo( 
				new byte[] {1, 3, 2, 2, 3, 2, 3, 2, 2, 3, 0, 1, 2, 3, 1, 2, 3, 1, 2, 3, 3, 1, 2},
				new long[] {-27273042329608L, -27273042329616L, -27273042329614L, -27273042329614L, -27273042329624L,
					-27273042329623L, -27273042329621L, -27273042329613L, -27273042329621L, -27273042329614L,
					-27273042329614L, -27273042329614L, -27273042329624L, -27273042329624L, -27273042329610L,
					-27273042329620L, -27273042329614L, -27273042329614L, 0L, -27273042329623L, -27273042329613L,
					-27273042329618L, -27273042329613L, -27273042329619L, -27273042329614L, -27273042329614L, 0L,
					-27273042329624L, -27273042329621L, -27273042329613L, -27273042329622L, -27273042329613L,
					-27273042329614L, -27273042329614L, -27273042329623L, -5400000L, -27273042329622L, -27273042329613L,
					-27273042329622L, -27273042329614L, -27273042329615L, -27273042329615L, 0L, -27273042329624L,
					-27273042329614L, -27273042329617L, -27273042329614L, -27273042329616L, -27273042329615L,
					-27273042329615L, -27273042329624L, -27273042329624L, -27273042329614L, -27273042329614L, 0L,
					-27273042329624L, -27273042329613L, -27273042329616L, -27273042329613L, -27273042329618L },
				0L,  0L,  (byte)0, true, false),
		};

		// The first range holds the same value twice; both ranges are passed as separate trailing
		// arguments, first then second.
		RangeInfo[] guidePairs = 
		{
			new RangeInfo(-27273042329613L, -27273042329613L),
			new RangeInfo(-27273042329622L, -27273042329618L)
		};

		// Arguments are positional, so reordering the arrays or swapping the two ranges changes
		// what ExternalData receives.
		return new ExternalData(adjustValues, formulas, pathPoints, guides, pathDataArray, guidePairs[0], guidePairs[1]);
	}
}
