/*
 * Builds one fixed preset geometry from literal tables and passes them all to a new ExternalData:
 * two named guides, 23 formula tokens, six connection points, one guide entry, one path and two
 * ranges. Nothing is cached or kept in fields, so each call returns freshly allocated arrays that
 * a caller may change without affecting later calls.
 */
package com.belvovio.editor.internal.presentation;

class ShapeGuidePresets {
	public static ExternalData getPresets() {
		LabelInfo[] gdLst = new LabelInfo[2];
		gdLst[0] = new LabelInfo("adj", 28868L);
		gdLst[1] = new LabelInfo("hf", 115470L);
		// All 23 slots must be filled, because the whole array goes to the ExternalData
		// constructor. The last six tokens pass true and the rest pass false.
		FormulaToken2[] ahLst = new FormulaToken2[23];
		// Token names are all distinct. Many tokens pass negative long values that recur across
		// this method, such as -27273042329606L in tokens 3, 4 and 9 to 12.
		ahLst[0] = new FormulaToken2("a", (byte) 11, 0L, 27273042316901L, 50000L, false);
		ahLst[1] = new FormulaToken2("swd2", (byte) 0, -27273042329629L, 27273042316902L, 100000L, false);
		ahLst[2] = new FormulaToken2("dx1", (byte) 7, -27273042329613L, 1800000L, 0L, false);
		ahLst[3] = new FormulaToken2("x1", (byte) 1, -27273042329606L, 0L, -27273042329614L, false);
		ahLst[4] = new FormulaToken2("x2", (byte) 1, -27273042329606L, -27273042329614L, 0L, false);
		ahLst[5] = new FormulaToken2("y2", (byte) 1, -27273042329607L, -27273042329630L, 0L, false);
		ahLst[6] = new FormulaToken2("iwd2", (byte) 0, -27273042329613L, -27273042329612L, 50000L, false);
		ahLst[7] = new FormulaToken2("ihd2", (byte) 0, -27273042329631L, -27273042329612L, 50000L, false);
		ahLst[8] = new FormulaToken2("sdx2", (byte) 0, -27273042329618L, 1L, 2L, false);
		ahLst[9] = new FormulaToken2("sx1", (byte) 1, -27273042329606L, 0L, -27273042329618L, false);
		ahLst[10] = new FormulaToken2("sx2", (byte) 1, -27273042329606L, 0L, -27273042329620L, false);
		ahLst[11] = new FormulaToken2("sx3", (byte) 1, -27273042329606L, -27273042329620L, 0L, false);
		ahLst[12] = new FormulaToken2("sx4", (byte) 1, -27273042329606L, -27273042329618L, 0L, false);
		ahLst[13] = new FormulaToken2("sdy1", (byte) 13, -27273042329619L, 3600000L, 0L, false);
		ahLst[14] = new FormulaToken2("sy1", (byte) 1, -27273042329607L, 0L, -27273042329625L, false);
		ahLst[15] = new FormulaToken2("sy2", (byte) 1, -27273042329607L, -27273042329625L, 0L, false);
		ahLst[16] = new FormulaToken2("yAdj", (byte) 1, -27273042329607L, 0L, -27273042329619L, false);
		ahLst[17] = new FormulaToken2("wd2", (byte) 0, -27273042329602L, 1L, 2L, true);
		ahLst[18] = new FormulaToken2("hd4", (byte) 0, -27273042329603L, 1L, 4L, true);
		ahLst[19] = new FormulaToken2("hd2", (byte) 0, -27273042329603L, 1L, 2L, true);
		ahLst[20] = new FormulaToken2("cd4", (byte) 0, -27273042329601L, 1L, 4L, true);
		ahLst[21] = new FormulaToken2("cd2", (byte) 0, -27273042329601L, 1L, 2L, true);
		ahLst[22] = new FormulaToken2("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true);
		// The connection points reuse the same recurring values. Entries 0 and 1 share their first
		// value, as do entries 2 and 5, and entries 3 and 4.
		PathPoint[] connectionSites = new PathPoint[6];
		connectionSites[0] = new PathPoint(-27273042329616L, -27273042329630L, 0L);
		connectionSites[1] = new PathPoint(-27273042329616L, -27273042329617L, 0L);
		connectionSites[2] = new PathPoint(-27273042329606L, -27273042329611L, -27273042329632L);
		connectionSites[3] = new PathPoint(-27273042329615L, -27273042329617L, -27273042329633L);
		connectionSites[4] = new PathPoint(-27273042329615L, -27273042329630L, -27273042329633L);
		connectionSites[5] = new PathPoint(-27273042329606L, -27273042329609L, -27273042329634L);
		ShapeGuide[] avLst = new ShapeGuide[1];
		// The single guide entry passes Long.MAX_VALUE in three slots, and it repeats the values
		// 27273042316901L and 50000L that also appear in the first token.
		avLst[0] = new ShapeGuide(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE,
				27273042316901L, 0L, 50000L, -27273042329606L, -27273042329628L);
		// Both RangeInfo arguments reuse the same long values that appear in pathLst.
		RangeInfo cxnLst = new RangeInfo(-27273042329621L, -27273042329626L);
		RangeInfo rectLst = new RangeInfo(-27273042329624L, -27273042329627L);
		SequenceInfo[] pathLst = new SequenceInfo[1];
		// The path gives 13 command bytes, a leading 1, eleven 2s and a final 0, alongside a
		// separate array of 24 long values.
		pathLst[0] = new SequenceInfo(new byte[] { 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 0 }, new long[] {
				-27273042329615L, -27273042329630L, -27273042329622L, -27273042329626L, -27273042329606L,
				-27273042329609L, -27273042329623L, -27273042329626L, -27273042329616L, -27273042329630L,
				-27273042329624L, -27273042329607L, -27273042329616L, -27273042329617L, -27273042329623L,
				-27273042329627L, -27273042329606L, -27273042329611L, -27273042329622L, -27273042329627L,
				-27273042329615L, -27273042329617L, -27273042329621L, -27273042329607L }, 0L, 0L, (byte) 1, true,
				true);
		// ExternalData takes the path list before the two ranges, although the ranges were built
		// first.
		return new ExternalData(gdLst, ahLst, connectionSites, avLst, pathLst, cxnLst, rectLst);
	}
}
