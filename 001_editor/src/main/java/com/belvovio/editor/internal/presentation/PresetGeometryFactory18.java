/*
 * Builds one fixed preset geometry description as an ExternalData value. It keeps no state and
 * creates a fresh object on every call. The constructor receives, in order, an empty label array,
 * ten named formula tokens, four path points, a null slot, a single sequence and two ranges, all
 * as literal values.
 */
package com.belvovio.editor.internal.presentation;

class PresetGeometryFactory18 {
    /**
     * Each call allocates new arrays and a new ExternalData, so a result obtained from one call is
     * a different object from the next call's result.
     */
    public static ExternalData createPresetGeometry() {
        // The formula tokens are named "idx", "idy", "ir", "it", "ib", "wd2", "hd2", "3cd4", "cd2"
        // and "cd4". The first five carry a false final flag and the last five a true one. The
        // sequence pairs a five-entry byte array with ten long values.
        return new ExternalData(
                new LabelInfo[]{
                },
                new FormulaToken2[]{
                        new FormulaToken2("idx", (byte) 7, -27273042329617L, 2700000L, 0L, false),
                        new FormulaToken2("idy", (byte) 13, -27273042329618L, 2700000L, 0L, false),
                        new FormulaToken2("ir", (byte) 1, -27273042329606L, -27273042329612L, 0L, false),
                        new FormulaToken2("it", (byte) 1, -27273042329607L, 0L, -27273042329613L, false),
                        new FormulaToken2("ib", (byte) 1, -27273042329607L, -27273042329613L, 0L, false),
                        new FormulaToken2("wd2", (byte) 0, -27273042329602L, 1L, 2L, true),
                        new FormulaToken2("hd2", (byte) 0, -27273042329603L, 1L, 2L, true),
                        new FormulaToken2("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true),
                        new FormulaToken2("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
                        new FormulaToken2("cd4", (byte) 0, -27273042329601L, 1L, 4L, true)

                },
                new PathPoint[]{
                        new PathPoint(-27273042329606L, -27273042329609L, -27273042329619L),
                        new PathPoint(-27273042329608L, -27273042329607L, -27273042329620L),
                        new PathPoint(-27273042329606L, -27273042329611L, -27273042329621L),
                        new PathPoint(-27273042329610L, -27273042329607L, 0L)
                },
                null,
                new SequenceInfo[]{
                        new SequenceInfo(
                                new byte[]{(byte) 1, (byte) 2, (byte) 3, (byte) 2, (byte) 0},
                                new long[]{
                                        -27273042329608L,
                                        -27273042329609L,
                                        -27273042329606L,
                                        -27273042329609L,
                                        -27273042329617L,
                                        -27273042329618L,
                                        -27273042329619L,
                                        -27273042329620L,
                                        -27273042329608L,
                                        -27273042329611L
                                },
                                0L,
                                0L,
                                (byte) 1,
                                true,
                                true)

                },
                new RangeInfo(-27273042329608L, -27273042329615L),
                new RangeInfo(-27273042329614L, -27273042329616L));
    }
}
