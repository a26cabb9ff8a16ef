/*
 * Builds another fixed preset geometry as a fresh ExternalData on each call. It uses the same
 * table order: one adjust label, formula tokens, path points, one guide, one drawing sequence and
 * two ranges.
 */
package com.belvovio.editor.internal.presentation;

/**
 * Stateless holder for create. Of its 11 formula tokens, only the last three, 3cd4, cd2 and cd4,
 * set the final flag. They carry the same operands as the tokens of those names in the three-label
 * preset.
 */
class ShapeGuidePresetFactory {
    /**
     * The label adj defaults to 50000. The single shape guide repeats token a's operands with the
     * positive constant moved first, and leaves its second triple as Long.MAX_VALUE. The sequence
     * has 7 bytes and 12 longs and passes 1, true and true as its last three arguments.
     */
    public static ExternalData create() {
        return new ExternalData(
            new LabelInfo[] {
                new LabelInfo("adj", 50000L)
            },
            new FormulaToken2[] {
                new FormulaToken2("maxAdj", (byte)0, 100000L, -27273042329602L, -27273042329604L, false),
                new FormulaToken2("a", (byte)11, 0L, 27273042316901L, -27273042329612L, false),
                new FormulaToken2("x1", (byte)0, -27273042329604L, -27273042329613L, 100000L, false),
                new FormulaToken2("x2", (byte)1, -27273042329610L, 0L, -27273042329614L, false),
                new FormulaToken2("x3", (byte)0, -27273042329615L, 1L, 2L, false),
                new FormulaToken2("dx", (byte)1, -27273042329615L, 0L, -27273042329614L, false),
                new FormulaToken2("il", (byte)3, -27273042329617L, -27273042329614L, -27273042329608L, false),
                new FormulaToken2("ir", (byte)3, -27273042329617L, -27273042329615L, -27273042329610L, false),
                new FormulaToken2("3cd4", (byte)0, -27273042329601L, 3L, 4L, true),
                new FormulaToken2("cd2", (byte)0, -27273042329601L, 1L, 2L, true),
                new FormulaToken2("cd4", (byte)0, -27273042329601L, 1L, 4L, true)
            },
            new PathPoint[] {
                new PathPoint(-27273042329616L, -27273042329609L, -27273042329620L),
                new PathPoint(-27273042329614L, -27273042329607L, -27273042329621L),
                new PathPoint(-27273042329616L, -27273042329611L, -27273042329622L),
                new PathPoint(-27273042329610L, -27273042329607L, 0L),
            },
            new ShapeGuide[] {
                new ShapeGuide(false, 27273042316901L, 0L, -27273042329612L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329615L, -27273042329609L),
            },
            new SequenceInfo[] {
                new SequenceInfo(
                    new byte[] {
                        1, 2, 2, 2, 2, 2, 0
                    },
                    new long[] {
                        -27273042329608L, -27273042329609L, -27273042329615L, -27273042329609L, -27273042329610L,-27273042329607L, -27273042329615L, -27273042329611L,
                        -27273042329608L, -27273042329611L, -27273042329614L, -27273042329607L
                    },
                    0L, 0L, (byte)1, true, true
                ),
            },
            new RangeInfo(
                -27273042329618L,
                -27273042329609L
            ),
            new RangeInfo(
                -27273042329619L,
                -27273042329611L
            )
        );
    }
}
