/*
 * Builds one preset geometry as an ExternalData with no adjust labels, five formula tokens, four
 * path points, no shape guides and three drawing sequences.
 */
package com.belvovio.editor.internal.presentation;

class PresetGeometryB
{
	/**
	 * Each call returns a new ExternalData built from literal tables.
	 */
	public static ExternalData create()
	{
		// The label array is empty, and null stands where the other presets pass a ShapeGuide
		// array. The first and third sequences share their command bytes and coordinates and
		// differ only in the flag byte and the two booleans. The second uses its own bytes,
		// coordinate literals up to 8, and the int pair 8, 8 instead of 1, 1.
		return new ExternalData(new LabelInfo[]
			{
			},
			new FormulaToken2[]
				{
					new FormulaToken2("x2", (byte) 0, -27273042329602L, 7, 8, false),
					new FormulaToken2("3cd4", (byte) 0, -27273042329601L, 3, 4, true),
					new FormulaToken2("cd2", (byte) 0, -27273042329601L, 1, 2, true),
					new FormulaToken2("cd4", (byte) 0, -27273042329601L, 1, 4, true),
					new FormulaToken2("wd8", (byte) 0, -27273042329602L, 1, 8, true)
				},
			new PathPoint[]
				{
					new PathPoint(-27273042329606L, -27273042329609L, -27273042329613L),
					new PathPoint(-27273042329608L, -27273042329607L, -27273042329614L),
					new PathPoint(-27273042329606L, -27273042329611L, -27273042329615L),
					new PathPoint(-27273042329610L, -27273042329607L, 0)
				},
			null,
			new SequenceInfo[]
				{
					new SequenceInfo(new byte[] {1, 2, 2, 2, 0}, new long[]
						{
							0, 0, 1, 0, 1, 1, 0, 1
						},
						1, 1, (byte) 0x01, false, false),
					new SequenceInfo(new byte[] {1, 2, 1, 2}, new long[]
						{
							1, 0, 1, 8, 7, 0, 7, 8
						},
						8, 8, (byte) 0x00, true, false),
					new SequenceInfo(new byte[] {1, 2, 2, 2, 0}, new long[]
						{
							0, 0, 1, 0, 1, 1, 0, 1
						},
						1, 1, (byte) 0x00, true, true)
				}, new RangeInfo(-27273042329616L, -27273042329609L),
			new RangeInfo(-27273042329612L, -27273042329611L));
	}
}
