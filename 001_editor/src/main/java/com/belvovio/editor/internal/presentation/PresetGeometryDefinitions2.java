/*
 * Returns the fixed ExternalData for one preset geometry, built only from literals. It holds four
 * labelled adjust values with defaults, seven formula tokens, four path points, two shape guides,
 * three sequences and two ranges; nothing is computed.
 */
package com.belvovio.editor.internal.presentation;

/**
 * Holds no state; create is its only member.
 */
class PresetGeometryDefinitions2
{
    /**
     * Each call builds new arrays and a new ExternalData, so a caller may change the result
     * without affecting later calls.
     */
    public static ExternalData create()
    {
        // The ShapeGuide entries reuse the large positive constants given to the x1/y1 and x2/y2
        // tokens, one guide per pair, so those numbers must stay in step. The ±2147483647 values
        // equal Integer.MAX_VALUE and its negation. In each SequenceInfo the long array holds two
        // values for every non-zero byte code: 4, 2 and 2 pairs. The last three tokens share one
        // first constant and pass true as their final flag, unlike the four named x/y tokens.
        return new ExternalData(
                new LabelInfo[]{
                        new LabelInfo("adj1", 18750L),
                        new LabelInfo("adj2", -8333L),
                        new LabelInfo("adj3", 112500L),
                        new LabelInfo("adj4", -38333L)
                },
                new FormulaToken2[]{
                        new FormulaToken2("y1", (byte) 0, -27273042329603L, 27273042316901L, 100000L, false),
                        new FormulaToken2("x1", (byte) 0, -27273042329602L, 27273042316902L, 100000L, false),
                        new FormulaToken2("y2", (byte) 0, -27273042329603L, 27273042316903L, 100000L, false),
                        new FormulaToken2("x2", (byte) 0, -27273042329602L, 27273042316904L, 100000L, false),
                        new FormulaToken2("cd4", (byte) 0, -27273042329601L, 1L, 4L, true),
                        new FormulaToken2("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
                        new FormulaToken2("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true)
                },
                new PathPoint[]{
                        new PathPoint(-27273042329610L, -27273042329607L, 0L),
                        new PathPoint(-27273042329606L, -27273042329611L, -27273042329616L),
                        new PathPoint(-27273042329608L, -27273042329607L, -27273042329617L),
                        new PathPoint(-27273042329606L, -27273042329609L, -27273042329618L)
                },
                new ShapeGuide[]{
                        new ShapeGuide(false, 27273042316902L, -2147483647L, 2147483647L, 27273042316901L, -2147483647L, 2147483647L, -27273042329613L, -27273042329612L),
                        new ShapeGuide(false, 27273042316904L, -2147483647L, 2147483647L, 27273042316903L, -2147483647L, 2147483647L, -27273042329615L, -27273042329614L)
                },
                new SequenceInfo[]{
                        new SequenceInfo(new byte[]{1, 2, 2, 2, 0}, new long[]{-27273042329608L, -27273042329609L, -27273042329610L, -27273042329609L, -27273042329610L, -27273042329611L, -27273042329608L, -27273042329611L}, 0L, 0L, (byte) 1, false, false),
                        new SequenceInfo(new byte[]{1, 2, 0}, new long[]{-27273042329613L, -27273042329609L, -27273042329613L, -27273042329611L}, 0L, 0L, (byte) 0, true, false),
                        new SequenceInfo(new byte[]{1, 2}, new long[]{-27273042329613L, -27273042329612L, -27273042329615L, -27273042329614L}, 0L, 0L, (byte) 0, true, false)
                },
                new RangeInfo(-27273042329608L, -27273042329609L),
                new RangeInfo(-27273042329610L, -27273042329611L)
        );
    }
}
