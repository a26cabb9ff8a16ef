/*
 * Builds a fixed ExternalData value from literal tables: an empty LabelInfo array, eleven
 * FormulaToken2 entries, eight PathPoint entries, a null fourth argument, one SequenceInfo and two
 * RangeInfo values. The constants are passed straight to the constructors without any computation,
 * so the result depends only on these literals. Nothing is cached: each call to create allocates a
 * new set of arrays and entries.
 */
package com.belvovio.editor.internal.presentation;

/**
 * Holds no state; its single static method is the only entry point.
 */
class ChartStyleFactory {
    /**
     * Every call allocates new arrays and new entry objects, so two calls never hand back the same
     * array instances.
     */
    public static ExternalData create() {
        // The SequenceInfo pairs a six-entry byte array with an eighteen-entry long array, and the
        // two RangeInfo values are the last constructor arguments.
        return new ExternalData(
                new LabelInfo[0],
                new FormulaToken2[]{
                        new FormulaToken2("idx", (byte) 7, -27273042329618L, 2700000L, 0L, false),
                        new FormulaToken2("idy", (byte) 13, -27273042329619L, 2700000L, 0L, false),
                        new FormulaToken2("il", (byte) 1, -27273042329606L, 0L, -27273042329612L, false),
                        new FormulaToken2("ir", (byte) 1, -27273042329606L, -27273042329612L, 0L, false),
                        new FormulaToken2("it", (byte) 1, -27273042329607L, 0L, -27273042329613L, false),
                        new FormulaToken2("ib", (byte) 1, -27273042329607L, -27273042329613L, 0L, false),
                        new FormulaToken2("wd2", (byte) 0, -27273042329602L, 1L, 2L, true),
                        new FormulaToken2("hd2", (byte) 0, -27273042329603L, 1L, 2L, true),
                        new FormulaToken2("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true),
                        new FormulaToken2("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
                        new FormulaToken2("cd4", (byte) 0, -27273042329601L, 1L, 4L, true)},
                new PathPoint[]{
                        new PathPoint(-27273042329606L, -27273042329609L, -27273042329620L),
                        new PathPoint(-27273042329614L, -27273042329616L, -27273042329620L),
                        new PathPoint(-27273042329608L, -27273042329607L, -27273042329621L),
                        new PathPoint(-27273042329614L, -27273042329617L, -27273042329622L),
                        new PathPoint(-27273042329606L, -27273042329611L, -27273042329622L),
                        new PathPoint(-27273042329615L, -27273042329617L, -27273042329622L),
                        new PathPoint(-27273042329610L, -27273042329607L, 0L),
                        new PathPoint(-27273042329615L, -27273042329616L, -27273042329620L)},
                null,
                new SequenceInfo[]{
                        new SequenceInfo(
                                new byte[]{1, 3, 3, 3, 3, 0},
                                new long[]{-27273042329608L, -27273042329607L, -27273042329618L, -27273042329619L,
                                        -27273042329621L, -27273042329622L, -27273042329618L, -27273042329619L,
                                        -27273042329620L, -27273042329622L, -27273042329618L, -27273042329619L,
                                        0L, -27273042329622L, -27273042329618L, -27273042329619L, -27273042329622L,
                                        -27273042329622L},
                                0L, 0L, (byte) 1, true, true)},
                new RangeInfo(-27273042329614L, -27273042329616L),
                new RangeInfo(-27273042329615L, -27273042329617L)
        );
    }
}
