/*
 * Builds one fixed preset geometry as an ExternalData from literal tables. The tables are three
 * adjust values, a list of named formulas, four path points, three guides, one path and two
 * ranges. Nothing is computed here; every call returns a new object with the same contents.
 */
package com.belvovio.editor.internal.presentation;

/** 
 Factory for creating a preset shape geometry.
*/
class PresetGeometryFactory8
{
	/** 
	 Gets the geometry object blank.
 
	 @return Constructed shape geometry object 
	*/
	public static ExternalData create()
	{
		// All three adjust entries default to 22500.
		LabelInfo[] aList = {
			new LabelInfo("adj1", 22500), new LabelInfo("adj2", 22500), new LabelInfo("adj3", 22500)
		};
		// The entries are passed to ExternalData in this exact order. maxAdj1 uses the ratio 2/1
		// and maxAdj3 uses 1/2.
		FormulaToken2[] fList = new FormulaToken2[]{new FormulaToken2("a2", (byte) 11, 0, 27273042316902L, 50000L, false),
				new FormulaToken2("maxAdj1", (byte) 0, -27273042329612L, 2L, 1L, false),
				new FormulaToken2("a1", (byte) 11, 0, 27273042316901L, -27273042329613L, false),
				new FormulaToken2("q1", (byte) 1, 100000L, 0L, -27273042329613L, false),
				new FormulaToken2("maxAdj3", (byte) 0, -27273042329615L, 1L, 2L, false),
				new FormulaToken2("a3", (byte) 11, 0, 27273042316903L, -27273042329616L, false),
				new FormulaToken2("x1", (byte) 0, -27273042329604L, -27273042329617L, 100000L, false),
				new FormulaToken2("dx2", (byte) 0, -27273042329604L, -27273042329612L, 100000L, false),
				new FormulaToken2("x2", (byte) 1, -27273042329606L, 0L, -27273042329619L, false),
				new FormulaToken2("x5", (byte) 1, -27273042329606L, -27273042329619L, 0L, false),
				new FormulaToken2("dx3", (byte) 0, -27273042329604L, -27273042329614L, 200000L, false),
				new FormulaToken2("x3", (byte) 1, -27273042329606L, 0L, -27273042329622L, false),
				new FormulaToken2("x4", (byte) 1, -27273042329606L, -27273042329622L, 0L, false),
				new FormulaToken2("x6", (byte) 1, -27273042329610L, 0L, -27273042329618L, false),
				new FormulaToken2("y2", (byte) 1, -27273042329607L, 0L, -27273042329619L, false),
				new FormulaToken2("y5", (byte) 1, -27273042329607L, -27273042329619L, 0L, false),
				new FormulaToken2("y3", (byte) 1, -27273042329607L, 0L, -27273042329622L, false),
				new FormulaToken2("y4", (byte) 1, -27273042329607L, -27273042329622L, 0L, false),
				new FormulaToken2("y6", (byte) 1, -27273042329611L, 0L, -27273042329618L, false),
				new FormulaToken2("il", (byte) 0, -27273042329622L, -27273042329618L, -27273042329619L, false),
				new FormulaToken2("ir", (byte) 1, -27273042329610L, 0L, -27273042329631L, false),
				new FormulaToken2("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true),
				new FormulaToken2("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
				new FormulaToken2("cd4", (byte) 0, -27273042329601L, 1L, 4L, true)};
		// Each path point takes three long values; only the last one passes 0 as its third value.
		PathPoint[] pList = new PathPoint[]{new PathPoint(-27273042329606L, -27273042329609L, -27273042329633L),
				new PathPoint(-27273042329608L, -27273042329607L, -27273042329634L),
				new PathPoint(-27273042329606L, -27273042329611L, -27273042329635L),
				new PathPoint(-27273042329610L, -27273042329607L, 0L)};
		// Each guide fills one group of three slots and sets the other group to Long.MAX_VALUE.
		// The first two guides use the leading group and the third guide uses the trailing group.
		ShapeGuide[] gdList = new ShapeGuide[]{new ShapeGuide(false, 27273042316901L, 0L, -27273042329613L,
				Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329623L, -27273042329618L), new ShapeGuide(false,
				27273042316902L, 0L, 50000L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329620L, -27273042329609L),
				new ShapeGuide(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316903L, 0L, -27273042329616L,
						-27273042329610L, -27273042329618L)};
		// The single path's command byte array starts with 1, ends with 0 and holds 2 in between.
		// Its value array holds 48 longs. The trailing arguments are 0, 0, (byte) 1, true and
		// true.
		SequenceInfo[] pathList = new SequenceInfo[]{new SequenceInfo(new byte[]{
				1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 0}, new long[]{-27273042329608L, -27273042329607L, -27273042329618L,
				-27273042329626L, -27273042329618L, -27273042329628L, -27273042329623L, -27273042329628L, -27273042329623L,
				-27273042329618L, -27273042329620L, -27273042329618L, -27273042329606L, -27273042329609L, -27273042329621L,
				-27273042329618L, -27273042329624L, -27273042329618L, -27273042329624L, -27273042329628L, -27273042329625L,
				-27273042329628L, -27273042329625L, -27273042329626L, -27273042329610L, -27273042329607L, -27273042329625L,
				-27273042329627L, -27273042329625L, -27273042329629L, -27273042329624L, -27273042329629L, -27273042329624L,
				-27273042329630L, -27273042329621L, -27273042329630L, -27273042329606L, -27273042329611L, -27273042329620L,
				-27273042329630L, -27273042329623L, -27273042329630L, -27273042329623L, -27273042329629L, -27273042329618L,
				-27273042329629L, -27273042329618L, -27273042329627L
		}, 0, 0, (byte) 1, true, true)};
		// The seven tables are passed positionally, in the order ExternalData takes them, followed
		// by two RangeInfo pairs.
		return new ExternalData(aList, fList, pList, gdList, pathList, new RangeInfo(-27273042329631L, -27273042329628L),
				new RangeInfo(-27273042329632L, -27273042329629L));
	}
}
