/*
 * Builds one fixed geometry description as an ExternalData from literal tables: two named labels
 * with starting values, a list of named formula tokens, three path points, two shape guides, two
 * sequences and two ranges. buildGeometry takes no input and creates every array anew on each
 * call, so each caller gets its own ExternalData instance.
 */
package com.belvovio.editor.internal.presentation;

/**
 * Stateless holder for one static factory, so no instance is needed.
 */
class ShapeGeometryFactory
{
	/**
	 * The two sequences differ in their byte codes, {1, 3, 2, 0} against {1, 3}. They also differ
	 * in their long arrays, eight entries against the first six of those, and in their trailing
	 * byte and flags, (byte)1, false, false against (byte)0, true, true.
	 */
	public static ExternalData buildGeometry()
	{
		// Each formula token carries a name, a byte code, three long operands and a flag; the flag
		// is true only for the last five tokens, wd2 through 3cd4. The same long literals recur
		// across tables: the second operands of stAng and enAng reappear in the two shape guides,
		// and each guide begins with three Long.MAX_VALUE slots and ends with the first two values
		// of the first or third path point. Each occurrence is a separate literal, so editing one
		// leaves the others unchanged.
		ExternalData ptr = new ExternalData(new LabelInfo[]{ new LabelInfo("adj1", 16200000), new LabelInfo("adj2", 0)},
				new FormulaToken2[]{ new FormulaToken2("stAng", (byte)11, 0L, 27273042316901L, 21599999, false), new FormulaToken2("enAng", (byte)11, 0, 27273042316902L, 21599999, false),
					new FormulaToken2("sw11", (byte)1, -27273042329613L, 0, -27273042329612L, false),  new FormulaToken2("sw12", (byte)1, -27273042329614L, 21600000, 0, false),
					new FormulaToken2("swAng", (byte)3, -27273042329614L, -27273042329614L, -27273042329615L, false),  new FormulaToken2("wt1", (byte)13, -27273042329654L, -27273042329612L, 0, false),
					new FormulaToken2("ht1", (byte)7, -27273042329655L, -27273042329612L, 0, false),  new FormulaToken2("dx1", (byte)6, -27273042329654L, -27273042329618L, -27273042329617L, false),
					new FormulaToken2("dy1", (byte)12, -27273042329655L, -27273042329618L, -27273042329617L, false),  new FormulaToken2("wt2", (byte)13, -27273042329654L, -27273042329613L, 0, false),
					new FormulaToken2("ht2", (byte)7, -27273042329655L, -27273042329613L, 0, false),  new FormulaToken2("dx2", (byte)6, -27273042329654L, -27273042329622L, -27273042329621L, false),
					new FormulaToken2("dy2", (byte)12, -27273042329655L, -27273042329622L, -27273042329621L, false),  new FormulaToken2("x1", (byte)1, -27273042329606L, -27273042329619L, 0, false),
					new FormulaToken2("y1", (byte)1, -27273042329607L, -27273042329620L, 0, false),  new FormulaToken2("x2", (byte)1, -27273042329606L, -27273042329623L, 0, false),
					new FormulaToken2("y2", (byte)1, -27273042329607L, -27273042329624L, 0, false),  new FormulaToken2("sw0", (byte)1, 21600000, 0, -27273042329612L, false),
					new FormulaToken2("da1", (byte)1, -27273042329616L, 0, -27273042329629L, false),  new FormulaToken2("g1", (byte)8, -27273042329625L, -27273042329627L, 0, false),
					new FormulaToken2("ir", (byte)3, -27273042329630L, -27273042329610L, -27273042329631L, false),  new FormulaToken2("sw1", (byte)1, -27273042329656L, 0, -27273042329612L, false),
					new FormulaToken2("sw2", (byte)1, 27000000, 0, -27273042329612L, false),  new FormulaToken2("sw3", (byte)3, -27273042329633L, -27273042329633L, -27273042329634L, false),
					new FormulaToken2("da2", (byte)1, -27273042329616L, 0, -27273042329635L, false),  new FormulaToken2("g5", (byte)8, -27273042329626L, -27273042329628L, 0, false),
					new FormulaToken2("ib", (byte)3, -27273042329636L, -27273042329611L, -27273042329637L, false),  new FormulaToken2("sw4", (byte)1, -27273042329657L, 0, -27273042329612L, false),
					new FormulaToken2("sw5", (byte)1, 32400000, 0, -27273042329612L, false),  new FormulaToken2("sw6", (byte)3, -27273042329639L, -27273042329639L, -27273042329640L, false),
					new FormulaToken2("da3", (byte)1, -27273042329616L, 0, -27273042329641L, false),  new FormulaToken2("g9", (byte)9, -27273042329625L, -27273042329627L, 0, false),
					new FormulaToken2("il", (byte)3, -27273042329642L, -27273042329608L, -27273042329643L, false),  new FormulaToken2("sw7", (byte)1, -27273042329658L, 0, -27273042329612L, false),
					new FormulaToken2("sw8", (byte)1, 37800000, 0, -27273042329612L, false),  new FormulaToken2("sw9", (byte)3, -27273042329645L, -27273042329645L, -27273042329646L, false),
					new FormulaToken2("da4", (byte)1, -27273042329616L, 0, -27273042329647L, false),  new FormulaToken2("g13", (byte)9, -27273042329626L, -27273042329628L, 0, false),
					new FormulaToken2("it", (byte)3, -27273042329648L, -27273042329609L, -27273042329649L, false),  new FormulaToken2("cang1", (byte)1, -27273042329612L, 0, -27273042329656L, false),
					new FormulaToken2("cang2", (byte)1, -27273042329613L, -27273042329656L, 0, false),  new FormulaToken2("cang3", (byte)2, -27273042329651L, -27273042329652L, 2, false),
					new FormulaToken2("wd2", (byte)0, -27273042329602L, 1, 2, true),  new FormulaToken2("hd2", (byte)0, -27273042329603L, 1, 2, true),
					new FormulaToken2("cd4", (byte)0, -27273042329601L, 1, 4, true),  new FormulaToken2("cd2", (byte)0, -27273042329601L, 1, 2, true),
					new FormulaToken2("3cd4", (byte)0, -27273042329601L, 3, 4, true)},
				new PathPoint[]{ new PathPoint(-27273042329625L, -27273042329626L, -27273042329651L), new PathPoint(-27273042329606L, -27273042329607L, -27273042329653L),
					new PathPoint(-27273042329627L, -27273042329628L, -27273042329652L)},
				new ShapeGuide[]{ new ShapeGuide(true, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316901L, 0, 21599999, -27273042329625L, -27273042329626L),
					new ShapeGuide(true, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316902L, 0, 21599999, -27273042329627L, -27273042329628L)},
				new SequenceInfo[]{ new SequenceInfo(new byte[]{1, 3, 2, 0}, new long[]{-27273042329625L, -27273042329626L, -27273042329654L, -27273042329655L, -27273042329612L, -27273042329616L,
					-27273042329606L, -27273042329607L}, 0, 0, (byte)1, false, false), new SequenceInfo(new byte[]{1, 3}, new long[]{-27273042329625L, -27273042329626L, -27273042329654L,
					-27273042329655L, -27273042329612L, -27273042329616L}, 0, 0, (byte)0, true, true)}, new RangeInfo(-27273042329644L, -27273042329650L),
				new RangeInfo(-27273042329632L, -27273042329638L));

		// ptr is returned exactly as constructed, and the tables are not checked for consistency
		// here.
		return ptr;
	}
}
