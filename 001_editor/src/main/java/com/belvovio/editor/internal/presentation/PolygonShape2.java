/*
 * Supplies one preset shape definition as a fixed data set, built in a single expression from
 * literal values with nothing read from input.
 */
package com.belvovio.editor.internal.presentation;

/**
 * Holds only a static factory and no fields.
 */
class PolygonShape2
{
	/**
	 * Returns a newly built ExternalData on every call, so callers never share the arrays it
	 * holds.
	 */
	public static ExternalData createPresetDefinition()
	{
		// Arguments in order: two LabelInfo entries named adj1 and adj2, fifteen named
		// FormulaToken2 entries, eight PathPoint entries, two ShapeGuide entries, one SequenceInfo
		// holding an eleven-entry byte array and a twenty-entry long array, then two RangeInfo
		// values. Among the FormulaToken2 entries, only the last four pass true as their final
		// argument.
		return new ExternalData(new LabelInfo[] { new LabelInfo("adj1", 0xc350L), new LabelInfo("adj2", 0xc350L) }, new FormulaToken2[] { new FormulaToken2("maxAdj2", (byte) 0, 0xc350L, -27273042329602L, -27273042329604L, false), new FormulaToken2("a1", (byte) 11, 0L, 27273042316901L, 0x186a0L, false), new FormulaToken2("a2", (byte) 11, 0L, 27273042316902L, -27273042329612L, false), new FormulaToken2("x2", (byte) 0, -27273042329604L, -27273042329614L, 0x186a0L, false), new FormulaToken2("x3", (byte) 1, -27273042329610L, 0L, -27273042329615L, false), new FormulaToken2("dy", (byte) 0, -27273042329603L, -27273042329613L, 0x30d40L, false), new FormulaToken2("y1", (byte) 1, -27273042329607L, 0L, -27273042329617L, false), new FormulaToken2("y2", (byte) 1, -27273042329607L, -27273042329617L, 0L, false), new FormulaToken2("dx1", (byte) 0, -27273042329618L, -27273042329615L, -27273042329623L, false), new FormulaToken2("x1", (byte) 1, -27273042329615L, 0L, -27273042329620L, false),
		new FormulaToken2("x4", (byte) 1, -27273042329616L, -27273042329620L, 0L, false), new FormulaToken2("hd2", (byte) 0, -27273042329603L, 1L, 2L, true), new FormulaToken2("cd4", (byte) 0, -27273042329601L, 1L, 4L, true), new FormulaToken2("cd2", (byte) 0, -27273042329601L, 1L, 2L, true), new FormulaToken2("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true) }, new PathPoint[] { new PathPoint(-27273042329616L, -27273042329609L, -27273042329626L), new PathPoint(-27273042329606L, -27273042329618L, -27273042329626L), new PathPoint(-27273042329615L, -27273042329609L, -27273042329626L), new PathPoint(-27273042329608L, -27273042329607L, -27273042329625L), new PathPoint(-27273042329615L, -27273042329611L, -27273042329624L), new PathPoint(-27273042329606L, -27273042329619L, -27273042329624L), new PathPoint(-27273042329616L, -27273042329611L, -27273042329624L), new PathPoint(-27273042329610L, -27273042329607L, 0L) }, new ShapeGuide[] { new ShapeGuide(false, 9223372036854775807L, 9223372036854775807L, 9223372036854775807L, 27273042316901L, 0L, 0x186a0L, -27273042329616L, -27273042329618L), new ShapeGuide(false, 27273042316902L, 0L, -27273042329612L, 9223372036854775807L, 9223372036854775807L, 9223372036854775807L, -27273042329615L, -27273042329609L) }, new SequenceInfo[] {
			new SequenceInfo(new byte[] { 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 0 }, new long[] { -27273042329608L, -27273042329607L, -27273042329615L, -27273042329609L, -27273042329615L, -27273042329618L, -27273042329616L, -27273042329618L, -27273042329616L, -27273042329609L, -27273042329610L, -27273042329607L, -27273042329616L, -27273042329611L, -27273042329616L, -27273042329619L, -27273042329615L, -27273042329619L, -27273042329615L, -27273042329611L }, 0L, 0L, (byte) 1, true, true) }, new RangeInfo(-27273042329621L, -27273042329618L), new RangeInfo(-27273042329622L, -27273042329619L));
	}
}
