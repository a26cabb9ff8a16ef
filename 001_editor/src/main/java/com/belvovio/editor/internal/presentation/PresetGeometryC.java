/*
 * Builds one preset geometry as an ExternalData from literal tables: two adjust labels, adj1 and
 * adj2, both with default 25000, eighteen formula tokens, four path points, two shape guides, a
 * single drawing sequence and two ranges.
 */
package com.belvovio.editor.internal.presentation;

/**
 * Has no fields; create holds all of the data.
 */
class PresetGeometryC
{
	/**
	 * Each call builds a new ExternalData, so the returned object is not shared between callers.
	 */
	public static ExternalData create()
	{
		// Tokens a1 and a2 carry the literals 27273042316901L and 27273042316902L. The first guide
		// repeats a1's literal and the second repeats a2's. These guides place their three
		// Long.MAX_VALUE entries after the literal, the 0 and a third value, whereas presets A and
		// D put them first. Only wd3, hd3, cd4, cd2 and 3cd4 set the token's final flag to true.
		// The first path point has delay 0. The one sequence passes 0x01 with true, true, where
		// the other presets split the sequence into a pair.
		return new ExternalData(new LabelInfo[]
			{
				new LabelInfo("adj1", 25000),
				new LabelInfo("adj2", 25000)
			},
			new FormulaToken2[]
				{
					new FormulaToken2("maxAdj", (byte) 0, 50000, -27273042329602L, -27273042329604L, false),
					new FormulaToken2("a1", (byte) 11, 0, 27273042316901L, -27273042329612L, false),
					new FormulaToken2("a2", (byte) 11, 0, 27273042316902L, -27273042329612L, false),
					new FormulaToken2("x1", (byte) 0, -27273042329604L, -27273042329613L, 200000, false),
					new FormulaToken2("x2", (byte) 0, -27273042329604L, -27273042329613L, 100000, false),
					new FormulaToken2("dx3", (byte) 0, -27273042329604L, -27273042329614L, 100000, false),
					new FormulaToken2("x3", (byte) 1, -27273042329610L, 0, -27273042329617L, false),
					new FormulaToken2("x4", (byte) 2, -27273042329610L, -27273042329618L, 2, false),
					new FormulaToken2("il", (byte) 0, -27273042329625L, -27273042329613L, -27273042329612L,
						false),
					new FormulaToken2("adjm", (byte) 8, -27273042329613L, -27273042329614L, 0, false),
					new FormulaToken2("it", (byte) 0, -27273042329626L, -27273042329621L, -27273042329612L,
						false),
					new FormulaToken2("irt", (byte) 0, -27273042329625L, -27273042329614L, -27273042329612L,
						false),
					new FormulaToken2("ir", (byte) 1, -27273042329610L, 0, -27273042329623L, false),
					new FormulaToken2("wd3", (byte) 0, -27273042329602L, 1, 3, true),
					new FormulaToken2("hd3", (byte) 0, -27273042329603L, 1, 3, true),
					new FormulaToken2("cd4", (byte) 0, -27273042329601L, 1, 4, true),
					new FormulaToken2("cd2", (byte) 0, -27273042329601L, 1, 2, true),
					new FormulaToken2("3cd4", (byte) 0, -27273042329601L, 3, 4, true)
				},
			new PathPoint[]
				{
					new PathPoint(-27273042329619L, -27273042329607L, 0),
					new PathPoint(-27273042329606L, -27273042329611L, -27273042329627L),
					new PathPoint(-27273042329615L, -27273042329607L, -27273042329628L),
					new PathPoint(-27273042329606L, -27273042329609L, -27273042329629L)
				},
			new ShapeGuide[]
				{
					new ShapeGuide(false, 27273042316901L, 0, -27273042329612L, Long.MAX_VALUE,
						Long.MAX_VALUE, Long.MAX_VALUE, -27273042329616L, -27273042329609L),
					new ShapeGuide(false, 27273042316902L, 0, -27273042329612L, Long.MAX_VALUE,
						Long.MAX_VALUE, Long.MAX_VALUE, -27273042329618L, -27273042329609L)
				},
			new SequenceInfo[]
				{
					new SequenceInfo(new byte[] {1, 2, 2, 2, 0}, new long[]
						{
							-27273042329608L, -27273042329611L, -27273042329616L, -27273042329609L,
							-27273042329618L, -27273042329609L, -27273042329610L, -27273042329611L
						},
						0, 0, (byte) 0x01, true, true)
				}, new RangeInfo(-27273042329620L, -27273042329622L),
			new RangeInfo(-27273042329624L, -27273042329611L));
	}
}
