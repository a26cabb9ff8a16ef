/*
 * Assembles one fixed shape definition as an ExternalData from literal tables: two named default
 * values, nineteen named formula tokens, three path points, two guides, two sequences and two
 * range pairs. Nothing is read from input or state, so every call yields identical contents.
 */
package com.belvovio.editor.internal.presentation;

class ShapePresets
{
	/**
	 * Builds new arrays and a new ExternalData on each call; no instance is cached or shared
	 * between calls.
	 */
	public static ExternalData createPresets() 
	{
		// Two labelled defaults, "adj1" and "adj2", each a name paired with a long; ExternalData
		// takes this array as its first argument.
		LabelInfo[] defaultValues = new LabelInfo[2];
		defaultValues[0] = new LabelInfo("adj1", 8333L);
		defaultValues[1] = new LabelInfo("adj2", 50000L);
		// The size 19 matches indices 0 to 18 filled below; a slot left unfilled would pass a null
		// element on. Each token carries a name, a byte kind code, three long operands and a
		// boolean.
		FormulaToken2[] calculationTokens = new FormulaToken2[19];
		calculationTokens[0] = new FormulaToken2("a2", (byte) 11, 0L, 27273042316902L, 100000L, false);
		calculationTokens[1] = new FormulaToken2("q1", (byte) 1, 100000L, 0L, -27273042329612L, false);
		calculationTokens[2] = new FormulaToken2("q2", (byte) 9, -27273042329613L, -27273042329612L, 0L, false);
		calculationTokens[3] = new FormulaToken2("q3", (byte) 0, -27273042329614L, 1L, 2L, false);
		calculationTokens[4] = new FormulaToken2("maxAdj1", (byte) 0, -27273042329615L, -27273042329603L, -27273042329604L, false);
		calculationTokens[5] = new FormulaToken2("a1", (byte) 11, 0L, 27273042316901L, -27273042329616L, false);
		calculationTokens[6] = new FormulaToken2("y1", (byte) 0, -27273042329604L, -27273042329617L, 100000L, false);
		calculationTokens[7] = new FormulaToken2("y3", (byte) 0, -27273042329603L, -27273042329612L, 100000L, false);
		calculationTokens[8] = new FormulaToken2("y2", (byte) 1, -27273042329619L, 0L, -27273042329618L, false);
		calculationTokens[9] = new FormulaToken2("y4", (byte) 1, -27273042329611L, 0L, -27273042329618L, false);
		calculationTokens[10] = new FormulaToken2("dx1", (byte) 7, -27273042329627L, 2700000L, 0L, false);
		calculationTokens[11] = new FormulaToken2("dy1", (byte) 13, -27273042329618L, 2700000L, 0L, false);
		calculationTokens[12] = new FormulaToken2("ir", (byte) 1, -27273042329608L, -27273042329622L, 0L, false);
		calculationTokens[13] = new FormulaToken2("it", (byte) 1, -27273042329618L, 0L, -27273042329623L, false);
		calculationTokens[14] = new FormulaToken2("ib", (byte) 1, -27273042329611L, -27273042329623L, -27273042329618L, false);
		// The last four tokens (wd2, cd4, cd2, 3cd4) are the only ones built with true as the
		// final argument.
		calculationTokens[15] = new FormulaToken2("wd2", (byte) 0, -27273042329602L, 1L, 2L, true);
		calculationTokens[16] = new FormulaToken2("cd4", (byte) 0, -27273042329601L, 1L, 4L, true);
		calculationTokens[17] = new FormulaToken2("cd2", (byte) 0, -27273042329601L, 1L, 2L, true);
		calculationTokens[18] = new FormulaToken2("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true);
		// Three points, each built from three longs.
		PathPoint[] vertices = new PathPoint[3];
		vertices[0] = new PathPoint(-27273042329608L, -27273042329609L, -27273042329628L);
		vertices[1] = new PathPoint(-27273042329610L, -27273042329619L, -27273042329629L);
		vertices[2] = new PathPoint(-27273042329608L, -27273042329611L, -27273042329630L);
		// Both guides pass false and then Long.MAX_VALUE for the second to fourth arguments; they
		// differ only in the last five values.
		ShapeGuide[] visualElements = new ShapeGuide[2];
		visualElements[0] = new ShapeGuide(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316901L, 0L, -27273042329616L, -27273042329606L, -27273042329618L);
		visualElements[1] = new ShapeGuide(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316902L, 0L, 100000L, -27273042329610L, -27273042329619L);
		// Both sequences get 22-long arrays with identical values, each a separate array instance.
		// The first has eight command bytes ending in 0 and passes byte 1 with two false flags;
		// the second stops after seven bytes and passes byte 0 with two true flags.
		SequenceInfo[] shapePaths = new SequenceInfo[2];
		shapePaths[0] = new SequenceInfo(new byte[] { (byte) 1, (byte) 3, (byte) 2, (byte) 3, (byte) 3, (byte) 2, (byte) 3, (byte) 0, }, new long[] { -27273042329608L, -27273042329609L, -27273042329627L, -27273042329618L, -27273042329630L, -27273042329628L, -27273042329606L, -27273042329620L, -27273042329627L, -27273042329618L, -27273042329629L, -5400000L, -27273042329627L, -27273042329618L, -27273042329630L, -5400000L, -27273042329606L, -27273042329621L, -27273042329627L, -27273042329618L, 0L, -27273042329628L, }, 0L, 0L, (byte) 1, false, false);
		shapePaths[1] = new SequenceInfo(new byte[] { (byte) 1, (byte) 3, (byte) 2, (byte) 3, (byte) 3, (byte) 2, (byte) 3, }, new long[] { -27273042329608L, -27273042329609L, -27273042329627L, -27273042329618L, -27273042329630L, -27273042329628L, -27273042329606L, -27273042329620L, -27273042329627L, -27273042329618L, -27273042329629L, -5400000L, -27273042329627L, -27273042329618L, -27273042329630L, -5400000L, -27273042329606L, -27273042329621L, -27273042329627L, -27273042329618L, 0L, -27273042329628L, }, 0L, 0L, (byte) 0, true, true);
		// Argument order is defaults, tokens, points, guides, sequences, then two RangeInfo pairs
		// built inline.
		return new ExternalData(defaultValues, calculationTokens, vertices, visualElements, shapePaths, new RangeInfo(-27273042329608L, -27273042329625L), new RangeInfo(-27273042329624L, -27273042329626L));
	}
}
