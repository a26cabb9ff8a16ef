/*
 * Supplies one preset shape as a fixed table of data wrapped in a single ExternalData: one named
 * adjust value, ten named formula tokens, four path points, one guide, one sequence and two
 * ranges. The same large negative long constants recur across the tokens, points, guide, sequence
 * and ranges, so changing one entry may call for matching edits elsewhere.
 */
package com.belvovio.editor.internal.presentation;

class PresetShapeDefinitionB {
	/**
	 * Builds new objects on every call, so each caller gets its own ExternalData and nothing is
	 * cached or shared between calls.
	 */
	public static ExternalData definitions() {
		// Only the last three formula tokens pass true as their final flag, and the single
		// sequence pairs nine bytes with twenty-four long values.
		return new ExternalData(new LabelInfo[] { new LabelInfo("adj", 16667L) },
				new FormulaToken2[] { new FormulaToken2("a", (byte) 11, 0L, 27273042316901L, 50000L, false),
						new FormulaToken2("x1", (byte) 0, -27273042329604L, -27273042329612L, 100000L, false),
						new FormulaToken2("x2", (byte) 1, -27273042329610L, 0L, -27273042329613L, false),
						new FormulaToken2("y2", (byte) 1, -27273042329611L, 0L, -27273042329613L, false),
						new FormulaToken2("il", (byte) 0, -27273042329613L, 29289L, 100000L, false),
						new FormulaToken2("ir", (byte) 1, -27273042329610L, 0L, -27273042329616L, false),
						new FormulaToken2("ib", (byte) 1, -27273042329611L, 0L, -27273042329616L, false),
						new FormulaToken2("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true),
						new FormulaToken2("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
						new FormulaToken2("cd4", (byte) 0, -27273042329601L, 1L, 4L, true) },
				new PathPoint[] {
						new PathPoint(-27273042329606L, -27273042329609L, -27273042329619L),
						new PathPoint(-27273042329608L, -27273042329607L, -27273042329620L),
						new PathPoint(-27273042329606L, -27273042329611L, -27273042329621L),
						new PathPoint(-27273042329610L, -27273042329607L, 0L) },
				new ShapeGuide[] { new ShapeGuide(false, 27273042316901L, 0L, 50000L, 0x7fffffffffffffffL,
						0x7fffffffffffffffL, 0x7fffffffffffffffL, -27273042329613L, -27273042329609L) },
				new SequenceInfo[] {
						new SequenceInfo(new byte[] { 1, 3, 2, 3, 2, 3, 2, 3, 0 },
								new long[] {
										-27273042329608L, -27273042329613L, -27273042329613L, -27273042329613L,
										-27273042329620L, -27273042329621L, -27273042329614L, -27273042329609L,
										-27273042329613L, -27273042329613L, -27273042329619L, -27273042329621L,
										-27273042329610L, -27273042329615L, -27273042329613L, -27273042329613L,
										0L, -27273042329621L, -27273042329613L, -27273042329611L, -27273042329613L,
										-27273042329613L, -27273042329621L, -27273042329621L },
								0L, 0L, (byte) 1, true, true) },
				new RangeInfo(-27273042329616L, -27273042329616L),
				new RangeInfo(-27273042329617L, -27273042329618L));
	}
}
