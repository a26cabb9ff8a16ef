/*
 * Builds one fixed preset geometry definition from literal tables and returns it as an
 * ExternalData. The tables hold two adjust labels, adj1 and adj2, with defaults 16667 and 50000,
 * and a list of named formula tokens. They also hold four path points, two shape guides, three
 * command sequences (each a byte array paired with a value array) and two range pairs. Every call
 * constructs new arrays and objects.
 */
package com.belvovio.editor.internal.presentation;

/**
 * The class has no state; its only member is the static factory below.
 */
class PresetGeometryCatalog {

	/**
	 * @return The preset geometry
	 */
	public static ExternalData createPresetGeometryDefinition() {
		// Some literals are shared across tables. The value 27273042316901 and the bounds 0 and
		// 33333 of token a1 reappear in the first shape guide. The value 27273042316902 and the
		// bounds 25000 and 75000 of token a2 reappear in the second. Each guide fills the three
		// slots the other leaves at Long.MAX_VALUE. Only the last five formula tokens have their
		// final flag set to true. The third sequence starts with the first sequence's 21 command
		// bytes and all of its values, then adds eight bytes alternating 1 and 2 with further
		// values.
		return new ExternalData(new LabelInfo[] { new LabelInfo("adj1", 16667L), new LabelInfo("adj2", 50000L) },
				new FormulaToken2[] {
						new FormulaToken2("a1", (byte) 11, 0L, 27273042316901L, 33333L, false),
						new FormulaToken2("a2", (byte) 11, 25000L, 27273042316902L, 75000L, false),
						new FormulaToken2("x10", (byte) 1, -27273042329610L, 0L, -27273042329631L, false),
						new FormulaToken2("dx2", (byte) 0, -27273042329602L, -27273042329613L, 200000L, false),
						new FormulaToken2("x2", (byte) 1, -27273042329606L, 0L, -27273042329615L, false),
						new FormulaToken2("x9", (byte) 1, -27273042329606L, -27273042329615L, 0L, false),
						new FormulaToken2("x3", (byte) 1, -27273042329616L, -27273042329632L, 0L, false),
						new FormulaToken2("x8", (byte) 1, -27273042329617L, 0L, -27273042329632L, false),
						new FormulaToken2("x5", (byte) 1, -27273042329616L, -27273042329631L, 0L, false),
						new FormulaToken2("x6", (byte) 1, -27273042329617L, 0L, -27273042329631L, false),
						new FormulaToken2("x4", (byte) 1, -27273042329620L, 0L, -27273042329632L, false),
						new FormulaToken2("x7", (byte) 1, -27273042329621L, -27273042329632L, 0L, false),
						new FormulaToken2("y1", (byte) 0, -27273042329603L, -27273042329612L, 200000L, false),
						new FormulaToken2("y2", (byte) 0, -27273042329603L, -27273042329612L, 100000L, false),
						new FormulaToken2("y4", (byte) 1, -27273042329611L, 0L, -27273042329625L, false),
						new FormulaToken2("y3", (byte) 0, -27273042329626L, 1L, 2L, false),
						new FormulaToken2("hR", (byte) 0, -27273042329603L, -27273042329612L, 400000L, false),
						new FormulaToken2("y5", (byte) 1, -27273042329611L, 0L, -27273042329628L, false),
						new FormulaToken2("y6", (byte) 1, -27273042329625L, 0L, -27273042329628L, false),
						new FormulaToken2("wd8", (byte) 0, -27273042329602L, 1L, 8L, true),
						new FormulaToken2("wd32", (byte) 0, -27273042329602L, 1L, 32L, true),
						new FormulaToken2("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true),
						new FormulaToken2("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
						new FormulaToken2("cd4", (byte) 0, -27273042329601L, 1L, 4L, true) },
				new PathPoint[] { new PathPoint(-27273042329606L, -27273042329625L, -27273042329633L),
						new PathPoint(-27273042329631L, -27273042329627L, -27273042329634L),
						new PathPoint(-27273042329606L, -27273042329611L, -27273042329635L),
						new PathPoint(-27273042329614L, -27273042329627L, 0L) },
				new ShapeGuide[] {
						new ShapeGuide(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316901L, 0L,
								33333L, -27273042329606L, -27273042329625L),
						new ShapeGuide(false, 27273042316902L, 25000L, 75000L, Long.MAX_VALUE, Long.MAX_VALUE,
								Long.MAX_VALUE, -27273042329616L, -27273042329609L) },
				new SequenceInfo[] {
						new SequenceInfo(
								new byte[] { 1, 2, 3, 2, 3, 2, 3, 2, 3, 2, 2, 2, 2, 2, 3, 2, 3, 2, 2, 2, 0 },
								new long[] { -27273042329608L, -27273042329609L, -27273042329622L, -27273042329609L,
										-27273042329632L, -27273042329628L, -27273042329633L, -27273042329634L,
										-27273042329618L, -27273042329624L, -27273042329632L, -27273042329628L,
										-27273042329633L, -10800000L, -27273042329619L, -27273042329625L,
										-27273042329632L, -27273042329628L, -27273042329635L, -10800000L,
										-27273042329623L, -27273042329624L, -27273042329632L, -27273042329628L,
										-27273042329635L, -27273042329634L, -27273042329610L, -27273042329609L,
										-27273042329614L, -27273042329627L, -27273042329610L, -27273042329626L,
										-27273042329617L, -27273042329626L, -27273042329617L, -27273042329629L,
										-27273042329632L, -27273042329628L, 0L, -27273042329635L, -27273042329618L,
										-27273042329611L, -27273042329632L, -27273042329628L, -27273042329635L,
										-27273042329635L, -27273042329616L, -27273042329626L, -27273042329608L,
										-27273042329626L, -27273042329631L, -27273042329627L },
								0L, 0L, (byte) 1, false, false),
						new SequenceInfo(
								new byte[] { 1, 3, 2, 3, 2, 0, 1, 3, 2, 3, 2, 0 },
								new long[] { -27273042329620L, -27273042329628L, -27273042329632L, -27273042329628L, 0L,
										-27273042329635L, -27273042329618L, -27273042329624L, -27273042329632L,
										-27273042329628L, -27273042329633L, -10800000L, -27273042329620L,
										-27273042329625L, -27273042329621L, -27273042329628L, -27273042329632L,
										-27273042329628L, -27273042329634L, -5400000L, -27273042329619L,
										-27273042329624L, -27273042329632L, -27273042329628L, -27273042329633L,
										-27273042329634L, -27273042329621L, -27273042329625L },
								0L, 0L, (byte) 5, false, false),
						new SequenceInfo(
								new byte[] { 1, 2, 3, 2, 3, 2, 3, 2, 3, 2, 2, 2, 2, 2, 3, 2, 3, 2, 2, 2, 0, 1, 2, 1, 2,
										1, 2, 1, 2 },
								new long[] { -27273042329608L, -27273042329609L, -27273042329622L, -27273042329609L,
										-27273042329632L, -27273042329628L, -27273042329633L, -27273042329634L,
										-27273042329618L, -27273042329624L, -27273042329632L, -27273042329628L,
										-27273042329633L, -10800000L, -27273042329619L, -27273042329625L,
										-27273042329632L, -27273042329628L, -27273042329635L, -10800000L,
										-27273042329623L, -27273042329624L, -27273042329632L, -27273042329628L,
										-27273042329635L, -27273042329634L, -27273042329610L, -27273042329609L,
										-27273042329614L, -27273042329627L, -27273042329610L, -27273042329626L,
										-27273042329617L, -27273042329626L, -27273042329617L, -27273042329629L,
										-27273042329632L, -27273042329628L, 0L, -27273042329635L, -27273042329618L,
										-27273042329611L, -27273042329632L, -27273042329628L, -27273042329635L,
										-27273042329635L, -27273042329616L, -27273042329626L, -27273042329608L,
										-27273042329626L, -27273042329631L, -27273042329627L, -27273042329620L,
										-27273042329628L, -27273042329620L, -27273042329625L, -27273042329621L,
										-27273042329625L, -27273042329621L, -27273042329628L, -27273042329616L,
										-27273042329626L, -27273042329616L, -27273042329630L, -27273042329617L,
										-27273042329630L, -27273042329617L, -27273042329626L },
								0L, 0L, (byte) 0, true, false) },
				new RangeInfo(-27273042329616L, -27273042329625L), new RangeInfo(-27273042329617L, -27273042329611L));
	}
}
