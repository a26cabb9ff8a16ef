/*
 * Builds a fixed preset geometry description as an ExternalData value from constant tables. The
 * tables are passed in this order: adjust labels with defaults, named formula tokens, path points,
 * shape guides, drawing sequences and two ranges. Most operands are large long constants that
 * recur across the tables, so the tables belong together and an entry changed in one may need
 * matching changes in the others. Nothing is computed here.
 */
package com.belvovio.editor.internal.presentation;

/**
 * Stateless holder for create; each call allocates fresh arrays, so no two results share tables.
 * Its 47 formula tokens each take a name, a byte value, three long operands and a flag. Only the
 * last four, wd8, 3cd4, cd2 and cd4, set the flag to true. The last three share one first operand,
 * paired with 3 and 4, 1 and 2, and 1 and 4.
 */
class PresetGeometryFactory3 {
    /**
     * The labels adj1, adj2 and adj3 default to 25000, 50000 and 12500. Each of the three shape
     * guides fills one operand triple and leaves the other as Long.MAX_VALUE. Its filled triple
     * repeats the operands of token a1, a2 or a3, with the positive constant moved first. Of the
     * three sequences, the third begins with the first one's 15 bytes and 40 longs, then appends 8
     * bytes and 16 longs, and passes 0 and true where the first passes 1 and false. The second has
     * 8 bytes and 18 longs.
     */
    public static ExternalData create() {
        return new ExternalData(
            new LabelInfo[] {
                    new LabelInfo("adj1", 25000L),
                    new LabelInfo("adj2", 50000L),
                    new LabelInfo("adj3", 12500L)
            },
            new FormulaToken2[] {
                    new FormulaToken2("a1", (byte)11, 0L, 27273042316901L, 100000L, false),
                    new FormulaToken2("a2", (byte)11, 25000L, 27273042316902L, 75000L, false),
                    new FormulaToken2("q10", (byte)1, 100000L, 0L, -27273042329612L, false),
                    new FormulaToken2("q11", (byte)0, -27273042329614L, 1L, 2L, false),
                    new FormulaToken2("q12", (byte)1, -27273042329612L, 0L, -27273042329615L, false),
                    new FormulaToken2("minAdj3", (byte)8, 0L, -27273042329616L, 0L, false),
                    new FormulaToken2("a3", (byte)11, -27273042329617L, 27273042316903L, -27273042329612L, false),
                    new FormulaToken2("dx2", (byte)0, -27273042329602L, -27273042329613L, 200000L, false),
                    new FormulaToken2("x2", (byte)1, -27273042329606L, 0L, -27273042329619L, false),
                    new FormulaToken2("x3", (byte)1, -27273042329620L, -27273042329655L, 0L, false),
                    new FormulaToken2("x4", (byte)1, -27273042329610L, 0L, -27273042329621L, false),
                    new FormulaToken2("x5", (byte)1, -27273042329610L, 0L, -27273042329620L, false),
                    new FormulaToken2("x6", (byte)1, -27273042329610L, 0L, -27273042329655L, false),
                    new FormulaToken2("dy1", (byte)0, -27273042329603L, -27273042329618L, 100000L, false),
                    new FormulaToken2("f1", (byte)0, 4L, -27273042329625L, -27273042329602L, false),
                    new FormulaToken2("q1", (byte)0, -27273042329621L, -27273042329621L, -27273042329602L, false),
                    new FormulaToken2("q2", (byte)1, -27273042329621L, 0L, -27273042329627L, false),
                    new FormulaToken2("y1", (byte)0, -27273042329626L, -27273042329628L, 1L, false),
                    new FormulaToken2("cx1", (byte)0, -27273042329621L, 1L, 2L, false),
                    new FormulaToken2("cy1", (byte)0, -27273042329626L, -27273042329630L, 1L, false),
                    new FormulaToken2("cx2", (byte)1, -27273042329610L, 0L, -27273042329630L, false),
                    new FormulaToken2("q1dup0", (byte)0, -27273042329603L, -27273042329612L, 100000L, false),
                    new FormulaToken2("dy3", (byte)1, -27273042329633L, 0L, -27273042329625L, false),
                    new FormulaToken2("q3", (byte)0, -27273042329620L, -27273042329620L, -27273042329602L, false),
                    new FormulaToken2("q4", (byte)1, -27273042329620L, 0L, -27273042329635L, false),
                    new FormulaToken2("q5", (byte)0, -27273042329626L, -27273042329636L, 1L, false),
                    new FormulaToken2("y3", (byte)1, -27273042329637L, -27273042329634L, 0L, false),
                    new FormulaToken2("q6", (byte)1, -27273042329625L, -27273042329634L, -27273042329638L, false),
                    new FormulaToken2("q7", (byte)1, -27273042329639L, -27273042329625L, 0L, false),
                    new FormulaToken2("cy3", (byte)1, -27273042329640L, -27273042329634L, 0L, false),
                    new FormulaToken2("rh", (byte)1, -27273042329611L, 0L, -27273042329633L, false),
                    new FormulaToken2("q8", (byte)0, -27273042329625L, 14L, 16L, false),
                    new FormulaToken2("y2", (byte)2, -27273042329643L, -27273042329642L, 2L, false),
                    new FormulaToken2("y5", (byte)1, -27273042329637L, -27273042329642L, 0L, false),
                    new FormulaToken2("y6", (byte)1, -27273042329638L, -27273042329642L, 0L, false),
                    new FormulaToken2("cx4", (byte)0, -27273042329620L, 1L, 2L, false),
                    new FormulaToken2("q9", (byte)0, -27273042329626L, -27273042329647L, 1L, false),
                    new FormulaToken2("cy4", (byte)1, -27273042329648L, -27273042329642L, 0L, false),
                    new FormulaToken2("cx5", (byte)1, -27273042329610L, 0L, -27273042329647L, false),
                    new FormulaToken2("cy6", (byte)1, -27273042329641L, -27273042329642L, 0L, false),
                    new FormulaToken2("y7", (byte)1, -27273042329629L, -27273042329634L, 0L, false),
                    new FormulaToken2("cy7", (byte)1, -27273042329633L, -27273042329633L, -27273042329652L, false),
                    new FormulaToken2("y8", (byte)1, -27273042329611L, 0L, -27273042329625L, false),
                    new FormulaToken2("wd8", (byte)0, -27273042329602L, 1L, 8L, true),
                    new FormulaToken2("3cd4", (byte)0, -27273042329601L, 3L, 4L, true),
                    new FormulaToken2("cd2", (byte)0, -27273042329601L, 1L, 2L, true),
                    new FormulaToken2("cd4", (byte)0, -27273042329601L, 1L, 4L, true)
            },
            new PathPoint[] {
                    new PathPoint(-27273042329606L, -27273042329633L, -27273042329656L),
                    new PathPoint(-27273042329655L, -27273042329644L, -27273042329657L),
                    new PathPoint(-27273042329606L, -27273042329611L, -27273042329658L),
                    new PathPoint(-27273042329624L, -27273042329644L, 0L)
            },
            new ShapeGuide[] {
                    new ShapeGuide(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316901L, 0L, 100000L, -27273042329606L, -27273042329633L),
                    new ShapeGuide(false, 27273042316902L, 25000L, 75000L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329620L, -27273042329611L),
                    new ShapeGuide(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316903L, -27273042329617L, -27273042329612L, -27273042329608L, -27273042329654L)
            },
            new SequenceInfo[] {
                    new SequenceInfo(
                        new byte[] {
                                1, 4, 2, 4, 2, 4, 2, 2, 4, 2, 4, 2, 4, 2, 0
                        },
                        new long[] {
                                -27273042329608L, -27273042329609L, -27273042329630L, -27273042329631L, -27273042329621L, -27273042329629L, -27273042329620L, -27273042329638L,
                                -27273042329606L, -27273042329641L, -27273042329623L, -27273042329638L, -27273042329622L, -27273042329629L, -27273042329632L, -27273042329631L,
                                -27273042329610L, -27273042329609L, -27273042329624L, -27273042329644L, -27273042329610L, -27273042329642L, -27273042329650L, -27273042329649L,
                                -27273042329623L, -27273042329645L, -27273042329623L, -27273042329646L, -27273042329606L, -27273042329651L, -27273042329620L, -27273042329646L,
                                -27273042329620L, -27273042329645L, -27273042329647L, -27273042329649L, -27273042329608L, -27273042329642L, -27273042329655L, -27273042329644L
                        },
                        0L, 0L, (byte)1, false, false
                    ),
                    new SequenceInfo(
                        new byte[] {
                                1, 2, 2, 4, 2, 2, 4, 0
                        },
                        new long[] {
                                -27273042329621L, -27273042329652L, -27273042329621L, -27273042329629L, -27273042329620L, -27273042329638L, -27273042329606L, -27273042329641L,
                                -27273042329623L, -27273042329638L, -27273042329622L, -27273042329629L, -27273042329622L, -27273042329652L, -27273042329606L, -27273042329653L,
                                -27273042329621L, -27273042329652L
                        },
                        0L, 0L, (byte)5, false, false
                    ),
                    new SequenceInfo(
                        new byte[] {
                                1, 4, 2, 4, 2, 4, 2, 2, 4, 2, 4, 2, 4, 2, 0, 1, 2, 1, 2, 1, 2, 1, 2
                        },
                        new long[] {
                                -27273042329608L, -27273042329609L, -27273042329630L, -27273042329631L, -27273042329621L, -27273042329629L, -27273042329620L, -27273042329638L,
                                -27273042329606L, -27273042329641L, -27273042329623L, -27273042329638L, -27273042329622L, -27273042329629L, -27273042329632L, -27273042329631L,
                                -27273042329610L, -27273042329609L, -27273042329624L, -27273042329644L, -27273042329610L, -27273042329642L, -27273042329650L, -27273042329649L,
                                -27273042329623L, -27273042329645L, -27273042329623L, -27273042329646L, -27273042329606L, -27273042329651L, -27273042329620L, -27273042329646L,
                                -27273042329620L, -27273042329645L, -27273042329647L, -27273042329649L, -27273042329608L, -27273042329642L, -27273042329655L, -27273042329644L,
                                -27273042329620L, -27273042329645L, -27273042329620L, -27273042329638L, -27273042329623L, -27273042329638L, -27273042329623L, -27273042329645L,
                                -27273042329621L, -27273042329629L, -27273042329621L, -27273042329652L, -27273042329622L, -27273042329652L, -27273042329622L, -27273042329629L
                        },
                        0L, 0L, (byte)0, true, false
                    )
            },
            new RangeInfo(-27273042329620L, -27273042329633L),
            new RangeInfo(-27273042329623L, -27273042329646L)
        );
    }
}
