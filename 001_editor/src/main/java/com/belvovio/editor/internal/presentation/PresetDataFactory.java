/*
 * Builds the fixed ExternalData for one preset shape from literal tables. These are an empty
 * adjust list, eleven formula tokens, a single path sequence, four text-rectangle points and two
 * ranges.
 */
package com.belvovio.editor.internal.presentation;

class PresetDataFactory
{
	public static ExternalData createPresetData()
	{
		LabelInfo[] adjustValues = new LabelInfo[] { };
		// The first eight tokens each pair a numerator with 21600, and each numerator appears
		// again among the path values, such as 4627 in the pair 4627, 7617. The last three are
		// flagged true and hold 3/4, 1/2 and 1/4.
		FormulaToken2[] sourceFormulas = new FormulaToken2[] {
			new FormulaToken2("x5", (byte) 0, -27273042329602L, 4627L, 21600L, false), // 0
			new FormulaToken2("x12", (byte) 0, -27273042329602L, 8485L, 21600L, false), // 1
			new FormulaToken2("x21", (byte) 0, -27273042329602L, 16702L, 21600L, false), // 2
			new FormulaToken2("x24", (byte) 0, -27273042329602L, 14522L, 21600L, false), // 3
			new FormulaToken2("y3", (byte) 0, -27273042329603L, 6320L, 21600L, false), // 4
			new FormulaToken2("y6", (byte) 0, -27273042329603L, 8615L, 21600L, false), // 5
			new FormulaToken2("y9", (byte) 0, -27273042329603L, 13937L, 21600L, false), // 6
			new FormulaToken2("y18", (byte) 0, -27273042329603L, 13290L, 21600L, false), // 7
			new FormulaToken2("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true), // 8
			new FormulaToken2("cd2", (byte) 0, -27273042329601L, 1L, 2L, true), // 9
			new FormulaToken2("cd4", (byte) 0, -27273042329601L, 1L, 4L, true) // 10
		};

		// The 25 command bytes are one 1, twenty-three 2s and a closing 0. The 48 values form 24
		// pairs, one for each non-zero byte, and all lie between 0 and 21600, matching the two
		// 21600 arguments.
		SequenceInfo[] pathGuides = new SequenceInfo[] {
			new SequenceInfo(new byte[] { 
				1,2,2,2,2,2,2,2,
				2,2,2,2,2,2,2,2,
				2,2,2,2,2,2,2,2,
				0
			},
			new long[] { 
				10800L,5800L,14522L,0L,14155L,5325L,18380L,4457L,
				16702L,7315L,21097L,8137L,17607L,10475L,21600L,13290L,
				16837L,12942L,18145L,18095L,14020L,14457L,13247L,19737L,
				10532L,14935L,8485L,21600L,7715L,15627L,4762L,17617L,
				5667L,13937L,135L,14587L,
				3722L,11775L,
				0L,8615L,4627L,7617L,370L,2295L,7312L,6320L,
				8352L,2295L
			},21600L,21600L, (byte) 1, true, true)
		};

		// Only the fourth point has 0 as its third component.
		PathPoint[] guideTxRect = new PathPoint[] {
			new PathPoint(-27273042329615L, -27273042329609L, -27273042329620L),
			new PathPoint(-27273042329608L, -27273042329617L, -27273042329621L),
			new PathPoint(-27273042329613L, -27273042329611L, -27273042329622L),
			new PathPoint(-27273042329610L, -27273042329619L, 0L)
		};

		return new ExternalData(adjustValues, sourceFormulas, guideTxRect, null, pathGuides,
			new RangeInfo(-27273042329612L, -27273042329616L),
			new RangeInfo(-27273042329614L, -27273042329618L));
	}
}
