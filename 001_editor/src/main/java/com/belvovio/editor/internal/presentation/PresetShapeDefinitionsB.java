/*
 * Builds another fixed set of shape data with the same layout as PresetShapeDefinitionsA.build:
 * literal tables of adjust values, formula tokens, path points, guides, one path sequence and two
 * ranges, passed positionally to ExternalData. Each call allocates fresh arrays and objects.
 */
package com.belvovio.editor.internal.presentation;

/// <summary>
/// <u>NOTE</u>: This class is internal and is not a part of public API.
/// </summary>
class PresetShapeDefinitionsB
{
	/**
	 * No input and no branches, so the result depends only on the literals below.
	 */
	public static ExternalData build()
	{
		// Two adjust entries, adj1 and adj2, are declared; the trailing comma after the last one
		// is allowed in a Java array initializer.
		LabelInfo[] adjustValues = 
		{
			new LabelInfo("adj1", 6250L),
			new LabelInfo("adj2", 0L),
		};

		// Tokens are passed in the order written; as in the other table, only cd4, cd2 and 3cd4
		// carry a true flag. Token a1 uses 0, 27273042316901 and 12500, and token a2 uses -10000,
		// 27273042316902 and 10000, the same triples that appear in the two guides below.
		FormulaToken2[] formulas = 
		{
			new FormulaToken2("a1", (byte)11, 0L, 27273042316901L, 12500L, false),
			new FormulaToken2("a2", (byte)11, -10000L, 27273042316902L, 10000L, false),
			new FormulaToken2("y1", (byte)0, -27273042329603L, -27273042329612L, 100000L, false),
			new FormulaToken2("dy2", (byte)0, -27273042329614L, 10L, 3L, false),
			new FormulaToken2("y2", (byte)1, -27273042329614L, 0L, -27273042329615L, false),
			new FormulaToken2("y3", (byte)1, -27273042329614L, -27273042329615L, 0L, false),
			new FormulaToken2("y4", (byte)1, -27273042329611L, 0L, -27273042329614L, false),
			new FormulaToken2("y5", (byte)1, -27273042329618L, 0L, -27273042329615L, false),
			new FormulaToken2("y6", (byte)1, -27273042329618L, -27273042329615L, 0L, false),
			new FormulaToken2("dx1", (byte)0, -27273042329602L, -27273042329613L, 100000L, false),
			new FormulaToken2("of2", (byte)0, -27273042329602L, -27273042329613L, 50000L, false),
			new FormulaToken2("x1", (byte)4, -27273042329621L, 0L, 0L, false),
			new FormulaToken2("dx2", (byte)3, -27273042329622L, 0L, -27273042329622L, false),
			new FormulaToken2("x2", (byte)1, -27273042329608L, 0L, -27273042329624L, false),
			new FormulaToken2("dx8", (byte)3, -27273042329622L, -27273042329622L, 0L, false),
			new FormulaToken2("x8", (byte)1, -27273042329610L, 0L, -27273042329626L, false),
			new FormulaToken2("dx3", (byte)2, -27273042329624L, -27273042329627L, 6L, false),
			new FormulaToken2("x3", (byte)1, -27273042329625L, -27273042329628L, 0L, false),
			new FormulaToken2("dx4", (byte)2, -27273042329624L, -27273042329627L, 3L, false),
			new FormulaToken2("x4", (byte)1, -27273042329625L, -27273042329630L, 0L, false),
			new FormulaToken2("x5", (byte)2, -27273042329625L, -27273042329627L, 2L, false),
			new FormulaToken2("x6", (byte)1, -27273042329632L, -27273042329628L, 0L, false),
			new FormulaToken2("x7", (byte)2, -27273042329633L, -27273042329627L, 2L, false),
			new FormulaToken2("x9", (byte)1, -27273042329608L, -27273042329626L, 0L, false),
			new FormulaToken2("x15", (byte)1, -27273042329610L, -27273042329624L, 0L, false),
			new FormulaToken2("x10", (byte)1, -27273042329635L, -27273042329628L, 0L, false),
			new FormulaToken2("x11", (byte)1, -27273042329635L, -27273042329630L, 0L, false),
			new FormulaToken2("x12", (byte)2, -27273042329635L, -27273042329636L, 2L, false),
			new FormulaToken2("x13", (byte)1, -27273042329639L, -27273042329628L, 0L, false),
			new FormulaToken2("x14", (byte)2, -27273042329640L, -27273042329636L, 2L, false),
			new FormulaToken2("x16", (byte)1, -27273042329610L, 0L, -27273042329623L, false),
			new FormulaToken2("xAdj", (byte)1, -27273042329606L, -27273042329621L, 0L, false),
			new FormulaToken2("il", (byte)8, -27273042329625L, -27273042329635L, 0L, false),
			new FormulaToken2("ir", (byte)9, -27273042329627L, -27273042329636L, 0L, false),
			new FormulaToken2("it", (byte)0, -27273042329603L, -27273042329612L, 50000L, false),
			new FormulaToken2("ib", (byte)1, -27273042329611L, 0L, -27273042329646L, false),
			new FormulaToken2("cd4", (byte)0, -27273042329601L, 1L, 4L, true),
			new FormulaToken2("cd2", (byte)0, -27273042329601L, 1L, 2L, true),
			new FormulaToken2("3cd4", (byte)0, -27273042329601L, 3L, 4L, true)
		};

		// Four points of three longs each; the last has 0 as its third value.
		PathPoint[] pathPoints = 
		{
			new PathPoint(-27273042329639L, -27273042329614L, -27273042329648L),
			new PathPoint(-27273042329623L, -27273042329607L, -27273042329649L),
			new PathPoint(-27273042329632L, -27273042329618L, -27273042329650L),
			new PathPoint(-27273042329642L, -27273042329607L, 0L),
		};
		
		// Each guide fills exactly one of its two triples and leaves the other at Long.MAX_VALUE:
		// the first sets its second triple to a1's values, the second sets its first triple to
		// a2's values.
		ShapeGuide[] guides = 
		{
			new ShapeGuide(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316901L, 0L, 12500L, -27273042329608L, -27273042329614L),
			new ShapeGuide(false, 27273042316902L, -10000L, 10000L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329643L, -27273042329611L),
		};

		// A single sequence whose two flags are both true, unlike every sequence in
		// PresetShapeDefinitionsA.
		SequenceInfo[] pathDataArray = 
		{
			new SequenceInfo( 
				new byte[] {1, 5, 5, 2, 5, 5, 0 },
				new long[] {-27273042329625L, -27273042329614L, -27273042329629L, -27273042329616L, -27273042329631L,
					-27273042329617L, -27273042329632L, -27273042329614L, -27273042329633L, -27273042329616L,
					-27273042329634L, -27273042329617L, -27273042329627L, -27273042329614L, -27273042329636L,
					-27273042329618L, -27273042329641L, -27273042329620L, -27273042329640L, -27273042329619L,
					-27273042329639L, -27273042329618L, -27273042329638L, -27273042329620L, -27273042329637L,
					-27273042329619L, -27273042329635L, -27273042329618L
				},
				0L, 0L,(byte)(1), true, true),
		};
		
		// The two ranges become the last two constructor arguments, in this order.
		RangeInfo[] guidePairs = 
		{
			new RangeInfo(-27273042329644L, -27273042329646L),
			new RangeInfo(-27273042329645L, -27273042329647L)
		};

		return new ExternalData(adjustValues, formulas, pathPoints, guides, pathDataArray, guidePairs[0], guidePairs[1]);
	}
}
