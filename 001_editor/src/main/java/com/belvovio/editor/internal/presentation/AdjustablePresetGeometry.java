/*
 * Builds a fixed geometry description as one ExternalData value from literal tables: one
 * LabelInfo, fifteen FormulaToken2 entries, four PathPoint entries, one ShapeGuide, one
 * SequenceInfo and two RangeInfo values. Nothing is computed; every value is a literal.
 */
package com.belvovio.editor.internal.presentation;

class AdjustablePresetGeometry {
	/**
	 * Each call allocates new arrays and objects, so every caller gets its own instance rather
	 * than a shared one.
	 */
	public static ExternalData create() {
		// The FormulaToken2 list has ten entries flagged false followed by five flagged true
		// ("wd2" through "cd4"). The ShapeGuide reuses the three numbers of the "a" entry (0,
		// 27273042316901 and 50000) in a different order. The SequenceInfo pairs a nine-byte array
		// with sixteen longs.
		return new ExternalData(new LabelInfo[]{new LabelInfo("adj", 12500L)},
				new FormulaToken2[]{new FormulaToken2("a", (byte) 11, 0L, 27273042316901L, 50000L, false),
				new FormulaToken2("iwd2", (byte) 0, -27273042329622L, -27273042329612L, 50000L, false),
				new FormulaToken2("ihd2", (byte) 0, -27273042329623L, -27273042329612L, 50000L, false),
				new FormulaToken2("sdx", (byte) 7, -27273042329613L, 2700000L, 0L, false),
				new FormulaToken2("sdy", (byte) 13, -27273042329614L, 2700000L, 0L, false),
				new FormulaToken2("sx1", (byte) 1, -27273042329606L, 0L, -27273042329615L, false),
				new FormulaToken2("sx2", (byte) 1, -27273042329606L, -27273042329615L, 0L, false),
				new FormulaToken2("sy1", (byte) 1, -27273042329607L, 0L, -27273042329616L, false),
				new FormulaToken2("sy2", (byte) 1, -27273042329607L, -27273042329616L, 0L, false),
				new FormulaToken2("yAdj", (byte) 1, -27273042329607L, 0L, -27273042329614L, false),
				new FormulaToken2("wd2", (byte) 0, -27273042329602L, 1L, 2L, true),
				new FormulaToken2("hd2", (byte) 0, -27273042329603L, 1L, 2L, true),
				new FormulaToken2("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true),
				new FormulaToken2("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
				new FormulaToken2("cd4", (byte) 0, -27273042329601L, 1L, 4L, true)},
				new PathPoint[]{new PathPoint(-27273042329606L, -27273042329609L, -27273042329624L),
				new PathPoint(-27273042329608L, -27273042329607L, -27273042329625L),
				new PathPoint(-27273042329606L, -27273042329611L, -27273042329626L),
				new PathPoint(-27273042329610L, -27273042329607L, 0L)},
				new ShapeGuide[]{new ShapeGuide(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE,
				27273042316901L, 0L, 50000L, -27273042329606L, -27273042329621L)},
				new SequenceInfo[]{new SequenceInfo(new byte[]{1, 2, 2, 2, 2, 2, 2, 2, 0}, new long[]{
				-27273042329608L, -27273042329607L, -27273042329617L, -27273042329619L, -27273042329606L,
				-27273042329609L, -27273042329618L, -27273042329619L, -27273042329610L, -27273042329607L,
				-27273042329618L, -27273042329620L, -27273042329606L, -27273042329611L, -27273042329617L,
				-27273042329620L}, 0L, 0L, (byte) 1, true, true)},
				new RangeInfo(-27273042329617L, -27273042329619L),
				new RangeInfo(-27273042329618L, -27273042329620L));
	}
}
