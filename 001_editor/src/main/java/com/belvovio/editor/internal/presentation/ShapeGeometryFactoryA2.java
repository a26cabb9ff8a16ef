/*
 * Builds one fixed preset geometry as an ExternalData value from literal tables: two adjust values
 * with defaults 16667 and 0, sixteen named formula tokens, four path points, two shape guides, one
 * drawing sequence and two RangeInfo values. Operands mix small literal numbers with large
 * negative constants that recur across the tables. Everything is passed to the constructors
 * exactly as written, so nothing in the geometry is computed at run time here.
 */
package com.belvovio.editor.internal.presentation;

/**
 * Holds no state; its only member is the static factory, and each call builds a fresh set of
 * arrays and objects.
 */
class ShapeGeometryFactoryA2 {
    /**
     * Creates the preset shape geometry definition.
     */
    public static ExternalData createGeometry() {
        // Arguments go by position: labels, formula tokens, path points, shape guides, sequences,
        // then two RangeInfo values. Tokens a1 and a2 and the two shape guides all use the adjust
        // references 27273042316901 and 27273042316902 with the bounds 0 and 50000. The last three
        // tokens, cd4, cd2 and 3cd4, are the only ones whose final flag is true. They share one
        // first operand and have the trailing pairs 1 and 4, 1 and 2, and 3 and 4. The single
        // sequence has nine command bytes and sixteen long values.
        return new ExternalData(
                new LabelInfo[]{
                        new LabelInfo("adj1", 16667L),
                        new LabelInfo("adj2", 0L)
                },
                new FormulaToken2[]{
                        new FormulaToken2("a1", (byte) 11, 0L, 27273042316901L, 50000L, false),
                        new FormulaToken2("a2", (byte) 11, 0L, 27273042316902L, 50000L, false),
                        new FormulaToken2("tx1", (byte) 0, -27273042329604L, -27273042329612L, 100000L, false),
                        new FormulaToken2("tx2", (byte) 1, -27273042329610L, 0L, -27273042329614L, false),
                        new FormulaToken2("bx1", (byte) 0, -27273042329604L, -27273042329613L, 100000L, false),
                        new FormulaToken2("bx2", (byte) 1, -27273042329610L, 0L, -27273042329616L, false),
                        new FormulaToken2("by1", (byte) 1, -27273042329611L, 0L, -27273042329616L, false),
                        new FormulaToken2("d", (byte) 1, -27273042329614L, 0L, -27273042329616L, false),
                        new FormulaToken2("dx", (byte) 3, -27273042329619L, -27273042329614L, -27273042329616L, false),
                        new FormulaToken2("il", (byte) 0, -27273042329620L, 1L, 2L, false),
                        new FormulaToken2("ir", (byte) 1, -27273042329610L, 0L, -27273042329621L, false),
                        new FormulaToken2("it", (byte) 0, -27273042329614L, 1L, 2L, false),
                        new FormulaToken2("ib", (byte) 2, -27273042329618L, -27273042329611L, 2L, false),
                        new FormulaToken2("cd4", (byte) 0, -27273042329601L, 1L, 4L, true),
                        new FormulaToken2("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
                        new FormulaToken2("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true)
                },
                new PathPoint[]{
                        new PathPoint(-27273042329610L, -27273042329607L, 0L),
                        new PathPoint(-27273042329606L, -27273042329611L, -27273042329625L),
                        new PathPoint(-27273042329608L, -27273042329607L, -27273042329626L),
                        new PathPoint(-27273042329606L, -27273042329609L, -27273042329627L)
                },
                new ShapeGuide[]{
                        new ShapeGuide(false, 27273042316901L, 0L, 50000L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329615L, -27273042329609L),
                        new ShapeGuide(false, 27273042316902L, 0L, 50000L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329616L, -27273042329611L)
                },
                new SequenceInfo[]{
                        new SequenceInfo(
                                new byte[]{1, 2, 2, 2, 2, 2, 2, 2, 0},
                                new long[]{
                                        -27273042329614L,
                                        -27273042329609L,
                                        -27273042329615L,
                                        -27273042329609L,
                                        -27273042329610L,
                                        -27273042329614L,
                                        -27273042329610L,
                                        -27273042329618L,
                                        -27273042329617L,
                                        -27273042329611L,
                                        -27273042329616L,
                                        -27273042329611L,
                                        -27273042329608L,
                                        -27273042329618L,
                                        -27273042329608L,
                                        -27273042329614L
                                },
                                0L,
                                0L,
                                (byte) 1,
                                true,
                                true
                        )
                },
                new RangeInfo(-27273042329621L, -27273042329623L),
                new RangeInfo(-27273042329622L, -27273042329624L)
        );
    }
}
