/*
 * Builds a second fixed preset geometry the same way as PresetShapeGeometryA, but with no labels,
 * no shape guides and four drawing sequences instead of one. One static method takes no input and
 * returns a new ExternalData from literal arrays, with nothing computed at run time and no state
 * kept. The four sequences differ in their trailing byte and two flags: 1, false, false; 4, false,
 * false; 0, true, false; and 0, true, true.
 */
package com.belvovio.editor.internal.presentation;

/**
 * Holds only the static factory; there is nothing to construct or share between calls.
 */
class PresetShapeGeometryB {

    /**
     * Every call returns a new ExternalData built from literals. As in PresetShapeGeometryA, the
     * three FormulaToken2 entries flagged true come last.
     */
    public static ExternalData createPresetGeometry()
    {
        // Arguments, in order: an empty label array, then 23 formula tokens (20 flagged false,
        // then cd4, cd2 and 3cd4 flagged true, the same three as in PresetShapeGeometryA but in
        // reverse order). Then come 4 path points, null for the guides, four sequences and two
        // ranges. The empty label array and the null guide list are two different ways of giving
        // no entries. The first sequence is the fourth followed by the second: its bytes are the
        // fourth's five then the second's sixteen, and its longs are the fourth's eight then all
        // of the second's. Editing one without the other makes the copies differ.
        return new ExternalData(
                new LabelInfo[0],
                new FormulaToken2[]
                        {
                                new FormulaToken2("dx2", (byte) 0, -27273042329604L, 3L, 8L, false),
                                new FormulaToken2("g9", (byte) 1, -27273042329607L, 0L, -27273042329612L, false),
                                new FormulaToken2("g10", (byte) 1, -27273042329607L, -27273042329612L, 0L, false),
                                new FormulaToken2("g11", (byte) 1, -27273042329606L, 0L, -27273042329612L, false),
                                new FormulaToken2("g12", (byte) 1, -27273042329606L, -27273042329612L, 0L, false),
                                new FormulaToken2("g13", (byte) 0, -27273042329604L, 3L, 4L, false),
                                new FormulaToken2("g14", (byte) 0, -27273042329617L, 7L, 8L, false),
                                new FormulaToken2("g15", (byte) 0, -27273042329617L, 3L, 4L, false),
                                new FormulaToken2("g16", (byte) 0, -27273042329617L, 5L, 8L, false),
                                new FormulaToken2("g17", (byte) 0, -27273042329617L, 3L, 8L, false),
                                new FormulaToken2("g18", (byte) 0, -27273042329617L, 1L, 4L, false),
                                new FormulaToken2("g19", (byte) 1, -27273042329613L, -27273042329619L, 0L, false),
                                new FormulaToken2("g20", (byte) 1, -27273042329613L, -27273042329620L, 0L, false),
                                new FormulaToken2("g21", (byte) 1, -27273042329613L, -27273042329622L, 0L, false),
                                new FormulaToken2("g22", (byte) 1, -27273042329615L, -27273042329618L, 0L, false),
                                new FormulaToken2("g23", (byte) 1, -27273042329615L, -27273042329619L, 0L, false),
                                new FormulaToken2("g24", (byte) 1, -27273042329615L, -27273042329620L, 0L, false),
                                new FormulaToken2("g25", (byte) 1, -27273042329615L, -27273042329621L, 0L, false),
                                new FormulaToken2("g26", (byte) 1, -27273042329615L, -27273042329622L, 0L, false),
                                new FormulaToken2("g27", (byte) 0, -27273042329617L, 1L, 8L, false),
                                new FormulaToken2("cd4", (byte) 0, -27273042329601L, 1L, 4L, true),
                                new FormulaToken2("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
                                new FormulaToken2("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true),
                        },
                new PathPoint[]
                        {
                                new PathPoint(-27273042329610L, -27273042329607L, 0L),
                                new PathPoint(-27273042329606L, -27273042329611L, -27273042329632L),
                                new PathPoint(-27273042329608L, -27273042329607L, -27273042329633L),
                                new PathPoint(-27273042329606L, -27273042329609L, -27273042329634L),
                        },
                null,
                new SequenceInfo[]
                        {
                                new SequenceInfo
                                        (
                                                new byte[] { 1, 2, 2, 2, 0, 1, 2, 2, 2, 2, 3, 2, 3, 2, 2, 2, 3, 2, 3, 2, 0 },
                                                new long[] {
                                                        -27273042329608L, -27273042329609L, -27273042329610L, -27273042329609L, -27273042329610L,
                                                        -27273042329611L, -27273042329608L, -27273042329611L, -27273042329616L, -27273042329625L,
                                                        -27273042329627L, -27273042329613L, -27273042329606L, -27273042329625L, -27273042329628L,
                                                        -27273042329625L, -27273042329628L, -27273042329624L, -27273042329631L, -27273042329631L, 0L,
                                                        -27273042329632L, -27273042329629L, -27273042329623L, -27273042329631L, -27273042329631L,
                                                        -27273042329632L, -27273042329632L, -27273042329630L, -27273042329625L, -27273042329615L,
                                                        -27273042329625L, -27273042329615L, -27273042329624L, -27273042329621L, -27273042329621L,
                                                        -27273042329633L, -5400000L, -27273042329606L, -27273042329614L, -27273042329621L, -27273042329621L,
                                                        -27273042329632L, -5400000L, -27273042329626L, -27273042329625L
                                                    },
                                                0L,
                                                0L,
                                                (byte) 1,
                                                false,
                                                false
                                        ),
                                new SequenceInfo
                                        (
                                                new byte[] { 1, 2, 2, 2, 2, 3, 2, 3, 2, 2, 2, 3, 2, 3, 2, 0 },
                                                new long[] {
                                                        -27273042329616L, -27273042329625L, -27273042329627L, -27273042329613L, -27273042329606L,
                                                        -27273042329625L, -27273042329628L, -27273042329625L, -27273042329628L, -27273042329624L,
                                                        -27273042329631L, -27273042329631L, 0L, -27273042329632L, -27273042329629L, -27273042329623L,
                                                        -27273042329631L, -27273042329631L, -27273042329632L, -27273042329632L, -27273042329630L,
                                                        -27273042329625L, -27273042329615L, -27273042329625L, -27273042329615L, -27273042329624L,
                                                        -27273042329621L, -27273042329621L, -27273042329633L, -5400000L, -27273042329606L, -27273042329614L,
                                                        -27273042329621L, -27273042329621L, -27273042329632L, -5400000L, -27273042329626L, -27273042329625L
                                                    },
                                                0L,
                                                0L,
                                                (byte) 4,
                                                false,
                                                false
                                        ),
                                new SequenceInfo
                                        (
                                                new byte[] { 1, 2, 2, 3, 2, 3, 2, 2, 2, 3, 2, 3, 2, 2, 2, 0 },
                                                new long[] {
                                                        -27273042329616L, -27273042329625L, -27273042329626L, -27273042329625L, -27273042329626L,
                                                        -27273042329624L, -27273042329621L, -27273042329621L, 0L, -27273042329632L, -27273042329629L,
                                                        -27273042329614L, -27273042329621L, -27273042329621L, -27273042329632L, -27273042329632L,
                                                        -27273042329615L, -27273042329625L, -27273042329630L, -27273042329625L, -27273042329630L,
                                                        -27273042329624L, -27273042329631L, -27273042329631L, -27273042329633L, -5400000L, -27273042329606L,
                                                        -27273042329623L, -27273042329631L, -27273042329631L, -27273042329632L, -5400000L, -27273042329628L,
                                                        -27273042329625L, -27273042329606L, -27273042329625L, -27273042329627L, -27273042329613L
                                                    },
                                                0L,
                                                0L,
                                                (byte) 0,
                                                true,
                                                false
                                        ),
                                new SequenceInfo
                                        (
                                                new byte[] { 1, 2, 2, 2, 0 },
                                                new long[] {
                                                        -27273042329608L, -27273042329609L, -27273042329610L, -27273042329609L, -27273042329610L,
                                                        -27273042329611L, -27273042329608L, -27273042329611L
                                                    },
                                                0L,
                                                0L,
                                                (byte) 0,
                                                true,
                                                true
                                        ),
                                },
                        new RangeInfo(-27273042329608L, -27273042329609L),
                        new RangeInfo(-27273042329610L, -27273042329611L)
                );
    }
}
