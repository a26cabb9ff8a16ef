/*
 * Builds the fixed data of one preset geometry as a new ExternalData on every call, keeping
 * nothing between calls. Everything is passed as literal arrays: no label entries, eight named
 * formula tokens, four path points, a null argument, three SequenceInfo entries and two RangeInfo
 * values.
 */
package com.belvovio.editor.internal.presentation;

class PresetShapeData
{
	public static ExternalData buildPresetGeometry()
	{
		// Each SequenceInfo pairs a byte array with a flat long array, followed by a 21600 by
		// 21600 pair, a byte and two booleans. The three sequences differ in these last values: 1,
		// false, false; then 0, true, false; then 0, false, true. The three cd-named tokens pass
		// small pairs such as 1 and 2 with true; the others pass a value and 21600 with false.
		return new ExternalData(new LabelInfo[] { }, new FormulaToken2[] { new FormulaToken2("y2", (byte)0, -27273042329603L, 3675L, 21600L, false), new FormulaToken2("y8", (byte)0, -27273042329603L, 20782L, 21600L, false), new FormulaToken2("x3", (byte)0, -27273042329602L, 9298L, 21600L, false), new FormulaToken2("x4", (byte)0, -27273042329602L, 12286L, 21600L, false), new FormulaToken2("x5", (byte)0, -27273042329602L, 18595L, 21600L, false), new FormulaToken2("3cd4", (byte)0, -27273042329601L, 3L, 4L, true), new FormulaToken2("cd2", (byte)0, -27273042329601L, 1L, 2L, true), new FormulaToken2("cd4", (byte)0, -27273042329601L, 1L, 4L, true) }, new PathPoint[] { new PathPoint(-27273042329615L, -27273042329609L, -27273042329617L), new PathPoint(-27273042329608L, -27273042329607L, -27273042329618L), new PathPoint(-27273042329614L, -27273042329613L, -27273042329619L), new PathPoint(-27273042329610L, -27273042329607L, 0L) },
				null, new SequenceInfo[] { new SequenceInfo(new byte[] { (byte)1, (byte)5, (byte)2, (byte)2, (byte)0, (byte)1, (byte)2, (byte)2, (byte)2, (byte)5, (byte)2, (byte)0, (byte)1, (byte)2, (byte)2, (byte)2, (byte)5, (byte)2, (byte)0 }, new long[] { 0L,20782L, 9298L,23542L, 9298L,18022L, 18595L,18022L, 18595L,3675L, 0L,3675L, 1532L,3675L, 1532L,1815L, 20000L,1815L, 20000L,16252L, 19298L,16252L, 18595L,16352L, 18595L,16352L, 18595L,3675L, 2972L,1815L, 2972L,0L, 21600L,0L, 21600L,14392L, 20800L,14392L, 20000L,14467L, 20000L,14467L, 20000L,1815L }, 21600L, 21600L, (byte)1, false, false), new SequenceInfo(new byte[] { (byte)1, (byte)2, (byte)2, (byte)5, (byte)0,  (byte)1, (byte)2, (byte)2, (byte)2, (byte)5, (byte)1, (byte)2, (byte)2, (byte)2, (byte)5 }, new long[] { 0L, 3675L, 18595L, 3675L, 18595L, 18022L, 9298L, 18022L, 9298L, 23542L, 0L, 20782L,  1532L, 3675L, 1532L, 1815L, 20000L, 1815L, 20000L, 16252L, 19298L, 16252L, 18595L, 16352L, 18595L, 16352L, 2972L, 1815L, 2972L, 0L, 21600L, 0L, 21600L, 14392L, 20800L, 14392L, 20000L, 14467L, 20000L, 14467L }, 21600L, 21600L, (byte)0, true, false), new SequenceInfo(new byte[] { (byte)1, (byte)5, (byte)2, (byte)5, (byte)2, (byte)5, (byte)2, (byte)2, (byte)2, (byte)2, (byte)2, (byte)2, (byte)0 }, new long[] { 0L, 20782L, 9298L, 23542L, 9298L, 18022L, 18595L, 18022L, 18595L, 16352L, 18595L, 16352L, 19298L, 16252L, 20000L, 16252L, 20000L, 14467L, 20000L, 14467L, 20800L, 14392L, 21600L, 14392L, 21600L, 0L, 2972L, 0L, 2972L, 1815L, 1532L, 1815L, 1532L, 3675L, 0L, 3675L }, 21600L, 21600L, (byte)0, false, true) }, 
				new RangeInfo(-27273042329608L, -27273042329612L), new RangeInfo(-27273042329616L, -27273042329613L));
	}
}
