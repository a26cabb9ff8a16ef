/*
 * Supplies one fixed ExternalData built only from literal values, with no input, no branches and
 * no state kept between calls. Callers get the whole default set through the single static factory
 * createDefaults. Each array element and constructor argument is a literal, so the data changes
 * only when this source is edited. The same negative longs appear across the guides, path points,
 * sequences and ranges. A value edited in one place therefore stops matching its other occurrences
 * unless every copy is changed with it.
 */
package com.belvovio.editor.internal.presentation;

/**
 * Declares no fields and only the static factory below, so nothing needs to be set up first and
 * nothing carries over from one call to the next.
 */
class DefaultStyleData
{
	/**
	 * Builds a new ExternalData from new arrays on every call. It holds 25 formula guides, four
	 * path points, five sequences and two ranges, and only the last three guides pass true as
	 * their final flag. The sequences have 8/14, 16/32, 13/26, 16/32 and 5/8 command bytes and
	 * operands. The fourth repeats the second's command bytes and uses the same operand values in
	 * a different order. The fifth repeats the first five commands and first eight operands of the
	 * first. Only these two set the first boolean, and only the fifth sets both.
	 */
	public static ExternalData createDefaults()
	{
		// Arguments are, in order: an empty ShapeGuide array, the formula guides, the path points,
		// a null fourth argument, the path data and two guide pairs. The fourth argument is null,
		// while the first is an empty array rather than null. Each SequenceInfo pairs a command byte
		// array with a long operand array. The values are reproduced exactly as they stand, and
		// they are positional, so argument order must be kept.
		return new ExternalData(new ShapeGuide[]
			{

			},
			new FormulaGuide[]
			{
				new FormulaGuide("dx2",(byte)0,-27273042329604L,3L,8L,false),
				new FormulaGuide("g9",(byte)1,-27273042329607L,0L,-27273042329612L,false),
				new FormulaGuide("g11",(byte)1,-27273042329606L,0L,-27273042329612L,false),
				new FormulaGuide("g13",(byte)0,-27273042329604L,3L,4L,false),
				new FormulaGuide("g14",(byte)0,-27273042329615L,1L,32L,false),
				new FormulaGuide("g17",(byte)0,-27273042329615L,5L,16L,false),
				new FormulaGuide("g18",(byte)0,-27273042329615L,3L,8L,false),
				new FormulaGuide("g19",(byte)0,-27273042329615L,13L,32L,false),
				new FormulaGuide("g20",(byte)0,-27273042329615L,19L,32L,false),
				new FormulaGuide("g22",(byte)0,-27273042329615L,11L,16L,false),
				new FormulaGuide("g23",(byte)0,-27273042329615L,13L,16L,false),
				new FormulaGuide("g24",(byte)0,-27273042329615L,7L,8L,false),
				new FormulaGuide("g25",(byte)1,-27273042329613L,-27273042329616L,0L,false),
				new FormulaGuide("g28",(byte)1,-27273042329613L,-27273042329617L,0L,false),
				new FormulaGuide("g29",(byte)1,-27273042329613L,-27273042329618L,0L,false),
				new FormulaGuide("g30",(byte)1,-27273042329613L,-27273042329622L,0L,false),
				new FormulaGuide("g31",(byte)1,-27273042329613L,-27273042329623L,0L,false),
				new FormulaGuide("g32",(byte)1,-27273042329614L,-27273042329617L,0L,false),
				new FormulaGuide("g34",(byte)1,-27273042329614L,-27273042329619L,0L,false),
				new FormulaGuide("g35",(byte)1,-27273042329614L,-27273042329620L,0L,false),
				new FormulaGuide("g37",(byte)1,-27273042329614L,-27273042329621L,0L,false),
				new FormulaGuide("g38",(byte)0,-27273042329615L,3L,32L,false),
				new FormulaGuide("cd4",(byte)0,-27273042329601L,1L,4L,true),
				new FormulaGuide("cd2",(byte)0,-27273042329601L,1L,2L,true),
				new FormulaGuide("3cd4",(byte)0,-27273042329601L,3L,4L,true)
			},
			new PathPoint[]
			{
				new PathPoint(-27273042329610L,-27273042329607L,0L),
				new PathPoint(-27273042329606L,-27273042329611L,-27273042329634L),
				new PathPoint(-27273042329608L,-27273042329607L,-27273042329635L),
				new PathPoint(-27273042329606L,-27273042329609L,-27273042329636L)
			},
			null,
			new SequenceInfo[]
			{
				new SequenceInfo(new byte[]
					{
						(byte)1,(byte)2,(byte)2,(byte)2,(byte)0,
						(byte)1,(byte)3,(byte)0
					},
					new long[]
					{
						-27273042329608L,-27273042329609L,-27273042329610L,-27273042329609L,-27273042329610L,
						-27273042329611L,-27273042329608L,-27273042329611L,-27273042329606L,-27273042329613L,
						-27273042329612L,-27273042329612L,-27273042329636L,21600000L
					},
					0L,0L,(byte)1,false,false),
				new SequenceInfo(new byte[]
					{
						(byte)1,(byte)3,(byte)0,(byte)1,(byte)3,
						(byte)1,(byte)2,(byte)2,(byte)2,(byte)2,
						(byte)2,(byte)2,(byte)2,(byte)2,(byte)2,
						(byte)0
					},
					new long[]
					{
						-27273042329606L,-27273042329613L,-27273042329612L,-27273042329612L,-27273042329636L,
						21600000L,-27273042329606L,-27273042329624L,-27273042329633L,-27273042329633L,
						-27273042329636L,21600000L,-27273042329629L,-27273042329625L,-27273042329629L,
						-27273042329626L,-27273042329630L,-27273042329626L,-27273042329630L,-27273042329627L,
						-27273042329629L,-27273042329627L,-27273042329629L,-27273042329628L,-27273042329632L,
						-27273042329628L,-27273042329632L,-27273042329627L,-27273042329631L,-27273042329627L,
						-27273042329631L,-27273042329625L
					},
					0L,0L,(byte)4,false,false),
				new SequenceInfo(new byte[]
					{
						(byte)1,(byte)3,(byte)1,(byte)2,(byte)2,
						(byte)2,(byte)2,(byte)2,(byte)2,(byte)2,
						(byte)2,(byte)2,(byte)0
					},
					new long[]
					{
						-27273042329606L,-27273042329624L,-27273042329633L,-27273042329633L,-27273042329636L,
						21600000L,-27273042329629L,-27273042329625L,-27273042329631L,-27273042329625L,
						-27273042329631L,-27273042329627L,-27273042329632L,-27273042329627L,-27273042329632L,
						-27273042329628L,-27273042329629L,-27273042329628L,-27273042329629L,-27273042329627L,
						-27273042329630L,-27273042329627L,-27273042329630L,-27273042329626L,-27273042329629L,
						-27273042329626L
					},
					0L,0L,(byte)2,false,false),
				new SequenceInfo(new byte[]
					{
						(byte)1,(byte)3,(byte)0,(byte)1,(byte)3,
						(byte)1,(byte)2,(byte)2,(byte)2,(byte)2,
						(byte)2,(byte)2,(byte)2,(byte)2,(byte)2,
						(byte)0
					},
					new long[]
					{
						-27273042329606L,-27273042329613L,-27273042329612L,-27273042329612L,-27273042329636L,
						21600000L,-27273042329606L,-27273042329624L,-27273042329633L,-27273042329633L,
						-27273042329636L,21600000L,-27273042329629L,-27273042329625L,-27273042329631L,
						-27273042329625L,-27273042329631L,-27273042329627L,-27273042329632L,-27273042329627L,
						-27273042329632L,-27273042329628L,-27273042329629L,-27273042329628L,-27273042329629L,
						-27273042329627L,-27273042329630L,-27273042329627L,-27273042329630L,-27273042329626L,
						-27273042329629L,-27273042329626L
					},
					0L,0L,(byte)0,true,false),
				new SequenceInfo(new byte[]
					{
						(byte)1,(byte)2,(byte)2,(byte)2,(byte)0
					},
					new long[]
					{
						-27273042329608L,-27273042329609L,-27273042329610L,-27273042329609L,-27273042329610L,
						-27273042329611L,-27273042329608L,-27273042329611L
					},
					0L,0L,(byte)0,true,true)
			},
			new RangeInfo(-27273042329608L,-27273042329609L),
			new RangeInfo(-27273042329610L,-27273042329611L)
		);
	}
}
