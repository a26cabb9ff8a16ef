/*
 * Supplies a fixed preset shape geometry as one ExternalData built from constant tables: one
 * adjust value, twelve named formulas, three connection sites, one adjust handle, two paths, a
 * text rectangle and a size.
 */
package com.belvovio.editor.internal.presentation;

/**
 * Holds no state; the static factory is its only member.
 */
class ShapeGeometryPresetA
{
	/**
	 * Each call builds new arrays and a new ExternalData, so nothing is shared between calls.
	 */
	public static ExternalData buildGeometry()
	{
		// Arguments follow the order the inline comments mark: adjust values, formulas, connection
		// sites, handles, paths, text rectangle and element size. The adjust value adj starts at
		// 8333. The constant 27273042316901L appears both in formula a and in the handle. The two
		// paths share the same twelve coordinate values. They differ in their command codes, where
		// only the first ends with 0, and in their last three arguments. Only cd4, cd2 and 3cd4
		// pass true as the last formula argument.
		return new ExternalData(
			// AdjGuide collection
			new LabelInfo[]
			{
				new LabelInfo("adj", 8333L)
			},
			// Formulas collection.
			new FormulaToken2[]
			{
                new FormulaToken2("maxAdj", (byte) 0, 50000L, -27273042329603L, -27273042329604L, false),
				new FormulaToken2("a", (byte) 11, 0L, 27273042316901L, -27273042329612L, false),
				new FormulaToken2("y1", (byte) 0, -27273042329604L, -27273042329613L, 100000L, false),
				new FormulaToken2("y2", (byte) 1, -27273042329611L, 0L, -27273042329614L, false),
				new FormulaToken2("dx1", (byte) 7, -27273042329602L, 2700000L, 0L, false),
				new FormulaToken2("dy1", (byte) 13, -27273042329614L, 2700000L, 0L, false),
				new FormulaToken2("il", (byte) 1, -27273042329610L, 0L, -27273042329616L, false),
				new FormulaToken2("it", (byte) 1, -27273042329614L, 0L, -27273042329617L, false),
				new FormulaToken2("ib", (byte) 1, -27273042329611L, -27273042329617L, -27273042329614L, false),
				new FormulaToken2("cd4", (byte) 0, -27273042329601L, 1L, 4L, true),
				new FormulaToken2("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
				new FormulaToken2("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true)
			},
			// Connection sites
			new PathPoint[]
			{
				new PathPoint(-27273042329610L, -27273042329609L, -27273042329621L),
				new PathPoint(-27273042329608L, -27273042329607L, -27273042329622L),
				new PathPoint(-27273042329610L, -27273042329611L, -27273042329623L)
			},
			// Adjust handles
			new ShapeGuide[]
			{
				new ShapeGuide(false,
					Long.MAX_VALUE,
					Long.MAX_VALUE,
					Long.MAX_VALUE,
					27273042316901L,
					0L,
					-27273042329612L,
					-27273042329608L,
					-27273042329614L)
			},
			// Paths collection.
			new SequenceInfo[]
			{
                new SequenceInfo(
                    new byte[]
                    {
                            1, 3, 2, 3, 0
                    },
					new long[]
					{
                        -27273042329610L, -27273042329611L,
                        -27273042329602L, -27273042329614L,
                        -27273042329621L, -27273042329621L,
                        -27273042329608L, -27273042329614L,
                        -27273042329602L, -27273042329614L,
                        -27273042329622L, -27273042329621L
                    }, 0L, 0L, (byte)1, false, false),
                new SequenceInfo(
				new byte[]
				{
                    1, 3, 2, 3
				},
				new long[]
				{
                    -27273042329610L, -27273042329611L,
                    -27273042329602L, -27273042329614L,
                    -27273042329621L, -27273042329621L,
                    -27273042329608L, -27273042329614L,
                    -27273042329602L, -27273042329614L,
                    -27273042329622L, -27273042329621L
                }, 0L, 0L, (byte)0, true, true)
			},
			// Text rect.
			new RangeInfo(-27273042329618L, -27273042329619L),
			// Element size.
			new RangeInfo(-27273042329610L, -27273042329620L));
	}
}
