/*
 * Assembles an ExternalData in a single constructor call from seven arguments in a fixed order:
 * three LabelInfo defaults, a list of named FormulaToken2 entries, five PathPoint triples, three
 * ShapeGuide entries, three SequenceInfo records and two RangeInfo pairs. The arrays depend on one
 * another, because the same long literals recur across the tokens, points, guides, sequences and
 * ranges. The last five tokens are the only ones with their final flag set to true. Every array
 * literal is evaluated anew on each call, so no array instance is shared between two returned
 * definitions.
 */
package com.belvovio.editor.internal.presentation;

/**
 * Builds one fixed preset geometry with three adjustable values. Each call returns a new
 * ExternalData from literal data.
 */
class AdjustedPresetShapeDefinitions {
	/**
	 * The three LabelInfo entries start at 25000, 50000 and 25000. Each of the three byte-11
	 * tokens (a1, a2 and a3) carries one of the values 27273042316901L to 27273042316903L, and one
	 * ShapeGuide repeats the same three operands in another order: a1 holds 0, 27273042316901L and
	 * -27273042329613L, while the first guide holds 27273042316901L, 0 and -27273042329613L. A
	 * guide fills either its first or its second triple and marks the unused one with
	 * Long.MAX_VALUE; the third guide uses the first triple and the other two use the second.
	 * Editing a bound in a token but not in its guide leaves the two out of step.
	 */
	public static ExternalData createDefinition() {
		// Each SequenceInfo pairs a byte array with a long array whose length follows it. Across
		// every sequence here, the counts fit codes 1 and 2 taking two longs each, code 3 taking
		// four and code 0 taking none. So the first sequence (1,2,2,3,3,2,0) holds 2+2+2+4+4+2 =
		// 16 longs and the third holds 30. Only the third sequence sets its first boolean. It also
		// begins with the second sequence's four codes and twelve longs, so editing one of them
		// without the other makes the two differ.
		return new ExternalData(
				new LabelInfo[] { new LabelInfo("adj1", 25000L),
						new LabelInfo("adj2", 50000L),
						new LabelInfo("adj3", 25000L) },
				new FormulaToken2[] { new FormulaToken2("maxAdj2", (byte) 0,
						50000L, -27273042329603L, -27273042329604L, false),
						new FormulaToken2("a2", (byte) 11, 0L, 27273042316902L,
								-27273042329612L, false), new FormulaToken2(
								"a1", (byte) 11, 0L, 27273042316901L,
								-27273042329613L, false),
						new FormulaToken2("th", (byte) 0, -27273042329604L,
								-27273042329614L, 100000L, false),
						new FormulaToken2("aw", (byte) 0, -27273042329604L,
								-27273042329613L, 100000L, false),
						new FormulaToken2("q1", (byte) 2, -27273042329615L,
								-27273042329616L, 4L, false), new FormulaToken2(
								"hR", (byte) 1, -27273042329652L, 0L,
								-27273042329617L, false), new FormulaToken2(
								"q7", (byte) 0, -27273042329618L, 2L, 1L, false),
						new FormulaToken2("q8", (byte) 0, -27273042329619L,
								-27273042329619L, 1L, false),
						new FormulaToken2("q9", (byte) 0, -27273042329615L,
								-27273042329615L, 1L, false),
						new FormulaToken2("q10", (byte) 1,
								-27273042329620L, 0L, -27273042329621L, false),
						new FormulaToken2("q11", (byte) 14,
								-27273042329622L, 0L, 0L, false),
						new FormulaToken2("idx", (byte) 0, -27273042329623L,
								-27273042329602L, -27273042329619L, false),
						new FormulaToken2("maxAdj3", (byte) 0, 100000L,
								-27273042329624L, -27273042329604L, false),
						new FormulaToken2("a3", (byte) 11, 0L,
								27273042316903L, -27273042329625L, false),
						new FormulaToken2("ah", (byte) 0, -27273042329604L,
								-27273042329626L, 100000L, false),
						new FormulaToken2("y3", (byte) 1, -27273042329618L,
								-27273042329615L, 0L, false),
						new FormulaToken2("q2", (byte) 0, -27273042329602L,
								-27273042329602L, 1L, false), new FormulaToken2(
								"q3", (byte) 0, -27273042329627L,
								-27273042329627L, 1L, false), new FormulaToken2(
								"q4", (byte) 1, -27273042329629L, 0L,
								-27273042329630L, false), new FormulaToken2(
								"q5", (byte) 14, -27273042329631L, 0L, 0L, false),
						new FormulaToken2("dy", (byte) 0, -27273042329632L,
								-27273042329618L, -27273042329602L, false),
						new FormulaToken2("y5", (byte) 1, -27273042329618L,
								-27273042329633L, 0L, false),
						new FormulaToken2("y7", (byte) 1, -27273042329628L,
								-27273042329633L, 0L, false),
						new FormulaToken2("q6", (byte) 1, -27273042329616L, 0L,
								-27273042329615L, false), new FormulaToken2(
								"dh", (byte) 0, -27273042329636L, 1L, 2L, false),
						new FormulaToken2("y4", (byte) 1, -27273042329634L, 0L,
								-27273042329637L, false), new FormulaToken2(
								"y8", (byte) 1, -27273042329635L,
								-27273042329637L, 0L, false),
						new FormulaToken2("aw2", (byte) 0,
								-27273042329616L, 1L, 2L, false),
						new FormulaToken2("y6", (byte) 1, -27273042329611L, 0L,
								-27273042329640L, false), new FormulaToken2(
								"x1", (byte) 1, -27273042329608L,
								-27273042329627L, 0L, false), new FormulaToken2(
								"swAng", (byte) 5, -27273042329627L,
								-27273042329633L, 0L, false),
						new FormulaToken2("mswAng", (byte) 1, 0L, 0L,
								-27273042329643L, false), new FormulaToken2("ix",
								(byte) 1, -27273042329608L, -27273042329624L,
								0L, false), new FormulaToken2("iy", (byte) 2,
								-27273042329618L, -27273042329628L, 2L, false),
						new FormulaToken2("q12", (byte) 0,
								-27273042329615L, 1L, 2L, false),
						new FormulaToken2("dang2", (byte) 5,
								-27273042329624L, -27273042329647L, 0L, false),
						new FormulaToken2("swAng2", (byte) 1, -27273042329648L,
								0L, -27273042329643L, false),
						new FormulaToken2("swAng3", (byte) 1, -27273042329643L,
								-27273042329648L, 0L, false),
						new FormulaToken2("stAng3", (byte) 1, 0L, 0L,
								-27273042329648L, false), new FormulaToken2(
								"hd2", (byte) 0, -27273042329603L, 1L, 2L, true),
						new FormulaToken2("cd2", (byte) 0, -27273042329601L,
								1L, 2L, true), new FormulaToken2("cd3", (byte) 0,
								-27273042329601L, 1L, 3L, true),
						new FormulaToken2("cd4", (byte) 0, -27273042329601L,
								1L, 4L, true), new FormulaToken2("3cd4", (byte) 0,
								-27273042329601L, 3L, 4L, true) },
				new PathPoint[] { new PathPoint(-27273042329608L,
						-27273042329647L, -27273042329653L), new PathPoint(
						-27273042329642L, -27273042329638L, -27273042329653L),
						new PathPoint(-27273042329608L, -27273042329641L,
								-27273042329654L), new PathPoint(
								-27273042329642L, -27273042329639L,
								-27273042329655L), new PathPoint(
								-27273042329610L, -27273042329646L, 0L) },
				new ShapeGuide[] { new ShapeGuide(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316901L, 0L, -27273042329613L,
						-27273042329642L, -27273042329634L),
						new ShapeGuide(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316902L, 0L,
								-27273042329612L, -27273042329610L,
								-27273042329638L),
						new ShapeGuide(false, 27273042316903L, 0L, -27273042329625L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329642L, -27273042329611L) },
				new SequenceInfo[] {
						new SequenceInfo(
								new byte[] { (byte)1, (byte)2, (byte)2, (byte)3, (byte)3, (byte)2, (byte)0 },
								new long[] { -27273042329608L,
										-27273042329641L, -27273042329642L,
										-27273042329638L, -27273042329642L,
										-27273042329634L, -27273042329602L,
										-27273042329618L, -27273042329643L,
										-27273042329649L, -27273042329602L,
										-27273042329618L, -27273042329651L,
										-27273042329650L, -27273042329642L,
										-27273042329639L }, 0L, 0L,
								(byte) 1, false, false),
						new SequenceInfo(
								new byte[] { (byte)1, (byte)3, (byte)2, (byte)3, (byte)0 },
								new long[] { -27273042329610L,
										-27273042329628L, -27273042329602L,
										-27273042329618L, 0L, -5400000L,
										-27273042329608L, -27273042329609L,
										-27273042329602L, -27273042329618L,
										-27273042329656L, -27273042329655L },
								0L, 0L, (byte) 5, false, false),
						new SequenceInfo(
								new byte[] { (byte)1, (byte)3, (byte)2, (byte)3, (byte)2, (byte)3, (byte)2, (byte)2, (byte)2, (byte)2, (byte)3 },
								new long[] { -27273042329610L,
										-27273042329628L, -27273042329602L,
										-27273042329618L, 0L, -5400000L,
										-27273042329608L, -27273042329609L,
										-27273042329602L, -27273042329618L,
										-27273042329656L, -27273042329655L,
										-27273042329610L, -27273042329628L,
										-27273042329602L, -27273042329618L,
										0L, -27273042329643L,
										-27273042329642L, -27273042329639L,
										-27273042329608L, -27273042329641L,
										-27273042329642L, -27273042329638L,
										-27273042329642L, -27273042329634L,
										-27273042329602L, -27273042329618L,
										-27273042329643L, -27273042329649L },
								0L, 0L, (byte) 0, true, false) }, new RangeInfo(
						-27273042329608L, -27273042329609L), new RangeInfo(
						-27273042329610L, -27273042329611L));
	}
}
