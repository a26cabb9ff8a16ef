/*
 * Builds the description of one preset geometry as an ExternalData from literal tables: one adjust
 * label "adj" with default 8333, twelve named formula tokens, three path points, one shape guide,
 * two drawing sequences and two ranges.
 */
package com.belvovio.editor.internal.presentation;

/**
 * Has no fields; all of its data lives in the literals inside create.
 */
class PresetGeometryA
{
	/**
	 * Every call builds new arrays and a new ExternalData, so callers may change the result
	 * without affecting later calls.
	 */
	public static ExternalData create()
	{
		// Arguments go in the order labels, formula tokens, path points, shape guides, sequences,
		// then two RangeInfo values. Only the last three tokens, cd4, 3cd4 and cd2, set the final
		// flag to true. The guide fills its first three numeric slots with Long.MAX_VALUE and
		// repeats the literal 27273042316901L that token "a" also uses. Both sequences share one
		// coordinate list. The first adds a trailing 0 command byte and passes 0x01 with false,
		// false; the second omits that byte and passes 0x00 with true, true.
		return new ExternalData(new LabelInfo[]
			{
				new LabelInfo("adj", 8333)
			},
			new FormulaToken2[]
				{
					new FormulaToken2("maxAdj", (byte) 0, 50000, -27273042329603L, -27273042329604L, false),
					new FormulaToken2("a", (byte) 11, 0, 27273042316901L, -27273042329612L, false),
					new FormulaToken2("y1", (byte) 0, -27273042329604L, -27273042329613L, 100000, false),
					new FormulaToken2("y2", (byte) 1, -27273042329611L, 0, -27273042329614L, false),
					new FormulaToken2("dx1", (byte) 7, -27273042329602L, 2700000L, 0, false),
					new FormulaToken2("dy1", (byte) 13, -27273042329614L, 2700000L, 0, false),
					new FormulaToken2("ir", (byte) 1, -27273042329608L, -27273042329616L, 0, false),
					new FormulaToken2("it", (byte) 1, -27273042329614L, 0, -27273042329617L, false),
					new FormulaToken2("ib", (byte) 1, -27273042329611L, -27273042329617L, -27273042329614L, false),
					new FormulaToken2("cd4", (byte) 0, -27273042329601L, 1, 4, true),
					new FormulaToken2("3cd4", (byte) 0, -27273042329601L, 3, 4, true),
					new FormulaToken2("cd2", (byte) 0, -27273042329601L, 1, 2, true)
				},
			new PathPoint[]
				{
					new PathPoint(-27273042329608L, -27273042329609L, -27273042329621L),
					new PathPoint(-27273042329608L, -27273042329611L, -27273042329622L),
					new PathPoint(-27273042329610L, -27273042329607L, -27273042329623L)
				},
			new ShapeGuide[]
				{
					new ShapeGuide(false, Long.MAX_VALUE, Long.MAX_VALUE,
						Long.MAX_VALUE, 27273042316901L, 0, -27273042329612L, -27273042329610L, -27273042329614L)
				},
			new SequenceInfo[]
				{
					new SequenceInfo(new byte[] {1, 3, 2, 3, 0}, new long[]
						{
							-27273042329608L, -27273042329609L, -27273042329602L, -27273042329614L,
							-27273042329622L, -27273042329621L, -27273042329610L, -27273042329615L, -27273042329602L,
							-27273042329614L, 0, -27273042329621L
						},
						0, 0, (byte) 0x01, false, false),
					new SequenceInfo(new byte[] {1, 3, 2, 3}, new long[]
						{
							-27273042329608L, -27273042329609L, -27273042329602L, -27273042329614L,
							-27273042329622L, -27273042329621L, -27273042329610L, -27273042329615L, -27273042329602L,
							-27273042329614L, 0, -27273042329621L
						},
						0, 0, (byte) 0x00, true, true)
				}, new RangeInfo(-27273042329608L, -27273042329619L),
			new RangeInfo(-27273042329618L, -27273042329620L));
	}}
