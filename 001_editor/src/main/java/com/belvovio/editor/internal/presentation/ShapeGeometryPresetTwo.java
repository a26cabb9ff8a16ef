/*
 * Builds a second fixed preset geometry as an ExternalData, made anew on each call, in the same
 * argument order as the other preset: guides, formula tokens, path points, shape guides, path list
 * and two text-frame ranges. Unlike that preset, it declares two named guides, adj1 with 16667 and
 * adj2 with 0, plus two shape guides. Its path, points and text ranges are written almost wholly
 * in large negative constants rather than plain numbers.
 */
package com.belvovio.editor.internal.presentation;

/**
 * Shape geometry.
 */
class ShapeGeometryPresetTwo {
    /**
     * Creates shape geometry preset.
     *
     * @return Shape geometry.
     */
    public static ExternalData create() {
        // Tokens a1 and a2 use code 11 with the positive constants 27273042316901 and
        // 27273042316902, the same constants that the two shape guides carry. Each token pairs its
        // constant with 50000, which is also the upper of the 0 and 50000 given in both guides;
        // three Long.MAX_VALUE entries fill each guide's remaining numeric slots. Tokens dx1 and
        // dx2 take 29289 over 100000. The path sequence has 10 command bytes (a 1, four pairs of 2
        // and 3, then 0) with 26 longs, and passes 0 for both values that the other preset sets to
        // 21600. The text frame rectangle repeats one constant, the same one that ir and ib use.
        return new ExternalData(
                // guides list
                new LabelInfo[] {
                        /*adj1   */ new LabelInfo("adj1", 16667L),
                        /*adj2   */ new LabelInfo("adj2", 0L)
                },
                // tokens list
                new FormulaToken2[] {
                        /*a1     */ new FormulaToken2("a1", (byte) 11, 0L, 27273042316901L, 50000L, false),
                        /*a2     */ new FormulaToken2("a2", (byte) 11, 0L, 27273042316902L, 50000L, false),
                        /*x1     */ new FormulaToken2("x1", (byte) 0, -27273042329604L, -27273042329612L, 100000L, false),
                        /*y1     */ new FormulaToken2("y1", (byte) 1, -27273042329611L, 0L, -27273042329614L, false),
                        /*a      */ new FormulaToken2("a", (byte) 0, -27273042329604L, -27273042329613L, 100000L, false),
                        /*x2     */ new FormulaToken2("x2", (byte) 1, -27273042329610L, 0L, -27273042329616L, false),
                        /*y2     */ new FormulaToken2("y2", (byte) 1, -27273042329611L, 0L, -27273042329616L, false),
                        /*dx1    */ new FormulaToken2("dx1", (byte) 0, -27273042329614L, 29289L, 100000L, false),
                        /*dx2    */ new FormulaToken2("dx2", (byte) 0, -27273042329616L, 29289L, 100000L, false),
                        /*d      */ new FormulaToken2("d", (byte) 1, -27273042329619L, 0L, -27273042329620L, false),
                        /*dx     */ new FormulaToken2("dx", (byte) 3, -27273042329621L, -27273042329619L, -27273042329620L, false),
                        /*ir     */ new FormulaToken2("ir", (byte) 1, -27273042329610L, 0L, -27273042329622L, false),
                        /*ib     */ new FormulaToken2("ib", (byte) 1, -27273042329611L, 0L, -27273042329622L, false),
                        /*cd4    */ new FormulaToken2("cd4", (byte) 0, -27273042329601L, 1L, 4L, true),
                        /*cd2    */ new FormulaToken2("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
                        /*3cd4   */ new FormulaToken2("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true)
                },
                // path points
                new PathPoint[]{
                        new PathPoint(-27273042329610L, -27273042329607L, 0L),
                        new PathPoint(-27273042329606L, -27273042329611L, -27273042329625L),
                        new PathPoint(-27273042329608L, -27273042329607L, -27273042329626L),
                        new PathPoint(-27273042329606L, -27273042329609L, -27273042329627L)
                },
                // shape guides
                new ShapeGuide[] {
                        new ShapeGuide(false, 27273042316901L, 0L, 50000L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329614L, -27273042329609L),
                        new ShapeGuide(false, 27273042316902L, 0L, 50000L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329617L, -27273042329609L)
                },
                // path list
                new SequenceInfo[] {
                        new SequenceInfo
                                (
                                        new byte[] {1, 2, 3, 2, 3, 2, 3, 2, 3, 0},
                                        new long[] {-27273042329614L, -27273042329609L, -27273042329617L, -27273042329609L, -27273042329616L, -27273042329616L, -27273042329627L, -27273042329625L, -27273042329610L, -27273042329615L, -27273042329614L, -27273042329614L, 0L, -27273042329625L, -27273042329616L, -27273042329611L, -27273042329616L, -27273042329616L, -27273042329625L, -27273042329625L, -27273042329608L, -27273042329614L, -27273042329614L, -27273042329614L, -27273042329626L, -27273042329625L},
                                        0L,
                                        0L,
                                        (byte) 1,
                                        true,
                                        true
                                )
                },
                // text frame rect
                new RangeInfo(-27273042329622L, -27273042329622L),
                // text frame rect relative
                new RangeInfo(-27273042329623L, -27273042329624L)
        );
    }

}
