/*
 * Produces one fixed preset geometry as an ExternalData assembled from seven parts: a single
 * adjust value, 37 named formula entries, eight path points, one shape guide, one path sequence
 * and two range entries. Each call builds new arrays and a new ExternalData, so callers never
 * share these objects.
 */
package com.belvovio.editor.internal.presentation;

/**
 * Preset shape geometry definition.
 */
class ShapePresetTable2
{
	/**
	 * Builds the preset geometry. The arrays are passed to ExternalData by position, in the
	 * order declared.
	 */
	public static ExternalData build()
	{
            	// The only adjust value, named adj, with a default of 18750.
            	LabelInfo[] avList0 = { 
			new LabelInfo("adj", 18750) 
		};
		
		// Each entry holds a name, a byte code, three operands and a flag. The flag is true only
		// for the last five entries, wd2 through cd4. Some entries repeat others: ang and t3 have
		// identical code and operands, and ct and ct1 share their first operand.
		FormulaToken2[] gdList1 = { 
			new FormulaToken2("a", (byte)11, 0, 27273042316901L, 50000, false), 
			new FormulaToken2("dr", (byte)0, -27273042329604L, -27273042329612L, 100000, false),
			new FormulaToken2("iwd2", (byte)1, -27273042329644L, 0, -27273042329613L, false),
			new FormulaToken2("ihd2", (byte)1, -27273042329645L, 0, -27273042329613L, false),
			new FormulaToken2("ang", (byte)5, -27273042329602L, -27273042329603L, 0, false),
			new FormulaToken2("ct", (byte)7, -27273042329615L, -27273042329616L, 0, false),
			new FormulaToken2("st", (byte)13, -27273042329614L, -27273042329616L, 0, false),
			new FormulaToken2("m", (byte)10, -27273042329617L, -27273042329618L, 0, false),
			new FormulaToken2("n", (byte)0, -27273042329614L, -27273042329615L, -27273042329619L, false),
			new FormulaToken2("drd2", (byte)0, -27273042329613L, 1, 2, false),
			new FormulaToken2("dang", (byte)5, -27273042329620L, -27273042329621L, 0, false),
			new FormulaToken2("2dang", (byte)0, -27273042329622L, 2, 1, false),
			new FormulaToken2("swAng", (byte)1, -10800000, -27273042329623L, 0, false),
			new FormulaToken2("t3", (byte)5, -27273042329602L, -27273042329603L, 0, false),
			new FormulaToken2("stAng1", (byte)1, -27273042329625L, 0, -27273042329622L, false),
			new FormulaToken2("stAng2", (byte)1, -27273042329626L, 0, -27273042329646L, false),
			new FormulaToken2("ct1", (byte)7, -27273042329615L, -27273042329626L, 0, false),
			new FormulaToken2("st1", (byte)13, -27273042329614L, -27273042329626L, 0, false),
			new FormulaToken2("m1", (byte)10, -27273042329628L, -27273042329629L, 0, false),
			new FormulaToken2("n1", (byte)0, -27273042329614L, -27273042329615L, -27273042329630L, false),
			new FormulaToken2("dx1", (byte)7, -27273042329631L, -27273042329626L, 0, false),
			new FormulaToken2("dy1", (byte)13, -27273042329631L, -27273042329626L, 0, false),
			new FormulaToken2("x1", (byte)1, -27273042329606L, -27273042329632L, 0, false),
			new FormulaToken2("y1", (byte)1, -27273042329607L, -27273042329633L, 0, false),
			new FormulaToken2("x2", (byte)1, -27273042329606L, 0, -27273042329632L, false),
			new FormulaToken2("y2", (byte)1, -27273042329607L, 0, -27273042329633L, false),
			new FormulaToken2("idx", (byte)7, -27273042329644L, 2700000, 0, false),
			new FormulaToken2("idy", (byte)13, -27273042329645L, 2700000, 0, false),
			new FormulaToken2("il", (byte)1, -27273042329606L, 0, -27273042329638L, false),
			new FormulaToken2("ir", (byte)1, -27273042329606L, -27273042329638L, 0, false),
			new FormulaToken2("it", (byte)1, -27273042329607L, 0, -27273042329639L, false),
			new FormulaToken2("ib", (byte)1, -27273042329607L, -27273042329639L, 0, false),
			new FormulaToken2("wd2", (byte)0, -27273042329602L, 1, 2, true),
			new FormulaToken2("hd2", (byte)0, -27273042329603L, 1, 2, true),
			new FormulaToken2("cd2", (byte)0, -27273042329601L, 1, 2, true),
			new FormulaToken2("3cd4", (byte)0, -27273042329601L, 3, 4, true),
			new FormulaToken2("cd4", (byte)0, -27273042329601L, 1, 4, true)
		};
		
		// Eight points of three values each; the seventh point is the only one whose third value
		// is 0.
		PathPoint[] pathPointList2 = { 
			new PathPoint(-27273042329606L, -27273042329609L, -27273042329647L), 
			new PathPoint(-27273042329640L, -27273042329642L, -27273042329647L),
			new PathPoint(-27273042329608L, -27273042329607L, -27273042329646L),
			new PathPoint(-27273042329640L, -27273042329643L, -27273042329648L),
			new PathPoint(-27273042329606L, -27273042329611L, -27273042329648L),
			new PathPoint(-27273042329641L, -27273042329643L, -27273042329648L),
			new PathPoint(-27273042329610L, -27273042329607L, 0),
			new PathPoint(-27273042329641L, -27273042329642L, -27273042329647L)
		};
		
		// The single guide repeats the second operand of formula a as its second value. It then
		// carries 0 and 50000, followed by three Long.MAX_VALUE entries.
		ShapeGuide[] points3 = { 
			new ShapeGuide(true, 27273042316901L, 0, 50000, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329613L, -27273042329607L)
		};
		
		// The command bytes (12 here) and the long operands (30) go into one SequenceInfo, so a change
		// to one must be matched in the other.
		SequenceInfo[] psList4 = { 
			new SequenceInfo(new byte[] { 1, 3, 3, 3, 3, 0, 1, 3, 0, 1, 3, 0 }, new long[] { -27273042329608L, -27273042329607L, -27273042329644L, -27273042329645L, -27273042329646L, -27273042329648L, -27273042329644L, -27273042329645L, -27273042329647L, -27273042329648L, -27273042329644L, -27273042329645L, 0, -27273042329648L, -27273042329644L, -27273042329645L, -27273042329648L, -27273042329648L, -27273042329634L, -27273042329635L, -27273042329614L, -27273042329615L, -27273042329626L, -27273042329624L, -27273042329636L, -27273042329637L, -27273042329614L, -27273042329615L, -27273042329627L, -27273042329624L }, 0, 0, (byte)1, true, true) 
		};
		
		// This pair is the same as the first two values of the second path point.
		RangeInfo gpList5 = new RangeInfo(-27273042329640L, -27273042329642L);
		// This pair likewise repeats the first two values of the sixth path point.
		RangeInfo gpList6 = new RangeInfo(-27273042329641L, -27273042329643L);
		
		// All seven parts are non-null here and are passed in the position order given above.
		return new ExternalData(avList0, gdList1, pathPointList2, points3, psList4, gpList5, gpList6);
	}
}
