/*
 * Supplies one fixed preset description as ExternalData. getPresetData builds a new object from
 * constant tables on every call. The tables hold one label named adj, ten named formula tokens,
 * eight path points, one shape guide, one sequence of nine bytes and sixteen longs, and two
 * ranges. Nothing is kept between calls.
 */
package com.belvovio.editor.internal.presentation;

/**
 * Holds no state; its only member is the static factory.
 */
class PresetShapeFactory5 {

    public static ExternalData getPresetData() {
	// Each FormulaToken2 takes a name, a byte, three longs and a flag, and only cd4, cd2 and 3cd4
	// set the flag. The a token and the shape guide share the same two long values.
	ExternalData data = new ExternalData(
		new LabelInfo[] { new LabelInfo("adj", 29289L) },
		new FormulaToken2[] { new FormulaToken2("a", (byte) 11, 0L, 27273042316901L, 50000L, false),
			new FormulaToken2("x1", (byte) 0, -27273042329604L, -27273042329612L, 100000L, false),
			new FormulaToken2("x2", (byte) 1, -27273042329610L, 0L, -27273042329613L, false),
			new FormulaToken2("y2", (byte) 1, -27273042329611L, 0L, -27273042329613L, false),
			new FormulaToken2("il", (byte) 0, -27273042329613L, 1L, 2L, false),
			new FormulaToken2("ir", (byte) 1, -27273042329610L, 0L, -27273042329616L, false),
			new FormulaToken2("ib", (byte) 1, -27273042329611L, 0L, -27273042329616L, false),
			new FormulaToken2("cd4", (byte) 0, -27273042329601L, 1L, 4L, true),
			new FormulaToken2("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
			new FormulaToken2("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true) },
		new PathPoint[] { new PathPoint(-27273042329610L, -27273042329613L, 0L),
			new PathPoint(-27273042329610L, -27273042329615L, 0L),
			new PathPoint(-27273042329614L, -27273042329611L, -27273042329619L),
			new PathPoint(-27273042329613L, -27273042329611L, -27273042329619L),
			new PathPoint(-27273042329608L, -27273042329615L, -27273042329620L),
			new PathPoint(-27273042329608L, -27273042329613L, -27273042329620L),
			new PathPoint(-27273042329613L, -27273042329609L, -27273042329621L),
			new PathPoint(-27273042329614L, -27273042329609L, -27273042329621L) },
		new ShapeGuide[] { new ShapeGuide(false, 27273042316901L, 0L, 50000L, 9223372036854775807L,
			9223372036854775807L, 9223372036854775807L, -27273042329613L, -27273042329609L) },
		new SequenceInfo[] {
			new SequenceInfo(
				new byte[] { (byte) 1, (byte) 2, (byte) 2, (byte) 2, (byte) 2, (byte) 2, (byte) 2,
					(byte) 2, (byte) 0 },
				new long[] { -27273042329608L, -27273042329613L, -27273042329613L, -27273042329609L,
					-27273042329614L, -27273042329609L, -27273042329610L, -27273042329613L,
					-27273042329610L, -27273042329615L, -27273042329614L, -27273042329611L,
					-27273042329613L, -27273042329611L, -27273042329608L, -27273042329615L },
				0L, 0L, (byte) 1, true, true) },
		new RangeInfo(-27273042329616L, -27273042329616L), new RangeInfo(-27273042329617L, -27273042329618L));
	// Each call returns its own instance, so callers never share one.
	return data;
    }

}
