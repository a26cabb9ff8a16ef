/*
 * Builds a fixed template description as ExternalData, anew on each call, from constant tables.
 * The tables hold no labels, seven formula tokens, four path points, no guides, one sequence and
 * two ranges.
 */
package com.belvovio.editor.internal.presentation;

class PresetTemplateFactory {

    public static ExternalData getTemplateData() {
	// Passes null for the guide array but an empty array for labels. The sequence holds seven
	// bytes and twenty longs. Only the last four formula tokens set their flag.
	ExternalData data = new ExternalData(
		new LabelInfo[] {},
		new FormulaToken2[] { 
			new FormulaToken2("y2", (byte) 0, -27273042329603L, 9L, 10L, false),
			new FormulaToken2("ib", (byte) 0, -27273042329603L, 4L, 5L, false), 
			new FormulaToken2("hd10", (byte) 0, -27273042329603L, 1L, 10L, true),
			new FormulaToken2("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true),
			new FormulaToken2("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
			new FormulaToken2("cd4", (byte) 0, -27273042329601L, 1L, 4L, true),
			new FormulaToken2("hd5", (byte) 0, -27273042329603L, 1L, 5L, true) },
		new PathPoint[] { 
			new PathPoint(-27273042329606L, -27273042329614L, -27273042329615L),
			new PathPoint(-27273042329608L, -27273042329607L, -27273042329616L),
			new PathPoint(-27273042329606L, -27273042329612L, -27273042329617L),
			new PathPoint(-27273042329610L, -27273042329607L, 0L) },

		null,
		new SequenceInfo[] { new SequenceInfo(
			new byte[] { 
				(byte) 1, (byte) 3, (byte) 3, (byte) 2, (byte) 3, (byte) 3, (byte) 0 },
			new long[] { 
				0L, 2L, 5L, 2L, -27273042329616L, -10800000L, 5L, 2L, -27273042329616L, -27273042329616L, 20L, 18L, 
				5L, 2L, 0L, -10800000L, 5L, 2L, 0L, -27273042329616L }, 
			20L, 20L, (byte) 1, true, true) },

		new RangeInfo(-27273042329608L, -27273042329618L),
		new RangeInfo(-27273042329610L, -27273042329613L) 
	      );
	return data;
    }

}
