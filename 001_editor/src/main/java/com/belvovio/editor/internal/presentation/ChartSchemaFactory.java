/*
 * Supplies one fixed ExternalData descriptor built entirely from literal arrays, with nothing read
 * from input or state.
 */
package com.belvovio.editor.internal.presentation;

class ChartSchemaFactory
{
	public static ExternalData createChartDescriptor()
	{
		// Each call returns a new descriptor built from these arguments in order: an empty
		// LabelInfo array, four FormulaToken2 entries (only y1 passes false as last flag), four
		// PathPoint triples, a null fourth argument, one SequenceInfo with a six-entry byte array
		// and ten longs, and two RangeInfo pairs, all constants passed unchanged.
		return new ExternalData(new LabelInfo[] { }, new FormulaToken2[] { new FormulaToken2("y1", (byte)0, (long)-27273042329603L, (long)4L, (long)5L, false), new FormulaToken2("3cd4", (byte)0, (long)-27273042329601L, (long)3L, (long)4L, true), new FormulaToken2("cd2", (byte)0, (long)-27273042329601L, (long)1L, (long)2L, true), new FormulaToken2("cd4", (byte)0, (long)-27273042329601L, (long)1L, (long)4L, true) }, new PathPoint[] { new PathPoint((long)-27273042329606L, (long)-27273042329609L, (long)-27273042329613L), new PathPoint((long)-27273042329608L, (long)-27273042329607L, (long)-27273042329614L), new PathPoint((long)-27273042329606L, (long)-27273042329611L, (long)-27273042329615L), new PathPoint((long)-27273042329610L, (long)-27273042329607L, (long)0L) }, null, new SequenceInfo[] { new SequenceInfo(new byte[] { 1, 2, 2, 2, 2, 0 }, new long[] { (long)0L, (long)0L, (long)10L, (long)0L, (long)10L, (long)8L, (long)5L, (long)10L, (long)0L, (long)8L }, (long)10L, (long)10L, (byte)1, true, true) }, new RangeInfo((long)-27273042329608L, (long)-27273042329609L), new RangeInfo((long)-27273042329610L, (long)-27273042329612L));
	}
}
