/*
 * Builds a fixed shape geometry driven by four named adjustment values, with defaults of 25000 for
 * adj1 to adj3 and 64977 for adj4. Twenty-two guide formulas follow, and each of the a1 to a4
 * guides, the ones with code 11, is listed directly after a maxAdj guide. Four shape guides, four
 * path points, a single sequence and two ranges complete the data handed to ExternalData.
 */
package com.belvovio.editor.internal.presentation;

/**
 * Holds no state; its only member is the static factory below, which builds a new ExternalData on
 * each call.
 */
class ShapeGeometryWithAdjusts {
	
	/**
	 * The ShapeGuide entries come in two kinds: the first two fill their first three values and
	 * set the next three to Long.MAX_VALUE, and the last two do the reverse. Each one repeats the
	 * positive constant and the final operand of one of the a1 to a4 guides, in the order a1, a2,
	 * a3, a4.
	 */
	public static ExternalData create() {
		// Unlike ShapeGeometrySimple, the sequence here has twelve command bytes, a leading 1, ten
		// 2s and a closing 0, against twenty-two values, and its two scalar arguments are 0 rather
		// than 5.
		return new ExternalData(
				
				new LabelInfo[] {
						// Adjustment values
						new LabelInfo("adj1", 25000L),
						new LabelInfo("adj2", 25000L),
						new LabelInfo("adj3", 25000L),
						new LabelInfo("adj4", 64977L) },
				
				new FormulaToken2[] {
						// Guide formulas
						new FormulaToken2("maxAdj2", (byte)0, 50000, -27273042329602L, -27273042329604L, false),
						new FormulaToken2("a2", (byte)11, 0L, 27273042316902L, -27273042329612L, false),
						new FormulaToken2("maxAdj1", (byte)0, -27273042329613L, 2L, 1L, false),
						new FormulaToken2("a1", (byte)11, 0L, 27273042316901L, -27273042329614L, false),
						new FormulaToken2("maxAdj3", (byte)0, 100000L, -27273042329603L, -27273042329604L, false),
						new FormulaToken2("a3", (byte)11, 0L, 27273042316903L, -27273042329616L, false),
						new FormulaToken2("q2", (byte)0, -27273042329617L, -27273042329604L, -27273042329603L, false),
						new FormulaToken2("maxAdj4", (byte)1, 100000L, 0L, -27273042329618L, false),
						new FormulaToken2("a4", (byte)11, 0L, 27273042316904L, -27273042329619L, false),
						new FormulaToken2("dx1", (byte)0, -27273042329604L, -27273042329613L, 100000L, false),
						new FormulaToken2("dx2", (byte)0, -27273042329604L, -27273042329615L, 200000L, false),
						new FormulaToken2("x1", (byte)1, -27273042329606L, 0L, -27273042329621L, false),
						new FormulaToken2("x2", (byte)1, -27273042329606L, 0L, -27273042329622L, false),
						new FormulaToken2("x3", (byte)1, -27273042329606L, -27273042329622L, 0L, false),
						new FormulaToken2("x4", (byte)1, -27273042329606L, -27273042329621L, 0L, false),
						new FormulaToken2("dy3", (byte)0, -27273042329604L, -27273042329617L, 100000L, false),
						new FormulaToken2("y3", (byte)1, -27273042329611L, 0L, -27273042329627L, false),
						new FormulaToken2("y2", (byte)0, -27273042329603L, -27273042329620L, 100000L, false),
						new FormulaToken2("y1", (byte)0, -27273042329629L, 1L, (long)2, false),
						new FormulaToken2("3cd4", (byte)0, -27273042329601L, (long)3, (long)4, true),
						new FormulaToken2("cd2", (byte)0, -27273042329601L, 1L, (long)2, true),
						new FormulaToken2("cd4", (byte)0, -27273042329601L, 1L, (long)4, true)
					},
				
				new PathPoint[] {
						new PathPoint(-27273042329606L, -27273042329609L, -27273042329631L),
						new PathPoint(-27273042329608L, -27273042329630L, -27273042329632L),
						new PathPoint(-27273042329606L, -27273042329611L, -27273042329633L),
						new PathPoint(-27273042329610L, -27273042329630L, 0L)
					},
				
				new ShapeGuide [] {
						
						new ShapeGuide(false, 27273042316901L, 0L, -27273042329614L, 9223372036854775807L, 9223372036854775807L, 9223372036854775807L, -27273042329624L, -27273042329628L),
						new ShapeGuide(false, 27273042316902L, 0L, -27273042329612L, 9223372036854775807L, 9223372036854775807L, 9223372036854775807L, -27273042329623L, -27273042329611L),
						new ShapeGuide(false, 9223372036854775807L, 9223372036854775807L, 9223372036854775807L, 27273042316903L, 0L, -27273042329616L, -27273042329610L, -27273042329628L),
						new ShapeGuide(false, 9223372036854775807L, 9223372036854775807L, 9223372036854775807L, 27273042316904L, 0L, -27273042329619L, -27273042329608L, -27273042329629L)
						
					},
				
				new SequenceInfo[] {
						
						new SequenceInfo(
								
								new byte[] { 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 0 },
								
								new long[] {
										-27273042329608L, -27273042329609L,
										-27273042329610L, -27273042329609L,
										-27273042329610L, -27273042329629L, -27273042329625L, -27273042329629L,
										-27273042329625L, -27273042329628L, -27273042329626L, -27273042329628L,
										-27273042329606L, -27273042329611L, -27273042329623L, -27273042329628L,
										-27273042329624L, -27273042329628L, -27273042329624L, -27273042329629L,
										-27273042329608L, -27273042329629L
									},
								
								0L,
								0L,
								(byte)1,
								true,
								true)
						
					},
				
				new RangeInfo(-27273042329608L, -27273042329609L),
				new RangeInfo(-27273042329610L, -27273042329629L)
				);
	}
}
