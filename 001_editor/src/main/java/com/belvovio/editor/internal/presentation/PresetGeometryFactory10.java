/*
 * Builds the fixed description of one preset shape as an ExternalData. It holds one adjust label,
 * 37 named formula tokens, 12 path points, one shape guide, one sequence and two ranges, passed to
 * the constructor in that order. Nothing is computed at run time; every number is a literal, so
 * the shape changes only by editing these arrays. The same large negative constants recur across
 * the token, point, sequence and range arrays. For example, both values of the first RangeInfo
 * also appear among the sequence values, so search for every occurrence before changing one.
 */
package com.belvovio.editor.internal.presentation;

/**
 * Several tokens come in mirrored pairs whose second and third arguments are swapped: x1 and x4,
 * y1 and y4, sx1 and sx6, sx2 and sx5, sx3 and sx4, and likewise sy1 with sy6, sy2 with sy5 and
 * sy3 with sy4. The byte argument takes the values 0, 1, 7, 11 and 13. Tokens with 7 or 13 put a
 * literal second and 0 third, for example sdx1 with 900000. The path points form four groups of
 * three that share a third value, the first group using 0. The sequence's command bytes are one 1,
 * then 23 of 2, then a closing 0.
 */
class PresetGeometryFactory10
{
	/**
	 * A new ExternalData is built on every call, so callers never share one instance.
	 */
	public static ExternalData create()
	{
		// "adj" is the single adjust value and defaults to 37500. Token "a" and the single
		// ShapeGuide both carry 27273042316901 with 0 and 50000, so change them together. Only the
		// last seven tokens, wd2 through 3cd4, pass true as their final flag. The single SequenceInfo
		// holds 25 commands and 48 values, so adding or removing a command needs matching values.
		// The large negative constants are passed through exactly as given.
		return new ExternalData(new LabelInfo[] {new LabelInfo("adj", 37500)},
			new FormulaToken2[] {new FormulaToken2("a", (byte)11, 0, 27273042316901L, 50000, false), new FormulaToken2("dx1", (byte)7, -27273042329642L, 1800000, 0, false), new FormulaToken2("dy1", (byte)13,
				-27273042329643L, 3600000, 0, false)
		, new FormulaToken2("x1", (byte)1, -27273042329606L, 0, -27273042329613L, false), new FormulaToken2("x3", (byte)0, -27273042329602L, 3, 4, false), new FormulaToken2("x4", (byte)1, -27273042329606L, -27273042329613L,
				0, false)
		, new FormulaToken2("y1", (byte)1, -27273042329607L, 0, -27273042329614L, false), new FormulaToken2("y3", (byte)0, -27273042329603L, 3, 4, false), new FormulaToken2("y4", (byte)1, -27273042329607L,
				-27273042329614L, 0, false)
		, new FormulaToken2("iwd2", (byte)0, -27273042329642L, -27273042329612L, 50000, false), new FormulaToken2("ihd2", (byte)0, -27273042329643L, -27273042329612L, 50000, false), new FormulaToken2("sdx1", (byte)7, -27273042329621L, 900000, 0, false)
		, new FormulaToken2("sdx2", (byte)7, -27273042329621L, 2700000, 0, false), new FormulaToken2("sdx3", (byte)7, -27273042329621L, 4500000, 0, false), new FormulaToken2("sdy1", (byte)13, -27273042329622L, 4500000, 0, false)
		, new FormulaToken2("sdy2", (byte)13, -27273042329622L, 2700000, 0, false), new FormulaToken2("sdy3", (byte)13, -27273042329622L, 900000, 0, false), new FormulaToken2("sx1", (byte)1, -27273042329606L, 0,
				-27273042329623L, false)
		, new FormulaToken2("sx2", (byte)1, -27273042329606L, 0, -27273042329624L, false), new FormulaToken2("sx3", (byte)1, -27273042329606L, 0, -27273042329625L, false), new FormulaToken2("sx4", (byte)1, -27273042329606L,
				-27273042329625L, 0, false)
		, new FormulaToken2("sx5", (byte)1, -27273042329606L, -27273042329624L, 0, false), new FormulaToken2("sx6", (byte)1, -27273042329606L, -27273042329623L, 0, false), new FormulaToken2("sy1", (byte)1,
				-27273042329607L, 0, -27273042329626L, false)
		, new FormulaToken2("sy2", (byte)1, -27273042329607L, 0, -27273042329627L, false), new FormulaToken2("sy3", (byte)1, -27273042329607L, 0, -27273042329628L, false), new FormulaToken2("sy4", (byte)1,
				-27273042329607L, -27273042329628L, 0, false)
		, new FormulaToken2("sy5", (byte)1, -27273042329607L, -27273042329627L, 0, false), new FormulaToken2("sy6", (byte)1, -27273042329607L, -27273042329626L, 0, false), new FormulaToken2("yAdj", (byte)1,
				-27273042329607L, 0, -27273042329622L, false)
		, new FormulaToken2("wd2", (byte)0, -27273042329602L, 1, 2, true), new FormulaToken2("hd2", (byte)0, -27273042329603L, 1, 2, true), new FormulaToken2("hd4", (byte)0, -27273042329603L, 1, 4, true)
		, new FormulaToken2("cd4", (byte)0, -27273042329601L, 1, 4, true), new FormulaToken2("wd4", (byte)0, -27273042329602L, 1, 4, true), new FormulaToken2("cd2", (byte)0, -27273042329601L, 1, 2, true)
		, new FormulaToken2("3cd4", (byte)0, -27273042329601L, 3, 4, true)} ,
		new PathPoint[] {new PathPoint(-27273042329617L, -27273042329644L, 0), new PathPoint(-27273042329610L, -27273042329607L, 0), new PathPoint(-27273042329617L, -27273042329619L, 0)
		, new PathPoint(-27273042329616L, -27273042329620L, -27273042329645L), new PathPoint(-27273042329606L, -27273042329611L, -27273042329645L), new PathPoint(-27273042329646L, -27273042329620L, -27273042329645L)
		, new PathPoint(-27273042329615L, -27273042329619L, -27273042329647L), new PathPoint(-27273042329608L, -27273042329607L, -27273042329647L), new PathPoint(-27273042329615L, -27273042329644L, -27273042329647L)
		, new PathPoint(-27273042329646L, -27273042329618L, -27273042329648L), new PathPoint(-27273042329606L, -27273042329609L, -27273042329648L), new PathPoint(-27273042329616L, -27273042329618L, -27273042329648L)
		} ,
		new ShapeGuide[] {new ShapeGuide(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316901L, 0, 50000, -27273042329606L, -27273042329641L)
		} ,
		new SequenceInfo[] {new SequenceInfo(new byte[] {1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 0}, new long[] { -27273042329608L, -27273042329607L, -27273042329629L
			, -27273042329637L, -27273042329615L, -27273042329644L, -27273042329630L, -27273042329636L, -27273042329646L, -27273042329618L, -27273042329631L, -27273042329635L, -27273042329606L
			, -27273042329609L, -27273042329632L, -27273042329635L, -27273042329616L, -27273042329618L, -27273042329633L, -27273042329636L, -27273042329617L, -27273042329644L, -27273042329634L
			, -27273042329637L, -27273042329610L, -27273042329607L, -27273042329634L, -27273042329638L, -27273042329617L, -27273042329619L, -27273042329633L, -27273042329639L, -27273042329616L
			, -27273042329620L, -27273042329632L, -27273042329640L, -27273042329606L, -27273042329611L, -27273042329631L, -27273042329640L, -27273042329646L, -27273042329620L, -27273042329630L
			, -27273042329639L, -27273042329615L, -27273042329619L, -27273042329629L, -27273042329638L} , 0, 0, (byte)1, true, true)
		} , new RangeInfo(-27273042329630L, -27273042329636L), new RangeInfo(-27273042329633L, -27273042329639L));
	}
}
