/*
 * Builds one fixed shape description as a nested ExternalData value. It holds four named adjust
 * values with their defaults, a list of named formula tokens, path points, four shape guides, one
 * sequence and two ranges. All of it is literal data, and each call builds fresh objects.
 */
package com.belvovio.editor.internal.presentation;

/**
 * Stateless holder of a single factory method.
 */
class PresetShapeFactory {
    /**
     * Takes no input and has no branches. Each formula token name is distinct. Many operands are
     * written as a negative base minus a small offset; for example, -27273042329611L - 1 gives
     * -27273042329612L, which is the same value written directly elsewhere.
     */
    public static ExternalData getPresetShapeDefinition() {
        // Each ShapeGuide fills exactly one of its two three-value groups and sets the other to
        // Long.MAX_VALUE. A guide's positive constant and upper value match the formula token of
        // the same position. The first guide uses 27273042316901L with upper -27273042329613L, as
        // token a1 does. The second and third use the 902 and 903 constants with 50000, as a2 and
        // a3 do. The fourth gives -27273042329611L - 13 = -27273042329624L, the value a4 uses with
        // 27273042316901L + 3.
        return new ExternalData(
                new LabelInfo[] {new LabelInfo("adj1", 25000L), new LabelInfo("adj2", 25000L), new LabelInfo("adj3", 25000L), new LabelInfo("adj4", 43750L)},
                new FormulaToken2[] {
                        new FormulaToken2("a2", (byte) 11, 0, 27273042316902L, 50000, false),
                        new FormulaToken2("maxAdj1", (byte) 0, -27273042329611L - 1, 1L * 2, 1, false),
                        new FormulaToken2("a1", (byte) 11, 0, 27273042316901L, -27273042329613L, false),
                        new FormulaToken2("a3", (byte) 11, 0, 27273042316903L, 50000, false),
                        new FormulaToken2("th", (byte) 0, -27273042329604L, -27273042329614L, 100000, false),
                        new FormulaToken2("aw2", (byte) 0, -27273042329604L, -27273042329611L - 1, 100000, false),
                        new FormulaToken2("th2", (byte) 0, -27273042329605L - 11, 1, 2, false),
                        new FormulaToken2("dh2", (byte) 1, -27273042329606L - 11, 0, -27273042329618L, false),
                        new FormulaToken2("ah", (byte) 0, -27273042329604L, -27273042329615L, 100000, false),
                        new FormulaToken2("bw", (byte) 1, -27273042329606L - 4, 0, -27273042329620L, false),
                        new FormulaToken2("bh", (byte) 1, -27273042329607L - 4, 0, -27273042329619L, false),
                        new FormulaToken2("bs", (byte) 9, -27273042329608L - 13, -27273042329622L, 0, false),
                        new FormulaToken2("maxAdj4", (byte) 0, 100000L, -27273042329608L - 15, -27273042329604L, false),
                        new FormulaToken2("a4", (byte) 11, 0, 27273042316901L + 3, -27273042329624L, false),
                        new FormulaToken2("bd", (byte) 0, -27273042329604L, -27273042329621L - 4, 100000, false),
                        new FormulaToken2("bd3", (byte) 1, -27273042329606L - 20, 0, -27273042329616L, false),
                        new FormulaToken2("bd2", (byte) 8, -27273042329611L - 16, 0, 0, false),
                        new FormulaToken2("x3", (byte) 1, -27273042329616L, -27273042329612L - 16, 0, false),
                        new FormulaToken2("x4", (byte) 1, -27273042329606L - 4, 0, -27273042329620L, false),
                        new FormulaToken2("y3", (byte) 1, -27273042329607L - 12, -27273042329616L, 0, false),
                        new FormulaToken2("y4", (byte) 1, -27273042329608L - 23, -27273042329619L, 0, false),
                        new FormulaToken2("y5", (byte) 1, -27273042329607L - 12, -27273042329606L - 20, 0, false),
                        new FormulaToken2("y6", (byte) 1, -27273042329608L - 23, -27273042329612L - 16, 0, false),
                        new FormulaToken2("3cd4", (byte) 0, -27273042329601L, 3, 4, true),
                        new FormulaToken2("cd4", (byte) 0, -27273042329601L, 1, 4, true),
                        new FormulaToken2("cd2", (byte) 0, -27273042329601L, 1, 2, true)},
                new PathPoint[] {new PathPoint(-27273042329630L, -27273042329609L, -27273042329635L), new PathPoint(-27273042329630L, -27273042329632L, -27273042329636L),
                        new PathPoint(-27273042329618L, -27273042329611L, -27273042329636L), new PathPoint(-27273042329610L, -27273042329617L, 0)},
                new ShapeGuide[] {
                        new ShapeGuide(false, 27273042316901L, 0L, -27273042329613L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329616L, -27273042329611L),
                        new ShapeGuide(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316902L, 0L, 50000L, -27273042329610L, -27273042329632L),
                        new ShapeGuide(false, 27273042316903L, 0L, 50000L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329630L, -27273042329609L),
                        new ShapeGuide(false, 27273042316904L, 0L, -27273042329611L - 13, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329626L, -27273042329609L)},
                new SequenceInfo[] {new SequenceInfo(new byte[] {1, 2, 3, 2, 2, 2, 2, 2, 2, 3, 2, 0},
                        new long[] {-27273042329608L, -27273042329611L, -27273042329608L, -27273042329633L, -27273042329626L, -27273042329626L, -27273042329637L, -27273042329636L,
                                -27273042329610L - 20, -27273042329612L - 7, -27273042329610L - 20, -27273042329609L, -27273042329610L, -27273042329617L, -27273042329610L - 20,
                                -27273042329632L, -27273042329630L, -27273042329631L, -27273042329629L, -27273042329631L, -27273042329608L - 20, -27273042329608L - 20, -27273042329635L,
                                -5400000L, -27273042329606L - 10, -27273042329611L}, 0, 0, (byte) 1, true, true)}, new RangeInfo(-27273042329608L, -27273042329609L), new RangeInfo(-27273042329610L, -27273042329611L));
    }
}
