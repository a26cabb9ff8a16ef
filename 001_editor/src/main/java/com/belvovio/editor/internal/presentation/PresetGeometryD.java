/*
 * Builds one preset geometry as an ExternalData from literal tables: adjust labels adj1 at 8333
 * and adj2 at 50000, eighteen formula tokens, three path points, two shape guides, two drawing
 * sequences and two ranges.
 */
package com.belvovio.editor.internal.presentation;

/**
 * Has no fields; every value comes from the literals inside create.
 */
class PresetGeometryD
{
	/**
	 * Each call returns a new ExternalData built from constant tables, so callers never share
	 * arrays.
	 */
	public static ExternalData create()
	{
		// Token a2 is listed before a1. Only wd2, cd4, cd2 and 3cd4 set the final flag to true.
		// Both guides start with three Long.MAX_VALUE slots. The first guide repeats a1's literal
		// 27273042316901L, and the second repeats a2's 27273042316902L, with a plain 100000 where
		// the first has another literal. The two sequences share a 22-entry coordinate list that
		// holds 0 once and -5400000L twice. The first adds a trailing 0 to the same seven command
		// bytes and passes 0x01 with false, false; the second passes 0x00 with true, true.
		return new ExternalData(new LabelInfo[]
			{
				new LabelInfo("adj1", 8333),
				new LabelInfo("adj2", 50000)
			},
			new FormulaToken2[]
				{
					new FormulaToken2("a2", (byte) 11, 0, 27273042316902L, 100000, false),
					new FormulaToken2("q1", (byte) 1, 100000, 0, -27273042329612L, false),
					new FormulaToken2("q2", (byte) 9, -27273042329613L, -27273042329612L, 0,
						false),
					new FormulaToken2("q3", (byte) 0, -27273042329614L, 1, 2, false),
					new FormulaToken2("maxAdj1", (byte) 0, -27273042329615L, -27273042329603L,
						-27273042329604L, false),
					new FormulaToken2("a1", (byte) 11, 0, 27273042316901L, -27273042329616L, false),
					new FormulaToken2("y1", (byte) 0, -27273042329604L, -27273042329617L, 100000,
						false),
					new FormulaToken2("y3", (byte) 0, -27273042329603L, -27273042329612L, 100000,
						false),
					new FormulaToken2("y4", (byte) 1, -27273042329619L, -27273042329618L, 0, false),
					new FormulaToken2("dx1", (byte) 7, -27273042329626L, 2700000L, 0, false),
					new FormulaToken2("dy1", (byte) 13, -27273042329618L, 2700000L, 0, false),
					new FormulaToken2("il", (byte) 1, -27273042329610L, 0, -27273042329621L, false),
					new FormulaToken2("it", (byte) 1, -27273042329618L, 0, -27273042329622L, false),
					new FormulaToken2("ib", (byte) 1, -27273042329611L, -27273042329622L,
						-27273042329618L, false),
					new FormulaToken2("wd2", (byte) 0, -27273042329602L, 1, 2, true),
					new FormulaToken2("cd4", (byte) 0, -27273042329601L, 1, 4, true),
					new FormulaToken2("cd2", (byte) 0, -27273042329601L, 1, 2, true),
					new FormulaToken2("3cd4", (byte) 0, -27273042329601L, 3, 4, true)
				},
			new PathPoint[]
				{
					new PathPoint(-27273042329610L, -27273042329609L, -27273042329627L),
					new PathPoint(-27273042329608L, -27273042329619L, -27273042329628L),
					new PathPoint(-27273042329610L, -27273042329611L, -27273042329629L)
				},
			new ShapeGuide[]
				{
					new ShapeGuide(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE,
						27273042316901L, 0, -27273042329616L, -27273042329606L, -27273042329618L),
					new ShapeGuide(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE,
						27273042316902L, 0, 100000, -27273042329608L, -27273042329619L)
				},
			new SequenceInfo[]
				{
					new SequenceInfo(new byte[] {1, 3, 2, 3, 3, 2, 3, 0}, new long[]
						{
							-27273042329610L, -27273042329611L, -27273042329626L,
							-27273042329618L, -27273042329627L, -27273042329627L, -27273042329606L,
							-27273042329620L, -27273042329626L, -27273042329618L, 0, -5400000L,
							-27273042329626L, -27273042329618L, -27273042329627L, -5400000L,
							-27273042329606L, -27273042329618L, -27273042329626L, -27273042329618L,
							-27273042329628L, -27273042329627L
						},
						0, 0, (byte) 0x01, false, false),
					new SequenceInfo(new byte[] {1, 3, 2, 3, 3, 2, 3}, new long[]
						{
							-27273042329610L, -27273042329611L, -27273042329626L,
							-27273042329618L, -27273042329627L, -27273042329627L, -27273042329606L,
							-27273042329620L, -27273042329626L, -27273042329618L, 0, -5400000L,
							-27273042329626L, -27273042329618L, -27273042329627L, -5400000L,
							-27273042329606L, -27273042329618L, -27273042329626L, -27273042329618L,
							-27273042329628L, -27273042329627L
						},
						0, 0, (byte) 0x00, true, true)
				}, new RangeInfo(-27273042329623L, -27273042329624L),
			new RangeInfo(-27273042329610L, -27273042329625L));
	}
}
