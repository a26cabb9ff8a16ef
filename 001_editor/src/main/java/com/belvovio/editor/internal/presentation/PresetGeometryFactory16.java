/*
 * Builds one fixed preset geometry as an ExternalData from constant tables: three named adjust
 * values with defaults, a list of named formula tokens, six path points, three shape guides, one
 * sequence and two range pairs. Nothing is read from outside and nothing is cached, so each call
 * constructs new arrays and objects. Many operands are large negative literals, and the same
 * literal recurs across tokens, points, guides, the sequence and the ranges.
 */
package com.belvovio.editor.internal.presentation;

/**
 * Has no fields and a single static factory, so it keeps no state between calls, and two results
 * never share an array.
 */
class PresetGeometryFactory16
{
	/**
	 * Adjust bounds are written twice, once in a token and once in a guide. a1 and the first guide
	 * both carry 0 and 50000. crAng and the second guide both carry 4200000 and 6600000, which
	 * puts adj2's default of 6600000 at its upper bound. a3 and the third guide share 0 and the
	 * same upper literal. Changing a bound in one place leaves the other copy as it was.
	 */
	public static ExternalData createPresetGeometry()
	{
		// Arguments come in a fixed order: labels, tokens, path points, guides, sequences, then
		// two ranges. Only the last four tokens, cd4, hd2, cd2 and 3cd4, pass true as their final
		// flag. The first two path points pass 0 as their third value, while the other four pass
		// literals. The sequence's code array has 21 entries: a 1, nineteen 2s and a closing 0.
		// Its value array holds 40 longs, twice its 20 non-zero codes. Each guide passes
		// Long.MAX_VALUE in the same three slots, and both ranges reuse literals that open the
		// sequence values and the path points.
		return new ExternalData(new LabelInfo[]
				{
						new LabelInfo("adj1", 23520L),
						new LabelInfo("adj2", 6600000L),
						new LabelInfo("adj3", 11760L)
				},
				new FormulaToken2[]
						{new FormulaToken2("a1", (byte) 11, 0L, 27273042316901L, 50000L, false),
								new FormulaToken2("crAng", (byte) 11, 4200000L, 27273042316902L, 6600000L, false),
								new FormulaToken2("2a1", (byte) 0, -27273042329612L, 2L, 1L, false),
								new FormulaToken2("maxAdj3", (byte) 1, 100000L, 0L, -27273042329614L, false),
								new FormulaToken2("a3", (byte) 11, 0L, 27273042316903L, -27273042329615L, false),
								new FormulaToken2("dy1", (byte) 0, -27273042329603L, -27273042329612L, 100000L, false),
								new FormulaToken2("dy2", (byte) 0, -27273042329603L, -27273042329616L, 200000L, false),
								new FormulaToken2("dx1", (byte) 0, -27273042329602L, 73490L, 200000L, false),
								new FormulaToken2("x1", (byte) 1, -27273042329606L, 0L, -27273042329619L, false),
								new FormulaToken2("x8", (byte) 1, -27273042329606L, -27273042329619L, 0L, false),
								new FormulaToken2("y2", (byte) 1, -27273042329607L, 0L, -27273042329618L, false),
								new FormulaToken2("y3", (byte) 1, -27273042329607L, -27273042329618L, 0L, false),
								new FormulaToken2("y1", (byte) 1, -27273042329622L, 0L, -27273042329617L, false),
								new FormulaToken2("y4", (byte) 1, -27273042329623L, -27273042329617L, 0L, false),
								new FormulaToken2("cadj2", (byte) 1, -27273042329613L, 0L, -27273042329667L, false),
								new FormulaToken2("xadj2", (byte) 15, -27273042329668L, -27273042329626L, 0L, false),
								new FormulaToken2("len", (byte) 10, -27273042329627L, -27273042329668L, 0L, false),
								new FormulaToken2("bhw", (byte) 0, -27273042329628L, -27273042329617L, -27273042329668L, false),
								new FormulaToken2("bhw2", (byte) 0, -27273042329629L, 1L, 2L, false),
								new FormulaToken2("x7", (byte) 1, -27273042329606L, -27273042329627L, -27273042329630L, false),
								new FormulaToken2("dx67", (byte) 0, -27273042329627L, -27273042329624L, -27273042329668L, false),
								new FormulaToken2("x6", (byte) 1, -27273042329631L, 0L, -27273042329632L, false),
								new FormulaToken2("dx57", (byte) 0, -27273042329627L, -27273042329622L, -27273042329668L, false),
								new FormulaToken2("x5", (byte) 1, -27273042329631L, 0L, -27273042329634L, false),
								new FormulaToken2("dx47", (byte) 0, -27273042329627L, -27273042329623L, -27273042329668L, false),
								new FormulaToken2("x4", (byte) 1, -27273042329631L, 0L, -27273042329636L, false),
								new FormulaToken2("dx37", (byte) 0, -27273042329627L, -27273042329625L, -27273042329668L, false),
								new FormulaToken2("x3", (byte) 1, -27273042329631L, 0L, -27273042329638L, false),
								new FormulaToken2("dx27", (byte) 0, -27273042329627L, 2L, 1L, false),
								new FormulaToken2("x2", (byte) 1, -27273042329631L, 0L, -27273042329640L, false),
								new FormulaToken2("rx7", (byte) 1, -27273042329631L, -27273042329629L, 0L, false),
								new FormulaToken2("rx6", (byte) 1, -27273042329633L, -27273042329629L, 0L, false),
								new FormulaToken2("rx5", (byte) 1, -27273042329635L, -27273042329629L, 0L, false),
								new FormulaToken2("rx4", (byte) 1, -27273042329637L, -27273042329629L, 0L, false),
								new FormulaToken2("rx3", (byte) 1, -27273042329639L, -27273042329629L, 0L, false),
								new FormulaToken2("rx2", (byte) 1, -27273042329641L, -27273042329629L, 0L, false),
								new FormulaToken2("dx7", (byte) 0, -27273042329617L, -27273042329668L, -27273042329628L, false),
								new FormulaToken2("rxt", (byte) 1, -27273042329631L, -27273042329648L, 0L, false),
								new FormulaToken2("lxt", (byte) 1, -27273042329642L, 0L, -27273042329648L, false),
								new FormulaToken2("rx", (byte) 3, -27273042329626L, -27273042329649L, -27273042329642L, false),
								new FormulaToken2("lx", (byte) 3, -27273042329626L, -27273042329631L, -27273042329650L, false),
								new FormulaToken2("dy3", (byte) 0, -27273042329617L, -27273042329627L, -27273042329628L, false),
								new FormulaToken2("dy4", (byte) 1, 0L, 0L, -27273042329653L, false),
								new FormulaToken2("ry", (byte) 3, -27273042329626L, -27273042329653L, -27273042329609L, false),
								new FormulaToken2("ly", (byte) 3, -27273042329626L, -27273042329609L, -27273042329654L, false),
								new FormulaToken2("dlx", (byte) 1, -27273042329602L, 0L, -27273042329651L, false),
								new FormulaToken2("drx", (byte) 1, -27273042329602L, 0L, -27273042329652L, false),
								new FormulaToken2("dly", (byte) 1, -27273042329603L, 0L, -27273042329655L, false),
								new FormulaToken2("dry", (byte) 1, -27273042329603L, 0L, -27273042329656L, false),
								new FormulaToken2("xC1", (byte) 2, -27273042329651L, -27273042329652L, 2L, false),
								new FormulaToken2("xC2", (byte) 2, -27273042329658L, -27273042329657L, 2L, false),
								new FormulaToken2("yC1", (byte) 2, -27273042329655L, -27273042329656L, 2L, false),
								new FormulaToken2("yC2", (byte) 2, -27273042329624L, -27273042329622L, 2L, false),
								new FormulaToken2("yC3", (byte) 2, -27273042329623L, -27273042329625L, 2L, false),
								new FormulaToken2("yC4", (byte) 2, -27273042329660L, -27273042329659L, 2L, false),
								new FormulaToken2("cd4", (byte) 0, -27273042329601L, 1L, 4L, true),
								new FormulaToken2("hd2", (byte) 0, -27273042329603L, 1L, 2L, true),
								new FormulaToken2("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
								new FormulaToken2("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true)},
				new PathPoint[]
						{new PathPoint(-27273042329621L, -27273042329664L, 0L),
								new PathPoint(-27273042329621L, -27273042329665L, 0L),
								new PathPoint(-27273042329662L, -27273042329666L, -27273042329667L),
								new PathPoint(-27273042329620L, -27273042329664L, -27273042329669L),
								new PathPoint(-27273042329620L, -27273042329665L, -27273042329669L),
								new PathPoint(-27273042329661L, -27273042329663L, -27273042329670L)},
				new ShapeGuide[]
						{new ShapeGuide(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316901L, 0L, 50000L,
								-27273042329608L, -27273042329624L),
								new ShapeGuide(true, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316902L, 4200000L, 6600000L,
										-27273042329652L, -27273042329609L),
								new ShapeGuide(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316903L, 0L, -27273042329615L,
										-27273042329610L, -27273042329622L)},
				new SequenceInfo[]{
						new SequenceInfo(new byte[]{1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 0},
								new long[]{-27273042329620L, -27273042329624L, -27273042329633L, -27273042329624L, -27273042329652L, -27273042329656L, -27273042329651L, -27273042329655L, -27273042329643L, -27273042329624L, -27273042329621L, -27273042329624L, -27273042329621L, -27273042329622L, -27273042329644L, -27273042329622L, -27273042329645L, -27273042329623L,
										-27273042329621L, -27273042329623L, -27273042329621L, -27273042329625L, -27273042329646L, -27273042329625L, -27273042329658L, -27273042329660L, -27273042329657L, -27273042329659L, -27273042329639L, -27273042329625L, -27273042329620L, -27273042329625L, -27273042329620L, -27273042329623L, -27273042329637L, -27273042329623L, -27273042329635L, -27273042329622L, -27273042329620L, -27273042329622L}, 0L, 0L,
								(byte) 1, true, true)
				},
				new RangeInfo(-27273042329620L, -27273042329624L),
				new RangeInfo(-27273042329621L, -27273042329625L)
		);
	}
}
