/*
 * Returns an ExternalData built from one LabelInfo default, a long FormulaToken2 list, sixteen
 * PathPoint triples, one ShapeGuide, one SequenceInfo and two RangeInfo pairs, passed in that
 * fixed order. Many tokens come in mirrored groups. x1 to x3 and y1 to y3 put 0 second and a
 * reference third, while x4 to x6 and y4 to y6 swap those two. The sx and sy series follow the
 * same split after four entries each. The last five tokens are the only ones with the final flag
 * set to true.
 */
package com.belvovio.editor.internal.presentation;

/**
 * Builds one fixed preset geometry. Every call returns a new ExternalData from the same literal
 * data, and nothing here reads input.
 */
class PresetShapeDefinitions4 {
	/**
	 * The large negative literals are references that ExternalData and its parts resolve. The
	 * same values appear across the formula, point, handle and path arrays, so renumbering one
	 * means renumbering every use.
	 */
	public static ExternalData createDefinition() {
		// The single adjust value starts at 37500. Token "a" holds 0, 27273042316901L and 50000,
		// and the one ShapeGuide repeats these as 27273042316901L, 0 and 50000 in its second
		// triple, with Long.MAX_VALUE filling the unused first triple; the bound 50000 appears in
		// both. The sequence has one code 1, thirty-one code 2 and a closing 0, paired with 64
		// longs. This fits two longs per code 1 or 2 (2 + 31 × 2 = 64), so each added or removed
		// code 2 shifts the long count by two.
		return new ExternalData(
				new LabelInfo[] { new LabelInfo("adj", 37500L) },
				new FormulaToken2[] { new FormulaToken2("a", (byte) 11, 0L,
						27273042316901L, 50000L, false), new FormulaToken2(
						"dx1", (byte) 0, -27273042329664L, 92388L, 100000L,
						false), new FormulaToken2("dx2", (byte) 0,
						-27273042329664L, 70711L, 100000L, false),
						new FormulaToken2("dx3", (byte) 0, -27273042329664L,
								38268L, 100000L, false), new FormulaToken2(
								"dy1", (byte) 0, -27273042329665L, 92388L,
								100000L, false), new FormulaToken2("dy2",
								(byte) 0, -27273042329665L, 70711L, 100000L,
								false), new FormulaToken2("dy3", (byte) 0,
								-27273042329665L, 38268L, 100000L, false),
						new FormulaToken2("x1", (byte) 1, -27273042329606L,
								0L, -27273042329613L, false), new FormulaToken2(
								"x2", (byte) 1, -27273042329606L, 0L,
								-27273042329614L, false), new FormulaToken2(
								"x3", (byte) 1, -27273042329606L, 0L,
								-27273042329615L, false), new FormulaToken2(
								"x4", (byte) 1, -27273042329606L,
								-27273042329615L, 0L, false),
						new FormulaToken2("x5", (byte) 1, -27273042329606L,
								-27273042329614L, 0L, false), new FormulaToken2(
								"x6", (byte) 1, -27273042329606L,
								-27273042329613L, 0L, false),
						new FormulaToken2("y1", (byte) 1, -27273042329607L,
								0L, -27273042329616L, false), new FormulaToken2(
								"y2", (byte) 1, -27273042329607L, 0L,
								-27273042329617L, false), new FormulaToken2(
								"y3", (byte) 1, -27273042329607L, 0L,
								-27273042329618L, false), new FormulaToken2(
								"y4", (byte) 1, -27273042329607L,
								-27273042329618L, 0L, false),
						new FormulaToken2("y5", (byte) 1, -27273042329607L,
								-27273042329617L, 0L, false),
						new FormulaToken2("y6", (byte) 1, -27273042329607L,
								-27273042329616L, 0L, false), new FormulaToken2(
								"iwd2", (byte) 0, -27273042329664L,
								-27273042329612L, 50000L, false),
						new FormulaToken2("ihd2", (byte) 0,
								-27273042329665L, -27273042329612L, 50000L,
								false), new FormulaToken2("sdx1", (byte) 0,
								-27273042329631L, 98079L, 100000L, false),
						new FormulaToken2("sdx2", (byte) 0,
								-27273042329631L, 83147L, 100000L, false),
						new FormulaToken2("sdx3", (byte) 0,
								-27273042329631L, 55557L, 100000L, false),
						new FormulaToken2("sdx4", (byte) 0,
								-27273042329631L, 19509L, 100000L, false),
						new FormulaToken2("sdy1", (byte) 0,
								-27273042329632L, 98079L, 100000L, false),
						new FormulaToken2("sdy2", (byte) 0,
								-27273042329632L, 83147L, 100000L, false),
						new FormulaToken2("sdy3", (byte) 0,
								-27273042329632L, 55557L, 100000L, false),
						new FormulaToken2("sdy4", (byte) 0,
								-27273042329632L, 19509L, 100000L, false),
						new FormulaToken2("sx1", (byte) 1, -27273042329606L,
								0L, -27273042329633L, false), new FormulaToken2(
								"sx2", (byte) 1, -27273042329606L, 0L,
								-27273042329634L, false), new FormulaToken2(
								"sx3", (byte) 1, -27273042329606L, 0L,
								-27273042329635L, false), new FormulaToken2(
								"sx4", (byte) 1, -27273042329606L, 0L,
								-27273042329636L, false), new FormulaToken2(
								"sx5", (byte) 1, -27273042329606L,
								-27273042329636L, 0L, false), new FormulaToken2(
								"sx6", (byte) 1, -27273042329606L,
								-27273042329635L, 0L, false), new FormulaToken2(
								"sx7", (byte) 1, -27273042329606L,
								-27273042329634L, 0L, false), new FormulaToken2(
								"sx8", (byte) 1, -27273042329606L,
								-27273042329633L, 0L, false), new FormulaToken2(
								"sy1", (byte) 1, -27273042329607L, 0L,
								-27273042329637L, false), new FormulaToken2(
								"sy2", (byte) 1, -27273042329607L, 0L,
								-27273042329638L, false), new FormulaToken2(
								"sy3", (byte) 1, -27273042329607L, 0L,
								-27273042329639L, false), new FormulaToken2(
								"sy4", (byte) 1, -27273042329607L, 0L,
								-27273042329640L, false), new FormulaToken2(
								"sy5", (byte) 1, -27273042329607L,
								-27273042329640L, 0L, false), new FormulaToken2(
								"sy6", (byte) 1, -27273042329607L,
								-27273042329639L, 0L, false), new FormulaToken2(
								"sy7", (byte) 1, -27273042329607L,
								-27273042329638L, 0L, false), new FormulaToken2(
								"sy8", (byte) 1, -27273042329607L,
								-27273042329637L, 0L, false), new FormulaToken2(
								"idx", (byte) 7, -27273042329631L, 2700000L, 0L,
								false), new FormulaToken2("idy", (byte) 13,
								-27273042329632L, 2700000L, 0L, false),
						new FormulaToken2("il", (byte) 1, -27273042329606L, 0L,
								-27273042329657L, false), new FormulaToken2(
								"it", (byte) 1, -27273042329607L, 0L,
								-27273042329658L, false), new FormulaToken2(
								"ir", (byte) 1, -27273042329606L,
								-27273042329657L, 0L, false), new FormulaToken2(
								"ib", (byte) 1, -27273042329607L,
								-27273042329658L, 0L, false), new FormulaToken2(
								"yAdj", (byte) 1, -27273042329607L, 0L,
								-27273042329632L, false), new FormulaToken2(
								"wd2", (byte) 0, -27273042329602L, 1L, 2L, true),
						new FormulaToken2("hd2", (byte) 0, -27273042329603L,
								1L, 2L, true), new FormulaToken2("cd4", (byte) 0,
								-27273042329601L, 1L, 4L, true), new FormulaToken2(
								"cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
						new FormulaToken2("3cd4", (byte) 0,
								-27273042329601L, 3L, 4L, true) },
				new PathPoint[] { new PathPoint(-27273042329623L,
						-27273042329626L, 0L), new PathPoint(
						-27273042329624L, -27273042329627L, 0L),
						new PathPoint(-27273042329610L, -27273042329607L,
								0L),
						new PathPoint(-27273042329624L, -27273042329628L,
								0L), new PathPoint(-27273042329623L,
								-27273042329629L, 0L),
						new PathPoint(-27273042329622L, -27273042329630L,
								-27273042329666L), new PathPoint(
								-27273042329606L, -27273042329611L,
								-27273042329666L), new PathPoint(
								-27273042329621L, -27273042329630L,
								-27273042329666L), new PathPoint(
								-27273042329620L, -27273042329629L,
								-27273042329667L), new PathPoint(
								-27273042329619L, -27273042329628L,
								-27273042329667L), new PathPoint(
								-27273042329608L, -27273042329607L,
								-27273042329667L), new PathPoint(
								-27273042329619L, -27273042329627L,
								-27273042329667L), new PathPoint(
								-27273042329620L, -27273042329626L,
								-27273042329667L), new PathPoint(
								-27273042329621L, -27273042329625L,
								-27273042329668L), new PathPoint(
								-27273042329606L, -27273042329609L,
								-27273042329668L), new PathPoint(
								-27273042329622L, -27273042329625L,
								-27273042329668L) },
				new ShapeGuide[] { new ShapeGuide(false, Long.MAX_VALUE, Long.MAX_VALUE,
						Long.MAX_VALUE, 27273042316901L, 0L, 50000L,
						-27273042329606L, -27273042329663L) },
				new SequenceInfo[] {
						new SequenceInfo(
								new byte[] { (byte)1,
										(byte)2, (byte)2, (byte)2, (byte)2, (byte)2, (byte)2, (byte)2, (byte)2, (byte)2, (byte)2,
										(byte)2, (byte)2, (byte)2, (byte)2, (byte)2, (byte)2, (byte)2, (byte)2, (byte)2, (byte)2,
										(byte)2, (byte)2, (byte)2, (byte)2, (byte)2, (byte)2, (byte)2, (byte)2, (byte)2, (byte)2,
										(byte)2,
										(byte)0 },
								new long[] { -27273042329608L,
										-27273042329607L, -27273042329641L,
										-27273042329652L, -27273042329619L,
										-27273042329627L, -27273042329642L,
										-27273042329651L, -27273042329620L,
										-27273042329626L, -27273042329643L,
										-27273042329650L, -27273042329621L,
										-27273042329625L, -27273042329644L,
										-27273042329649L, -27273042329606L,
										-27273042329609L, -27273042329645L,
										-27273042329649L, -27273042329622L,
										-27273042329625L, -27273042329646L,
										-27273042329650L, -27273042329623L,
										-27273042329626L, -27273042329647L,
										-27273042329651L, -27273042329624L,
										-27273042329627L, -27273042329648L,
										-27273042329652L, -27273042329610L,
										-27273042329607L, -27273042329648L,
										-27273042329653L, -27273042329624L,
										-27273042329628L, -27273042329647L,
										-27273042329654L, -27273042329623L,
										-27273042329629L, -27273042329646L,
										-27273042329655L, -27273042329622L,
										-27273042329630L, -27273042329645L,
										-27273042329656L, -27273042329606L,
										-27273042329611L, -27273042329644L,
										-27273042329656L, -27273042329621L,
										-27273042329630L, -27273042329643L,
										-27273042329655L, -27273042329620L,
										-27273042329629L, -27273042329642L,
										-27273042329654L, -27273042329619L,
										-27273042329628L, -27273042329641L,
										-27273042329653L }, 0L, 0L,
								(byte) 1, true, true) }, new RangeInfo(
						-27273042329659L, -27273042329660L), new RangeInfo(
						-27273042329661L, -27273042329662L));
	}

}
