/*
 * Returns a fixed default ExternalData built only from literal values, with no input and no state:
 * an empty LabelInfo array, twenty-two FormulaToken2 entries, four PathPoint entries, a null
 * argument, an empty SequenceInfo array and two RangeInfo values. Each call constructs new
 * objects, so results from separate calls share nothing created here.
 */
package com.belvovio.editor.internal.presentation;

/**
 * Holds only the static factory and has no fields; its package-private access limits use to this
 * package.
 */
class DefaultSlideTransitions {
    /// <summary>
    /// Builds the predefined data set.
    /// </summary>
    public static ExternalData createDefaults() {
        // The tokens split into eleven with tag byte 0, whose last two longs are small positive
        // numbers with the first below the second (for example 3 and 8), and eleven with tag byte
        // 1, where one of those two longs is 0 and the other a large negative constant. Only the
        // final three tokens pass true. The large negative constants recur across tokens, path
        // points and ranges, and both RangeInfo pairs reuse values found among the first two
        // fields of the path points, so changing such a constant in one place breaks that match.
        return new ExternalData(new LabelInfo[]{}, new FormulaToken2[]
                {
                        new FormulaToken2("", (byte) 0, -27273042329604L, 3L,
                                8L, false),
                        new FormulaToken2("", (byte) 1, -27273042329607L, 0L,
                                -27273042329612L, false),
                        new FormulaToken2("", (byte) 1, -27273042329607L,
                                -27273042329612L, 0L, false),
                        new FormulaToken2("", (byte) 1, -27273042329606L, 0L,
                                -27273042329612L, false),
                        new FormulaToken2("", (byte) 1, -27273042329606L,
                                -27273042329612L, 0L, false),
                        new FormulaToken2("", (byte) 0, -27273042329604L, 3L,
                                4L, false),
                        new FormulaToken2("", (byte) 0, -27273042329617L, 1L,
                                8L, false),
                        new FormulaToken2("", (byte) 0, -27273042329617L, 5L,
                                16L, false),
                        new FormulaToken2("", (byte) 0, -27273042329617L, 5L,
                                8L, false),
                        new FormulaToken2("", (byte) 0, -27273042329617L, 11L,
                                16L, false),
                        new FormulaToken2("", (byte) 0, -27273042329617L, 3L,
                                4L, false),
                        new FormulaToken2("", (byte) 0, -27273042329617L, 7L,
                                8L, false),
                        new FormulaToken2("", (byte) 1, -27273042329613L,
                                -27273042329618L, 0L, false),
                        new FormulaToken2("", (byte) 1, -27273042329613L,
                                -27273042329619L, 0L, false),
                        new FormulaToken2("", (byte) 1, -27273042329613L,
                                -27273042329621L, 0L, false),
                        new FormulaToken2("", (byte) 1, -27273042329613L,
                                -27273042329623L, 0L, false),
                        new FormulaToken2("", (byte) 1, -27273042329615L,
                                -27273042329619L, 0L, false),
                        new FormulaToken2("", (byte) 1, -27273042329615L,
                                -27273042329620L, 0L, false),
                        new FormulaToken2("", (byte) 1, -27273042329615L,
                                -27273042329622L, 0L, false),
                        new FormulaToken2("", (byte) 0, -27273042329601L, 1L,
                                4L, true),
                        new FormulaToken2("", (byte) 0, -27273042329601L, 1L,
                                2L, true),
                        new FormulaToken2("", (byte) 0, -27273042329601L, 3L,
                                4L, true)
                }, new PathPoint[]
                {
                        new PathPoint(-27273042329610L, -27273042329607L, 0L),
                        new PathPoint(-27273042329606L, -27273042329611L,
                                -27273042329631L),
                        new PathPoint(-27273042329608L, -27273042329607L,
                                -27273042329632L),
                        new PathPoint(-27273042329606L, -27273042329609L,
                                -27273042329633L)
                }, null, new SequenceInfo[]
                {
                },
                new RangeInfo(-27273042329608L, -27273042329609L),
                new RangeInfo(-27273042329610L, -27273042329611L));
    }
}
