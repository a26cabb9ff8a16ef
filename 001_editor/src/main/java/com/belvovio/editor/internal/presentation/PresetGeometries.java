package com.belvovio.editor.internal.presentation;

/**
 * Holds one fixed preset geometry built entirely from literal tables.
 */
class PresetGeometries {
	/**
	 * Every call builds a new ExternalData with new arrays, so two results never share these
	 * tables.
	 */
	public static ExternalData createPresetGeometry() {
		// The two ShapeGuide entries mirror each other. The first leaves its first three slots at
		// Long.MAX_VALUE and fills the next three, and the second does the reverse. The only
		// SequenceInfo holds 18 coordinate values, which make nine pairs. Its first and last pairs are
		// equal, so the outline ends where it starts. That same pair begins the first PathPoint,
		// and its two halves start the two RangeInfo values. Change any of these literals together
		// with every entry that repeats it.
		return new ExternalData(
				new LabelInfo[]{new LabelInfo("adj1", 25000L),
						new LabelInfo("adj2", 16667L)
				}, new FormulaToken2[]{new FormulaToken2(
				"a1", (byte)11, 1L, 27273042316901L, 75000L, false),
				new FormulaToken2("maxAdj2", (byte)0, 70000L, -27273042329602L, -27273042329604L, false),
				new FormulaToken2("a2", (byte)11, 0L, 27273042316902L, -27273042329613L, false),
				new FormulaToken2("ad1", (byte)0, -27273042329603L, -27273042329612L, 100000L, false),
				new FormulaToken2("ad2", (byte)0, -27273042329604L, -27273042329614L, 100000L, false),
				new FormulaToken2("xB", (byte)1, -27273042329610L, 0L, -27273042329616L, false),
				new FormulaToken2("yB", (byte)1, -27273042329609L, -27273042329637L, 0L, false),
				new FormulaToken2("alfa", (byte)0, -27273042329638L, 1L, 14L, false),
				new FormulaToken2("dx0", (byte)15, -27273042329637L, -27273042329619L, 0L, false),
				new FormulaToken2("xC", (byte)1, -27273042329617L, 0L, -27273042329620L, false),
				new FormulaToken2("dx1", (byte)15, -27273042329615L, -27273042329619L, 0L, false),
				new FormulaToken2("yF", (byte)1, -27273042329618L, -27273042329615L, 0L, false),
				new FormulaToken2("xF", (byte)1, -27273042329617L, -27273042329622L, 0L, false),
				new FormulaToken2("xE", (byte)1, -27273042329624L, -27273042329620L, 0L, false),
				new FormulaToken2("yE", (byte)1, -27273042329623L, -27273042329637L, 0L, false),
				new FormulaToken2("dy2", (byte)1, -27273042329626L, 0L, -27273042329609L, false),
				new FormulaToken2("dy22", (byte)0, -27273042329627L, 1L, 2L, false),
				new FormulaToken2("dy3", (byte)0, -27273042329603L, 1L, 20L, false),
				new FormulaToken2("yD", (byte)1, -27273042329609L, -27273042329628L, -27273042329629L, false),
				new FormulaToken2("dy4", (byte)0, -27273042329639L, 1L, 1L, false),
				new FormulaToken2("yP1", (byte)1, -27273042329639L, -27273042329631L, 0L, false),
				new FormulaToken2("xP1", (byte)16, -27273042329640L, 0L, 0L, false),
				new FormulaToken2("dy5", (byte)0, -27273042329639L, 1L, 2L, false),
				new FormulaToken2("yP2", (byte)1, -27273042329623L, -27273042329634L, 0L, false),
				new FormulaToken2("xP2", (byte)16, -27273042329641L, 0L, 0L, false),
				new FormulaToken2("ssd8", (byte)0, -27273042329604L, 1L, 8L, true),
				new FormulaToken2("cd4", (byte)0, -27273042329601L, 1L, 4L, true),
				new FormulaToken2("hd6", (byte)0, -27273042329603L, 1L, 6L, true),
				new FormulaToken2("wd6", (byte)0, -27273042329602L, 1L, 6L, true),
				new FormulaToken2("wd4", (byte)0, -27273042329602L, 1L, 4L, true),
				new FormulaToken2("3cd4", (byte)0, -27273042329601L, 3L, 4L, true)
		}, new PathPoint[]{
				new PathPoint(-27273042329608L, -27273042329611L, -27273042329638L),
				new PathPoint(-27273042329621L, -27273042329609L, -27273042329642L),
				new PathPoint(-27273042329610L, -27273042329630L, 0L),
				new PathPoint(-27273042329625L, -27273042329626L, -27273042329638L)
		}, new ShapeGuide[]{
				new ShapeGuide(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316901L, 1L, 75000L, -27273042329624L, -27273042329623L),
				new ShapeGuide(false, 27273042316902L, 0L, -27273042329613L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329617L, -27273042329618L)
		}, new SequenceInfo[]{
				new SequenceInfo(new byte[]{1, 4, 2, 2, 2, 2, 4, 0},
						new long[]{-27273042329608L, -27273042329611L, -27273042329633L, -27273042329632L, -27273042329617L, -27273042329618L, -27273042329621L, -27273042329609L, -27273042329610L, -27273042329630L, -27273042329625L, -27273042329626L, -27273042329624L, -27273042329623L, -27273042329636L, -27273042329635L, -27273042329608L, -27273042329611L}, 0L, 0L, (byte)1, true, true)
		}, new RangeInfo(-27273042329608L, -27273042329609L), new RangeInfo(-27273042329610L, -27273042329611L));
	}
}
