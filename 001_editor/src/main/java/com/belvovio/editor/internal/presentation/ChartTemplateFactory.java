package com.belvovio.editor.internal.presentation;

/// <summary>
/// Defines a preset shape geometry.
/// </summary>
class ChartTemplateFactory {
    /// <summary>
    /// Creates the geometry.
    /// </summary>
    public static ExternalData createCatalog() {
        // A new geometry is built on every call, with an empty LabelInfo array. In each
        // SequenceInfo, the long array holds two values for every non-zero command byte. For example,
        // the first entry has 11 non-zero bytes and 22 values, and the last has 4 non-zero bytes
        // and 8 values. Adding or removing a command needs a matching pair of values, or the pairs
        // shift onto the wrong commands. The second and third SequenceInfo share the same command
        // bytes and list the same values in a different order.
        return new ExternalData(new LabelInfo[0], new FormulaToken2[]{
                new FormulaToken2("dx2", (byte) 0, -27273042329604L, 3L, 8L, false),
                new FormulaToken2("g9", (byte) 1, -27273042329607L, 0L, -27273042329612L, false),
                new FormulaToken2("g10", (byte) 1, -27273042329607L, -27273042329612L, 0L, false),
                new FormulaToken2("g11", (byte) 1, -27273042329606L, 0L, -27273042329612L, false),
                new FormulaToken2("g12", (byte) 1, -27273042329606L, -27273042329612L, 0L, false),
                new FormulaToken2("g13", (byte) 0, -27273042329604L, 3L, 4L, false),
                new FormulaToken2("g14", (byte) 0, -27273042329617L, 1L, 8L, false),
                new FormulaToken2("g15", (byte) 0, -27273042329617L, 1L, 4L, false),
                new FormulaToken2("g16", (byte) 1, -27273042329615L, -27273042329618L, 0L, false),
                new FormulaToken2("g17", (byte) 1, -27273042329615L, -27273042329619L, 0L, false),
                new FormulaToken2("cd4", (byte) 0, -27273042329601L, 1L, 4L, true),
                new FormulaToken2("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
                new FormulaToken2("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true)},
                new PathPoint[]{new PathPoint(-27273042329610L, -27273042329607L, 0L),
                        new PathPoint(-27273042329606L, -27273042329611L, -27273042329622L),
                        new PathPoint(-27273042329608L, -27273042329607L, -27273042329623L),
                        new PathPoint(-27273042329606L, -27273042329609L, -27273042329624L)}, null,
                new SequenceInfo[]{
                        new SequenceInfo(new byte[]{1, 2, 2, 2, 0, 1, 2, 2, 0, 1, 2, 2, 2, 0},
                                new long[]{-27273042329608L, -27273042329609L, -27273042329610L, -27273042329609L,
                                        -27273042329610L, -27273042329611L, -27273042329608L, -27273042329611L,
                                        -27273042329621L, -27273042329607L, -27273042329616L, -27273042329613L,
                                        -27273042329616L, -27273042329614L, -27273042329620L, -27273042329613L,
                                        -27273042329615L, -27273042329613L, -27273042329615L, -27273042329614L,
                                        -27273042329620L, -27273042329614L,
                                }, 0L, 0L, (byte) 1, false, false),
                        new SequenceInfo(new byte[]{1, 2, 2, 0, 1, 2, 2, 2, 0},
                                new long[]{-27273042329621L, -27273042329607L, -27273042329616L, -27273042329613L,
                                        -27273042329616L, -27273042329614L, -27273042329620L, -27273042329613L,
                                        -27273042329615L, -27273042329613L, -27273042329615L, -27273042329614L,
                                        -27273042329620L, -27273042329614L,
                                }, 0L, 0L, (byte) 4, false, false),
                        new SequenceInfo(new byte[]{1, 2, 2, 0, 1, 2, 2, 2, 0},
                                new long[]{-27273042329621L, -27273042329607L, -27273042329616L, -27273042329613L,
                                        -27273042329616L, -27273042329614L, -27273042329620L, -27273042329613L,
                                        -27273042329620L, -27273042329614L, -27273042329615L, -27273042329614L,
                                        -27273042329615L, -27273042329613L,
                                }, 0L, 0L, (byte) 0, true, false),
                        new SequenceInfo(new byte[]{1, 2, 2, 2, 0},
                                new long[]{-27273042329608L, -27273042329609L, -27273042329610L, -27273042329609L,
                                        -27273042329610L, -27273042329611L, -27273042329608L, -27273042329611L,
                                }, 0L, 0L, (byte) 0, true, true),
                },
                new RangeInfo(-27273042329608L, -27273042329609L),
                new RangeInfo(-27273042329610L, -27273042329611L));
    }
}
