/*
 * Supplies a second fixed preset shape definition in the same ExternalData layout: four adjust
 * labels, twenty-two formula tokens, four path points, four shape guides, one sequence and two
 * ranges.
 */
package com.belvovio.editor.internal.presentation;

/**
 * A stateless holder whose only member is the factory method.
 */
class PresetGeometryDataB {
	/**
	 * Each call builds the whole structure anew, so separate results share no arrays or objects.
	 */
	public static ExternalData createPresetData() {
		// The first three adjust labels default to 25000 and adj4 defaults to 64977. Only the last
		// three formula tokens carry a true final flag, each with a small integer pair as its last
		// two values, although x1 also ends in such a pair with the flag false. The shape guides
		// come in two forms. The first two put Long.MAX_VALUE in their first three parameters, and
		// the last two put it in the next three. The sequence holds twelve command bytes, eleven
		// of them nonzero, with twenty-two long values, twice that count. As in the other table,
		// only the last path point has 0 as its third value.
		return new ExternalData(
				new LabelInfo[] { new LabelInfo("adj1", 25000L), new LabelInfo("adj2", 25000L),
						new LabelInfo("adj3", 25000L), new LabelInfo("adj4", 64977L) },
				new FormulaToken2[] {
						new FormulaToken2("maxAdj2", (byte) 0, 50000L, -27273042329603L, -27273042329604L, false),
						new FormulaToken2("a2", (byte) 11, 0L, 27273042316902L, -27273042329612L, false),
						new FormulaToken2("maxAdj1", (byte) 0, -27273042329613L, 2L, 1L, false),
						new FormulaToken2("a1", (byte) 11, 0L, 27273042316901L, -27273042329614L, false),
						new FormulaToken2("maxAdj3", (byte) 0, 100000L, -27273042329602L, -27273042329604L, false),
						new FormulaToken2("a3", (byte) 11, 0L, 27273042316903L, -27273042329616L, false),
						new FormulaToken2("q2", (byte) 0, -27273042329617L, -27273042329604L, -27273042329602L, false),
						new FormulaToken2("maxAdj4", (byte) 1, 100000L, 0L, -27273042329618L, false),
						new FormulaToken2("a4", (byte) 11, 0L, 27273042316904L, -27273042329619L, false),
						new FormulaToken2("dy1", (byte) 0, -27273042329604L, -27273042329613L, 100000L, false),
						new FormulaToken2("dy2", (byte) 0, -27273042329604L, -27273042329615L, 200000L, false),
						new FormulaToken2("y1", (byte) 1, -27273042329607L, 0L, -27273042329621L, false),
						new FormulaToken2("y2", (byte) 1, -27273042329607L, 0L, -27273042329622L, false),
						new FormulaToken2("y3", (byte) 1, -27273042329607L, -27273042329622L, 0L, false),
						new FormulaToken2("y4", (byte) 1, -27273042329607L, -27273042329621L, 0L, false),
						new FormulaToken2("dx3", (byte) 0, -27273042329604L, -27273042329617L, 100000L, false),
						new FormulaToken2("x3", (byte) 1, -27273042329610L, 0L, -27273042329627L, false),
						new FormulaToken2("x2", (byte) 0, -27273042329602L, -27273042329620L, 100000L, false),
						new FormulaToken2("x1", (byte) 0, -27273042329629L, 1L, 2L, false),
						new FormulaToken2("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true),
						new FormulaToken2("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
						new FormulaToken2("cd4", (byte) 0, -27273042329601L, 1L, 4L, true) },
				new PathPoint[] { new PathPoint(-27273042329630L, -27273042329609L, -27273042329631L),
						new PathPoint(-27273042329608L, -27273042329607L, -27273042329632L),
						new PathPoint(-27273042329630L, -27273042329611L, -27273042329633L),
						new PathPoint(-27273042329610L, -27273042329607L, 0L) },
				new ShapeGuide[] {
						new ShapeGuide(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316901L, 0L,
								-27273042329614L, -27273042329628L, -27273042329624L),
						new ShapeGuide(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316902L, 0L,
								-27273042329612L, -27273042329610L, -27273042329623L),
						new ShapeGuide(false, 27273042316903L, 0L, -27273042329616L, Long.MAX_VALUE, Long.MAX_VALUE,
								Long.MAX_VALUE, -27273042329628L, -27273042329609L),
						new ShapeGuide(false, 27273042316904L, 0L, -27273042329619L, Long.MAX_VALUE, Long.MAX_VALUE,
								Long.MAX_VALUE, -27273042329629L, -27273042329611L) },
				new SequenceInfo[] { new SequenceInfo(new byte[] { 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 0 }, new long[] {
						-27273042329608L, -27273042329609L, -27273042329629L, -27273042329609L, -27273042329629L,
						-27273042329624L, -27273042329628L, -27273042329624L, -27273042329628L, -27273042329623L,
						-27273042329610L, -27273042329607L, -27273042329628L, -27273042329626L, -27273042329628L,
						-27273042329625L, -27273042329629L, -27273042329625L, -27273042329629L, -27273042329611L,
						-27273042329608L, -27273042329611L }, 0L, 0L, (byte) 1, true, true) },
				new RangeInfo(-27273042329608L, -27273042329609L), new RangeInfo(-27273042329629L, -27273042329611L));
	}
}
