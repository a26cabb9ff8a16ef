/*
 * Supplies one fixed ExternalData built entirely from literal values. Every call evaluates fresh
 * new expressions, so each caller gets its own arrays and objects.
 */
package com.belvovio.editor.internal.presentation;

class SampleDataFactory3
{
	public static ExternalData createSampleData()
	{
		// The arguments in order are: an empty LabelInfo array, six FormulaToken2 entries, two
		// PathPoint entries, null, one SequenceInfo, and two RangeInfo values. The "cd4" and "cd2"
		// tokens are the only ones with a true final flag.
		return new ExternalData(
			new LabelInfo[0],
			new FormulaToken2[]
			{
				new FormulaToken2("g1",(byte) 7,-27273042329602L,13500000L,0L,false),
				new FormulaToken2("g2",(byte) 13,-27273042329603L,13500000L,0L,false),
				new FormulaToken2("x1",(byte)1,-27273042329610L,-27273042329612L,0L,false),
				new FormulaToken2("y1",(byte)1,-27273042329611L,-27273042329613L,0L,false),
				new FormulaToken2("cd4",(byte)0,-27273042329601L,1L,4L,true),
				new FormulaToken2("cd2",(byte)0,-27273042329601L,1L,2L,true),

			},
			new PathPoint[]
			{
				new PathPoint(-27273042329610L,-27273042329607L,0L),
				new PathPoint(-27273042329606L,-27273042329611L,-27273042329616L),

			},
			null,
			new SequenceInfo[]
			{
				new SequenceInfo(
					new byte[]{(byte)0x1,(byte)0x3,(byte)0x2, (byte)0},
					new long[]{-27273042329608L,-27273042329611L,-27273042329602L,-27273042329603L,-27273042329617L,-27273042329616L,-27273042329610L,-27273042329611L},
					0L,
					0L,
					(byte)0x1,
					true,
					true)
			},
			new RangeInfo(-27273042329614L,-27273042329615L),
			new RangeInfo(-27273042329610L,-27273042329611L));
	}
}
