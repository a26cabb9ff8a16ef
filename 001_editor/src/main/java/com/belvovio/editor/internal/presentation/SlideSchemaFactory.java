/*
 * Supplies a fixed ExternalData descriptor built from literal arrays; each call returns a new
 * instance and reads nothing from input.
 */
package com.belvovio.editor.internal.presentation;

class SlideSchemaFactory
{
	public static ExternalData createSlideDescriptor()
	{
		// Arguments in order: an empty LabelInfo array, seven FormulaToken2 entries (it, ir and ib
		// pass false as last flag; 3cd4, cd2, cd4 and wd12 pass true, the middle three with the
		// same values as in ChartSchemaFactory), six PathPoint triples, a null fourth argument,
		// one SequenceInfo with a four-entry byte array and six longs, and two RangeInfo pairs.
		return new ExternalData(new LabelInfo[] { }, new FormulaToken2[] { new FormulaToken2("it", (byte)0, (long)-27273042329603L, (long)7L, (long)12L, false), new FormulaToken2("ir", (byte)0, (long)-27273042329602L, (long)7L, (long)12L, false), new FormulaToken2("ib", (byte)0, (long)-27273042329603L, (long)11L, (long)12L, false), new FormulaToken2("3cd4", (byte)0, (long)-27273042329601L, (long)3L, (long)4L, true), new FormulaToken2("cd2", (byte)0, (long)-27273042329601L, (long)1L, (long)2L, true), new FormulaToken2("cd4", (byte)0, (long)-27273042329601L, (long)1L, (long)4L, true), new FormulaToken2("wd12", (byte)0, (long)-27273042329602L, (long)1L, (long)12L, true) }, new PathPoint[] { new PathPoint((long)-27273042329608L, (long)-27273042329609L, (long)-27273042329615L), new PathPoint((long)-27273042329608L, (long)-27273042329607L, (long)-27273042329616L), new PathPoint((long)-27273042329608L, (long)-27273042329611L, (long)-27273042329617L), new PathPoint((long)-27273042329606L, (long)-27273042329611L, (long)-27273042329617L), new PathPoint((long)-27273042329610L, (long)-27273042329611L, (long)-27273042329617L), new PathPoint((long)-27273042329606L, (long)-27273042329607L, (long)0L) }, null, new SequenceInfo[] { new SequenceInfo(new byte[] { 1, 2, 2, 0 }, new long[] { (long)-27273042329608L, (long)-27273042329611L, (long)-27273042329608L, (long)-27273042329609L, (long)-27273042329610L, (long)-27273042329611L }, (long)0L, (long)0L, (byte)1, true, true) }, new RangeInfo((long)-27273042329618L, (long)-27273042329612L), new RangeInfo((long)-27273042329613L, (long)-27273042329614L));
	}
}
