/*
 * Supplies one fixed preset shape definition as an ExternalData built from constant tables: two
 * adjust labels, fourteen named formula tokens, four path points, two shape guides, one sequence
 * and two ranges.
 */
package com.belvovio.editor.internal.presentation;

/**
 * A stateless holder whose only member is the factory method.
 */
class PresetGeometryDataA {
	/**
	 * Every call constructs new arrays and objects, so the results of separate calls share no
	 * instances.
	 */
	public static ExternalData createPresetData() {
		// Both adjust labels default to 50000. Only the last four formula tokens have a true final
		// flag, and each of them has a small integer pair as its last two values. The first shape
		// guide puts Long.MAX_VALUE in its first three parameters, and the second puts it in the
		// next three. The sequence holds eight command bytes, seven of them nonzero, with fourteen
		// long values, twice that count. The last path point has 0 as its third value, unlike the
		// three before it.
		return new ExternalData(new LabelInfo[] { new LabelInfo("adj1", 50000L), new LabelInfo("adj2", 50000L) },
				new FormulaToken2[] {
						new FormulaToken2("maxAdj2", (byte) 0, 100000L, -27273042329602L, -27273042329604L, false),
						new FormulaToken2("a1", (byte) 11, 0L, 27273042316901L, 100000L, false),
						new FormulaToken2("a2", (byte) 11, 0L, 27273042316902L, -27273042329612L, false),
						new FormulaToken2("dx1", (byte) 0, -27273042329604L, -27273042329614L, 100000L, false),
						new FormulaToken2("x1", (byte) 1, -27273042329610L, 0L, -27273042329615L, false),
						new FormulaToken2("dy1", (byte) 0, -27273042329603L, -27273042329613L, 200000L, false),
						new FormulaToken2("y1", (byte) 1, -27273042329607L, 0L, -27273042329617L, false),
						new FormulaToken2("y2", (byte) 1, -27273042329607L, -27273042329617L, 0L, false),
						new FormulaToken2("dx2", (byte) 0, -27273042329618L, -27273042329615L, -27273042329622L, false),
						new FormulaToken2("x2", (byte) 1, -27273042329616L, -27273042329620L, 0L, false),
						new FormulaToken2("hd2", (byte) 0, -27273042329603L, 1L, 2L, true),
						new FormulaToken2("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true),
						new FormulaToken2("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
						new FormulaToken2("cd4", (byte) 0, -27273042329601L, 1L, 4L, true) },
				new PathPoint[] { new PathPoint(-27273042329616L, -27273042329609L, -27273042329623L),
						new PathPoint(-27273042329608L, -27273042329607L, -27273042329624L),
						new PathPoint(-27273042329616L, -27273042329611L, -27273042329625L),
						new PathPoint(-27273042329610L, -27273042329607L, 0L) },
				new ShapeGuide[] {
						new ShapeGuide(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316901L, 0L,
								100000L, -27273042329608L, -27273042329618L),
						new ShapeGuide(false, 27273042316902L, 0L, -27273042329612L, Long.MAX_VALUE, Long.MAX_VALUE,
								Long.MAX_VALUE, -27273042329616L, -27273042329609L) },
				new SequenceInfo[] { new SequenceInfo(new byte[] { 1, 2, 2, 2, 2, 2, 2, 0 }, new long[] {
						-27273042329608L, -27273042329618L, -27273042329616L, -27273042329618L, -27273042329616L,
						-27273042329609L, -27273042329610L, -27273042329607L, -27273042329616L, -27273042329611L,
						-27273042329616L, -27273042329619L, -27273042329608L, -27273042329619L }, 0L, 0L, (byte) 1, true,
						true) },
				new RangeInfo(-27273042329608L, -27273042329618L), new RangeInfo(-27273042329621L, -27273042329619L));
	}
}
