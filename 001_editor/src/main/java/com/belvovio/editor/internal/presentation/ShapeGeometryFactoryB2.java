/*
 * Builds a second fixed preset geometry as an ExternalData value. It uses the same adjust labels,
 * path points and shape guides as ShapeGeometryFactoryA2, and the same first eight and last three
 * formula tokens. It differs only in the middle tokens, the drawing sequence and the two RangeInfo
 * values. Operands mix small literal numbers with large negative constants that recur across the
 * tables, and all of them are passed through exactly as written.
 */
package com.belvovio.editor.internal.presentation;

/**
 * Like the A2 factory it holds no state; each call to the static factory builds a fresh set of
 * arrays and objects.
 */
class ShapeGeometryFactoryB2 {

    /**
     * Creates the preset shape geometry definition.
     */
    public static ExternalData createGeometry() {
        // Arguments go by position: labels, formula tokens, path points, shape guides, sequences,
        // then two RangeInfo values. In the middle tokens, tdx and bdx replace dx and it, each
        // pairing 29289 with 100000 on a different first operand, and il, ir and ib follow with
        // their own operands. The one sequence has ten command bytes, now including the value 3,
        // and twenty-six long values, one of them a literal 0. Both RangeInfo values refer to
        // different constants than the A2 ones.
        return new ExternalData(
                new LabelInfo[]{new LabelInfo("adj1", 16667L), new LabelInfo("adj2", 0L)},
                new FormulaToken2[]{new FormulaToken2("a1", (byte) 11, 0L, 27273042316901L, 50000L, false),
                        new FormulaToken2("a2", (byte) 11, 0L, 27273042316902L, 50000L, false),
                        new FormulaToken2("tx1", (byte) 0, -27273042329604L, -27273042329612L, 100000L, false),
                        new FormulaToken2("tx2", (byte) 1, -27273042329610L, 0L, -27273042329614L, false),
                        new FormulaToken2("bx1", (byte) 0, -27273042329604L, -27273042329613L, 100000L, false),
                        new FormulaToken2("bx2", (byte) 1, -27273042329610L, 0L, -27273042329616L, false),
                        new FormulaToken2("by1", (byte) 1, -27273042329611L, 0L, -27273042329616L, false),
                        new FormulaToken2("d", (byte) 1, -27273042329614L, 0L, -27273042329616L, false),
                        new FormulaToken2("tdx", (byte) 0, -27273042329614L, 29289L, 100000L, false),
                        new FormulaToken2("bdx", (byte) 0, -27273042329616L, 29289L, 100000L, false),
                        new FormulaToken2("il", (byte) 3, -27273042329619L, -27273042329620L, -27273042329621L, false),
                        new FormulaToken2("ir", (byte) 1, -27273042329610L, 0L, -27273042329622L, false),
                        new FormulaToken2("ib", (byte) 1, -27273042329611L, 0L, -27273042329621L, false),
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
                        new ShapeGuide(false, 27273042316901L, 0L, 50000L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE,
                                -27273042329615L, -27273042329609L),
                        new ShapeGuide(false, 27273042316902L, 0L, 50000L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE,
                                -27273042329616L, -27273042329611L)
                },
                new SequenceInfo[]{
                        new SequenceInfo(
                                new byte[]{1, 2, 3, 2, 3, 2, 3, 2, 3, 0},
                                new long[]{-27273042329614L,
                                        -27273042329609L,
                                        -27273042329615L,
                                        -27273042329609L,
                                        -27273042329614L,
                                        -27273042329614L,
                                        -27273042329627L,
                                        -27273042329625L,
                                        -27273042329610L,
                                        -27273042329618L,
                                        -27273042329616L,
                                        -27273042329616L,
                                        0L,
                                        -27273042329625L,
                                        -27273042329616L,
                                        -27273042329611L,
                                        -27273042329616L,
                                        -27273042329616L,
                                        -27273042329625L,
                                        -27273042329625L,
                                        -27273042329608L,
                                        -27273042329614L,
                                        -27273042329614L,
                                        -27273042329614L,
                                        -27273042329626L,
                                        -27273042329625L},
                                0L,
                                0L,
                                (byte) 1,
                                true,
                                true
                        )
                },
                new RangeInfo(-27273042329622L, -27273042329620L),
                new RangeInfo(-27273042329623L, -27273042329624L)
        );
    }
}
