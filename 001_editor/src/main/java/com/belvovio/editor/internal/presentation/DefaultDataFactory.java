/*
 * Supplies a fixed default ExternalData built from literal tables: no labels, seven named formula
 * tokens, four path points, a null fourth argument, one sequence of six command bytes with
 * fourteen long values, and two range entries.
 */
package com.belvovio.editor.internal.presentation;

class  DefaultDataFactory {

	public static ExternalData createDefaultData() {
		// Every call allocates a new object graph, so a caller may modify the returned data
		// without affecting later defaults.
		return new ExternalData(new LabelInfo[0], new FormulaToken2[] { new FormulaToken2("il", (byte) 0, -27273042329602L, 1018L, 21600L, false), new FormulaToken2("ir", (byte) 0, -27273042329602L, 20582L, 21600L, false), new FormulaToken2("it", (byte) 0, -27273042329603L, 3163L, 21600L, false), new FormulaToken2("ib", (byte) 0, -27273042329603L, 18437L, 21600L, false), new FormulaToken2("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true), new FormulaToken2("cd2", (byte) 0, -27273042329601L, 1L, 2L, true), new FormulaToken2("cd4", (byte) 0, -27273042329601L, 1L, 4L, true) }, new PathPoint[] { new PathPoint(-27273042329606L, -27273042329609L, -27273042329616L), new PathPoint(-27273042329608L, -27273042329607L, -27273042329617L), new PathPoint(-27273042329606L, -27273042329611L, -27273042329618L), new PathPoint(-27273042329610L, -27273042329607L, 0L) }, null, new SequenceInfo[] { new SequenceInfo(new byte[] { 1, 2, 3, 2, 3, 0 }, new long[] { 3475L, 0L, 18125L, 0L, 3475L, 10800L, -27273042329616L, -27273042329617L, 3475L, 21600L, 3475L, 10800L, -27273042329618L, -27273042329617L }, 21600L, 21600L, (byte) 1, true, true) }, new RangeInfo(-27273042329612L, -27273042329614L), new RangeInfo(-27273042329613L, -27273042329615L));
	}
}
