/*
 * Returns a fresh ExternalData that defines a preset shape geometry purely as constant data: three
 * named adjust defaults, an ordered list of named formulas, five path points, one shape guide, a
 * single drawing sequence and two ranges. Nothing is calculated here. Every value goes directly
 * into a constructor, so how the data is interpreted is settled wherever ExternalData is
 * evaluated. To change the geometry, edit the arrays in place and keep their order and the
 * argument order of the outer constructor, because these arrays are the whole definition of the
 * shape.
 */
package com.belvovio.editor.internal.presentation;

/// <summary>
/// Builds the geometry definition of a preset shape.
/// </summary>
class PresetShapeFactory2
{
	/**
	 * Static and parameterless. Every call builds new arrays and objects, so a caller that alters
	 * the returned ExternalData does not change what any later call returns. There is no caching,
	 * no shared state and no input to validate, so the result is the same on every call.
	 */
	public static ExternalData buildPresetGeometry()
	{
		// The constructor takes seven arguments in this order: the LabelInfo array, the
		// FormulaToken2 array, the PathPoint array, the ShapeGuide array, the SequenceInfo array,
		// then two RangeInfo values. The labels give adj1 a default of -20833, adj2 a default of
		// 62500 and adj3 a default of 16667. Each FormulaToken2 carries a name, a byte code, three
		// long operands and a boolean flag. Only the last three formulas, 3cd4, cd2 and cd4, set
		// that flag to true. The formulas u1, u2, v2, il, ir and ib come after yb, and il is the
		// only one of them with two literal operands, 29289 and 100000. The fourth path point
		// passes 0 as its third operand. The single ShapeGuide passes false, then two groups whose
		// lower and upper bounds are -2147483647 and 2147483647, which is the symmetric int range.
		// The SequenceInfo pairs a byte array with a long array that contains one 0 entry, and it
		// ends with 0, 0, 1 and two true flags. The first RangeInfo passes the same value for both
		// of its operands.
		return new ExternalData(new LabelInfo[]
		{
			new LabelInfo("adj1", -20833L), new LabelInfo("adj2", 62500L), new LabelInfo("adj3", 16667L)
		}, new FormulaToken2[]
		{
			new FormulaToken2("dxPos", (byte)0, -27273042329602L, 27273042316901L, 100000L, false),
			new FormulaToken2("dyPos", (byte)0, -27273042329603L, 27273042316902L, 100000L, false),
			new FormulaToken2("xPos", (byte)1, -27273042329606L, -27273042329612L, 0L, false),
			new FormulaToken2("yPos", (byte)1, -27273042329607L, -27273042329613L, 0L, false),
			new FormulaToken2("dq", (byte)0, -27273042329612L, -27273042329603L, -27273042329602L, false),
			new FormulaToken2("ady", (byte)4, -27273042329613L, 0L, 0L, false),
			new FormulaToken2("adq", (byte)4, -27273042329616L, 0L, 0L, false),
			new FormulaToken2("dz", (byte)1, -27273042329617L, 0L, -27273042329618L, false),
			new FormulaToken2("xg1", (byte)3, -27273042329612L, 7L, 2L, false),
			new FormulaToken2("xg2", (byte)3, -27273042329612L, 10L, 5L, false),
			new FormulaToken2("x1", (byte)0, -27273042329602L, -27273042329620L, 12L, false),
			new FormulaToken2("x2", (byte)0, -27273042329602L, -27273042329621L, 12L, false),
			new FormulaToken2("yg1", (byte)3, -27273042329613L, 7L, 2L, false),
			new FormulaToken2("yg2", (byte)3, -27273042329613L, 10L, 5L, false),
			new FormulaToken2("y1", (byte)0, -27273042329603L, -27273042329624L, 12L, false),
			new FormulaToken2("y2", (byte)0, -27273042329603L, -27273042329625L, 12L, false),
			new FormulaToken2("t1", (byte)3, -27273042329612L, -27273042329608L, -27273042329614L, false),
			new FormulaToken2("xl", (byte)3, -27273042329619L, -27273042329608L, -27273042329628L, false),
			new FormulaToken2("t2", (byte)3, -27273042329613L, -27273042329622L, -27273042329614L, false),
			new FormulaToken2("xt", (byte)3, -27273042329619L, -27273042329630L, -27273042329622L, false),
			new FormulaToken2("t3", (byte)3, -27273042329612L, -27273042329614L, -27273042329610L, false),
			new FormulaToken2("xr", (byte)3, -27273042329619L, -27273042329610L, -27273042329632L, false),
			new FormulaToken2("t4", (byte)3, -27273042329613L, -27273042329614L, -27273042329622L, false),
			new FormulaToken2("xb", (byte)3, -27273042329619L, -27273042329634L, -27273042329622L, false),
			new FormulaToken2("t5", (byte)3, -27273042329612L, -27273042329626L, -27273042329615L, false),
			new FormulaToken2("yl", (byte)3, -27273042329619L, -27273042329626L, -27273042329636L, false),
			new FormulaToken2("t6", (byte)3, -27273042329613L, -27273042329609L, -27273042329615L, false),
			new FormulaToken2("yt", (byte)3, -27273042329619L, -27273042329638L, -27273042329609L, false),
			new FormulaToken2("t7", (byte)3, -27273042329612L, -27273042329615L, -27273042329626L, false),
			new FormulaToken2("yr", (byte)3, -27273042329619L, -27273042329626L, -27273042329640L, false),
			new FormulaToken2("t8", (byte)3, -27273042329613L, -27273042329615L, -27273042329611L, false),
			new FormulaToken2("yb", (byte)3, -27273042329619L, -27273042329642L, -27273042329611L, false),
			new FormulaToken2("u1", (byte)0, -27273042329604L, 27273042316903L, 100000L, false),
			new FormulaToken2("u2", (byte)1, -27273042329610L, 0L, -27273042329644L, false),
			new FormulaToken2("v2", (byte)1, -27273042329611L, 0L, -27273042329644L, false),
			new FormulaToken2("il", (byte)0, -27273042329644L, 29289L, 100000L, false),
			new FormulaToken2("ir", (byte)1, -27273042329610L, 0L, -27273042329647L, false),
			new FormulaToken2("ib", (byte)1, -27273042329611L, 0L, -27273042329647L, false),
			new FormulaToken2("3cd4", (byte)0, -27273042329601L, 3L, 4L, true),
			new FormulaToken2("cd2", (byte)0, -27273042329601L, 1L, 2L, true),
			new FormulaToken2("cd4", (byte)0, -27273042329601L, 1L, 4L, true)
		}, new PathPoint[]
		{
			new PathPoint(-27273042329606L, -27273042329609L, -27273042329650L),
			new PathPoint(-27273042329608L, -27273042329607L, -27273042329651L),
			new PathPoint(-27273042329606L, -27273042329611L, -27273042329652L),
			new PathPoint(-27273042329610L, -27273042329607L, 0L),
			new PathPoint(-27273042329614L, -27273042329615L, -27273042329652L)
		}, new ShapeGuide[]
		{
			new ShapeGuide(false, 27273042316901L, -2147483647L, 2147483647L, 27273042316902L, -2147483647L,
				2147483647L, -27273042329614L, -27273042329615L)
		}, new SequenceInfo[]
		{
			new SequenceInfo(new byte[]
			{
				1, 3, 2, 2, 2, 2, 3, 2, 2, 2, 2, 3, 2, 2, 2, 2, 3, 2, 2, 2, 0
			}, new long[]
			{
				-27273042329608L, -27273042329644L, -27273042329644L, -27273042329644L, -27273042329651L,
				-27273042329652L, -27273042329622L, -27273042329609L, -27273042329631L, -27273042329639L,
				-27273042329623L, -27273042329609L, -27273042329645L, -27273042329609L, -27273042329644L,
				-27273042329644L, -27273042329650L, -27273042329652L, -27273042329610L, -27273042329626L,
				-27273042329633L, -27273042329641L, -27273042329610L, -27273042329627L, -27273042329610L,
				-27273042329646L, -27273042329644L, -27273042329644L, 0L, -27273042329652L, -27273042329623L,
				-27273042329611L, -27273042329635L, -27273042329643L, -27273042329622L, -27273042329611L,
				-27273042329644L, -27273042329611L, -27273042329644L, -27273042329644L, -27273042329652L,
				-27273042329652L, -27273042329608L, -27273042329627L, -27273042329629L, -27273042329637L,
				-27273042329608L, -27273042329626L
			}, 0L, 0L, (byte)1, true, true
			)
		}, new RangeInfo(-27273042329647L, -27273042329647L), new RangeInfo(-27273042329648L, -27273042329649L));
	}
}
