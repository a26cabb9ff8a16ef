/*
 * Builds a fixed geometry description from constant tables: two adjustable values, thirty named
 * formula entries, three path points, two shape guides and one sequence record. These are wrapped,
 * together with two range records, in an ExternalData. No input is read, and the arrays and
 * objects are created anew on each call, so separate calls never share instances. Many long
 * constants recur across the tables; for example, -27273042329625L appears in formula "x3", the
 * first path point, the first shape guide and the sequence record. A value changed in one table
 * must therefore be checked in the others.
 */
package com.belvovio.editor.internal.presentation;

class PresetGeometries3
{
	public static ExternalData getPresetGeometry() {
		// Default values for the two adjustable entries named adj1 and adj2, stored as long.
		LabelInfo[] fi = new LabelInfo[] { new LabelInfo("adj1", 2700000L), new LabelInfo("adj2", 16200000L) };

		// All thirty slots, indexes 0 to 29, are filled, so the array holds no null entries. Each
		// entry takes a name, a byte code, three long operands and a flag.
		FormulaToken2[] channelInfoArray = new FormulaToken2[30];
		channelInfoArray[0] = new FormulaToken2("stAng", (byte)11, 0L, 27273042316901L, 21599999L, false);
		channelInfoArray[1] = new FormulaToken2("enAng", (byte)11, 0L, 27273042316902L, 21599999L, false);
		channelInfoArray[2] = new FormulaToken2("sw1", (byte)1, -27273042329613L, 0L, -27273042329612L, false);
		channelInfoArray[3] = new FormulaToken2("sw2", (byte)1, -27273042329614L, 21600000L, 0L, false);
		channelInfoArray[4] = new FormulaToken2("swAng", (byte)3, -27273042329614L, -27273042329614L, -27273042329615L, false);

		channelInfoArray[5] = new FormulaToken2("wt1", (byte)13, -27273042329639L, -27273042329612L, 0L, false);
		channelInfoArray[6] = new FormulaToken2("ht1", (byte)7, -27273042329640L, -27273042329612L, 0L, false);
		channelInfoArray[7] = new FormulaToken2("dx1", (byte)6, -27273042329639L, -27273042329618L, -27273042329617L, false);
		channelInfoArray[8] = new FormulaToken2("dy1", (byte)12, -27273042329640L, -27273042329618L, -27273042329617L, false);

		channelInfoArray[9] = new FormulaToken2("wt2", (byte)13, -27273042329639L, -27273042329613L, 0L, false);
		channelInfoArray[10] = new FormulaToken2("ht2", (byte)7, -27273042329640L, -27273042329613L, 0L, false);
		channelInfoArray[11] = new FormulaToken2("dx2", (byte)6, -27273042329639L, -27273042329622L, -27273042329621L, false);
		channelInfoArray[12] = new FormulaToken2("dy2", (byte)12, -27273042329640L, -27273042329622L, -27273042329621L, false);
		channelInfoArray[13] = new FormulaToken2("x1", (byte)1, -27273042329606L, -27273042329619L, 0L, false);
		channelInfoArray[14] = new FormulaToken2("y1", (byte)1, -27273042329607L, -27273042329620L, 0L, false);
		channelInfoArray[15] = new FormulaToken2("x2", (byte)1, -27273042329606L, -27273042329623L, 0L, false);
		channelInfoArray[16] = new FormulaToken2("y2", (byte)1, -27273042329607L, -27273042329624L, 0L, false);
		channelInfoArray[17] = new FormulaToken2("x3", (byte)2, -27273042329625L, -27273042329627L, 2L, false);
		channelInfoArray[18] = new FormulaToken2("y3", (byte)2, -27273042329626L, -27273042329628L, 2L, false);
		channelInfoArray[19] = new FormulaToken2("midAng0", (byte)0, -27273042329616L, 1L, 2L, false);
		channelInfoArray[20] = new FormulaToken2("midAng", (byte)1, -27273042329612L, -27273042329631L, -27273042329641L, false);
		channelInfoArray[21] = new FormulaToken2("idx", (byte)7, -27273042329639L, 2700000L, 0L, false);
		channelInfoArray[22] = new FormulaToken2("idy", (byte)13, -27273042329640L, 2700000L, 0L, false);
		channelInfoArray[23] = new FormulaToken2("il", (byte)1, -27273042329606L, 0L, -27273042329633L, false);
		channelInfoArray[24] = new FormulaToken2("ir", (byte)1, -27273042329606L, -27273042329633L, 0L, false);
		channelInfoArray[25] = new FormulaToken2("it", (byte)1, -27273042329607L, 0L, -27273042329634L, false);
		channelInfoArray[26] = new FormulaToken2("ib", (byte)1, -27273042329607L, -27273042329634L, 0L, false);
		// Only these last three entries set the flag to true; every earlier entry passes false.
		channelInfoArray[27] = new FormulaToken2("wd2", (byte)0, -27273042329602L, 1L, 2L, true);
		channelInfoArray[28] = new FormulaToken2("hd2", (byte)0, -27273042329603L, 1L, 2L, true);
		channelInfoArray[29] = new FormulaToken2("cd2", (byte)0, -27273042329601L, 1L, 2L, true);

		PathPoint[] timingInfoArray = new PathPoint[3];
		timingInfoArray[0] = new PathPoint(-27273042329625L, -27273042329626L, -27273042329612L);
		timingInfoArray[1] = new PathPoint(-27273042329627L, -27273042329628L, -27273042329613L);
		timingInfoArray[2] = new PathPoint(-27273042329629L, -27273042329630L, -27273042329632L);

		ShapeGuide[] sgbArray = new ShapeGuide[2];
		// In both guides the three long arguments after the boolean equal Long.MAX_VALUE. The
		// guides differ only in the fifth argument and the last two, and those fifth values also
		// appear as operands of stAng and enAng.
		sgbArray[0] = new ShapeGuide(true, 9223372036854775807L, 9223372036854775807L, 9223372036854775807L, 27273042316901L, 0L, 21599999L, -27273042329625L, -27273042329626L);
		sgbArray[1] = new ShapeGuide(true, 9223372036854775807L, 9223372036854775807L, 9223372036854775807L, 27273042316902L, 0L, 21599999L, -27273042329627L, -27273042329628L);

		SequenceInfo[] sequenceInfoArray = new SequenceInfo[1];
		// The single sequence record holds three bytes and six long values, followed by its
		// remaining scalar settings.
		sequenceInfoArray[0] = new SequenceInfo(new byte[] { 1, 3, 0 }, new long[] { -27273042329625L, -27273042329626L, -27273042329639L, -27273042329640L, -27273042329612L, -27273042329616L }, 0L, 0L, (byte) 1, true, true);

		// The two RangeInfo objects are built here from four further constants and are passed
		// after the sequence array.
		return new ExternalData(fi, channelInfoArray, timingInfoArray, sgbArray, sequenceInfoArray, new RangeInfo(-27273042329635L, -27273042329637L), new RangeInfo(-27273042329636L, -27273042329638L));
	}
}
