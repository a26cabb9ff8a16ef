package com.belvovio.editor.internal.presentation;

/// <summary>
/// Contains predefined geometries
/// </summary>
class PresetGeometries
{
    /// <summary>
    /// Creates the default definition.
    /// </summary>
    public static ExternalData createDefinition()
    {
        // Builds a new geometry from fixed arrays on every call, so callers never share instances.
        // The only adjust value, "adj", starts at 16667. All entries are positional constructor
        // arguments. The formula list defines a, x1, x2, y2, il, ir and ib, then three tokens
        // named 3cd4, cd2 and cd4; these three are the only ones whose last flag is true. The
        // first three ShapeGuide arguments equal Long.MAX_VALUE. Each SequenceInfo pairs a command
        // byte array with 24 values laid out as 12 pairs. After its two zero values, the first
        // figure passes 1, false, false and the second passes 0, true, true. Two RangeInfo entries
        // end the argument list.
        return new ExternalData(
            new LabelInfo[]
				{
					new LabelInfo("adj", 16667L),
				},
            new FormulaToken2[]
				{
					new FormulaToken2("a",     (byte)11,  0L,                27273042316901L,  50000L,           false),
					new FormulaToken2("x1",    (byte)0,   -27273042329604L,  -27273042329612L, 100000L,          false),
					new FormulaToken2("x2",    (byte)1,   -27273042329610L,  0L,               -27273042329613L, false),
					new FormulaToken2("y2",    (byte)1,   -27273042329611L,  0L,               -27273042329613L, false),
					new FormulaToken2("il",    (byte)0,   -27273042329613L,  29289L,           100000L,          false),
					new FormulaToken2("ir",    (byte)1,   -27273042329610L,  0L,               -27273042329616L, false),
					new FormulaToken2("ib",    (byte)1,   -27273042329611L,  0L,               -27273042329616L, false),

					new FormulaToken2("3cd4",  (byte)0,   -27273042329601L,  3L,               4L,               true),
					new FormulaToken2("cd2",   (byte)0,   -27273042329601L,  1L,               2L,               true),
					new FormulaToken2("cd4",   (byte)0,   -27273042329601L,  1L,               4L,               true),
				},
            new PathPoint[]
				{
					new PathPoint(-27273042329606L, -27273042329609L, -27273042329619L),
					new PathPoint(-27273042329608L, -27273042329607L, -27273042329620L),
					new PathPoint(-27273042329606L, -27273042329611L, -27273042329621L),
					new PathPoint(-27273042329610L, -27273042329607L, 0L)
				},
            new ShapeGuide[]
				{
					new ShapeGuide(false, 9223372036854775807L, 9223372036854775807L, 9223372036854775807L, 27273042316901L, 0L, 50000L,
            -27273042329608L, -27273042329613L)
				},
            new SequenceInfo[]
				{
					// Figure 1:
            new SequenceInfo(
            		new byte[] { 1, 3, 2, 3, 2, 3, 2, 3, 0 },
            		new long[]
						{
							-27273042329608L, -27273042329613L,
                            -27273042329613L, -27273042329613L,
                            -27273042329620L, -27273042329621L,
                            -27273042329614L, -27273042329609L,
                            -27273042329613L, -27273042329613L,
                            -27273042329619L, -27273042329621L,
                            -27273042329610L, -27273042329615L,
                            -27273042329613L, -27273042329613L,
                            0L, -27273042329621L,
                            -27273042329613L, -27273042329611L,
                            -27273042329613L, -27273042329613L,
                            -27273042329621L, -27273042329621L
                        },
            		0L, 0L,
            		(byte)1,
            		false,
            		false),

					// Figure 2:
            new SequenceInfo(
            		new byte[] { 1, 3, 2, 3, 1, 3, 2, 3 },
            		new long[]
						{
							-27273042329613L, -27273042329611L,
                            -27273042329613L, -27273042329613L,
                            -27273042329621L, -27273042329621L,
                            -27273042329608L, -27273042329613L,
                            -27273042329613L, -27273042329613L,
                            -27273042329620L, -27273042329621L,
                            -27273042329614L, -27273042329609L,
                            -27273042329613L, -27273042329613L,
                            -27273042329619L, -27273042329621L,
                            -27273042329610L, -27273042329615L,
                            -27273042329613L, -27273042329613L,
                            0L, -27273042329621L
                        },
            		0L, 0L,
            		(byte)0,
            		true,
            		true),
				},
            new RangeInfo(-27273042329616L, -27273042329616L),
            new RangeInfo(-27273042329617L, -27273042329618L));
    }
}
