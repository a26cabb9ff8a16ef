/*
 * Builds an ExternalData from fixed literal tables: one LabelInfo, a FormulaToken2 array, four
 * PathPoint entries, one ShapeGuide, one SequenceInfo and two RangeInfo values. Each call
 * constructs a new ExternalData from these literals, so callers don't share one instance. Many
 * entries reuse the same large negative long values, so a value changed in one table may appear
 * again in others.
 */
package com.belvovio.editor.internal.presentation;

class SampleDataFactory {
	public static ExternalData createSampleData() {
		// The FormulaToken2 array has 34 entries; only the last three pass true as the final
		// argument, and all earlier ones pass false. The single ShapeGuide passes Long.MAX_VALUE
		// in three consecutive slots. The SequenceInfo takes a 13-entry byte array that begins
		// with 1, ends with 0 and holds 2 between, together with a 23-entry long array.
		ExternalData result = new ExternalData(new LabelInfo[]{
				new LabelInfo("adj1", 23520)
		}, new FormulaToken2[]{
				new FormulaToken2("a1", (byte)11, 0, 27273042316901L, 51965, false),
				new FormulaToken2("th", (byte)0, -27273042329604L, -27273042329612L, 100000, false),
				new FormulaToken2("a", (byte)5, -27273042329602L, -27273042329603L, 0, false),
				new FormulaToken2("sa", (byte)13, 1, -27273042329614L, 0, false),
				new FormulaToken2("ca", (byte)7, 1, -27273042329614L, 0, false),
				new FormulaToken2("ta", (byte)15, 1, -27273042329614L, 0, false),
				new FormulaToken2("dl", (byte)10, -27273042329602L, -27273042329603L, 0, false),
				new FormulaToken2("rw", (byte)0, -27273042329618L, 51965, 100000, false),
				new FormulaToken2("lM", (byte)1, -27273042329618L, 0, -27273042329619L, false),
				new FormulaToken2("xM", (byte)0, -27273042329616L, -27273042329620L, 2, false),
				new FormulaToken2("yM", (byte)0, -27273042329615L, -27273042329620L, 2, false),
				new FormulaToken2("dxAM", (byte)0, -27273042329615L, -27273042329613L, 2, false),
				new FormulaToken2("dyAM", (byte)0, -27273042329616L, -27273042329613L, 2, false),
				new FormulaToken2("xA", (byte)1, -27273042329621L, 0, -27273042329623L, false),
				new FormulaToken2("yA", (byte)1, -27273042329622L, -27273042329624L, 0, false),
				new FormulaToken2("xB", (byte)1, -27273042329621L, -27273042329623L, 0, false),
				new FormulaToken2("yB", (byte)1, -27273042329622L, 0, -27273042329624L, false),
				new FormulaToken2("xBC",(byte)1, -27273042329606L, 0, -27273042329627L, false),
				new FormulaToken2("yBC",(byte)0, -27273042329629L, -27273042329617L, 1, false),
				new FormulaToken2("yC", (byte)1, -27273042329630L, -27273042329628L, 0, false),
				new FormulaToken2("xD", (byte)1, -27273042329610L, 0, -27273042329627L, false),
				new FormulaToken2("xE", (byte)1, -27273042329610L, 0, -27273042329625L, false),
				new FormulaToken2("yFE",(byte)1, -27273042329607L, 0, -27273042329626L, false),
				new FormulaToken2("xFE",(byte)0, -27273042329634L, 1, -27273042329617L, false),
				new FormulaToken2("xF", (byte)1, -27273042329633L, 0, -27273042329635L, false),
				new FormulaToken2("xL", (byte)1, -27273042329625L, -27273042329635L, 0, false),
				new FormulaToken2("yG", (byte)1, -27273042329611L, 0, -27273042329626L, false),
				new FormulaToken2("yH", (byte)1, -27273042329611L, 0, -27273042329628L, false),
				new FormulaToken2("yI", (byte)1, -27273042329611L, 0, -27273042329631L, false),
				new FormulaToken2("xC2",(byte)1, -27273042329610L, 0, -27273042329621L, false),
				new FormulaToken2("yC3",(byte)1, -27273042329611L, 0, -27273042329622L, false),

				new FormulaToken2("cd2",(byte)0, -27273042329601L, 1, 2, true),
				new FormulaToken2("3cd4",(byte)0, -27273042329601L, 3, 4, true),
				new FormulaToken2("cd4",(byte)0, -27273042329601L, 1, 4, true)
		}, new PathPoint[]{
				new PathPoint(-27273042329621L, -27273042329622L, -27273042329643L),
				new PathPoint(-27273042329641L, -27273042329622L, -27273042329644L),
				new PathPoint(-27273042329641L, -27273042329642L, 0),
				new PathPoint(-27273042329621L, -27273042329642L, -27273042329645L)
		}, new ShapeGuide[]{
				new ShapeGuide(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316901L, 0, 51965, -27273042329608L, -27273042329613L)
		}, new SequenceInfo[]{
				new SequenceInfo(new byte[] {1,2,2,2,2,2,2,2,2,2,2,2,0}, new long[] {-27273042329625L, -27273042329626L,
						-27273042329627L, -27273042329628L, -27273042329606L, -27273042329631L, -27273042329632L,
						-27273042329628L, -27273042329633L, -27273042329626L, -27273042329636L,
						-27273042329607L, -27273042329633L, -27273042329638L, -27273042329632L, -27273042329639L,
						-27273042329606L, -27273042329640L, -27273042329627L, -27273042329639L,
						-27273042329625L, -27273042329638L, -27273042329637L, -27273042329607L },
						0, 0, (byte)1, true, true)
		}, new RangeInfo(-27273042329625L, -27273042329628L), new RangeInfo(-27273042329633L, -27273042329639L));
		// The two RangeInfo values are the last constructor arguments, after the SequenceInfo
		// array.
		return result;
	}
}
