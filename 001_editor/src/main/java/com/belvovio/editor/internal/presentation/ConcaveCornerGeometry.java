/*
 * Builds one fixed geometry description and returns it as an ExternalData. The description has one
 * adjust value, ten formula entries, four path points, one handle and one path sequence. Each call
 * creates new arrays, so callers never share them.
 */
package com.belvovio.editor.internal.presentation;

class ConcaveCornerGeometry
{
	public static ExternalData createGeometry()
	{
		// The only adjust entry, named adj, holds 16667.
		LabelInfo[] av = { new LabelInfo("adj", 16667L) };
		
		// Formula entries follow declaration order. Only the last three pass true as their final
		// argument, and they carry the number pairs 3 and 4, 1 and 2, and 1 and 4 for the same
		// first operand.
		FormulaToken2[] gdLst = {
				new FormulaToken2("a", (byte)11, 0L, 27273042316901L, 50000L, false)
				, new FormulaToken2("x1", (byte)0, -27273042329604L, -27273042329612L, 100000L, false)
				, new FormulaToken2("x2", (byte)1, -27273042329610L, 0L, -27273042329613L, false)
				, new FormulaToken2("y2", (byte)1, -27273042329611L, 0L, -27273042329613L, false)
				, new FormulaToken2("il", (byte)0, -27273042329613L, 70711L, 100000L, false)
				, new FormulaToken2("ir", (byte)1, -27273042329610L, 0L, -27273042329616L, false)
				, new FormulaToken2("ib", (byte)1, -27273042329611L, 0L, -27273042329616L, false)
				, new FormulaToken2("3cd4", (byte)0, -27273042329601L, 3L, 4L, true)
				, new FormulaToken2("cd2", (byte)0, -27273042329601L, 1L, 2L, true)
				, new FormulaToken2("cd4", (byte)0, -27273042329601L, 1L, 4L, true) };
		
		PathPoint[] pathLst = {
				new PathPoint(-27273042329606L, -27273042329609L, -27273042329619L)
				, new PathPoint(-27273042329608L, -27273042329607L, -27273042329620L)
				, new PathPoint(-27273042329606L, -27273042329611L, -27273042329621L)
				, new PathPoint(-27273042329610L, -27273042329607L, 0L) };
		
		// The single handle shares its second argument with the first formula entry and takes 0
		// and 50000 as its next two values.
		ShapeGuide[] handleLst = { new ShapeGuide(false, 27273042316901L, 0L, 50000L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329613L, -27273042329609L) };

		// The command bytes 1,3,2,3,2,3,2,3,0 line up with the 24 longs below: two values for each
		// 1 or 2, four for each 3 and none for the final 0. Editing either array means keeping
		// these counts in step.
		SequenceInfo[] pathDataList = {
				new SequenceInfo(
						  new byte[] { 1, 3, 2, 3, 2, 3, 2, 3, 0 }
						, new long[] {
								-27273042329608L,-27273042329613L
								,-27273042329613L,-27273042329613L
								,-27273042329621L,-5400000L
								, -27273042329614L,-27273042329609L
								,-27273042329613L,-27273042329613L
								,-27273042329620L,-5400000L
								,-27273042329610L,-27273042329615L
								,-27273042329613L,-27273042329613L
								,-27273042329619L,-5400000L
								,-27273042329613L,-27273042329611L
								,-27273042329613L,-27273042329613L
								,0L,-5400000L }
						, 0L, 0L, (byte)1, true, true
				)
		};
		// The first range repeats one code for both of its values.
		return new ExternalData(av, gdLst, pathLst, handleLst, pathDataList, new RangeInfo(-27273042329616L, -27273042329616L), new RangeInfo(-27273042329617L, -27273042329618L));
	}
}
